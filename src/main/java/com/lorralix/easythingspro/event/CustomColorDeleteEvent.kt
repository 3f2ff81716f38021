/*
 * Event carrying the integer id of a custom color, with msg defaulting to CustomColorDeleteEvent.
 */
package com.lorralix.easythingspro.event

class CustomColorDeleteEvent(val id: Int, override val msg: String = CustomColorDeleteEvent) : BaseEvent(msg) {
    companion object {
        const val CustomColorDeleteEvent = "CustomColorDeleteEvent"
    }
}
