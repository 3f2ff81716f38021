/*
 * Data class event that holds integer-keyed sensor attributes for one short address.
 */
package com.lorralix.easythingspro.event

data class SensorAttrEvent (val value: Map<Int, Any>?, override val shorAddress: Int, override val msg: String = "SensorAttrEvent"): BaseShorAddressEvent(shorAddress, msg)
