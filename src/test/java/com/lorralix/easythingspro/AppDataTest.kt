/*
 * Drives the app's screens under Robolectric and checks what they write to the Room database for
 * network "net1": a room that is added, renamed and deleted; a scene added and then renamed under
 * different roles; an entertainment program with one action; and the deletion of networks until
 * none is left. Each test calls meshNetwork() and launchMain(). After that, each screen is started
 * from the Intent the previous screen launched, so data takes the same path it would in the app.
 * The assertions compare DAO rows with the lists that fragments and screens keep in memory, such
 * as RoomsFragment.data and ScenesFragment.data, so both must stay in step.
 */
package com.lorralix.easythingspro

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.OneContentChooseDialog
import com.lorralix.easypixels.mainview.RoomsFragment
import com.lorralix.easypixels.mainview.ScenesFragment
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.EntertainmentBean
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.bean.SceneBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.dialog.AddSceneDialog
import com.lorralix.easythingspro.mainview.MainActivity
import com.lorralix.easythingspro.mainview.SetFragment
import com.lorralix.easythingspro.meview.NetworkSetActivity
import com.lorralix.easythingspro.meview.enjoy.ActionSetActivity
import com.lorralix.easythingspro.meview.enjoy.EntertainmentActivity
import com.lorralix.easythingspro.meview.enjoy.EntertainmentAddActivity
import com.lorralix.easythingspro.meview.enjoy.EntertainmentTargetActivity
import com.lorralix.easythingspro.roomview.RoomAddActivity
import com.lorralix.easythingspro.roomview.RoomNameEditActivity
import com.lorralix.easythingspro.roomview.RoomSetActivity
import com.lorralix.easythingspro.sceneview.SceneAddActivity
import com.lorralix.easythingspro.sceneview.SceneNameEditActivity
import com.lorralix.easythingspro.sceneview.SceneSetActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.telinkblemeshlib.MeshEntertainmentAction
import com.lorralix.telinkblemeshlib.MeshNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What the screens store through the Room DAOs, read back per network. */
@RunWith(RobolectricTestRunner::class)
class AppDataTest {
    /**
     * This is a getter rather than a stored value, so every access reads DataBase.appDatabase as
     * it is at that moment instead of keeping the instance that existed when the test object was
     * built.
     */
    private val db get() = DataBase.appDatabase

    /**
     * Runs after every test. Contents.currentNetRole is shared static state, and the scene test
     * switches it to MEMBER and ADMIN, so resetting it to OWNER here stops that role leaking into
     * the next test. closeMesh() follows.
     */
    @After
    fun tearDown() {
        Contents.currentNetRole = "OWNER"
        closeMesh()
    }

    /** Starts the activity the given one started last, as the system would. */
    private inline fun <reified T : Activity> next(from: Activity): T =
        Robolectric.buildActivity(T::class.java, shadowOf(from).nextStartedActivity).setup().get()

    /**
     * Runs pending main-looper work so the dialog gets attached, then clicks agree on the only
     * ContentChooseDialog showing, then idles again so the confirmed action finishes. single()
     * fails the test if no such dialog is showing or if more than one is.
     */
    private fun confirm(screen: AppCompatActivity) {
        idle()
        screen.supportFragmentManager.fragments.filterIsInstance<ContentChooseDialog>().single().binding.agree.performClick()
        idle()
    }

    /**
     * Setting selectedItemId switches the bottom navigation the same way a tap would. idle() lets
     * the fragment change finish before the caller touches the tab's views.
     */
    private fun openTab(main: MainActivity, item: Int) {
        main.binding.bottomNavView.selectedItemId = item
        idle()
    }

