/*
 * Drives the room and scene screens end to end and reads the devices' state back to confirm what
 * the app wrote. The room test moves device 3 into group 0x8001 with RoomSetActivity, then picks
 * it as the sync host. It then drives RoomLightControlActivity's white slider and switch. The
 * scene test stores two actions through ActionSetActivity and changes device 3. It runs the scene
 * from ScenesFragment's first row, then reads a stored value back into the editor. Both tests run
 * inside launchMain's scenario, and closeMesh runs after each one.
 */
package com.lorralix.easythingspro

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorralix.easypixels.mainview.ScenesFragment
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.bean.SceneBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.roomview.RoomLightControlActivity
import com.lorralix.easythingspro.roomview.RoomSetActivity
import com.lorralix.easythingspro.roomview.SyncHostActivity
import com.lorralix.easythingspro.sceneview.ActionSetActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MeshRoomSceneTest {

    @After
    fun tearDown() = closeMesh()

    @Test
    fun devicesArePutIntoARoomWhichIsSwitchedAndGetsASyncHost() {
        val mesh = meshNetwork()
        // 0x8001 is the room's group; the later check on device 3's groups expects exactly this
        // value.
        val room = RoomBean(0, "Living", 0x8001, "net1", 0)
        DataBase.appDatabase.roomDao()!!.insertRoom(room)
        val (main, _) = launchMain()
        main.use {
            val set = Intent(ApplicationProvider.getApplicationContext(), RoomSetActivity::class.java).putExtra("roomBean", room)
            ActivityScenario.launch<RoomSetActivity>(set).use { s ->
                idle(2500) // nobody is in the room yet: after the wait every device is listed outside it
                s.onActivity {
                    assertTrue(it.devicesIn.isEmpty())
                    // Picks device 3 by short address among the devices outside the room and taps
                    // its handle to move it in.
                    val position = it.devicesOut.indexOfFirst { d -> d.shortAddress == 3 }
                    row(it.binding.outRcv, position).findViewById<android.view.View>(R.id.deviceHandel).performClick()
                }
                idle(300)
                s.onActivity { assertEquals(listOf(3), it.devicesIn.map { d -> d.shortAddress }) }
                assertEquals(setOf(0x8001), mesh.device(3)!!.groups)

                // the group sync host: lights of the room, one picked
                lateinit var syncIntent: Intent
                // The room screen starts SyncHostActivity itself; its intent is captured here and
                // launched by hand.
                s.onActivity { it.binding.rlSyncHost.performClick(); syncIntent = shadowOf(it).nextStartedActivity }
                ActivityScenario.launch<SyncHostActivity>(syncIntent).use { sync ->
                    idle(3500)
                    sync.onActivity { row(it.binding.rcv, 0).performClick() }
                    idle(4500)
                    // syncIds holds 3, the only light in the room and the row that was picked.
                    sync.onActivity { assertEquals(arrayListOf(3), it.syncIds) }
                }
            }
            // the room's White reaches its lights' white channel (60% = 153), not their CCT;
            // then all lights of the room off, the others stay on
            ActivityScenario.launch<RoomLightControlActivity>(
                Intent(ApplicationProvider.getApplicationContext(), RoomLightControlActivity::class.java).putExtra("roomBean", room)).use { s ->
                s.onActivity { drag(it.binding.sbWhite, 60) }
                idle(300)
                s.onActivity { it.binding.lightSwitch.performClick() }
                idle(300)
            }
            // Read after the room screen has closed: device 3, in the room, changed, while device
            // 2, outside it, stays on.
            assertEquals(153, mesh.device(3)!!.white)
            assertEquals(50, mesh.device(3)!!.cct)
            assertFalse(mesh.device(3)!!.on)
            assertTrue(mesh.device(2)!!.on)
        }
    }

    @Test
    fun aSceneIsStoredInTheDevicesRunFromTheScenesTabAndReadBack() {
        val mesh = meshNetwork()
        val scene = SceneBean(0, "Evening", 1, "net1", 0)
        DataBase.appDatabase.sceneDao()!!.insertScene(scene)
        val (main, devices) = launchMain()
        main.use {
            // Builds an editor intent for the device at a position in launchMain's device list;
            // isAdd is true for a new action and false to edit the stored one.
            fun action(position: Int, isAdd: Boolean) = Intent(ApplicationProvider.getApplicationContext(), ActionSetActivity::class.java)
                .putExtra("deviceBean", devices.data[position]).putExtra("sceneBean", scene).putExtra("isAdd", isAdd)
            // the CCT light at full brightness and colour temperature, the dimmable light off
            ActivityScenario.launch<ActionSetActivity>(action(2, true)).use { s -> s.onActivity { it.binding.headView.done.performClick() } }
            ActivityScenario.launch<ActionSetActivity>(action(1, true)).use { s ->
                s.onActivity { it.binding.onOff.performClick(); it.binding.headView.done.performClick() }
            }
            idle(300)
            // Moves device 3 away from the scene's values, so running the scene has to bring
            // brightness and cct back to 100.
            mesh.device(3)!!.apply { brightness = 10; cct = 0 }

            main.onActivity {
                val scenes = it.supportFragmentManager.fragments.filterIsInstance<ScenesFragment>().single()
                row(scenes.binding.deviceRcv, 0).performClick()
            }
            idle(300)
            assertEquals(100, mesh.device(3)!!.brightness)
            assertEquals(100, mesh.device(3)!!.cct)
            assertFalse(mesh.device(2)!!.on)
            // Device 4 was given no action and keeps its on state.
            assertTrue(mesh.device(4)!!.on)

            // editing the scene shows what the light stores
            mesh.device(3)!!.scenes[1]!![5] = 40
            ActivityScenario.launch<ActionSetActivity>(action(2, false)).use { s ->
                idle(300)
                s.onActivity { assertEquals("40%", it.binding.cct.text.toString()) }
            }
        }
    }
}
