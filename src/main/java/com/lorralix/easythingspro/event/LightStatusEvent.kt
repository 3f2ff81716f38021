/*
 * Holds one address's red, green, blue, white-or-CCT and brightness values; no ranges are checked
 * here.
 */
package com.lorralix.easythingspro.event

class LightStatusEvent(val address :Int ,val red: Int,val green: Int,val blue: Int,val whiteOrCct: Int,val brightness: Int,override val msg: String= LightStatusEvent) : BaseEvent(msg){

    companion object{

        const val LightStatusEvent="LightStatusEvent"
    }
}
