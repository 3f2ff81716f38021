/*
 * Event holding a bleOn flag, with msg defaulting to the companion BleEvent key.
 */
package com.lorralix.easythingspro.event

class BleEvent(val bleOn: Boolean, override val msg: String = BleEvent) : BaseEvent(msg) {
    companion object {
        const val BleEvent = "BleEvent"
    }
}
