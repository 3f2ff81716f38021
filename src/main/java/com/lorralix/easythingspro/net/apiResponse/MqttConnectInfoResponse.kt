/*
 * Wraps one device record, whose mqttConn field carries the connection settings.
 */
package com.lorralix.easythingspro.net.apiResponse

data class MqttConnectInfoResponse (
        val appClient: IotDevice
)
