/*
 * Holds what is known about one device, keyed by its integer address. Every other property is
 * nullable, defaults to null and is a var, so an instance can be built from the address alone and
 * filled in later. DeviceState groups a complete state, and InfoType supplies the string keys the
 * infoType field can carry.
 */
package com.lorralix.easythingspro.mqtt

data class MqttDevice(
    val address: Int,
    var brightness: Int? = null,
    var on_off: Boolean? = null,

    var mac: String? = null,  // InfoType.DEVICE_MAC
    var isBridge: Boolean? = null,
    var isOnline: Boolean? = null,
    var deviceState: DeviceState? = null,
    var deviceType: Int? = null,  // InfoType.DEVICE_TYPE

    var infoType: String? = null,
    var loadConsume: Int? = null,       // InfoType.LOAD_CONSUME
    var loadCurrent: Int? = null,       // InfoType.LOAD_CURRENT
    var loadPower: Int? = null,         // InfoType.LOAD_POWER
    var loadTotalConsume: Int? = null,  // InfoType.LOAD_TOTAL_CONSUME
    var loadVoltage: Int? = null,       // InfoType.LOAD_VOLTAGE
    var rgb: Int? = null,
    var cw: Int? = null,
) {
    /**
     * All five values are required, unlike the nullable top-level fields, so a DeviceState is
     * either complete or absent.
     */
    data class DeviceState(
        val brightness: Int,
        val isOn: Boolean,
        val isOnline: Boolean,
        val rgb: Int,
        val cw: Int
    )

    /**
     * Each constant's value equals its own name, so a key reads the same as plain text.
     */
    object InfoType {
        const val DEVICE_MAC = "DEVICE_MAC"
        const val DEVICE_STATE = "DEVICE_STATE"
        const val DEVICE_TYPE = "DEVICE_TYPE"
        const val LOAD_CONSUME = "LOAD_CONSUME"
        const val LOAD_CURRENT = "LOAD_CURRENT"
        const val LOAD_POWER = "LOAD_POWER"
        const val LOAD_TOTAL_CONSUME = "LOAD_TOTAL_CONSUME"
        const val LOAD_VOLTAGE = "LOAD_VOLTAGE"
    }
}
