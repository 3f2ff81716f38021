/*
 * Reports a device's state as a nullable string-keyed map of data points, tagged with DALI and
 * gateway addresses and a message kind.
 */
package com.lorralix.easythingspro.dali.event

import java.util.HashMap

data class DaliDeviceStateEvent(val dataPoints: HashMap<String, Any>?, val daliAddress: Int, val gatewayAddress: Int, val msg: String) {
    companion object {
        val msg_device_state = "msg_device_state"

        val msg_power_on = "msg_device_state"
        val msg_system_failure_state = "msg_system_failure_state"
    }
}
