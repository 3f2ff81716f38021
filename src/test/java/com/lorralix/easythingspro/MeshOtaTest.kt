/*
 * Drives a firmware update of one light through UpdateActivity, against the network MeshStandIn
 * serves, and checks both the light's firmware and the screen's result text. setUp saves the
 * network's name and password in DataStoreUtils and installs MeshStandIn for the same network. It
 * then registers one DeviceBean at short address 2, hooks both listeners into MeshManager, scans,
 * and only after that asks for mesh devices. Each test goes through upgrade, which assigns the
 * controller that tearDown destroys before stopping the OTA, disconnecting and closing the
 * database.
 */
package com.lorralix.easythingspro

import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.meshListener.MeshDeviceListener
import com.lorralix.easythingspro.meshListener.MeshNodeListener
import com.lorralix.easythingspro.meview.ota.UpdateActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshOtaManager
import com.lorralix.telinkblemeshlib.MeshStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** A firmware update from the update screen, as the main screen leaves the mesh (logged in, devices loaded). */
@RunWith(RobolectricTestRunner::class)
class MeshOtaTest {

    private val home = MeshNetwork("otahome", "ota12345")
    private lateinit var mesh: MeshStandIn
    private lateinit var controller: ActivityController<UpdateActivity>

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        DataStoreUtils.putStringBlock("current_net_name", home.name)
        DataStoreUtils.putStringBlock("current_net_pwd", home.password)
        mesh = MeshStandIn.install(app, home)
        DeviceBeanManager.clear()
        // The DeviceBean takes its MAC from MeshStandIn's device 2, so the app's list and the
        // served node are the same light.
        DeviceBeanManager.addDevice(DeviceBean(1L, 2, mesh.device(2).mac, 1, 2, "Light 2", "net-ota"))
        MeshManager.getInstance().setNodeCallback(MeshNodeListener)
        MeshManager.getInstance().setDeviceCallback(MeshDeviceListener)
        MeshManager.getInstance().scanNode(home, true)
        // Advances two seconds of main-looper time so the scan's posted work runs before
        // scanMeshDevices is called.
        idle(2)
        MeshManager.getInstance().scanMeshDevices()
    }

    @After
    fun tearDown() {
        // controller is only assigned inside upgrade, so every test has to call upgrade or this
        // line fails.
        controller.pause().stop().destroy()
        MeshOtaManager.getInstance().stopOta()
        MeshManager.getInstance().disconnect()
        // Runs whatever stopOta and disconnect posted to the main looper before the database is
        // closed.
        ShadowLooper.idleMainLooper()
        DeviceBeanManager.clear()
        DataBase.appDatabase.close()
    }

    /**
     * Moves the paused main looper's clock forward by the given seconds, running every task that
     * falls due in that span.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Opens the update screen, waits for the version query and taps upgrade on the light. */
    private fun upgrade(beforeStart: () -> Unit = {}): UpdateActivity {
        controller = Robolectric.buildActivity(UpdateActivity::class.java).setup()
        val screen = controller.get()
        idle(1)
        assertEquals("V1.2.0", screen.stateMap[2]!!.version)
        screen.binding.rcv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("V1.3.0", screen.binding.version.text.toString())
        // The hook runs after the version checks but before the tap, so a test can change
        // conditions that only the update itself meets.
        beforeStart()
        screen.binding.upgrade.performClick()
        // Gives the update 25 seconds of looper time, one second per step, before the result is
        // read.
        repeat(25) { idle(1) }
        return screen
    }

    @Test
    fun updateWritesTheNewFirmwareToTheLight() {
        val screen = upgrade()
        assertEquals(screen.getString(R.string.updated) + "!", screen.binding.result.text.toString())
        assertEquals("V1.3.0", mesh.device(2).firmware)
        assertEquals("V1.3.0", screen.stateMap[2]!!.version)
    }

    @Test
    fun updateWithBluetoothOffFailsToConnect() {
        val screen = upgrade {
            val adapter = (ApplicationProvider.getApplicationContext<Application>()
                .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
            // Bluetooth is switched off only after the versions were read, so the failure hits the
            // update's own connection.
            shadowOf(adapter).setEnabled(false)
        }
        assertEquals(screen.getString(R.string.failed_to_connect), screen.binding.result.text.toString())
        // The light keeps V1.2.0, the firmware it had before the failed attempt.
        assertEquals("V1.2.0", mesh.device(2).firmware)
    }
}
