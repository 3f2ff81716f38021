/*
 * Wraps one nested MqttAuth holding the client id, endpoint, username and password for an MQTT
 * connection.
 */
package com.lorralix.meribee.net.apiResponse

data class MqttAuthResponse(
    val mqttAuth: MqttAuth
) {
    data class MqttAuth(
        val clientId: String,
        val endpoint: String,
        val password: String,
        val username: String
    )
}
