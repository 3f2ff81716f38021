/*
 * Carries one color step of a custom mode for an address: the mode id, the total color count, this
 * color's index and its value.
 */
package com.lorralix.easythingspro.event

class RunCustomModeEvent(val address: Int, val modeId: Int, val colorsCount: Int, val colorIndex: Int,
    val color: Int, override val msg: String = "RunCustomModeIdsEvent"):BaseEvent(msg){
    companion object{
        const val RunCustomModeIdsEvent = "RunCustomModeIdsEvent"
    }
}
