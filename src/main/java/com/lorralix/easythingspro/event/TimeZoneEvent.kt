/*
 * Holds one address's timezone offset, signed by isNegative, plus sunrise and sunset hour and
 * minute pairs.
 */
package com.lorralix.easythingspro.event

data class TimeZoneEvent(
    val address: Int,
    val isNegative: Boolean,
    val hour: Int,
    val minute: Int,
    val sunriseHour: Int,
    val sunriseMinute: Int,
    val sunsetHour: Int,
    val sunsetMinute: Int
)
