/*
 * Carries a gateway's software and firmware version strings, keyed by gwId, and msg defaults to
 * the companion constant.
 */
package com.lorralix.easythingspro.event.mqttevent

import com.lorralix.easythingspro.event.BaseEvent

class GetVersionEvent(val gwId:String,val swVersion:String,val fwVersion: String,override val msg: String = GetVersionEvent) :
    BaseEvent(msg) {
    companion object{
        const val GetVersionEvent ="GetVersionEvent"
    }
}
