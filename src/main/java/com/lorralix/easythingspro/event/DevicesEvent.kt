/*
 * Event carrying a list of MeshDevice objects, with msg defaulting to DEVICES_MSG.
 */
package com.lorralix.easythingspro.event

import com.lorralix.telinkblemeshlib.MeshDevice

class DevicesEvent(val devices: ArrayList<MeshDevice>, override val msg: String = DEVICES_MSG) : BaseEvent(msg) {
    companion object {
        const val DEVICES_MSG = "devices_msg"
    }
}
