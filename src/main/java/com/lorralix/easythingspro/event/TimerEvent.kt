/*
 * Signals a timer add, delete or update through msg, which defaults to TIMER_ADD.
 */
package com.lorralix.easythingspro.event

class TimerEvent(override val msg: String = TIMER_ADD) : BaseEvent(msg) {
    companion object {
        val TIMER_ADD = "TIMER_ADD"
        val TIMER_DELETE = "TIMER_DELETE"
        val TIMER_UPDATE = "TIMER_UPDATE"
    }


}
