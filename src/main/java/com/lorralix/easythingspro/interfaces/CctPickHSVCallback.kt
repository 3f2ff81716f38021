/*
 * Two callbacks, each passing an RGB color int and a CCT int.
 */
package com.lorralix.easythingspro.interfaces

interface CctPickHSVCallback {
    fun onChangeColor(rgbColor: Int, cctValue: Int)
    fun onStopChangeColor(rgbColor: Int, cctValue: Int)
}
