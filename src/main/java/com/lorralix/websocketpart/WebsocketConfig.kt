/*
 * Keeps one mutable string in a process-wide singleton that any caller may reassign.
 */
package com.lorralix.websocketpart

object WebsocketConfig {
    var ws: String = ""
}
