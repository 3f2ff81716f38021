/*
 * MQTT settings: host is mutable, and port is a String.
 */
package com.lorralix.easythingspro.bean

data class GatewayMqttConnection(
    var host: String,
    val port: String,
    val caFile: String,
    val clientCertificateFile: String,
    val clientKeyFile: String
)
