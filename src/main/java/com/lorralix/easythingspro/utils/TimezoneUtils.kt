/*
 * Formats the offset of the default time zone at this moment.
 */
package com.lorralix.easythingspro.utils

import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/** The phone's current UTC offset (daylight saving included). */
object TimezoneUtils {
    /**
     * Milliseconds to whole minutes, e.g. an offset of 5.5 hours gives 330.
     */
    private fun offsetMinutes() = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000

    /** Signed "hours:minutes", e.g. "+08:00" or "-05:30". */
    @get:JvmName("currentTimeZone")
    val currentTimeZone: String
        get() = getCurrentTimeZone()

    fun getCurrentTimeZone(): String {
        val minutes = offsetMinutes()
        val sign = if (minutes < 0) "-" else "+"
        // Example: -330 minutes gives sign "-", 330/60 = 5 and 330%60 = 30, so "-05:30". An offset
        // of 0 gives "+00:00".
        return String.format(Locale.US, "%s%02d:%02d", sign, abs(minutes) / 60, abs(minutes) % 60)
    }

    /** True west of UTC. */
    @get:JvmName("currentTimeZoneNagative")
    val currentTimeZoneNagative: Boolean
        get() = getCurrentTimeZoneNagative()

    /**
     * A zero offset does not count as west, so UTC itself gives false.
     */
    fun getCurrentTimeZoneNagative(): Boolean = offsetMinutes() < 0
}
