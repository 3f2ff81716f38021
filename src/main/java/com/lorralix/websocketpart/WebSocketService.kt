/*
 * Owns the WebSocket behind a local binder. send and setWebSocketCallback both go through connect,
 * which reuses the live socket or opens a new one. The listener's close and failure paths clear
 * the socket through dropped, so the next call reconnects.
 */
package com.lorralix.websocketpart

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Bound service holding one OkHttp WebSocket to WebsocketConfig.ws. The socket is opened once a callback
 * is set (so its onOpen is not missed) or on the first send, and opened again on the next send after it
 * closed or failed. Callbacks run on OkHttp's thread; nothing is sent while WebsocketConfig.ws is empty.
 */
class WebSocketService : Service() {

    interface WebSocketCallback {
        fun onMessage(text: String)
        fun onOpen()
        fun onClosed()
    }

    inner class LocalBinder : Binder() {
        val service: WebSocketService
            get() = this@WebSocketService
    }

    private val binder = LocalBinder()
    private val client = OkHttpClient()
    private var webSocket: WebSocket? = null
    /**
     * The binding caller writes this and OkHttp's thread reads it, so Volatile keeps each read
     * current.
     */
    @Volatile
    private var callback: WebSocketCallback? = null

    override fun onBind(intent: Intent): IBinder = binder

    fun setWebSocketCallback(callback: WebSocketCallback?) {
        this.callback = callback
        if (callback != null) connect()
    }

    /** Queues text on the socket; false when there is no address or the socket is closing. */
    fun send(text: String): Boolean = connect()?.send(text) ?: false

    /**
     * Synchronized so two callers racing on a null socket can't open two sockets and lose one of
     * them.
     */
    @Synchronized
    private fun connect(): WebSocket? {
        webSocket?.let { return it }
        if (WebsocketConfig.ws.isEmpty()) return null
        return client.newWebSocket(Request.Builder().url(WebsocketConfig.ws).build(), listener)
            .also { webSocket = it }
    }

    @Synchronized
    private fun dropped(socket: WebSocket) {
        // A late close or failure from a socket that was already replaced must not clear the newer
        // socket or fire onClosed.
        if (webSocket !== socket) return
        webSocket = null
        callback?.onClosed()
    }

    override fun onDestroy() {
        webSocket?.close(1000, null)
        // Lets OkHttp's dispatcher threads end once the service is gone.
        client.dispatcher.executorService.shutdown()
        super.onDestroy()
    }

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            callback?.onOpen()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            callback?.onMessage(text)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answering the peer's close completes the handshake; onClosed then runs, and dropped
            // clears the socket.
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = dropped(webSocket)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = dropped(webSocket)
    }
}
