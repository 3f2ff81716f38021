/*
 * Has no default msg; callers pass a string, such as one of the four connection-state constants
 * below.
 */
package com.lorralix.easythingspro.event

class MqttConnectEvent(override var msg:String) : BaseEvent (msg) {
    companion object{
        val MQTT_CONNECTED="mqtt connected"
        val MQTT_CONNECT_LOST="mqtt connect lost"
        val MQTT_CONNECT_FAIL="mqtt connect fail"
        val MQTT_RECONNECTING="mqtt reconnecting"
    }
}
