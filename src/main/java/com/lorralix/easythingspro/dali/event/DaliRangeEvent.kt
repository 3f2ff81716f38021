/*
 * Carries one range value for a device on a gateway; the message tells which bound the value is.
 */
package com.lorralix.easythingspro.dali.event

data class DaliRangeEvent(val value: Int, val daliAddress: Int, val gatewayAddress: Int, val msg: String) {
    /**
     * The message keys come in min and max pairs for level, CCT and physical CCT.
     */
    companion object {
        val msg_range_min_level = "msg_range_min_level"
        val msg_range_max_level = "msg_range_max_level"
        val msg_range_min_cct = "msg_range_min_cct"
        val msg_range_max_cct = "msg_range_max_cct"
        val msg_range_min_PhysicalCct = "msg_range_min_PhysicalCct"
        val msg_range_max_PhysicalCct = "msg_range_max_PhysicalCct"
    }
}
