/*
 * Carries a result string for one gateway, keyed by gwId, and msg defaults to the companion
 * constant.
 */
package com.lorralix.easythingspro.event.mqttevent

import com.lorralix.easythingspro.event.BaseEvent

class UpdateVersionEvent(val gwId:String,val result : String,override val msg: String = UpdateVersionEvent) : BaseEvent(msg) {
    companion object{
        const val UpdateVersionEvent = "UpdateVersionEvent"
    }

}
