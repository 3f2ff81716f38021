/*
 * Event carrying a single integer device address, with msg defaulting to the DeviceAddressEvent
 * key.
 */
package com.lorralix.easythingspro.event

class DeviceAddressEvent(val deviceAddress: Int, override val msg: String = DeviceAddressEvent) :
        BaseEvent(msg) {
    companion object {
        const val DeviceAddressEvent = "DeviceAddressEvent"
    }
}
