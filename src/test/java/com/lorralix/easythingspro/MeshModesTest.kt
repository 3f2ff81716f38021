/*
 * Tests the running-mode and advanced screens of the RGB+CCT light at address 6. The first test
 * seeds the light's running-mode bytes and one stored colour set. It then opens LightActivity to
 * check the mode and speed shown, changes the speed and stops the mode. Next it goes through
 * ColorsActivity and ColorSetActivity to save a new colour set and run it. Results of screens
 * started by a click are captured as intents and delivered with receiveResult. The second test
 * reads the switch type and PWM on AdvanceActivity and picks a new switch type from its dialog.
 */
package com.lorralix.easythingspro

import android.app.Activity
import android.content.Intent
import android.widget.ListView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorralix.easythingspro.dialog.ItemDialog
import com.lorralix.easythingspro.lightView.AdvanceActivity
import com.lorralix.easythingspro.lightView.ColorSetActivity
import com.lorralix.easythingspro.lightView.ColorsActivity
import com.lorralix.easythingspro.lightView.LightActivity
import com.lorralix.telinkblemeshlib.MeshCommand
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MeshModesTest {

    @After
    fun tearDown() = closeMesh()

    /**
     * The bean goes under "deviceBean" and must be Serializable, or the cast throws.
     */
    private fun screen(cls: Class<out Activity>, bean: Any): Intent =
        Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("deviceBean", bean as java.io.Serializable)

    @Test
    fun runningModesShowWhatTheLightRunsAndACustomColourSetIsSavedReadBackAndRun() {
        val mesh = meshNetwork()
        val light = mesh.device(6)!!
        // running default mode 3 at speed 5: [sub, state, default, custom, custom id, speed]; colour set 1 kept
        light.settings[MeshCommand.SUB_RUNNING_MODE] = byteArrayOf(MeshCommand.SUB_RUNNING_MODE.toByte(), 1, 3, 1, 1, 5)
        // Colour set 1 already exists on the light, so the new set is saved with id 2.
        light.customModes[1] = mutableListOf(byteArrayOf(0x43, 1, 2, 1, 0, 0, -1), byteArrayOf(0x43, 1, 2, 2, -1, -1, -1))
        // A lambda, so each call reads the setting as it stands after the latest writes.
        val running = { light.settings[MeshCommand.SUB_RUNNING_MODE]!! }
        val (main, fragment) = launchMain()
        main.use {
            ActivityScenario.launch<LightActivity>(screen(LightActivity::class.java, fragment.data[5])).use { s ->
                idle(500)
                lateinit var colorsIntent: Intent
                s.onActivity { a ->
                    assertEquals(a.defaultModes[2], a.binding.runMode.text.toString())
                    // Stored speed 5 shows as 10, and 12 is written back as 3; in this test the
                    // slider and the stored speed run in opposite directions and always add up to
                    // 15.
                    assertEquals(10, a.binding.sbSpeed.progress)
                    a.binding.sbSpeed.progress = 12
                    idle(300)
                    assertEquals(3, running()[5].toInt())
                    a.binding.customMode.performClick()
                    // customMode selects the custom mode before runBtn stops it, which leaves the
                    // state byte at 0.
                    a.binding.runBtn.performClick() // stop
                    idle(300)
                    assertEquals(0, running()[1].toInt())
                    a.binding.colorful.performClick()
                    colorsIntent = shadowOf(a).nextStartedActivity
                }
                // a new colour set (red, green, blue) is saved to the light as set 2 ...
                ActivityScenario.launch<ColorsActivity>(colorsIntent).use { c ->
                    idle(1000)
                    lateinit var add: Intent
                    c.onActivity { add = it.apply { binding.headView.rightIv.performClick() }.let { a -> shadowOf(a).nextStartedActivity } }
                    val set = ActivityScenario.launchActivityForResult<ColorSetActivity>(add)
                    set.onActivity { it.binding.headView.done.performClick() }
                    idle(1000)
                    // ColorSetActivity returns RESULT_OK after saving, and the light then holds
                    // three entries for set 2.
                    assertEquals(Activity.RESULT_OK, set.result.resultCode)
                    assertEquals(3, light.customModes[2]!!.size)
                }
                // ... read back when the colour list opens again, and chosen to run
                val colors = ActivityScenario.launchActivityForResult<ColorsActivity>(colorsIntent)
                idle(1000)
                colors.onActivity { a ->
                    assertEquals(listOf(1, 2), a.data.map { it.id })
                    // Hex literals above Int.MAX_VALUE are Longs in Kotlin, so toInt() gives the
                    // signed Int colours that the list holds.
                    assertEquals(listOf(0xFFFF0000.toInt(), 0xFF00FF00.toInt(), 0xFF0000FF.toInt()), a.data[1].colors)
                    row(a.binding.rcv, 1).findViewById<android.view.View>(R.id.colorSelect).performClick()
                }
                s.onActivity { shadowOf(it).receiveResult(colorsIntent, Activity.RESULT_OK, colors.result.resultData) }
                idle(300)
                // Running the chosen set leaves both the state byte and the custom id byte at 2.
                assertEquals(listOf(2, 2), listOf(running()[1].toInt(), running()[4].toInt()))
            }
        }
    }

    @Test
    fun advancedSettingsShowTheLightsSwitchTypeAndPwmAndChangeTheSwitchType() {
        val mesh = meshNetwork()
        val (main, fragment) = launchMain()
        main.use {
            ActivityScenario.launch<AdvanceActivity>(screen(AdvanceActivity::class.java, fragment.data[5])).use { s ->
                idle(500)
                s.onActivity { a ->
                    assertEquals(a.getString(R.string.normal_switch), a.binding.switchType.text.toString())
                    // The PWM value as the light reports it.
                    assertEquals("1000", a.binding.pwm.text.toString())
                    a.binding.rlSwitchType.performClick()
                    val list = (ShadowDialog.getLatestDialog() as ItemDialog).listView
                    // Picks the second switch type in the dialog.
                    shadowOf(list).performItemClick(1)
                    idle(300)
                    // The item at position 1 is stored on the light as 2.
                    assertEquals(2, mesh.device(6)!!.settings[MeshCommand.SUB_SWITCH_TYPE]!![1].toInt())
                }
            }
        }
    }
}
