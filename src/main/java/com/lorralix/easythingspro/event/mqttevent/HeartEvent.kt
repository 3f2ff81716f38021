/*
 * Wraps a gateway request as a heartbeat event, and msg defaults to "HeartEvent".
 */
package com.lorralix.easythingspro.event.mqttevent

import com.lorralix.easythingspro.event.BaseEvent
import com.lorralix.easythingspro.mqtt.GatewayBaseRequest

class HeartEvent(val mqtt: GatewayBaseRequest, override val msg: String = "HeartEvent") : BaseEvent(msg) {
}
