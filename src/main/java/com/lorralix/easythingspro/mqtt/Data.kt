/*
 * Holds the payload of an MQTT message for one gateway. Only gwId is required and every other
 * field defaults to null, so a message carries just the parts it uses.
 */
package com.lorralix.easythingspro.mqtt

import com.lorralix.easythingspro.bean.NetworkBean

data class Data(
    val gwId: String,
    val network: NetworkBean? = null,
    val device: MqttDevice? = null,
    val commands: ArrayList<MqttCommand>? = null,
    val ack: MqttAck? = null,
    val gwStatus: String? = null,
    val resetType: String? = null,
    val scene: SceneMqtt? = null,
    val fileName: String? = null,
    val fileUrl: String? = null,
    val otaType: String? = null,
    val version: String? = null,
    val result: String? = null,
    val swVersion: String? = null,
    val fwVersion: String? = null,
    val dateTime: String? = null,
    val timezone: String? = null,
)
