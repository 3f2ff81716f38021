/*
 * Mutable state for one id, where x, y and the five colour fields may be null but br may not.
 */
package com.lorralix.easythingspro.dali.model

data class DeviceValue(
    var id: Int,
    var isOnline: Boolean,
    var isOnOff: Boolean,
    var br: Int,
    var x: Int?,
    var y: Int?,
    var red: Int?,
    var green: Int?,
    var blue: Int?,
    var white: Int?,
    var amber: Int?
)
