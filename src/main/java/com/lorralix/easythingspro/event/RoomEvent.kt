/*
 * Announces a change to a room, and the message names the kind of change: add, delete, name update
 * or background update.
 */
package com.lorralix.easythingspro.event

import com.lorralix.easythingspro.bean.RoomBean

/**
 * roomBean can be null, so handlers must check it whatever the message is.
 */
class RoomEvent(val roomBean: RoomBean?, override val msg: String = ROOM_ADD): BaseEvent(msg){
    companion object {
        val ROOM_ADD = "room add"
        val ROOM_DELETE = "room delete"
        val ROOM_UPDATE_NAME = "room update name"
        val ROOM_UPDATE_BG = "room update bg"
    }
}
