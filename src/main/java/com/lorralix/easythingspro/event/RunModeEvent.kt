/*
 * Carries a light running mode from the mesh library's MeshCommand for one address, with the
 * message defaulting to RunModeEvent.
 */
package com.lorralix.easythingspro.event

import com.lorralix.telinkblemeshlib.MeshCommand

class RunModeEvent(val address: Int, val mode: MeshCommand.LightRunningMode, override val msg: String = "RunModeEvent"):BaseEvent(msg){
    companion object{
        const val RunModeEvent = "RunModeEvent"
    }
}
