/*
 * Carries an optional mesh scene and its short address, both forwarded to BaseShorAddressEvent.
 */
package com.lorralix.easythingspro.event

import com.lorralix.telinkblemeshlib.MeshCommand

data class DeviceSceneEvent(val scene: MeshCommand.Scene?, override val shorAddress: Int, override val msg: String = "AlarmEvent") :
        BaseShorAddressEvent(shorAddress, msg)
