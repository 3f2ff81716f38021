/*
 * Formats byte arrays as space-separated, two-digit uppercase hex for logging.
 */
package com.lorralix.telinkblemeshlib.util;

/** Hex text of byte arrays, for logs. */
public class HexUtil {
    /** "01 AB FF" for {1, 0xAB, 0xFF}; "null" for null. */
    public static String getStringByBytes(byte[] data) {
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) sb.append(' ');
            // Masking to 0..255 keeps every byte at two digits, so byte -1 prints FF.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
