/*
 * Event with no payload, whose message defaults to the companion RepairEvent constant.
 */
package com.lorralix.easythingspro.event

class RepairEvent(override val msg: String = RepairEvent) : BaseEvent(msg) {
    companion object {
        const val RepairEvent = "RepairEvent"
    }
}
