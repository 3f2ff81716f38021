/*
 * Runs the gateway-mode features against local servers that are started before every test:
 * CognitoServer for sign-up and sign-in, CloudServer for the HTTP cloud API, IotBroker for MQTT,
 * and GatewayStandIn with two lights, which the app reaches through the gateway.udp.* system
 * properties. start() signs a user in through AWSMobileClient, stores the token and identity id,
 * and writes network net1 with two lights to Room and to the cloud. Each test then opens screens,
 * uses waitFor to wait on work running on other threads while pumping the main looper, and checks
 * both the UI and what GatewayStandIn received or holds. stop() waits for the MQTT disconnect and
 * resets the shared static state of AwsMqttImp, MyConfig, UdpClient and DeviceBeanManager.
 */
package com.lorralix.easythingspro

import android.Manifest
import android.app.Application
import android.app.Activity
import android.content.Intent
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.view.View
import androidx.test.core.app.ActivityScenario
import com.amazonaws.mobile.client.AWSMobileClient
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.event.mqttevent.SceneMqttEvent
import com.lorralix.easythingspro.imp.AwsMqttImp
import com.lorralix.easythingspro.event.MqttConnectEvent
import com.blankj.utilcode.util.Utils
import com.lorralix.easythingspro.udp.UdpClient
import com.lorralix.easythingspro.mainview.DevicesFragment
import com.lorralix.easythingspro.mainview.MainActivity
import com.lorralix.easythingspro.meview.GatewayAddActivity
import com.lorralix.easythingspro.meview.GatewaySetActivity
import com.lorralix.easythingspro.meview.GatewaysActivity
import com.lorralix.easythingspro.meview.NetworkSetActivity
import com.lorralix.easythingspro.meview.TimeZoneSetActivity
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import org.robolectric.Robolectric
import com.lorralix.easythingspro.utils.DataStoreUtils
import cloudstub.CloudServer
import gatewaystandin.GatewayStandIn
import gatewaystandin.IotBroker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import signinstub.CognitoServer
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/** Gateway jobs: the app on a network in gateway mode, the gateway and broker stand-ins, sign-in and cloud. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS, as the stand-ins' servers use
class GatewayTest {
    /**
     * These are lateinit because every test starts fresh servers in start(). They are started on
     * port 0, so the system picks a free port, which is read back through .port.
     */
    private lateinit var cognito: CognitoServer
    private lateinit var cloud: CloudServer
    private lateinit var broker: IotBroker
    private lateinit var gw: GatewayStandIn
    private val email = "gw@example.com"

    @Before
    fun start() {
        cognito = CognitoServer().start(0)
        cloud = CloudServer(null).start(0)
        // The cloud URL and the OTA URL both point at the local CloudServer's port.
        System.setProperty("homee.cloud.url", "http://127.0.0.1:${cloud.port}/")
        System.setProperty("homee.ota.url", "http://127.0.0.1:${cloud.port}/")
        broker = IotBroker.start()
        // GatewayStandIn gets the id GW-0001 and lights 1 and 2, which the tests look up as
        // gw.lights[1] and gw.lights[2], matching the two devices stored below.
        gw = GatewayStandIn(broker, "GW-0001", 1, 2)
        System.setProperty("gateway.udp.host", "127.0.0.1")
        System.setProperty("gateway.udp.port", gw.udpPort().toString())
        // The Bluetooth scan and connect permissions are granted before any screen opens, so
        // screens that need them don't stop at a permission request.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // The sign-up calls below are not made until AWSMobileClient reports a configuration.
        waitFor("AWSMobileClient initialised") { AWSMobileClient.getInstance().configuration != null }
        val mc = AWSMobileClient.getInstance()
        // The SDK calls block, so they run on a worker thread while the main looper keeps being
        // pumped.
        background {
            mc.signUp(email, "secret123", mapOf("email" to email), null)
            // The confirmation code is taken straight from CognitoServer for this address.
            mc.confirmSignUp(email, cognito.code(email))
            mc.signIn(email, "secret123", null)
        }
        // The id token and identity id are stored where cloud() reads the token, and cloud() sends
        // it as the Authorization header.
        DataStoreUtils.putStringBlock("token", mc.tokens.idToken.tokenString)
        DataStoreUtils.putStringBlock("identityId", mc.identityId)
        // Setting bleConnect = false puts net1 in gateway mode from the start.
        DataBase.appDatabase.networkDao()!!.insertNetwork(NetworkBean("net1", "home", "home1234", "1", "1", bleConnect = false))
        DataStoreUtils.putStringBlock("current_net_id", "net1")
        for (a in 1..2) DataBase.appDatabase.deviceDao()!!.insertDevice(DeviceBean(0, a, "A4:C1:38:00:00:0$a", 1, 0x02, "Light$a", "net1"))
        // Registers net1 in the cloud under the signed-in identity, so later lookups of the
        // gateway by networkId have a network to match.
        cloud("network/update", """{"networkData":{"network":{"networkId":"net1","name":"home","password":"home1234"}},"identityId":"${mc.identityId}"}""")
    }

    @After
    fun stop() {
        // the SDK reports the disconnect on its own thread: wait for it, so it can't reach the next test
        var lost = !AwsMqttImp.isConnect
        val listener = object { @Subscribe fun on(e: MqttConnectEvent) { if (e.msg == MqttConnectEvent.MQTT_CONNECT_LOST) lost = true } }
        EventBus.getDefault().register(listener)
        AwsMqttImp.disconnect()
        waitFor("the disconnect") { lost }
        EventBus.getDefault().unregister(listener)
        // Clearing the manager and the flag lets the next test's launch build a new connection.
        AwsMqttImp.mqttManager = null
        AwsMqttImp.isConnect = false
        UdpClient.close()
        DeviceBeanManager.clear()
        // Resets the two MyConfig settings that the fallback and removal flows change, so every
        // test starts in the same state.
        MyConfig.isBluetoothConnect = true
        MyConfig.msgSend = AwsMqttImp
        System.clearProperty("gateway.udp.host")
        System.clearProperty("gateway.udp.port")
        // Lets pending main-looper work run before the servers it may still be using are closed.
        idle(100)
        gw.close()
        broker.close()
        AWSMobileClient.getInstance().signOut()
        cognito.stop()
        cloud.stop()
        DataBase.appDatabase.close()
    }

    /**
     * idleFor moves the paused main looper's clock forward by ms and runs every task that falls
     * due in that span. With 0 it runs only what is due now.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    /** Polls while the SDK, the broker and the stand-ins work on their own threads, running the main looper. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Gives up after 20 seconds of wall-clock time, throwing an IllegalStateException that
        // names what it was waiting for.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // The main looper must be pumped here. Otherwise callbacks posted from other threads
            // would never run and done() could never become true.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun background(block: () -> Unit) {
        var error: Throwable? = null
        // Any exception thrown in the worker is kept and rethrown on the test thread, so a failed
        // sign-in fails the test instead of dying silently with the thread.
        val t = thread { try { block() } catch (e: Throwable) { error = e } }
        waitFor("the sign-in calls") { !t.isAlive }
        error?.let { throw it }
    }

    /**
     * Sends one JSON request with the stored token and returns the response body. A 4xx or 5xx
     * status makes inputStream throw, which fails the calling test.
     */
    private fun cloud(path: String, json: String, method: String = "POST"): String {
        val c = URL("http://127.0.0.1:${cloud.port}/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("Authorization", DataStoreUtils.getString("token"))
        c.outputStream.use { it.write(json.toByteArray()) }
        return c.inputStream.use { String(it.readBytes()) }
    }

    /**
     * Counts the messages GatewayStandIn has received whose "cmd" field equals cmd.
     */
    private fun sent(cmd: String) = gw.received.count { it.get("cmd").asString == cmd }

    /**
     * This getter re-reads net1 on every access, so checks such as network.bleConnect see values
     * the app wrote after the test started.
     */
    private val network get() = DataBase.appDatabase.networkDao()!!.getNetwork("net1")!!

    /** Opens the main screen; its devices tab finds the gateway through the cloud and connects over MQTT. */
    private fun launchMain(): Pair<ActivityScenario<MainActivity>, DevicesFragment> {
        // launch returns once MainActivity is resumed. The DevicesFragment must be attached by
        // then, or first() throws.
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        lateinit var fragment: DevicesFragment
        scenario.onActivity { fragment = it.supportFragmentManager.fragments.filterIsInstance<DevicesFragment>().first() }
        return scenario to fragment
    }

    /** The devices tab connected: its device request sent and both lights reported online. */
    private fun waitForConnection(fragment: DevicesFragment) =
        waitFor("the connection") { sent("DEVICE_INFO") >= 1 && fragment.data.count { it.is_online == true } == 2 }

    /**
     * Gateway mode from start to finish: the tab finds the registered gateway and shows each
     * light's state, controls light 1, runs scene 3, and shows or hides the lost banners as the
     * gateway and then the app go offline.
     */
    @Test
    fun devicesTabControlsALightAndRunsASceneThroughTheGateway() {
        // Registering GW-0001 for net1 in the cloud is what the devices tab needs in order to find
        // a gateway.
        cloud("gateway/register", """{"gatewayId":"GW-0001","networkId":"net1"}""")
        // Light 2 is switched off first, so the expected pairs differ per light: light 1 is (on,
        // online) and light 2 is (off, online).
        gw.lights[2]!!.on = false
        val (scenario, fragment) = launchMain()
        scenario.use {
            waitFor("the gateway's device states") {
                sent("DEVICE_INFO") >= 1 && fragment.data.map { it.is_on to it.is_online } == listOf(true to true, false to true)
            }
            assertTrue(AwsMqttImp.getConnectStatus())
            assertEquals(AwsMqttImp, MyConfig.msgSend)
            assertEquals(View.VISIBLE, fragment.binding.deviceRcv.visibility)

            // a tap on light 1 switches it off at the gateway, whose state report comes back
            fragment.binding.deviceRcv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            waitFor("light 1 off at the gateway") { gw.lights[1]!!.on == false }
            // Exactly one CONTROL_DEVICE message, and the fragment's list updated from the
            // gateway's report.
            waitFor("the state report") { sent("CONTROL_DEVICE") == 1 && fragment.data[0].is_on == false }

            var scene = -1
            // Scene replies arrive on EventBus as SceneMqttEvent, and the listener records their
            // scene id.
            val listener = object { @Subscribe fun on(e: SceneMqttEvent) { scene = e.sceneId } }
            EventBus.getDefault().register(listener)
            // callScene goes through MyConfig.msgSend, which the assertion above requires to be
            // AwsMqttImp in gateway mode.
            MyConfig.msgSend.callScene(3)
            waitFor("the scene reply") { scene == 3 }
            EventBus.getDefault().unregister(listener)
            assertEquals(3, gw.lastScene)

            // the gateway going offline shows the "gateway lost" banner, and back online hides it
            gw.setOnline(false)
            // waitFor runs inside onActivity on the test thread and pumps the looper itself while
            // the banner's visibility is polled.
            scenario.onActivity { main -> waitFor("the banner") { main.binding.llGwLost.visibility == View.VISIBLE } }
            gw.setOnline(true)
            scenario.onActivity { main -> waitFor("the banner gone") { main.binding.llGwLost.visibility == View.GONE } }

            // the app's own link to the broker going down shows the "app offline" banner
            AwsMqttImp.disconnect()
            scenario.onActivity { main -> waitFor("the app banner") { main.binding.llAppLost.visibility == View.VISIBLE } }
        }
    }

    /**
     * net1 is in gateway mode, but no gateway is registered in the cloud. The app is expected to
     * switch the network back to Bluetooth and never send anything to the gateway.
     */
    @Test
    fun withoutABoundGatewayTheNetworkFallsBackToBluetooth() {
        val (scenario, _) = launchMain()
        scenario.use {
            // Polls the stored network until bleConnect has been written back as true.
            waitFor("the fallback") { network.bleConnect }
            assertTrue(MyConfig.isBluetoothConnect)
            assertFalse(AwsMqttImp.getConnectStatus())
            assertEquals(0, gw.received.size)
        }
    }

    /**
     * The whole gateway lifecycle: it is discovered over Wi-Fi and added over UDP with the network
     * and MQTT settings, then its clock and time zone are read in gateway mode, and finally it is
     * removed, which returns the network to Bluetooth.
     */
    @Test
    fun addAGatewayReadItsDateAndTimeAndRemoveIt() {
        // GatewayStandIn is given the local CloudServer's base URL.
        gw.cloudUrl = "http://127.0.0.1:${cloud.port}/"
        // the phone on Wi-Fi (192.168.1.23); the scan and add go to the stand-in through gateway.udp.*
        val wifi = Utils.getApp().getSystemService(WifiManager::class.java)  // the context the app's NetworkUtils reads
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { ipAddress = 0x1701A8C0 })
        // GatewaySetActivity receives net1, read from Room, as the "network" extra.
        val intent = Intent(ApplicationProvider.getApplicationContext(), GatewaySetActivity::class.java).putExtra("network", network)
        val set = Robolectric.buildActivity(GatewaySetActivity::class.java, intent).setup().get()
        // GatewaysActivity is opened only to check its title.
        val gateways = Robolectric.buildActivity(GatewaysActivity::class.java).setup().get()
        assertEquals(gateways.getString(R.string.gateway_title), gateways.binding.headView.title.text.toString())
        // No gateway is registered yet, so the settings screen is expected to show its empty view.
        waitFor("the empty gateway view") { set.binding.emptyView.clEmpty.visibility == View.VISIBLE }
        set.binding.emptyView.emptyAddBtn.performClick()
        // The add screen is started for a result, which is handed back to set later through
        // receiveResult.
        val addIntent = shadowOf(set).nextStartedActivityForResult.intent
        val add = Robolectric.buildActivity(GatewayAddActivity::class.java, addIntent).setup().get()
        waitFor("the discovered gateway") { add.binding.rcv.findViewHolderForAdapterPosition(0) != null }
        add.binding.rcv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        (add.supportFragmentManager.findFragmentByTag("") as ChooseDialog).binding.agree.performClick()
        // The add screen sets RESULT_OK once the gateway's reply to the add arrives.
        waitFor("the gateway's add reply") { shadowOf(add).resultCode == Activity.RESULT_OK }
        // The gateway must have received the MQTT thing name GW-0001 and net1's name "home".
        assertEquals("GW-0001", gw.added!!.getAsJsonObject("mqtt").get("thingName").asString)
        assertEquals("home", gw.added!!.getAsJsonObject("network").get("name").asString)

        // gateway mode: the devices tab connects to it, then the settings screen reads its date and time
        network.also { it.bleConnect = false; DataBase.appDatabase.networkDao()!!.updateNetwork(it) }
        val (scenario, fragment) = launchMain()
        scenario.use {
            waitForConnection(fragment)
            // Hands the add result to set, after which set is expected to show the gateway's date,
            // time, zone and activated status.
            shadowOf(set).receiveResult(addIntent, Activity.RESULT_OK, null)
            waitFor("the date and time") { set.binding.datatime.text.toString() == "2026-12-14 10:30" }
            assertEquals("UTC+08:00", set.binding.timezone.text.toString())
            assertEquals(set.getString(R.string.activated), set.binding.status.text.toString())

            // The delete is confirmed through the ChooseDialog found by ChooseDialog.TAG.
            set.binding.deleteGw.performClick()
            idle()
            (set.supportFragmentManager.findFragmentByTag(ChooseDialog.TAG) as ChooseDialog).binding.agree.performClick()
            // Removal ends with net1 back on Bluetooth. The gateway has received one RESET_GW and
            // dropped its lights, and the cloud's gateway lookup for net1 now contains 4004.
            waitFor("the removal") { network.bleConnect }
            assertEquals(1, sent("RESET_GW"))
            assertTrue(gw.lights.isEmpty())
            assertTrue(MyConfig.isBluetoothConnect)
            assertTrue(cloud("gateway/get", """{"networkId":"net1"}""").contains("4004"))
        }
    }

    /**
     * Once the gateway goes silent, missed heartbeats make the devices tab hide its list and show
     * the retry button with the connect-failure text.
     */
    @Test
    fun aGatewayThatStopsAnsweringHeartbeatsEndsInTheGatewayFailureView() {
        cloud("gateway/register", """{"gatewayId":"GW-0001","networkId":"net1"}""")
        val (scenario, fragment) = launchMain()
        scenario.use {
            waitForConnection(fragment)
            gw.close() // silent from now on
            idle(10_000) // the next heartbeat goes out and arms its 10 s timeout
            // The real sleep gives the other threads time to send the heartbeat to the silent
            // gateway before the timeout is idled through.
            Thread.sleep(500)
            // The second 10-second advance lets that heartbeat's timeout fire.
            idle(10_000)
            assertEquals(View.VISIBLE, fragment.binding.tryAgain.visibility)
            assertEquals(View.GONE, fragment.binding.deviceRcv.visibility)
            assertEquals(fragment.getString(R.string.connect_gw_fail), fragment.binding.progressText.text.toString())
        }
    }

    /**
     * Saving the time zone screen sends SET_DATE_TIME once, and the gateway then holds the date,
     * time and zone the screen shows.
     */
    @Test
    fun setTheGatewaysDateTimeAndTimeZone() {
        cloud("gateway/register", """{"gatewayId":"GW-0001","networkId":"net1"}""")
        val (scenario, fragment) = launchMain()
        scenario.use {
            waitForConnection(fragment)
            val intent = Intent(ApplicationProvider.getApplicationContext(), TimeZoneSetActivity::class.java)
                .putExtra("network", network).putExtra("timeZone", "UTC+08:00").putExtra("dataTime", "2026-12-14 10:30")
            val tz = Robolectric.buildActivity(TimeZoneSetActivity::class.java, intent).setup().get()
            tz.binding.headView.done.performClick()
            // Success is read from the execute dialog's tip text.
            waitFor("the set reply") { tz.getExecuteDialog()!!.tip.text.toString() == tz.getString(R.string.getting_successful) }
            // The screen closes some time after the success message, and idling for one second
            // covers that delay.
            idle(1000)
            assertTrue(tz.isFinishing)
            assertEquals(1, sent("SET_DATE_TIME"))
            // The gateway receives the screen's date and time fields joined by a space, with ":00"
            // added for the seconds.
            assertEquals("${tz.binding.newData.text} ${tz.binding.newTime.text}:00", gw.dateTime)
            assertEquals(tz.binding.newTimezone.text.toString(), gw.timezone)
        }
    }

    /**
     * A newer gateway package is published in the cloud. The network settings show a new-version
     * badge, the gateway settings install the software update, and the badge then goes away.
     */
    @Test
    fun networkSettingsFindANewGatewayVersionAndTheGatewaySettingsInstallIt() {
        cloud("gateway/register", """{"gatewayId":"GW-0001","networkId":"net1"}""")
        // Publishes the latest gateway package with a PUT request.
        cloud("ota/latest", """{"otaType":"GATEWAY","fileVersion":"2.0.0","fileName":"gw.bin","url":"http://127.0.0.1/gw.bin"}""", "PUT")
        val (scenario, fragment) = launchMain()
        scenario.use {
            waitForConnection(fragment)
            val set = Robolectric.buildActivity(NetworkSetActivity::class.java).setup().get()
            waitFor("the new version badge") { set.binding.newVersion.visibility == View.VISIBLE }
            assertEquals(1, sent("GET_GW_VERSION"))
            // The network settings screen read 1.0.0 from the gateway and 2.0.0 from the cloud.
            assertEquals("1.0.0" to "2.0.0", set.oldSw to set.newSw)

            // The four version values are passed on as extras, the same way the network settings
            // screen would pass them.
            val intent = Intent(set, GatewaySetActivity::class.java).putExtra("network", network)
                .putExtra("oldSw", set.oldSw).putExtra("newSw", set.newSw).putExtra("oldFw", set.oldFw).putExtra("newFw", set.newFw)
            val gwSet = Robolectric.buildActivity(GatewaySetActivity::class.java, intent).setup().get()
            waitFor("the upgrade entry") { gwSet.binding.newSoft.visibility == View.VISIBLE }
            // Only the software has a new version, so the firmware entry stays hidden.
            assertEquals(View.GONE, gwSet.binding.newFirm.visibility)
            gwSet.binding.newSoft.performClick()
            gwSet.binding.upgrade.performClick()
            waitFor("the upgrade reply") { gwSet.binding.llOk.visibility == View.VISIBLE }
            assertEquals("2.0.0", gw.swVersion)
            assertEquals(gwSet.getString(R.string.start_upgrade_tip), gwSet.binding.tip.text.toString())
            // The badge on the network settings screen, which is still open, disappears after the
            // upgrade.
            waitFor("the badge gone") { set.binding.newVersion.visibility == View.GONE }
        }
    }
}
