/*
 * Carries an MQTT message as a raw Gson JSON tree, plus its destination string.
 */
package com.lorralix.meribee.net.apiResponse

import com.google.gson.JsonElement

data class MqttApiResponse(
    val mqttMessage: JsonElement,
    val destination: String
)
