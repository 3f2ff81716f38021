/*
 * Carries a gateway's date-time and timezone, either of which may be null, keyed by gwId.
 */
package com.lorralix.easythingspro.event.mqttevent

import com.lorralix.easythingspro.event.BaseEvent

class GetDataTimeEvent(val gwId:String,val dateTime:String?,val timezone: String?,override val msg: String = GetDataTimeEvent) :
    BaseEvent(msg) {
    companion object{
        const val GetDataTimeEvent ="GetDataTimeEvent"
    }
}
