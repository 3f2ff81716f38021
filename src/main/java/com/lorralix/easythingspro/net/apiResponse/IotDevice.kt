/*
 * Describes one device: its identifiers, a status string, timestamps kept as strings and nested
 * MQTT connection details.
 */
package com.lorralix.easythingspro.net.apiResponse

data class IotDevice(
    val productKey: String,
    val deviceName: String,
    /** @see GwStatus*/
    val deviceStatus: String,
    val iotId: String,
    val nickname: String,
    val utcCreate: String,
    val utcModified: String,
    val mqttConn: MqttConn,
    val gatewayId: String
) {
    /**
     * Known deviceStatus values; the field is a plain String, so other values are not rejected.
     */
    object GwStatus{
        val ONLINE = "ONLINE"
        val OFFLINE = "OFFLINE"
        val UNACTIVE = "UNACTIVE"
        val DISABLE = "DISABLE"
    }
}
