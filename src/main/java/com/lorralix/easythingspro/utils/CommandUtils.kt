/*
 * Forwards a mesh command to the send method of the MeshManager singleton, adding nothing of its
 * own.
 */
package com.lorralix.easythingspro.utils

import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager

object CommandUtils {
    /** Sends one command over the Bluetooth mesh. */
    fun sendCommand(command: MeshCommand) {
        MeshManager.getInstance().send(command)
    }
}
