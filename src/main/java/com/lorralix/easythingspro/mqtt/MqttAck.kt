/*
 * Holds one acknowledgement as an address, a success flag and an error text.
 */
package com.lorralix.easythingspro.mqtt

data class MqttAck (val address:Int,val isOK:Boolean,val error:String)
