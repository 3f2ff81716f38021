/*
 * Callback that reports whether KtUdpClient.init opened its sockets.
 */
package com.lorralix.sockpart

interface UdpConnectListener{
    /**
     * 连接状态
     */
    fun connectState(connect:Boolean)

}
