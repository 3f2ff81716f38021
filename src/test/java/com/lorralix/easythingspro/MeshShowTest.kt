/*
 * Plays a stored two-step entertainment on a simulated mesh and checks the brightness each step
 * sends, and that Stop halts it. It also checks that an edit left unsaved does not change what
 * runs. The test builds each screen itself from the intent the previous screen started. The main
 * looper's clock decides when each step fires, so the test advances it in fixed amounts and reads
 * device 2's brightness between them. Actions run by actionIndex, so the 30 % step (delay 2) comes
 * before the 80 % step (delay 1). The show therefore reads 30 at 1 s, 80 at 2 s and 30 again at 3
 * s.
 */
package com.lorralix.easythingspro

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lorralix.easythingspro.bean.EntertainmentBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.easythingspro.meview.enjoy.ActionSetActivity
import com.lorralix.easythingspro.meview.enjoy.EntertainmentActivity
import com.lorralix.easythingspro.meview.enjoy.EntertainmentAddActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.telinkblemeshlib.MeshEntertainmentAction
import com.lorralix.telinkblemeshlib.MeshEntertainmentManager
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** A stored entertainment played from the entertainment screen until Stop. */
@RunWith(RobolectricTestRunner::class)
class MeshShowTest {

    @After
    fun tearDown() {
        // The show is stopped and the mesh disconnected before the looper is drained, so any work
        // they posted runs before the database closes.
        MeshEntertainmentManager.getInstance().stop()
        MeshManager.getInstance().disconnect()
        ShadowLooper.idleMainLooper()
        DataBase.appDatabase.close()
    }

    /**
     * Advances Robolectric's main-looper clock and runs every task due within that span.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * The 2 passed here matches the node that the assertions read through mesh.device(2).
     */
    private fun action(index: Int, brightness: Int, delay: Int) = MeshEntertainmentAction(2).apply {
        actionIndex = index
        this.brightness = brightness
        this.delay = delay
    }

    @Test
    fun entertainmentLoopsItsActionsUntilStop() {
        val home = MeshNetwork("showhome", "show1234")
        // The id matches the net id stored with the bean below, so the entertainment belongs to
        // the current network.
        DataStoreUtils.putStringBlock("current_net_id", "net-show")
        val mesh = MeshStandIn.install(ApplicationProvider.getApplicationContext<Application>(), home)
        MeshManager.getInstance().scanNode(home, true)
        // Gives the scan two clock seconds to find the node before anything is sent to it.
        idle(2)
        // stored as the editor stores it: actions in any order, run by actionIndex
        DataBase.appDatabase.entertainmentDao()!!.insertEntertainmentBean(
            EntertainmentBean(1, "show", listOf(action(2, 80, 1), action(1, 30, 2)), "net-show"))

        val controller = Robolectric.buildActivity(EntertainmentActivity::class.java).setup()
        val screen = controller.get()
        // Clicking the first row starts the loop from the lower actionIndex.
        screen.binding.rcv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(1)
        assertEquals(30, mesh.device(2).brightness)
        idle(1)
        assertEquals(80, mesh.device(2).brightness)
        idle(1)
        assertEquals(30, mesh.device(2).brightness)

        // Done in the header is the Stop action; afterwards the list is asserted to be visible.
        screen.binding.headView.done.performClick()
        assertEquals(View.VISIBLE, screen.binding.rcv.visibility)
        idle(5)
        // Five more seconds with no change show that no step fired after Stop.
        assertEquals(30, mesh.device(2).brightness)

        // edited (the 80 % step loses its brightness), turned while asked whether to delete it, then
        // left without saving: the list still runs the stored actions
        screen.binding.rcv.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        // Robolectric does not launch started activities, so the editor is built from the intent
        // the list screen queued.
        val editor = Robolectric.buildActivity(EntertainmentAddActivity::class.java, shadowOf(screen).nextStartedActivity).setup()
        editor.get().binding.rcv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val step = Robolectric.buildActivity(ActionSetActivity::class.java, shadowOf(editor.get()).nextStartedActivity).setup().get()
        step.binding.brSelect.performClick()
        step.binding.headView.done.performClick()
        editor.get().binding.delete.performClick()
        editor.recreate()
        // After recreation no ChooseDialog is left from the delete prompt.
        assertTrue(editor.get().supportFragmentManager.fragments.none { it is ChooseDialog })
        editor.pause().stop().destroy()
        screen.binding.rcv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle(1)
        assertEquals(30, mesh.device(2).brightness)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500)) // halfway through the second step
        assertEquals(80, mesh.device(2).brightness)
        controller.pause().stop().destroy()
    }
}
