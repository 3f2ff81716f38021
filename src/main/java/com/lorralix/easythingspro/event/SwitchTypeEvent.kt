/*
 * Reports a switch type for one address, and msg defaults to the companion constant.
 */
package com.lorralix.easythingspro.event

class SwitchTypeEvent(val switchType: Int,val addr: Int,override val msg: String = SwitchTypeEvent) :
    BaseEvent(msg) {
    companion object{
        const val SwitchTypeEvent = "SwitchTypeEvent"
    }
}
