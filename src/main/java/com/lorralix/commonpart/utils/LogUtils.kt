/*
 * Prints debug text to standard output while isDebug is true, splitting long text into numbered
 * chunks, and sends error and verbose lines to Android's Log.
 */
package com.lorralix.commonpart.utils

import android.util.Log

object LogUtils {
    private val isDebug = true
    
    fun print(msg: String, tag: String = "") {
        if (isDebug) println("$tag -->$msg")
    }
    
    fun printLongStr(msg: String, tag: String = "") {
        if (!isDebug)
            return

        var msgStr = msg
        var i = 1
        // Chunks are 2001 characters long, so a 4500-character message prints as parts 1 and 2 of
        // 2001 characters and part 3 of 498.
        while (msgStr.length > 2001) {
            println("$tag ${i++}->" + msgStr.substring(0, 2001))
            msgStr = msgStr.substring(2001)
        }
        println("$tag ${i++}->$msgStr")
    }
    
    fun logE(msg: String, tag: String = "Error->"){
        Log.e(tag, msg)
    }
    
    fun logV(msg: String, tag: String = "Error->"){
        Log.v(tag, msg)
    }
}
