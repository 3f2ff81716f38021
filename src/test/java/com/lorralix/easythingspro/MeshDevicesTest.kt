/*
 * Holds the shared setup used by the mesh UI tests, plus two tests of the main screen's login.
 * meshNetwork writes the network and the MESH_LIGHTS devices into the app database and data store.
 * It then installs a MeshStandIn that always expects "home1234", so any other stored password
 * makes the login fail. launchMain opens MainActivity and finds its DevicesFragment once the login
 * has had time to run; idle moves the main looper clock forward; closeMesh undoes the setup after
 * each test. The tests compare the fragment's list with each device's online and on state.
 */
package com.lorralix.easythingspro

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.mainview.DevicesFragment
import com.lorralix.easythingspro.mainview.MainActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshStandIn
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Stored devices of the mesh network "home" as the stand-in has them: (address, sub type, name). */
internal val MESH_LIGHTS = listOf(Triple(1, 0x01, "OnOff"), Triple(2, 0x02, "Dim"), Triple(3, 0x03, "Cct"),
    Triple(4, 0x04, "Rgb"), Triple(5, 0x05, "Rgbw"), Triple(6, 0x06, "RgbCct"), Triple(7, 0x12, "Sensor"))

/** Stores the network (with the given password) and its devices, as a user who paired them has them, and puts the mesh on the air. */
internal fun meshNetwork(password: String = "home1234"): MeshStandIn {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // The password given here is only what the app stores; the MeshNetwork below alone decides
    // what the mesh accepts.
    DataBase.appDatabase.networkDao()!!.insertNetwork(NetworkBean("net1", "home", password, "1", "1"))
    // Makes net1 the current network, so the main screen loads it.
    DataStoreUtils.putStringBlock("current_net_id", "net1")
    for ((address, sub, name) in MESH_LIGHTS) {
        // Each MAC ends in the device's address, giving A4:C1:38:00:00:07 for the sensor at
        // address 7, the MAC the sensor tests use.
        DataBase.appDatabase.deviceDao()!!.insertDevice(DeviceBean(0, address, "A4:C1:38:00:00:0$address", 1, sub, name, "net1"))
    }
    return MeshStandIn.install(app, MeshNetwork("home", "home1234"))
}

/**
 * Advances the paused main looper by ms and runs every task that is due by then; with 0 it runs
 * only what is already due.
 */
internal fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Opens the main screen; its devices tab logs in over BLE. */
internal fun launchMain(): Pair<ActivityScenario<MainActivity>, DevicesFragment> {
    val scenario = ActivityScenario.launch(MainActivity::class.java)
    // 500 ms lets the BLE login finish before the fragment is read.
    idle(500)
    lateinit var fragment: DevicesFragment
    scenario.onActivity { fragment = it.supportFragmentManager.fragments.filterIsInstance<DevicesFragment>().first() }
    return scenario to fragment
}

internal fun closeMesh() {
    idle(300) // a slider value still waiting for its slot goes out (or is dropped) before the link closes
    MeshManager.getInstance().disconnect()
    idle(100)
    // EventBus's default instance lives for the whole JVM, so sticky events from one test would
    // otherwise reach the next.
    EventBus.getDefault().removeAllStickyEvents()
    // Closed last, after the link is down and the pending looper work has run.
    DataBase.appDatabase.close()
}

@RunWith(RobolectricTestRunner::class)
class MeshDevicesTest {

    @After
    fun tearDown() = closeMesh()

    @Test
    fun mainScreenLogsInAndListsTheDevicesWithTheirState() {
        val mesh = meshNetwork()
        mesh.device(3)!!.on = false
        // Address 5 is offline and is expected to show as both offline and off.
        mesh.setOnline(5, false)
        val (scenario, fragment) = launchMain()
        scenario.use {
            assertTrue(MeshManager.getInstance().login)
            assertTrue(DevicesFragment.isBLELogin)
            val list = fragment.binding.deviceRcv
            assertEquals(View.VISIBLE, list.visibility)
            assertEquals(MESH_LIGHTS.map { it.third }, fragment.data.map { it.name })
            // Maps each short address to the (online, on) pair the list reports.
            val state = fragment.data.associate { it.shortAddress to (it.is_online to it.is_on) }
            assertEquals(true to true, state[2])
            assertEquals(true to false, state[3])
            assertEquals(false to false, state[5])

            // a tap on a light row toggles it in the mesh
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            // Measuring and laying out the RecyclerView makes it create view holders; without
            // that, findViewHolderForAdapterPosition returns null.
            list.layout(0, 0, 1080, 1920)
            // Position 1 is the Dim light at address 2.
            val row = list.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals("On", row.findViewById<TextView>(R.id.lightStatue).text.toString())
            row.performClick()
            idle(500)
            assertFalse(mesh.device(2)!!.on)
        }
    }

    @Test
    fun aWrongMeshPasswordFailsTheLoginWithRetry() {
        // The app stores "wrong" while the mesh expects "home1234", so the login is refused.
        meshNetwork(password = "wrong")
        val (scenario, fragment) = launchMain()
        scenario.use {
            assertFalse(MeshManager.getInstance().login)
            assertFalse(DevicesFragment.isBLELogin)
            val b = fragment.binding
            assertEquals(fragment.getString(R.string.connect_net_fail), b.progressText.text.toString())
            assertEquals(View.VISIBLE, b.tryAgain.visibility)
            assertEquals(View.GONE, b.deviceRcv.visibility)
        }
    }
}
