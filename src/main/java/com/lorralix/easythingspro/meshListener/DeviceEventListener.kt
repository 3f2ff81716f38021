/*
 * Receives device events from MeshManager and forwards each one to MqttMessage.deviceEvent,
 * together with the value of Contents.currentUserId at the moment the event arrives.
 */
package com.lorralix.easythingspro.meshListener

import com.lorralix.easythingspro.bean.Contents
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MqttMessage
import com.lorralix.telinkblemeshlib.callback.DeviceEventCallback
import com.lorralix.telinkblemeshlib.mqttdeviceevent.AbstractMqttDeviceEvent

object DeviceEventListener : DeviceEventCallback() {
    override fun didUpdateEvent(manager: MeshManager?, event: AbstractMqttDeviceEvent?) {
        MqttMessage.deviceEvent(event, Contents.currentUserId)

    }
}
