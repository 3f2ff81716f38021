/*
 * Turns a weekday bit mask into abbreviated day names.
 */
package com.lorralix.easythingspro.utils

import android.content.Context
import com.lorralix.easythingspro.R

/**
 * Example: week 67 has bits 0, 1 and 6 set, giving the Monday, Saturday and Sunday abbreviations
 * in that order. Week 0 gives "" and bits above 6 are ignored.
 */
object AlarmWeekUtils {
    /** Bit i of week: bit 0 Sunday, bits 1..6 Monday..Saturday. */
    private val days = listOf(
        1 to R.string.monday_abbr, 2 to R.string.tuesday_abbr, 3 to R.string.wednesday_abbr,
        4 to R.string.thursday_abbr, 5 to R.string.friday_abbr, 6 to R.string.saturday_abbr,
        0 to R.string.sunday_abbr
    )

    /** The selected days, Monday first, separated by spaces. */
    fun getWeekString(context: Context, week: Int): String =
        days.filter { (bit, _) -> week shr bit and 1 == 1 }
            .joinToString(" ") { (_, res) -> context.getString(res) }
}