    /**
     * The room flow from the rooms tab: add it, rename it through its settings screen, then delete
     * it. After each step both the DAO rows for net1 and RoomsFragment.data are checked.
     */
    @Test
    fun aRoomAddedFromTheRoomsTabIsStoredRenamedAndDeleted() {
        meshNetwork()
        val (scenario, _) = launchMain()
        scenario.use {
            lateinit var main: MainActivity
            scenario.onActivity { main = it }
            openTab(main, R.id.room_dest)
            main.binding.add.performClick()
            val add = next<RoomAddActivity>(main)
            add.binding.roomName.setText("Kitchen")
            add.binding.headView.done.performClick()
            idle()
            val stored = db.roomDao().getRoomList("net1")
            // The test expects the first room added on net1 to be stored with roomId 0x8001 and 1
            // as its last field.
            assertEquals(listOf(RoomBean(0, "Kitchen", 0x8001, "net1", 1)), stored)
            // RoomsFragment.data must equal the stored rows, so the tab has to reload its list
            // after the insert.
            assertEquals(stored, RoomsFragment.data)

            // RoomSetActivity is built directly, with the room passed as the "roomBean" extra. The
            // controller is kept so the screen can be recreated later.
            val setScreen = Robolectric.buildActivity(RoomSetActivity::class.java,
                Intent(main, RoomSetActivity::class.java).putExtra("roomBean", RoomsFragment.data[0])).setup()
            // This is a var because each recreate() below produces a new activity instance, and
            // the old reference would point at a destroyed screen.
            var set = setScreen.get()
            set.binding.rlRoomName.performClick()
            val rename = next<RoomNameEditActivity>(set)
            rename.binding.newName.setText("Dining")
            rename.binding.head.done.performClick()
            idle()
            assertEquals(listOf("Dining"), db.roomDao().getRoomList("net1").map { it.name })
            // The settings screen already shows the new name without being reopened, so the rename
            // result has to reach the RoomSetActivity that is still running.
            assertEquals("Dining", set.binding.roomName.text.toString())

            // turned while a dialog shows: the one that only informs comes back with its texts,
            // the question closes (its answer would reach no screen) and is asked again
            set.binding.rlSmartSwitch.performClick()
            idle()
            // recreate() simulates a configuration change, such as a rotation, while the informing
            // dialog is showing.
            set = setScreen.recreate().get()
            idle()
            // single() requires exactly one OneContentChooseDialog after recreation: the dialog
            // must be neither lost nor shown twice.
            val info = set.supportFragmentManager.fragments.filterIsInstance<OneContentChooseDialog>().single()
            assertEquals(set.getString(R.string.nfc_unsupported), info.binding.tipTitle.text.toString())
            info.binding.agree.performClick()
            set.binding.deleteRoom.performClick()
            idle()
            set = setScreen.recreate().get()
            idle()
            assertTrue(set.supportFragmentManager.fragments.none { it is ContentChooseDialog })
            // A fresh delete click asks the question again, and confirm() answers it with agree.
            set.binding.deleteRoom.performClick()
            confirm(set)
            // Once the delete is confirmed, net1 has no room rows left and the in-memory list is
            // emptied too.
            assertEquals(emptyList<RoomBean>(), db.roomDao().getRoomList("net1"))
            assertTrue(RoomsFragment.data.isEmpty())
        }
    }

    /**
     * The scene flow: add a scene from the scenes tab and keep it, then check that a rename saved
     * as MEMBER is refused and the same rename saved as ADMIN is stored.
     */
    @Test
    fun aSceneAddedFromTheScenesTabIsStoredAndAMemberCannotRenameIt() {
        meshNetwork()
        val (scenario, _) = launchMain()
        scenario.use {
            lateinit var main: MainActivity
            scenario.onActivity { main = it }
            openTab(main, R.id.scene_dest)
            main.binding.add.performClick()
            val add = next<SceneAddActivity>(main)
            add.binding.roomName.setText("Evening")
            add.binding.headView.done.performClick()
            idle()
            // Choosing disagree in AddSceneDialog closes the add screen, but the scene that was
            // already stored stays, as the next assertions show.
            add.supportFragmentManager.fragments.filterIsInstance<AddSceneDialog>().single().binding.disagree.performClick()
            assertTrue(add.isFinishing)
            assertEquals(listOf(SceneBean(0, "Evening", 1, "net1", 1)), db.sceneDao().getSceneList("net1"))
            assertEquals(listOf("Evening"), ScenesFragment.data.map { it.name })

            // the scene's name row, then a member saving a new name: refused, nothing stored
            val set = Robolectric.buildActivity(SceneSetActivity::class.java,
                Intent(main, SceneSetActivity::class.java).putExtra("sceneBean", ScenesFragment.data[0])).setup().get()
            set.binding.rlSceneName.performClick()
            val rename = next<SceneNameEditActivity>(set)
            // The role changes after the rename screen has opened, so the permission check has to
            // happen when the name is saved, not when the screen opens.
            Contents.currentNetRole = "MEMBER"
            rename.binding.newName.setText("Night")
            rename.binding.head.done.performClick()
            idle()
            // The refusal is reported as a toast with the no-permission message, and the stored
            // name stays "Evening".
            assertEquals(main.getString(R.string.status_msg_no_permission), ShadowToast.getTextOfLatestToast())
            assertEquals(listOf("Evening"), db.sceneDao().getSceneList("net1").map { it.name })
            Contents.currentNetRole = "ADMIN"
            // This is the same screen on a second try as ADMIN. The assertion follows the click
            // with no idle(), so the stored name is expected to change during the click itself.
            rename.binding.head.done.performClick()
            assertEquals(listOf("Night"), db.sceneDao().getSceneList("net1").map { it.name })
        }
    }

