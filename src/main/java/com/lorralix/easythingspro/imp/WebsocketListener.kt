/*
 * Implements the web socket callback by printing each received message and each open and close
 * event to standard output.
 */
package com.lorralix.easythingspro.imp

import com.lorralix.websocketpart.WebSocketService

object WebsocketListener:WebSocketService.WebSocketCallback{
    override fun onMessage(text: String) {
        println("WebsocketListener onMessage-$text")
    }

    override fun onOpen() {
        println("WebsocketListener onOpen")
    }

    override fun onClosed() {
        println("WebsocketListener onClosed")
    }
}
