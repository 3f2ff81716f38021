/*
 * Carries a nullable list of DALI devices for one gateway address.
 */
package com.lorralix.easythingspro.dali.event

import com.lorralix.telinkblemeshlib.models.UartDaliDevice

import java.util.ArrayList

data class DaliDevicesEvent(val devices: ArrayList<UartDaliDevice>?, val gatewayAddress: Int) {
}
