/*
 * Wraps a single required, non-null clientId string for MQTT.
 */
package com.lorralix.easythingspro.net.apiRequest

data class MqttAuthRequest(
    val clientId: String
)
