/*
 * Reports a sensor's id and type for a device address, with the message defaulting to
 * SensorIdEvent.
 */
package com.lorralix.easythingspro.event

class SensorIdEvent(val address:Int, val sensorId:Int, val sensorType:Int, override val msg: String = "SensorIdEvent"): BaseEvent(msg){
    companion object {
        const val SensorIdEvent = "SensorIdEvent"
    }
}
