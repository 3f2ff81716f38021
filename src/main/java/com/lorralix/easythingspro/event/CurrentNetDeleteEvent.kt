/*
 * Event with no payload; @JvmOverloads also gives Java a no-argument constructor that uses the
 * default msg.
 */
package com.lorralix.easythingspro.event

class CurrentNetDeleteEvent @JvmOverloads constructor(override val msg: String = CurrentNetDeleteEvent) : BaseEvent(msg) {
    companion object {
        const val CurrentNetDeleteEvent = "CurrentNetDeleteEvent"
    }
}
