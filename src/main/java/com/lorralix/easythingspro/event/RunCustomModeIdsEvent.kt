/*
 * Carries a list of custom mode ids for one address, with a default message that matches its class
 * name.
 */
package com.lorralix.easythingspro.event

class RunCustomModeIdsEvent(val address: Int, val modeIds: ArrayList<Int>, override val msg: String = "RunCustomModeIdsEvent"):BaseEvent(msg){
    companion object{
        const val RunCustomModeIdsEvent = "RunCustomModeIdsEvent"
    }
}
