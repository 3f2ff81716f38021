/*
 * Robolectric tests of two kinds. Touches released on the light screen's pickers must reach the
 * mesh device as values. CodeStringUtils and DataStoreUtils must map codes to tips and keep stored
 * settings.
 */
package com.lorralix.easythingspro

import android.app.Application
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.lorralix.easythingspro.lightView.LightActivity
import com.lorralix.easythingspro.utils.CodeStringUtils
import com.lorralix.easythingspro.utils.DataStoreUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The light screen's own views, and rules in the utils that the jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = closeMesh()

    /**
     * Lays the view out at the given size so touch coordinates are meaningful, then sends a press
     * and a release at x, halfway down.
     */
    private fun release(view: View, width: Int, height: Int, x: Float) {
        view.layout(0, 0, width, height)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, height / 2f, 0))
    }

    @Test
    fun theCctDiscAndTheBrightnessBarSendWhereTheyAreReleased() {
        val mesh = meshNetwork()
        val (scenario, fragment) = launchMain()
        scenario.use {
            // The light with short address 3 from the devices tab is passed in as deviceBean.
            val light = Robolectric.buildActivity(LightActivity::class.java, Intent(app, LightActivity::class.java)
                .putExtra("deviceBean", fragment.data.first { it.shortAddress == 3 })).setup().get()
            release(light.binding.cctPick, 240, 240, 240f) // right edge: warmest
            // 300 ms of looper time after each release, before the device values are read.
            idle(300)
            release(light.binding.whitePick, 200, 40, 50f)
            idle(300)
            assertEquals(100, mesh.device(3)!!.cct)
            // A release at x 50 on a bar 200 wide is a quarter of the way along, which gives
            // brightness 25.
            assertEquals(25, mesh.device(3)!!.brightness)
            assertEquals(app.getString(R.string.value_text, 25), light.binding.whitePickValue.text.toString())
        }
    }

    @Test
    fun serverCodesGetTheirTipsAndSettingsOutliveARestartOfTheStore() {
        assertEquals(app.getString(R.string.no_gw_bound), CodeStringUtils.getCodeTipString(4004))
        // An unlisted code such as -3 falls back to code_other with the code itself; null is
        // reported as -1.
        assertEquals(app.getString(R.string.code_other, -3), CodeStringUtils.getCodeTipString(-3))
        assertEquals(app.getString(R.string.code_other, -1), CodeStringUtils.getCodeTipString(null))

        // a new process runs init again on the same file
        DataStoreUtils.putStringBlock("current_net_id", "net7")
        // Running init again and reading back net7 shows that putStringBlock's write reached the
        // file.
        DataStoreUtils.init(app)
        assertEquals("net7", DataStoreUtils.getString("current_net_id"))
        // A missing key returns the given default.
        assertEquals("none", DataStoreUtils.getString("missing", "none"))
    }
}
