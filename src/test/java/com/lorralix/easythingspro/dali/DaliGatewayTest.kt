/*
 * Drives the DALI gateway screens end to end under Robolectric, against a simulated mesh network
 * and DALI bus, then checks both the screens and the bus devices' state. Every test first stores a
 * network and a gateway at mesh address 8, then goes through openGatewayAndDiscover, which logs
 * in, opens the gateway from the main list and runs discovery of four bus devices. From there each
 * test walks the screens through the shared helpers: open and next start screens, row lays out
 * lists, and idle advances the main looper so queued commands and replies run. Screens are only
 * launched by the test, so each one is built from the intent its parent started, and the tearDown
 * order undoes that setup.
 */
package com.lorralix.easythingspro.dali

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.mainview.DevicesFragment
import com.lorralix.easythingspro.mainview.MainActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.telinkblemeshlib.DaliBusStandIn
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshStandIn
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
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
import java.time.Duration

/** DALI devices behind the BLE UART DALI gateway (mesh address 8 of the mesh stand-in). */
@RunWith(RobolectricTestRunner::class)
class DaliGatewayTest {

    /**
     * Set in setUp from MeshStandIn.install; later asserts read device 8's firmware, network and
     * stored settings through it.
     */
    private lateinit var mesh: MeshStandIn
    /**
     * Devices at DALI addresses 0 to 3 are found by discovery; tests read and change their level,
     * groups, fade time and level range directly.
     */
    private val bus = DaliBusStandIn()
    /**
     * Assigned only in openGatewayAndDiscover, which every test calls, so tearDown can close it.
     */
    private lateinit var main: ActivityScenario<MainActivity>

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The network row and its id must exist before MainActivity launches, because the current
        // network id stored next points at it.
        DataBase.appDatabase.networkDao()!!.insertNetwork(NetworkBean("net-dali", "dalihome", "dali1234", "1", "1"))
        DataStoreUtils.putStringBlock("current_net_id", "net-dali")
        // The gateway row uses mesh address 8, the address that mesh.device(8) and
        // getExistDevices(8, ...) use later; it is the only device, so it shows as row 0 on the
        // main list.
        DataBase.appDatabase.deviceDao()!!.insertDevice(DeviceBean(0, 8, "A4:C1:38:00:00:08", 1, 7, "DALI GW", "net-dali"))
        // The mesh gets the same name and password as the stored network.
        mesh = MeshStandIn.install(app, MeshNetwork("dalihome", "dali1234"))
        mesh.setUartBus(bus)
    }

    @After
    fun tearDown() {
        // Controllers are destroyed newest first, and each is paused and stopped before it is
        // destroyed.
        opened.reversed().forEach { it.pause().stop().destroy() }
        main.close()
        // The looper is idled after disconnecting so posted tasks run before the database is
        // closed.
        MeshManager.getInstance().disconnect()
        idle(100)
        DataBase.appDatabase.close()
    }

    /**
     * The main looper is paused in Robolectric tests, so posted and delayed tasks run only when
     * this advances its clock by ms.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun row(list: RecyclerView, position: Int): View {
        // Without a measure and layout pass the RecyclerView has no bound view holders; an exact
        // 1080 by 4000 pass binds the rows that fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // A position that was not laid out yields null here and fails on the !!.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Screens opened by the test, destroyed after it so none stays subscribed to the event bus. */
    private val opened = ArrayList<ActivityController<out Activity>>()

    /**
     * The controller is recorded before setup, so a screen whose setup throws is still torn down;
     * setup runs it through create, start and resume.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()

    /**
     * nextStartedActivity takes the intent most recently started from the given screen off its
     * queue, so each started screen can be opened only once this way.
     */
    private inline fun <reified T : Activity> next(from: Activity): T = open(T::class.java, shadowOf(from).nextStartedActivity)

    /** The main screen logs in; a long press on the gateway row opens it; discovery fills its device list. */
    private fun openGatewayAndDiscover(): DaliGatewayActivity {
        // The main screen logs in while the looper is idled for 500 ms.
        main = ActivityScenario.launch(MainActivity::class.java)
        idle(500)
        lateinit var gw: DaliGatewayActivity
        main.onActivity { activity ->
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DevicesFragment>().first()
            // Row 0 is the gateway stored in setUp; a long press, not a click, is what starts the
            // gateway screen.
            row(fragment.binding.deviceRcv, 0).performLongClick()
            gw = next(activity)
        }
        // The devices tab is empty before discovery, so its add button leads to the discovery
        // screen.
        gw.findViewById<View>(R.id.devices).performClick()
        gw.findViewById<View>(R.id.emptyAddBtn).performClick()
        val discover = next<DiscoverDaliActivity>(gw)
        discover.findViewById<View>(R.id.btnStart).performClick()
        idle(500)
        // Discovery must report exactly the four devices on the bus.
        assertEquals(discover.getString(R.string.found_devices, 4), discover.findViewById<TextView>(R.id.newDeviceCount).text.toString())
        return gw
    }

    @Test
    fun discoveryListsTheBusDevicesOnTheGateway() {
        val gw = openGatewayAndDiscover()
        // The gateway screen's list holds what discovery found, in address order: DT6 at 0 and 1,
        // DT8 CCT at 2 and 3.
        assertEquals(listOf(0, 1, 2, 3), gw.devices.map { it.daliAddress })
        assertEquals(listOf("DT6", "DT6", "DT8 CCT", "DT8 CCT"), gw.devices.map { it.deviceType })
        assertEquals(View.VISIBLE, gw.findViewById<View>(R.id.rcvDevice).visibility)
        assertEquals(4, gw.findViewById<RecyclerView>(R.id.rcvDevice).adapter!!.itemCount)
    }

    @Test
    fun aLevelSetOnTheLightScreenIsReadBack() {
        val gw = openGatewayAndDiscover()
        // Row 2 is the DT8 CCT at address 2; its intent is kept so the same light can be opened a
        // second time.
        row(gw.findViewById(R.id.rcvDevice), 2).performClick()
        val started = shadowOf(gw).nextStartedActivity
        val light = open(DaliLightActivity::class.java, started)
        idle(500)
        val br = light.findViewById<EditText>(R.id.etBr)
        // 254 is the level the light screen reads back from the bus device before any change.
        assertEquals("254", br.text.toString())
        br.setText("100")
        br.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle(500)
        // The Done action on the level box sends the typed level to the bus device.
        assertEquals(100, bus.devices[2]!!.level)
        // a number too long for an Int falls back to the slider's level instead of closing the screen
        br.setText("99999999999")
        br.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle(500)
        assertEquals(100, bus.devices[2]!!.level)

        // A fresh screen for the same light reads 100 back from the bus, not from the first
        // screen.
        val again = open(DaliLightActivity::class.java, started)
        idle(500)
        assertEquals("100", again.findViewById<EditText>(R.id.etBr).text.toString())
    }

    @Test
    fun aDeviceJoinsAGroupAndTheGroupSwitchesIt() {
        val gw = openGatewayAndDiscover()
        gw.findViewById<View>(R.id.rightIv).performClick()
        val settings = next<DaliSetActivity>(gw)
        settings.findViewById<View>(R.id.rlGroups).performClick()
        val groups = next<DaliGroupsActivity>(settings)
        // Row 1 of the groups list is G1.
        row(groups.findViewById(R.id.rcv), 1).performClick()
        val members = next<DaliGroupDevicesActivity>(groups)
        idle(500)
        // each device's membership of G1 is read in turn
        assertTrue(members.adapter.over)
        // Before any change no device is in G1, so all four entries in the shared result map are
        // group_out.
        assertEquals(List(4) { DaliGroupDevicesActivity.group_out }, (0..3).map { DaliGroupDevicesActivity.deviceGroupResultMap[it] })
        row(members.findViewById(R.id.rcv), 0).findViewById<View>(R.id.handle).performClick()
        idle(500)
        // Group membership is a bit mask with one bit per group number, so joining G1 gives 1 shl
        // 1 = 2.
        assertEquals(1 shl 1, bus.devices[0]!!.groups)
        assertEquals(DaliGroupDevicesActivity.group_in, DaliGroupDevicesActivity.deviceGroupResultMap[0])

        // the gateway's G1 row switches its member, and only it
        gw.findViewById<View>(R.id.groups).performClick()
        row(gw.findViewById(R.id.rcvGroup), 1).findViewById<View>(R.id.allOff).performClick()
        idle(500)
        // Only device 0 is in G1, so the group's off button sets its level to 0 and leaves the
        // other three at 254.
        assertEquals(listOf(0, 254, 254, 254), (0..3).map { bus.devices[it]!!.level })
        row(gw.findViewById(R.id.rcvGroup), 1).findViewById<View>(R.id.allOn).performClick()
        idle(500)
        assertEquals(254, bus.devices[0]!!.level)
    }

    @Test
    fun sceneValuesAreSetReadBackAndRecalled() {
        val gw = openGatewayAndDiscover()
        gw.findViewById<View>(R.id.rightIv).performClick()
        val settings = next<DaliSetActivity>(gw)
        settings.findViewById<View>(R.id.rlScenes).performClick()
        val scenes = next<DaliScenesActivity>(settings)
        // Row 3 is scene S3, the scene that the gateway's scene row 3 recalls at the end of this
        // test.
        row(scenes.findViewById(R.id.rcv), 3).performClick()
        val started = shadowOf(scenes).nextStartedActivity
        val devices = open(DaliScenesDevicesActivity::class.java, started)
        idle(500)
        assertTrue(devices.adapter.over)
        // Row 2 is the DT8 CCT device at address 2, the only device given a value for this scene.
        row(devices.findViewById(R.id.rcv), 2).performClick()
        val edit = next<DaliSceneLightActivity>(devices)
        // the scene is unset (MASK) on the device: the boxes start checked
        assertTrue(edit.findViewById<View>(R.id.selectBr).isSelected)
        edit.findViewById<View>(R.id.selectBr).performClick()
        edit.findViewById<View>(R.id.selectCct).performClick()
        edit.findViewById<SeekBar>(R.id.sbBr).progress = 80
        edit.findViewById<SeekBar>(R.id.sbCct).progress = 3000
        edit.findViewById<View>(R.id.done).performClick()
        // the scene goes to the device once the dialog is confirmed
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tryAgain).performClick()
        // The scene values are sent only after the confirm button in the dialog is clicked; 1500
        // ms lets those writes finish.
        idle(1500)

        // read back by the scene's device list
        open(DaliScenesDevicesActivity::class.java, started)
        idle(500)
        val value = DaliScenesDevicesActivity.deviceValueMap[2]!!
        assertEquals(80 to 3000, value["BRIGHTNESS"] to value["COLOR_TEMPERATURE"])
        // Device 0 was never given a value for this scene and reads back 255.
        assertEquals(255, DaliScenesDevicesActivity.deviceValueMap[0]!!["BRIGHTNESS"])

        // the gateway's scene S3 recalls it where it is set
        row(gw.findViewById(R.id.rcvScene), 3).performClick()
        idle(500)
        // Recalling S3 changes only device 2, to 80; the others keep 254.
        assertEquals(listOf(254, 254, 80, 254), (0..3).map { bus.devices[it]!!.level })
    }

    @Test
    fun deviceParametersAreReadAndTheLevelRangeIsSet() {
        val gw = openGatewayAndDiscover()
        // These are set on the bus before the device screen opens, so the screen must show them as
        // read from the device.
        bus.devices[2]!!.apply { fadeTime = 4; powerOnLevel = 200 }
        gw.findViewById<View>(R.id.rightIv).performClick()
        val settings = next<DaliSetActivity>(gw)
        settings.findViewById<View>(R.id.rlEditDevices).performClick()
        val list = next<DaliDevicesActivity>(settings)
        row(list.findViewById(R.id.rcv), 2).performClick()
        val device = next<DaliDeviceSetActivity>(list)
        // The device screen reads several parameters one after another, so the looper is given
        // 2000 ms.
        idle(2000)
        fun text(id: Int) = device.findViewById<TextView>(id).text.toString()
        assertEquals("1 - 254", text(R.id.levelRange))
        assertEquals("2700K - 6500K", text(R.id.cctRange))
        assertEquals(UartDaliDevice.getConfigStateDetail(200), text(R.id.powerOnSate))
        assertEquals(UartDaliDevice.getConfigStateDetail(254), text(R.id.systemFailureState))
        // The fade time is the 4 set above; the fade rate of 7 is read from the bus device, which
        // this test leaves unchanged.
        assertEquals(4 to 7, device.fadeTime to device.fadeRate)

        device.findViewById<View>(R.id.rlLevelRange).performClick()
        val range = next<LevelRangeActivity>(device)
        range.findViewById<SeekBar>(R.id.sbBr).progress = 10
        range.findViewById<SeekBar>(R.id.sbMaxBr).progress = 200
        range.findViewById<View>(R.id.done).performClick()
        idle(2500)
        // Done writes both ends of the range to the device and then finishes the range screen once
        // 2500 ms have passed.
        assertEquals(10 to 200, bus.devices[2]!!.minLevel to bus.devices[2]!!.maxLevel)
        assertTrue(range.isFinishing)
    }

    @Test
    fun gatewaySettingsShowItsVersionAndDeleteResetsIt() {
        val gw = openGatewayAndDiscover()
        gw.findViewById<View>(R.id.rightIv).performClick()
        val settings = next<DaliSetActivity>(gw)
        idle(500)
        // The version shown is the firmware the mesh reports for device 8.
        assertEquals(mesh.device(8)!!.firmware, settings.findViewById<TextView>(R.id.firmwareVersion).text.toString())

        settings.findViewById<View>(R.id.deleteGw).performClick()
        idle(100)
        val dialog = settings.supportFragmentManager.findFragmentByTag(ChooseDialog.TAG) as ContentChooseDialog
        dialog.requireView().findViewById<View>(R.id.agree).performClick()
        idle(500)
        // After deletion the gateway's mesh device is moved to MeshNetwork.factory, and both the
        // settings and gateway screens finish.
        assertEquals(MeshNetwork.factory, mesh.device(8)!!.network)
        assertTrue(settings.isFinishing && gw.isFinishing)
        // Deletion also empties the stored DALI devices for gateway 8 and the network's device
        // table.
        assertTrue(UartDaliManager.getInstance().getExistDevices(8, settings).isEmpty())
        assertTrue(DataBase.appDatabase.deviceDao()!!.getDeviceList("net-dali")!!.isEmpty())
    }

    /** The switch's press row opens the press screen; what is chosen there is handed back to the switch. */
    private fun editPress(switch: DaliSmartSwitchActivity, pressRow: Int, edit: (DaliShortPressActivity) -> Unit) {
        switch.findViewById<View>(pressRow).performClick()
        // The press row starts its screen for a result; that intent is opened and edited, then
        // handed back as RESULT_OK with null data.
        val press = shadowOf(switch).nextStartedActivityForResult
        edit(open(DaliShortPressActivity::class.java, press.intent))
        // The data is null, so the switch screen gets the chosen action from elsewhere, such as
        // the shared shortAction the test asserts.
        shadowOf(switch).receiveResult(press.intent, Activity.RESULT_OK, null)
    }

    /** The target type row offers broadcast, group and device; the light row then opens the picker. */
    private fun chooseTarget(press: DaliShortPressActivity, type: Int) {
        press.findViewById<View>(R.id.rlType).performClick()
        // The dialog list offers broadcast, group and device as positions 0, 1 and 2, and type
        // picks one of them.
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.lv).performItemClick(null, type, 0)
        press.findViewById<View>(R.id.rlLight).performClick()
    }

    @Test
    fun theSmartSwitchShortPressActionIsChosenAndSaved() {
        val gw = openGatewayAndDiscover()
        gw.findViewById<View>(R.id.rightIv).performClick()
        val settings = next<DaliSetActivity>(gw)
        settings.findViewById<View>(R.id.rlAdvance).performClick()
        val advance = next<DaliAdvanceActivity>(settings)
        advance.findViewById<View>(R.id.rlSmartSwitch).performClick()
        val switch = next<DaliSmartSwitchActivity>(advance)
        // Row 1 of the action list is off; broadcast is the target already selected, as the label
        // checked next shows.
        editPress(switch, R.id.rl_shortPress) { row(it.findViewById(R.id.rcv), 1).performClick() }
        assertEquals(MeshCommand.UartDali.CONTROL_OFF, DaliSmartSwitchActivity.shortAction.actionType)
        assertEquals(switch.getString(R.string.broadcast) + "\n" + switch.getString(R.string.off),
            switch.findViewById<TextView>(R.id.shortPress).text.toString())

        // short press again: group 2 recalls scene 3, both picked on their own screens
        editPress(switch, R.id.rl_shortPress) {
            chooseTarget(it, 1)
            // Target type 1 is group; row 2 in the group picker is G2, and action row 4 opens the
            // scene picker, where row 3 is S3.
            row(next<PressGroupsActivity>(it).findViewById(R.id.rcv), 2).performClick()
            row(it.findViewById(R.id.rcv), 4).performClick()
            row(next<PressScenesActivity>(it).findViewById(R.id.rcv), 3).performClick()
        }
        assertEquals("G2\n" + switch.getString(R.string.recall_scene, "S3"), switch.findViewById<TextView>(R.id.shortPress).text.toString())

        // long press: the light at DALI address 1 set to level 127 (50 %)
        editPress(switch, R.id.rl_longPress) {
            // Target type 2 is device; row 1 in the device picker is the DT6 at DALI address 1,
            // and action row 2 opens the brightness screen.
            chooseTarget(it, 2)
            row(next<PressDevicesActivity>(it).findViewById(R.id.rcv), 1).performClick()
            row(it.findViewById(R.id.rcv), 2).performClick()
            next<PressBrActivity>(it).findViewById<SeekBar>(R.id.sbBr).progress = 127
        }
        // The label shows the level as a share of 254: 127 / 254 = 50.0 %.
        assertEquals("DT6 1\n50.0% (127)", switch.findViewById<TextView>(R.id.longPress).text.toString())

        switch.findViewById<EditText>(R.id.switchId).setText("80010002")
        switch.findViewById<View>(R.id.done).performClick()
        // Done sends the switch setup to the mesh; 4500 ms lets every message go out before the
        // stored settings are read.
        idle(4500)
        val key = mesh.devices.mapNotNull { it.settings[MeshCommand.SUB_SMART_SWITCH_KEY] }.single()
        // Exactly one mesh device stores the key; its bytes 1 to 4 hold the id 80010002 with the
        // lowest byte first: 02, 00, 01, 80.
        assertEquals(listOf(0x02, 0x00, 0x01, 0x80), (1..4).map { key[it].toInt() and 0xFF })
    }

    @Test
    fun devicesAreAddedAndDeletedByHand() {
        val gw = openGatewayAndDiscover()
        gw.findViewById<View>(R.id.rightIv).performClick()
        val settings = next<DaliSetActivity>(gw)
        settings.findViewById<View>(R.id.rlEditDevices).performClick()
        val list = next<DaliDevicesActivity>(settings)
        list.findViewById<View>(R.id.rightIv).performClick()
        // the lowest free address is offered
        assertEquals("4", list.findViewById<EditText>(R.id.addrEt).text.toString())
        list.findViewById<View>(R.id.dt8Cct).performClick()
        list.findViewById<View>(R.id.save).performClick()
        // an address already in use is not stored a second time
        list.findViewById<View>(R.id.rightIv).performClick()
        list.findViewById<EditText>(R.id.addrEt).setText("2")
        list.findViewById<View>(R.id.save).performClick()
        // Saving address 2 again adds nothing, so the list keeps one entry per address.
        assertEquals(listOf(0, 1, 2, 3, 4), list.devices.map { it.daliAddress })

        val first = row(list.findViewById(R.id.rcv), 0)
        // The long press shows the row's delete button, and the delete only takes effect after the
        // dialog is confirmed.
        first.performLongClick()
        first.findViewById<View>(R.id.delete).performClick()
        idle(100)
        val dialog = list.supportFragmentManager.findFragmentByTag(ChooseDialog.TAG) as ContentChooseDialog
        dialog.requireView().findViewById<View>(R.id.agree).performClick()
        idle(100)
        val stored = UartDaliManager.getInstance().getExistDevices(8, list)
        assertEquals(listOf(1 to "DT6", 2 to "DT8 CCT", 3 to "DT8 CCT", 4 to "DT8 CCT"), stored.map { it.daliAddress to it.deviceType })
        // Removing address 0 updates both the stored devices and the gateway screen's list.
        assertEquals(listOf(1, 2, 3, 4), gw.devices.map { it.daliAddress })
    }

    @Test
    fun aDeviceThatDoesNotAnswerOffersAReloadAtOnce() {
        val gw = openGatewayAndDiscover()
        // Address 9 is stored on gateway 8 but has no device on the bus, so nothing answers the
        // light screen's reads.
        UartDaliManager.getInstance().addNewDeviceManually(UartDaliDevice(9, 8, "DT6"), gw)
        val intent = Intent(gw, DaliLightActivity::class.java).putExtra("gwId", 8).putExtra("daliAddress", 9)
        val light = open(DaliLightActivity::class.java, intent)
        idle(100)
        // After only 100 ms the reload row is already visible.
        assertEquals(View.VISIBLE, light.findViewById<View>(R.id.llReload).visibility)
    }
}
