/*
 * Two callbacks passing HSV float arrays; the stop callback adds a second array.
 */
package com.lorralix.easythingspro.interfaces

interface ColorPickHSVCallback {
    fun onChangeColor(hsv: FloatArray)
    fun onStopChangeColor(hsv: FloatArray, sendHsv: FloatArray)
}
