/*
 * Carries whether RGB output is independent for one device address, as a BaseEvent with a default
 * message.
 */
package com.lorralix.easythingspro.event

class RgbIndependenceEvent(val isRgbIndependence: Boolean, val addr: Int, override val msg: String = SwitchTypeEvent): BaseEvent(msg){
    companion object{
        const val SwitchTypeEvent = "SwitchTypeEvent"
    }
}
