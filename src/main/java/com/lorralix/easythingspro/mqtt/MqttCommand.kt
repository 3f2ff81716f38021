/*
 * Describes one device command as a destination number, a key that names the setting and a single
 * integer value. The accepted key strings are constants in the companion object.
 */
package com.lorralix.easythingspro.mqtt

data class MqttCommand (val dest:Int,val key:String,val value:Int){
    companion object{
        const val command_RUNNING="RUNNING"
        const val command_CLEAR_CONSUME="CLEAR_CONSUME"
        const val command_ON_OFF="ON_OFF"
        const val command_BRIGHTNESS="BRIGHTNESS"
        const val command_CW="CW"
        const val command_RGB="RGB"
        const val command_RED="RED"
        const val command_GREEN="GREEN"
        const val command_BLUE="BLUE"
    }
}
