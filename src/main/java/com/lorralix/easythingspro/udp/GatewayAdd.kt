/*
 * Payload for an "ADD_GW_V2" command. It carries the gateway id, Wi-Fi credentials and,
 * optionally, MQTT settings, a status and certificate PEMs.
 */
package com.lorralix.easythingspro.udp

import com.lorralix.easythingspro.utils.MsgIdCreator

/**
 * msgId's default is read from MsgIdCreator.msgId each time an instance is built without one.
 */
data class GatewayAdd(
    val cmd: String = "ADD_GW_V2",
    val data: Data,
    val msgId: String = MsgIdCreator.msgId,
    val sdk: Int = 1
) {
    data class Data(
        val gwId: String,
        val mqtt: Mqtt?,
        val status: String?,
        val network: Network,
        val certs: Certs?
    )

    data class Mqtt(
        val host: String,
        val port: Int,
        val thingName: String
    )

    data class Certs(
        val rootCaCrt: String,
        val gwCertPem: String,
        val gwKey: String
    )

    data class Network(
        val name: String,
        val password: String
    )
}