    /**
     * An entertainment program named "Party" is saved with one action that targets all lights. It
     * is checked in the DAO and in the list screen that started the add screen.
     */
    @Test
    fun anEntertainmentProgramIsSavedWithItsActions() {
        meshNetwork()
        val (scenario, _) = launchMain()
        scenario.use {
            lateinit var main: MainActivity
            scenario.onActivity { main = it }
            // rooms stored out of their order (as a network taken from the cloud stores them) are offered by roomId
            db.roomDao().insertRoom(RoomBean(0, "Hall", 0x8002, "net1", 0), RoomBean(0, "Kitchen", 0x8001, "net1", 0))
            // The list screen is opened from the row in the settings tab. single() requires
            // exactly one SetFragment to be attached to the main screen.
            main.supportFragmentManager.fragments.filterIsInstance<SetFragment>().single().binding.rlEntertainment.performClick()
            val list = next<EntertainmentActivity>(main)
            list.binding.headView.rightIv.performClick()
            val add = next<EntertainmentAddActivity>(list)
            add.binding.rlAddAction.performClick()
            val target = next<EntertainmentTargetActivity>(add)
            // The target screen must list the rooms sorted by roomId in ascending order, which
            // here means Kitchen before Hall, whatever order the rows were inserted in.
            assertEquals(listOf(0x8001, 0x8002), target.rooms.map { it.roomId })
            target.binding.llAllLight.performClick()
            // The action screen is saved with its defaults, which gives the one action checked
            // below.
            next<ActionSetActivity>(target).binding.headView.done.performClick()
            add.binding.name.setText("Party")
            add.binding.headView.done.performClick()
            idle()
            val stored = db.entertainmentDao().getEntertainmentBeanList("net1").single()
            // The first program on net1 is expected to get entId 1.
            assertEquals(1 to "Party", stored.entId to stored.name)
            // Choosing the all-lights row is expected to give target 0xFFFF, and the action saved
            // with defaults has actionIndex 1.
            assertEquals(listOf(0xFFFF to 1), stored.actions.map { it.target to it.actionIndex })
            // The list screen's data must already include the new program when the add screen
            // finishes saving.
            assertEquals(listOf("Party"), list.getData().map { it.name })
        }
    }

    /**
     * Two networks each get one device, room, scene and program. Deleting net1, the current
     * network, must remove only its rows and make net2 current. Deleting net2 afterwards leaves no
     * network and starts HelloActivity.
     */
    @Test
    fun resettingANetworkDeletesItsRowsAndTheLastOneLeadsToTheWelcomeScreen() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val mesh = meshNetwork() // net1, the current network, with its lights on the air
        db.networkDao().insertNetwork(NetworkBean("net2", "home-net2", "home1234", "1", "1"))
        // Both networks get identical rows, so a delete that ignored the network id would also
        // empty net2 and fail the net2 checks below.
        for (net in listOf("net1", "net2")) {
            db.deviceDao().insertDevice(DeviceBean(0, 1, "A4:C1:38:00:00:01", 1, 2, "Dim", net))
            db.roomDao().insertRoom(RoomBean(0, "Kitchen", 0x8001, net, 0))
            db.sceneDao().insertScene(SceneBean(0, "Evening", 1, net, 0))
            db.entertainmentDao().insertEntertainmentBean(EntertainmentBean(1, "Party", listOf(MeshEntertainmentAction(0xFFFF)), net))
        }
        val (scenario, _) = launchMain()
        scenario.use {
            val first = Robolectric.buildActivity(NetworkSetActivity::class.java, Intent(app, NetworkSetActivity::class.java)).setup().get()
            first.binding.deleteNet.performClick()
            confirm(first)
            // idle(500) runs the delayed work that follows the confirm, such as resetting the
            // lights and switching the current network, before the results are checked.
            idle(500)
            assertTrue(first.isFinishing)
            // the current network's lights are factory-new again and the main screen moves on to net2
            assertEquals(emptyList<Int>(), mesh.devices.filter { it.network != MeshNetwork.factory }.map { it.address })
            assertEquals("net2", DataStoreUtils.getString("current_net_id"))
        }
        // These checks run after scenario.use has closed the main screen. Both the network table
        // and Contents.networkList must hold only net2.
        assertEquals(listOf("net2"), db.networkDao().getAllNetworks().map { it.networkId })
        assertEquals(listOf("net2"), Contents.networkList.map { it.networkId })
        // net2's device row survives unchanged.
        assertEquals(listOf("net2"), db.deviceDao().getDeviceList("net2").map { it.network_id })
        assertTrue(db.deviceDao().getDeviceList("net1").isEmpty())
        assertTrue(db.roomDao().getRoomList("net1").isEmpty())
        assertTrue(db.sceneDao().getSceneList("net1").isEmpty())
        assertTrue(db.entertainmentDao().getEntertainmentBeanList("net1").isEmpty())
        assertEquals(1, db.roomDao().getRoomList("net2").size)

        // A second, fresh settings screen now deletes net2, the only network left.
        val last = Robolectric.buildActivity(NetworkSetActivity::class.java, Intent(app, NetworkSetActivity::class.java)).setup().get()
        last.binding.deleteNet.performClick()
        confirm(last)
        assertTrue(db.networkDao().getAllNetworks().isEmpty())
        assertTrue(db.entertainmentDao().getEntertainmentBeanList("net2").isEmpty())
        // With no network left, the screen the app starts next is HelloActivity.
        assertEquals(HelloActivity::class.java.name, shadowOf(last).nextStartedActivity.component!!.className)
    }
}
