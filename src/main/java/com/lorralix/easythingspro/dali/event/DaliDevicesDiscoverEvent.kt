/*
 * Signals device discovery; its message defaults to "end" when no message is given.
 */
package com.lorralix.easythingspro.dali.event

data class DaliDevicesDiscoverEvent(val msg: String = "end") {
}
