/*
 * Describes one device by its address, MeshDeviceType, MAC string and raw MAC bytes, with msg
 * defaulting to DEVICE_TYPE_MSG.
 */
package com.lorralix.easythingspro.event

import com.lorralix.telinkblemeshlib.MeshDeviceType

class DeviceTypeEvent(val deviceAddr: Int, val deviceType: MeshDeviceType, val mac: String, val macData: ByteArray, override val msg: String = DEVICE_TYPE_MSG) : BaseEvent(msg) {
    companion object {
        const val DEVICE_TYPE_MSG = "devices_type_msg"
    }
}
