/*
 * Checks the pairing and repair screens against MeshStandIn. setUp installs it with its standard
 * devices in a neighbouring network and stores pairhome as the current network, net-pair, so the
 * user's network starts empty. Each test adds devices with mesh.addDevice, opens screens through
 * open(), advances the main looper in whole seconds, and then checks both the device objects
 * (their network and address) and the rows in the Room device table. Every controller that is
 * opened is recorded, so tearDown can end its lifecycle before the pairing managers are stopped
 * and the mesh is disconnected.
 */
package com.lorralix.easythingspro

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.lightView.AddAccessoryActivity
import com.lorralix.easythingspro.lightView.AddDeviceActivity
import com.lorralix.easythingspro.meview.UploadDevicesActivity
import com.lorralix.easythingspro.newhomeelife.DeviceRepairActivity
import com.lorralix.easythingspro.newhomeelife.DiscoverActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.telinkblemeshlib.AccessoryPairingManager
import com.lorralix.telinkblemeshlib.DevicePairingManager
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** Pairing factory-new devices and accessories, repairing duplicated addresses. */
@RunWith(RobolectricTestRunner::class)
class MeshPairTest {

    /**
     * The network described by the current-network settings in setUp. Paired devices must end up
     * in a network equal to this one.
     */
    private val home = MeshNetwork("pairhome", "pair1234")
    private lateinit var mesh: MeshStandIn

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        DataStoreUtils.putStringBlock("current_net_id", "net-pair")
        DataStoreUtils.putStringBlock("current_net_name", home.name)
        DataStoreUtils.putStringBlock("current_net_pwd", home.password)
        // the standard devices are in another network: the user's network starts empty
        mesh = MeshStandIn.install(app, MeshNetwork("neighbour", "n1234567"))
    }

    /**
     * Holds every controller created by open(), so tearDown can pause, stop and destroy each one.
     */
    private val screens = ArrayList<ActivityController<*>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    @After
    fun tearDown() {
        // The screens are destroyed first, then the shared pairing managers are stopped and the
        // mesh is disconnected. idleMainLooper then runs whatever those calls posted, before the
        // database is closed.
        screens.forEach { it.pause().stop().destroy() }
        DevicePairingManager.getInstance().stop()
        AccessoryPairingManager.getInstance().stop()
        MeshManager.getInstance().disconnect()
        ShadowLooper.idleMainLooper()
        DataBase.appDatabase.close()
    }

    /**
     * Moves the main looper's clock forward by whole seconds and runs everything that falls due in
     * that span.
     */
    private fun idle(seconds: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun addDevicePairsTwoFactoryLightsAndUploadSavesThem() {
        val dim = mesh.addDevice(1, MeshDeviceType(1, 2), MeshNetwork.factory)
        val cct = mesh.addDevice(1, MeshDeviceType(1, 3), MeshNetwork.factory)
        // the discover screen lists the factory-new lights; its add menu opens the pairing screen
        val discover = open(DiscoverActivity::class.java)
        idle(1)
        assertEquals(2, discover.nodeList.size)
        discover.binding.headView.rightIv.performClick()
        // The takePic item of the menu dialog is what starts AddDeviceActivity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.takePic).performClick()
        val add = shadowOf(discover).nextStartedActivity
        assertEquals(AddDeviceActivity::class.java.name, add.component!!.className)
        val screen = open(AddDeviceActivity::class.java, add)
        screen.findViewById<View>(R.id.btnStart).performClick()
        // Fifteen one-second steps give the pairing time to move each light from the factory
        // network into home.
        repeat(15) { idle(1) }
        assertEquals(home, dim.network)
        assertEquals(home, cct.network)
        assertTrue(dim.address != cct.address)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btnAddOk).visibility)

        screen.findViewById<View>(R.id.btnAddOk).performClick()
        val upload = open(UploadDevicesActivity::class.java, shadowOf(screen).nextStartedActivity)
        repeat(20) { idle(1) }
        val saved = DataBase.appDatabase.deviceDao()!!.getDeviceList("net-pair")!!
        // The stored rows are compared as a set of address and subtype pairs, so their order
        // doesn't matter.
        assertEquals(setOf(dim.address to 2, cct.address to 3), saved.map { it.shortAddress to it.subtype }.toSet())
        assertTrue(!upload.isFinishing)
    }

    @Test
    fun addDeviceStopsAtAnUnsupportedDevice() {
        val odd = mesh.addDevice(1, MeshDeviceType(0x60, 1), MeshNetwork.factory)
        val screen = open(AddDeviceActivity::class.java)
        screen.findViewById<View>(R.id.btnStart).performClick()
        idle(2)
        assertEquals(screen.getString(R.string.add_failed_other_device_type_tint), screen.findViewById<TextView>(R.id.tvTip).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btnOk).visibility)
        assertEquals(MeshNetwork.factory, odd.network)
    }

    @Test
    fun addAccessoryPairsARemoteAndStopSavesIt() {
        val remote = mesh.addDevice(1, MeshDeviceType(MeshDeviceType.MAIN_REMOTE, 1), MeshNetwork.factory)
        val light = mesh.addDevice(1, MeshDeviceType(1, 2), MeshNetwork.factory)
        // a light stored earlier in another network stays
        DataBase.appDatabase.deviceDao()!!.insertDevice(DeviceBean(0, 4, "A4:C1:38:00:00:04", 1, 2, "Barn strip", "net-barn"))
        val screen = open(AddAccessoryActivity::class.java)
        screen.findViewById<View>(R.id.btnStart).performClick()
        repeat(5) { idle(1) }
        assertEquals(home, remote.network)
        assertEquals(MeshNetwork.factory, light.network)
        assertEquals(1, screen.data.size)

        screen.findViewById<View>(R.id.stop).performClick()
        val saved = DataBase.appDatabase.deviceDao()!!.getDeviceList("net-pair")!!
        // net-pair ends up with the remote as its only row, stored with type MAIN_REMOTE.
        assertEquals(listOf(remote.address to MeshDeviceType.MAIN_REMOTE), saved.map { it.shortAddress to it.type })
        assertEquals(listOf("Barn strip"), DataBase.appDatabase.deviceDao()!!.getDeviceList("net-barn")!!.map { it.name })
        assertTrue(screen.isFinishing)
    }

    @Test
    fun repairGivesTheDuplicatedAddressANewOne() {
        val first = mesh.addDevice(5, MeshDeviceType(1, 2), MeshNetwork.factory)
        val second = mesh.addDevice(5, MeshDeviceType(1, 3), MeshNetwork.factory)
        // stored as the upload stores them (bare hex MACs), behind a light of another network at address 5
        val dao = DataBase.appDatabase.deviceDao()!!
        dao.insertDevice(DeviceBean(0, 5, "a4c138ffff05", 1, 2, "Barn", "net-barn"))
        // The name field holds the MAC with colons, so the check below can pair each row with its
        // device by name.
        for (d in listOf(first, second)) dao.insertDevice(DeviceBean(0, 5, d.mac.replace(":", "").lowercase(), 1, 2, d.mac, "net-pair"))
        val screen = open(DeviceRepairActivity::class.java)
        idle(2)
        // Two lights share address 5, but only one MAC needs repair, since the other light keeps
        // that address.
        assertEquals(1, screen.macRepairList.size)
        val duplicated = screen.nodeList.indexOfFirst { it.macAddress == screen.macRepairList[0] }
        val rcv = screen.binding.rcvMacs
        rcv.findViewHolderForAdapterPosition(duplicated)!!.itemView.findViewById<View>(R.id.repair).performClick()
        repeat(5) { idle(1) }
        assertTrue(screen.macRepairList.isEmpty())
        // The light that was not repaired still has address 5.
        assertEquals(5, (if (first.mac == screen.nodeList[duplicated].macAddress) second else first).address)
        val repaired = if (first.mac == screen.nodeList[duplicated].macAddress) first else second
        assertTrue(repaired.address != 5)
        assertEquals(repaired.address, screen.nodeList[duplicated].shortAddress)
        // only the repaired light's row takes the new address
        assertEquals(setOf(first.mac to first.address, second.mac to second.address), dao.getDeviceList("net-pair").map { it.name to it.shortAddress }.toSet())
        // The row in another network at the same address 5 keeps it.
        assertEquals(listOf(5), dao.getDeviceList("net-barn").map { it.shortAddress })
    }
}
