/*
 * Carries one UartDaliDevice with a message string; the message defaults to the "update_type"
 * value when none is given.
 */
package com.lorralix.easythingspro.dali.event

import com.lorralix.telinkblemeshlib.models.UartDaliDevice

data class DaliDeviceEvent(val device: UartDaliDevice, val msg: String = msg_update_type) {
    companion object {
        val msg_update_type = "update_type"
        val msg_add = "add"
        val msg_remove = "remove"
    }
}
