/*
 * Event carrying an optional MeshEntertainmentAction, whose msg picks one of three companion keys
 * for add, delete or update and defaults to the add key.
 */
package com.lorralix.easythingspro.event

import com.lorralix.telinkblemeshlib.MeshEntertainmentAction

class EntertainmentActionEvent(val bean: MeshEntertainmentAction?, override val msg: String = MeshEntertainmentAction_ADD) :
        BaseEvent(msg) {
    companion object {
        val MeshEntertainmentAction_ADD = "MeshEntertainmentAction_ADD"
        val MeshEntertainmentAction_DELETE = "MeshEntertainmentAction_DELETE"
        val MeshEntertainmentAction_update = "MeshEntertainmentAction_update"
    }
}
