/*
 * Extension functions let each MQTT event forward itself to the matching handler of the given
 * LightActivity.
 */
package com.lorralix.easythingspro.lightView

import com.lorralix.easythingspro.event.MqttConnectEvent
import com.lorralix.easythingspro.event.mqttevent.GwStatusEvent

fun GwStatusEvent.handleGwStatus(activity: LightActivity) = activity.onGwStatusEvent(this)

fun MqttConnectEvent.handleMqttConnect(activity: LightActivity) = activity.onConnectEvent(this)
