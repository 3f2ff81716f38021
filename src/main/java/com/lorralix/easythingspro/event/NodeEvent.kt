/*
 * Carries one mesh node in an event whose message defaults to the companion's NodeEvent constant.
 */
package com.lorralix.easythingspro.event

import com.lorralix.telinkblemeshlib.MeshNode

class NodeEvent(val node: MeshNode, override val msg: String = NodeEvent) : BaseEvent(msg) {
    companion object {
        const val NodeEvent = "NodeEvent"
    }
}
