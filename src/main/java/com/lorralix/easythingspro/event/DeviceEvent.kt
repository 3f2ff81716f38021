/*
 * Event carrying an optional DeviceBean, whose msg picks one of five companion keys and defaults
 * to DEVICE_ADD.
 */
package com.lorralix.easythingspro.event

import com.lorralix.easythingspro.bean.DeviceBean

class DeviceEvent(val deviceBean: DeviceBean?, override val msg: String = DEVICE_ADD) : BaseEvent(msg) {
    companion object {
        /**
         * These are plain vals rather than const, so Java reaches them through companion getters.
         */
        val DEVICE_ADD = "device add"
        val DEVICE_DELETE = "device delete"
        val DEVICE_UPDATE_NAME = "device update name"
        val DEVICE_UPDATE = "device update"
        val DEVICE_ISON_CHANGE = "DEVICE_IsOn_change"
    }
}
