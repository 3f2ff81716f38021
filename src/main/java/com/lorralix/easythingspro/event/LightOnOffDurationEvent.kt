/*
 * Pairs a duration value with a device address; msg defaults to the class-named constant.
 */
package com.lorralix.easythingspro.event

class LightOnOffDurationEvent(val duration:Int,val address:Int,override val msg: String= LightOnOffDurationEvent) : BaseEvent(msg) {

    companion object{

        const val LightOnOffDurationEvent="LightOnOffDurationEvent"
    }
}
