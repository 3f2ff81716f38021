/*
 * Event with no payload; @JvmOverloads gives Java a no-argument constructor that uses
 * DISCONNECT_MSG.
 */
package com.lorralix.easythingspro.event

class DisconnectEvent @JvmOverloads constructor(override val msg: String = DISCONNECT_MSG) : BaseEvent(msg) {
    companion object {
        const val DISCONNECT_MSG = "disconnect_msg"
    }
}
