/*
 * Wraps a possibly null MQTT device with an action name in msg, such as the companion constants
 * for discover, delete or status, and an isRead flag that defaults to false.
 */
package com.lorralix.easythingspro.event.mqttevent

import com.lorralix.easythingspro.event.BaseEvent
import com.lorralix.easythingspro.mqtt.MqttDevice

class DeviceMqttEvent(
    val deviceBean: MqttDevice?,
    override val msg: String,
    val isRead: Boolean = false
) : BaseEvent(msg) {
    companion object {
        const val DEVICE_DISCOVER = "device_discover"
        const val DEVICE_DELETE = "device_delete"
        const val DEVICE_STATUE = "device_statue"
    }
}
