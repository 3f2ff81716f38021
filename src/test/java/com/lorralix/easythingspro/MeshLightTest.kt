/*
 * Tests the light control screen against the RGB+CCT and RGBW lights, and defines the row and drag
 * helpers that the other mesh tests share. The test opens LightActivity by long-pressing a device
 * row and switches the light off and on. It then checks that the sliders show the state the light
 * reports once it is switched on. drag replays a finger gesture through the slider's listener,
 * while setting progress on its own stands for fast movement with no touch. The RGBW part checks
 * that the 0-100 white slider maps onto the 0-255 white channel in both directions.
 */
package com.lorralix.easythingspro

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.lorralix.easythingspro.lightView.LightActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Lays the list out and returns the row at position. */
internal fun row(list: RecyclerView, position: Int): View {
    // Exact 1080 by 2400 specs give the rows room to be laid out; a position still off screen has
    // no holder, and the !! then throws.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 2400)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** A finger drag on a slider: start, move to the value, release. */
internal fun drag(bar: SeekBar, value: Int) {
    // Requires the screen to have set a change listener on this bar.
    val listener = shadowOf(bar).onSeekBarChangeListener
    listener.onStartTrackingTouch(bar)
    // Setting progress between the start and stop calls reports a programmatic change, while the
    // start and stop calls frame it as a touch.
    bar.progress = value
    listener.onStopTrackingTouch(bar)
}

@RunWith(RobolectricTestRunner::class)
class MeshLightTest {

    @After
    fun tearDown() = closeMesh()

    @Test
    fun lightScreenControlsTheLightAndShowsTheStateItReports() {
        val mesh = meshNetwork()
        val light = mesh.device(6)!! // RGB+CCT
        val (main, fragment) = launchMain()
        lateinit var open: Intent
        main.use {
            it.onActivity { activity ->
                assertTrue(row(fragment.binding.deviceRcv, 5).performLongClick())
                open = shadowOf(activity).nextStartedActivity
            }
            assertEquals(LightActivity::class.java.name, open.component!!.className)
            ActivityScenario.launch<LightActivity>(open).use { scenario ->
                scenario.onActivity { a ->
                    val lightSwitch = a.findViewById<View>(R.id.lightSwitch)
                    // Selected means the light is on.
                    assertTrue(lightSwitch.isSelected)
                    lightSwitch.performClick()
                    idle(200)
                    assertFalse(light.on)

                    // switched on again, the screen asks for the state and shows what the light reports
                    light.brightness = 40; light.red = 10; light.green = 20; light.blue = 30; light.cct = 70
                    // Switching on again makes the screen show the brightness, red, blue and cct
                    // values that were set on the light just before.
                    lightSwitch.performClick()
                    idle(300)
                    assertTrue(light.on)
                    assertEquals(40, a.findViewById<SeekBar>(R.id.sbBr).progress)
                    assertEquals(10, a.findViewById<SeekBar>(R.id.sb_r).progress)
                    assertEquals(30, a.findViewById<SeekBar>(R.id.sb_b).progress)
                    assertEquals(70, a.findViewById<SeekBar>(R.id.sbCct).progress)

                    drag(a.findViewById(R.id.sbBr), 80)
                    idle(300)
                    assertEquals(80, light.brightness)
                    drag(a.findViewById(R.id.sb_g), 200)
                    idle(300)
                    assertEquals(200, light.green)

                    // a slider moving fast: only its latest value goes out
                    val cct = a.findViewById<SeekBar>(R.id.sbCct)
                    // Plain progress changes with no touch calls; only the final value, 30, is
                    // checked on the light.
                    for (v in listOf(10, 20, 30)) cct.progress = v
                    idle(300)
                    assertEquals(30, light.cct)
                }
            }
            // the RGBW light: White goes to its white channel (0-255), not its CCT, and reads back as set
            val rgbw = mesh.device(5)!!.apply { cct = 70 }
            it.onActivity { activity ->
                assertTrue(row(fragment.binding.deviceRcv, 4).performLongClick())
                open = shadowOf(activity).nextStartedActivity
            }
            ActivityScenario.launch<LightActivity>(open).use { scenario ->
                scenario.onActivity { a ->
                    drag(a.findViewById(R.id.sbWhite), 50)
                    idle(300)
                    // 50 on the 0-100 slider becomes 50 × 255 / 100 = 127.5, which rounds to 128.
                    assertEquals(128, rgbw.white)
                    assertEquals(70, rgbw.cct)
                    // Switching off and on again makes the screen read the white value back from
                    // the light.
                    a.findViewById<View>(R.id.lightSwitch).apply { performClick(); idle(200); performClick() }
                    idle(300)
                    // 128 × 100 / 255 ≈ 50.2 shows as 50, so the value survives the round trip.
                    assertEquals(50, a.findViewById<SeekBar>(R.id.sbWhite).progress)
                }
            }
        }
    }
}
