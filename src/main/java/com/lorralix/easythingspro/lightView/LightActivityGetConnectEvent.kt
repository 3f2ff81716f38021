/*
 * Closes LightActivity when the MQTT connection is lost or reconnecting; every other message is
 * ignored.
 */
package com.lorralix.easythingspro.lightView

import com.lorralix.easythingspro.event.MqttConnectEvent

fun LightActivity.onConnectEvent(event: MqttConnectEvent) {
    when (event.msg) {
        MqttConnectEvent.MQTT_CONNECT_LOST -> {
            finish()
        }
        MqttConnectEvent.MQTT_RECONNECTING -> {
            finish()
        }
    }
}
