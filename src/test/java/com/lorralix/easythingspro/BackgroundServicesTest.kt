/*
 * End-to-end tests that each start a local peer, point the app's config at it, start the service
 * through MyApplication and wait for a command's answer. The MQTT test follows the reply to
 * EventBus MqttEvents. The WebSocket test sees the reply only in what is printed to standard
 * output. waitFor keeps the main looper running while real network threads work.
 */
package com.lorralix.easythingspro

import android.os.Looper
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.event.mqttevent.MqttEvent
import com.lorralix.easythingspro.imp.MqttListenerImp
import com.lorralix.easythingspro.imp.MsgSendMqttImp
import com.lorralix.easythingspro.imp.MsgSendWebSocketImp
import com.lorralix.mqttpart.MqttConfig
import com.lorralix.mqttpart.MyMqttService
import com.lorralix.websocketpart.WebSocketService
import com.lorralix.websocketpart.WebsocketConfig
import gatewaypeer.GatewayWsPeer
import gatewaystandin.GatewayStandIn
import gatewaystandin.IotBroker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The app's MQTT service (MyMqttService, MsgSendMqttImp) and WebSocket service (WebSocketService, MsgSendWebSocketImp). */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class BackgroundServicesTest {
    private val app get() = MyApplication.application

    @After
    fun tearDown() {
        DataBase.appDatabase.close()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        // A 20-second deadline; each pass runs the main looper's queued work, then sleeps 10 ms to
        // give the other threads time.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun mqttServiceCarriesACommandToTheGatewayAndItsAnswerToMqttListenerImp() {
        IotBroker.start().use { broker ->
            val gw = GatewayStandIn(broker, "GW-0002", 1)
            gw.requestTopic = "/pk/dn/user/update"
            gw.replyTopic = "/pk/dn/user/get"
            MqttConfig.serverURI = "tcp://127.0.0.1:${broker.port}"
            MqttConfig.userName = "user"
            MqttConfig.password = "pass"
            MsgSendMqttImp.initTopic("pk", "dn", "u1", "GW-0002")
            val events = mutableListOf<String>()
            // EventBus can deliver on the poster's thread, so the list is guarded by its own lock.
            val listener = object { @Subscribe fun on(e: MqttEvent) { synchronized(events) { events.add(e.msg) } } }
            EventBus.getDefault().register(listener)

            app.startMqttService()
            // Robolectric only records the start request, so the service is built from that
            // recorded intent and its create and startCommand are run by hand.
            val service = Robolectric.buildService(MyMqttService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
            shadowOf(Looper.getMainLooper()).idle()   // the service's "MyMqttService_onStartCommand" broadcast
            assertEquals(service, app.myMqttService)
            assertEquals(MqttListenerImp, service.mqttListener)
            // Sending before the reply topic is subscribed could lose the answer.
            waitFor("the subscription") { service.allSubTopicList.contains("/pk/dn/user/get") }

            MsgSendMqttImp.setOnOff(1, 0)
            // MqttListenerImp posts each message from its own coroutine, so the two replies may come in either order
            waitFor("the gateway's answer") { synchronized(events) { events.containsAll(listOf("ACK_RE", "DEVICE_STATE_RE")) } }
            assertFalse(gw.lights[1]!!.on)
            EventBus.getDefault().unregister(listener)
            app.stopMqttConnect()
            gw.close()
        }
    }

    @Test
    fun webSocketServiceCarriesACommandToThePeerAndItsAnswerBack() {
        GatewayWsPeer.start(0, 1).use { peer ->
            WebsocketConfig.ws = peer.url()
            MsgSendWebSocketImp.initTopic("pk", "dn", "u1", "GW-0003")
            val service = Robolectric.buildService(WebSocketService::class.java).create().get()
            // Registers this service's binder, so the app's bindService for WebSocketService
            // connects to it.
            shadowOf(app).setComponentNameAndServiceForBindService(
                android.content.ComponentName(app, WebSocketService::class.java), service.onBind(android.content.Intent()))
            val out = ByteArrayOutputStream()
            val stdout = System.out
            // The answer is seen through the printed WebsocketListener line, so standard output is
            // captured for the wait.
            System.setOut(PrintStream(out, true))
            try {
                app.startWebSocket()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(service, app.webSocketService)
                MsgSendWebSocketImp.setOnOff(1, 0)
                waitFor("the peer's answer at WebsocketListener") { out.toString().contains("WebsocketListener onMessage-") && out.toString().contains("DEVICE_STATE_RE") }
            } finally {
                // Restored even when the wait times out, so later output isn't swallowed.
                System.setOut(stdout)
            }
            assertFalse(peer.devices[1]!!.on)
            // The peer's received text shows a CONTROL_DEVICE command carrying this gateway id.
            assertTrue(peer.received.any { it.contains("\"CONTROL_DEVICE\"") && it.contains("GW-0003") })
            // Closes the socket and stops OkHttp's threads before the peer shuts down.
            service.onDestroy()
        }
    }
}
