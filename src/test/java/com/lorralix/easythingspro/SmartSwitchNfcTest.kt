/*
 * Drives the switch and reset screens under Robolectric with an emulated mesh and NFC tags, and
 * checks both what the screens show and the bytes left on the tag. The switch test runs one chain:
 * a mesh network is installed and scanned, the set screen starts the bound screen, which downloads
 * keys and then starts the NFC write screen, and the set screen later starts the unbind screen.
 * Each screen is built through controller so tearDown can close them all, and touch is the only
 * way a tag reaches a screen. NFC is enabled before every test, and the mesh and database are
 * released after it.
 */
package com.lorralix.easythingspro

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.mainview.SmartResetNfcDeviceActivity
import com.lorralix.easythingspro.roomview.SmartSwitchBoundActivity
import com.lorralix.easythingspro.roomview.SmartSwitchNfcActivity
import com.lorralix.easythingspro.roomview.SmartSwitchSetActivity
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshStandIn
import com.lorralix.telinkblemeshlib.NfcTagStandIn
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** A smart switch configured and unbound over NFC, a light reset over NFC. */
@RunWith(RobolectricTestRunner::class)
class SmartSwitchNfcTest {

    /**
     * Every controller a test builds, kept so tearDown can drive each one through pause, stop and
     * destroy.
     */
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        NfcTagStandIn.enableNfc(ApplicationProvider.getApplicationContext<Application>())
    }

    @After
    fun tearDown() {
        // Screens go first so none still uses the mesh or database when those are released; idling
        // the main looper then runs whatever the disconnect posted before the database closes.
        screens.forEach { it.pause().stop().destroy() }
        MeshManager.getInstance().disconnect()
        ShadowLooper.idleMainLooper()
        DataBase.appDatabase.close()
    }

    /**
     * Records the controller before setup runs create, start and resume; the intent may be null
     * for screens opened without extras.
     */
    private fun <T : Activity> controller(type: Class<T>, intent: Intent?): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup()

    /**
     * Advances the main looper clock by the given seconds and runs every task that falls due, so
     * idle(2) releases posts delayed by up to 2000 ms.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Hands the tag to the screen and waits (the tag work runs on a worker thread) for the result text. */
    private fun touch(screen: ActivityController<*>, tag: NfcTagStandIn, result: String): String {
        screen.newIntent(tag.intent())
        val text = screen.get().findViewById<TextView>(R.id.tipContent)
        // Polls for up to ten seconds, idling the main looper so results posted from the worker
        // reach the view; on timeout it returns the text as it stands, so the caller's assertion
        // fails showing what the screen said.
        val deadline = System.currentTimeMillis() + 10_000
        while (text.text.toString() != result && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        return text.text.toString()
    }

    @Test
    fun smartSwitchIsConfiguredAndUnboundOverNfc() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val home = MeshNetwork("switchhome", "switch12")
        MeshStandIn.install(app, home)
        MeshManager.getInstance().scanNode(home, true)
        idle(2)
        MeshManager.getInstance().scanMeshDevices()
        // The set screen reads its room from this static field, so it has to be set before the
        // screen is built.
        SmartSwitchSetActivity.roomBean = RoomBean(0, "room", 0x8001, "net-switch", 1L)
        val set = controller(SmartSwitchSetActivity::class.java, null).get()
        set.binding.rlBdSmartSwitch.performClick()
        val bound = controller(SmartSwitchBoundActivity::class.java, shadowOf(set).nextStartedActivity).get()

        // key download from the mesh
        bound.binding.getSmartSwitchConfigure.performClick()
        // One second of looper time lets the key download answer and its result dialog appear.
        idle(1)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.getting_successful), dialog.findViewById<TextView>(R.id.tipContent).text.toString())
        // Closing the dialog leaves the button relabelled, so the next click starts the NFC write
        // instead of another download.
        dialog.findViewById<TextView>(R.id.cancel).performClick()
        assertEquals(app.getString(R.string.start_binding), bound.binding.getSmartSwitchConfigure.text.toString())

        // NFC write
        bound.binding.getSmartSwitchConfigure.performClick()
        val tag = NfcTagStandIn(0x04000001)
        val write = controller(SmartSwitchNfcActivity::class.java, shadowOf(bound).nextStartedActivity)
        assertEquals(app.getString(R.string.binding_successful), touch(write, tag, app.getString(R.string.binding_successful)))
        // The write must leave exactly these four bytes in page 0x40 of the tag.
        assertArrayEquals(byteArrayOf(1, 244.toByte(), 18, 0), tag.page(0x40))

        // unbind from the set screen
        set.binding.unboundSmartSwitch.performClick()
        // The unbind screen is started by the set screen and the same tag is touched again, so the
        // page written above is the one that gets cleared.
        val unbind = controller(SmartSwitchNfcActivity::class.java, shadowOf(set).nextStartedActivity)
        assertEquals(app.getString(R.string.unbinding_successful), touch(unbind, tag, app.getString(R.string.unbinding_successful)))
        // Unbinding leaves page 0x40 as four zero bytes.
        assertArrayEquals(ByteArray(4), tag.page(0x40))
    }

    @Test
    fun nfcResetResetsASupportedLightAndRefusesOthers() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val light = NfcTagStandIn(0x03000001)
        val reset = controller(SmartResetNfcDeviceActivity::class.java, null)
        // The reset screen accepts the first tag and writes these four bytes to its page 0x45.
        assertEquals(app.getString(R.string.reset_succeeded), touch(reset, light, app.getString(R.string.reset_succeeded)))
        assertArrayEquals(byteArrayOf(0x55, 1, 1, 1), light.page(0x45))

        val other = NfcTagStandIn(0x05000001)
        // A new screen starts from a clean result text for the second tag.
        val again = controller(SmartResetNfcDeviceActivity::class.java, null)
        assertEquals(app.getString(R.string.unsupported_device), touch(again, other, app.getString(R.string.unsupported_device)))
        // The refused tag's page 0x45 stays four zero bytes, so nothing was written to it.
        assertArrayEquals(ByteArray(4), other.page(0x45))
    }
}
