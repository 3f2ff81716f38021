/*
 * Holds MQTT login details; the port is kept as a string.
 */
package com.lorralix.easythingspro.net.apiResponse

data class MqttConn(
    val clientId: String,
    val username: String,
    val passwd: String,
    val mqttHostUrl: String,
    val port: String
)
