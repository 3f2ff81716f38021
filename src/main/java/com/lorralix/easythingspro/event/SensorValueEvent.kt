/*
 * Data class event that holds string-keyed sensor values for one short address. Its equality
 * compares all three constructor properties.
 */
package com.lorralix.easythingspro.event

data class SensorValueEvent(val value: Map<String, Any>?, override val shorAddress: Int, override val msg: String = "SensorValueEvent"): BaseShorAddressEvent(shorAddress, msg)
