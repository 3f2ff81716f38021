/*
 * Sets one hour on a light's natural-light curve through the app, saves the curve, and reopens the
 * screen to check that the light reports it back. The path runs from the settings tab through
 * NaturalDevicesActivity to NaturalActivity, where the curve is filled from the template. A touch
 * on the curve opens NaturalPointActivity, where the point is set to brightness 37 and CCT 0 and
 * its result is returned. The curve is then enabled and saved. waitFor alternates real sleeps with
 * looper idles until a condition holds or 25 seconds pass.
 */
package com.lorralix.easythingspro

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.test.core.app.ActivityScenario
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorralix.easythingspro.mainview.SetFragment
import com.lorralix.easythingspro.meview.NaturalActivity
import com.lorralix.easythingspro.meview.NaturalDevicesActivity
import com.lorralix.easythingspro.meview.NaturalPointActivity
import com.lorralix.telinkblemeshlib.MeshStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NaturalLightTest {

    @After
    fun tearDown() = closeMesh()

    /** The manager paces its writes/reads with real sleeps on its worker: run the looper along with the wall clock. */
    private fun waitFor(what: String, cond: () -> Boolean) {
        // The deadline is wall-clock time because the manager's worker sleeps in real time.
        val end = System.currentTimeMillis() + 25_000
        while (!cond()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // Each round lets 20 ms of real time pass for the worker, then runs the looper through
            // idle(20) so that its callbacks land.
            Thread.sleep(20); idle(20)
        }
    }

    /**
     * Pulls the activity out of onActivity so the later steps can use it directly.
     */
    private fun <A : Activity> ActivityScenario<A>.get(): A { lateinit var a: A; onActivity { a = it }; return a }

    @Test
    fun aPointSetOnTheCurveIsWrittenToTheLightAndReadBack() {
        val mesh = meshNetwork()
        val (main, _) = launchMain()
        main.use {
            // settings tab -> natural light -> the dimmable light (row 1 under the header)
            main.get().findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.set_dest
            idle()
            val set = main.get().supportFragmentManager.findFragmentByTag("me") as SetFragment
            set.binding.rlNatural.performClick()
            val devices = ActivityScenario.launch<NaturalDevicesActivity>(shadowOf(main.get()).nextStartedActivity).get()
            val rcv = devices.binding.rcv
            // Measured and laid out by hand at 1080 by 1920 so the RecyclerView binds rows and
            // findViewHolderForAdapterPosition(2) returns one.
            rcv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            rcv.layout(0, 0, 1080, 1920)
            rcv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
            val naturalIntent = shadowOf(devices).nextStartedActivity

            // a fresh light has no curve: mode 1, editable; the standard template fills 24 points
            var natural = ActivityScenario.launch<NaturalActivity>(naturalIntent)
            var a = natural.get()
            waitFor("no curve") { a.modeStates1 == NaturalActivity.ModeStates.NoPoint }
            a.binding.rlTemplate.performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.takePic).performClick()
            // The template gives one point per hour, 24 in all.
            assertEquals(24, a.datas.size)

            // touch hour 12 on the curve, tap its bubble -> NaturalPointActivity
            val view = a.binding.naturalView
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.measuredWidth / 2f, 50f, 0))
            (0 until view.childCount).map { view.getChildAt(it) }.first { it is LinearLayout }.performClick()
            val pointIntent = shadowOf(a).nextStartedActivity
            // The hour is taken from NaturalPointActivity.currentItem, which the bubble tap set,
            // rather than assumed.
            val hour = NaturalPointActivity.currentItem!!.hour
            val point = ActivityScenario.launchActivityForResult<NaturalPointActivity>(pointIntent)
            point.onActivity {
                it.binding.dimSeek.progress = 37
                it.binding.cctSeek.progress = 0
                it.binding.headView.done.performClick()
            }
            assertEquals(Activity.RESULT_OK, point.result.resultCode)
            // The point's result is handed back to NaturalActivity by hand, which applies it to
            // datas[hour].
            shadowOf(a).receiveResult(pointIntent, Activity.RESULT_OK, null)
            assertEquals(37, a.datas[hour].brightness)
            // Hour 0 is noted before saving so it can be compared after the read-back.
            val firstPoint = a.datas[0].brightness to a.datas[0].cct

            // natural light switched on, then save: disable, 24 points, end, enable
            a.binding.naturalEnable.performClick()
            a.binding.headView.done.performClick()
            waitFor("write end") { a.modeStates1 == NaturalActivity.ModeStates.PointRight }
            // The hour's cct is taken from datas after the write, and the read-back must match it.
            val cct = a.datas[hour].cct
            val light = mesh.device(a.deviceBean.shortAddress)!!
            natural.close()

            // reopened, the light reports mode 1 enabled and its 24 points, our point among them
            waitFor("enable") { light.settings.containsKey(MeshStandIn.NATURAL_LIGHT_ENABLED) } // 2 s after the end
            natural = ActivityScenario.launch(naturalIntent)
            a = natural.get()
            // naturalLight1 is set once the reopened screen has read the light's curve.
            waitFor("read back") { a.naturalLight1 != null }
            assertTrue(a.isEnable)
            assertEquals(24, a.datas.size)
            assertEquals(37 to cct, a.datas[hour].brightness to a.datas[hour].cct)
            // enabling the mode leaves its hour-0 point as the template set it
            assertEquals(firstPoint, a.datas[0].brightness to a.datas[0].cct)
            natural.close()
        }
    }
}
