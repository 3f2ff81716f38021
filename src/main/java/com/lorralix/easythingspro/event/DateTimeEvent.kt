/*
 * Pairs a short address with a java.util.Date, and msg defaults to the DateTimeEvent key.
 */
package com.lorralix.easythingspro.event

import java.util.Date

class DateTimeEvent(val shortAddress: Int, val date: Date, override val msg: String = DateTimeEvent) : BaseEvent(msg) {
    companion object {
        const val DateTimeEvent = "DateTimeEvent"
    }
}
