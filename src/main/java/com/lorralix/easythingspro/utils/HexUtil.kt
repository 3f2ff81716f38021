/*
 * Formats bytes as hex. Each byte, negative ones included, gives exactly two digits, e.g. -1 as
 * "ff".
 */
package com.lorralix.easythingspro.utils

object HexUtil {
    /** Lower-case hex without separators, e.g. a MAC 0A:1B.. as "0a1b..". Null gives "". */
    fun encodeHexStr(data: ByteArray?): String =
        data?.joinToString("") { String.format("%02x", it) } ?: ""
}
