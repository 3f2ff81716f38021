/*
 * Event with an add flag, true by default, and a msg defaulting to ADD_DEVICE.
 */
package com.lorralix.easythingspro.event

class AddDeviceEvent(val isAdd: Boolean = true, override val msg: String = ADD_DEVICE) : BaseEvent(msg) {
    companion object {
        const val ADD_DEVICE = "add_device"
    }
}
