/*
 * Reports a power-on level for one device address, with the message defaulting to PowerOnEvent.
 */
package com.lorralix.easythingspro.event

class PowerOnEvent(val address: Int, val level: Int, override val msg: String = PowerOnEvent) :
    BaseEvent(msg) {
    companion object {
        const val PowerOnEvent = "PowerOnEvent"
    }
}
