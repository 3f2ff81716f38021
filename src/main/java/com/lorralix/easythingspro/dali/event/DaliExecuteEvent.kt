/*
 * Reports a command's outcome for one device: its type, the command, a reason code and a success
 * flag.
 */
package com.lorralix.easythingspro.dali.event

data class DaliExecuteEvent(val daliAddress: Int, val gatewayAddress: Int, val cmdType:Int,val cmd: Int,val reason: Int,val status: Boolean) {
}
