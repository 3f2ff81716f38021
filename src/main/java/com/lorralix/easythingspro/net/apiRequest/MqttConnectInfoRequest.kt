/*
 * Pairs a client UUID with a network ID; neither may be null.
 */
package com.lorralix.easythingspro.net.apiRequest

data class MqttConnectInfoRequest(
    val clientUuid: String,
    val networkId: String
)
