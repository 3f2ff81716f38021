/*
 * Carries a result string for one gateway, keyed by gwId, and msg defaults to the companion
 * constant SetDataTineEvent.
 */
package com.lorralix.easythingspro.event.mqttevent

import com.lorralix.easythingspro.event.BaseEvent

class SetDataTimeEvent(val gwId:String,val result : String,override val msg: String = SetDataTineEvent) : BaseEvent(msg) {
    companion object{
        const val SetDataTineEvent = "SetDataTineEvent"
    }

}
