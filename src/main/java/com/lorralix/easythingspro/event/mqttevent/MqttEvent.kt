/*
 * Wraps any gateway request with a required msg that names its kind.
 */
package com.lorralix.easythingspro.event.mqttevent

import com.lorralix.easythingspro.event.BaseEvent
import com.lorralix.easythingspro.mqtt.GatewayBaseRequest

class MqttEvent(val mqtt: GatewayBaseRequest, override val msg: String) : BaseEvent(msg) {
}
