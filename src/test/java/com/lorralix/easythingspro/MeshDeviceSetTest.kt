/*
 * Drives the per-device settings screens against the mesh that meshNetwork sets up, and checks
 * both what each screen shows and what ends up in the MeshStandIn's device records. Each test
 * stores the network and opens the main screen through launchMain so the BLE login runs. It then
 * passes a DeviceBean from the devices fragment to the screen under test through screen().
 * Robolectric does not run screens started by a click on its own, so the tests launch them from
 * the captured intent and hand their results back with receiveResult. tearDown restores the JVM
 * time zone and closes the mesh so that nothing carries over into the next test.
 */
package com.lorralix.easythingspro

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.easythingspro.lightView.AttrActivity
import com.lorralix.easythingspro.lightView.BindLightsActivity
import com.lorralix.easythingspro.lightView.DeviceSetActivity
import com.lorralix.easythingspro.lightView.ShortAddressActivity
import com.lorralix.easythingspro.lightView.SmartSwtichUnboundActivity
import com.lorralix.easythingspro.lightView.SunActivity
import com.lorralix.easythingspro.lightView.TimerActivity
import com.lorralix.easythingspro.lightView.TimerEditActivity
import com.lorralix.easythingspro.lightView.TimerRepeatActivity
import com.lorralix.telinkblemeshlib.MeshCommand
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class MeshDeviceSetTest {

    /**
     * Captured at construction, before any test changes it, so that tearDown can put the
     * process-wide default back.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun tearDown() {
        // TimeZone.setDefault is global to the JVM, so without this the GMT-05:30 set by the sync
        // test would change the zone that every later test sees.
        TimeZone.setDefault(zone)
        closeMesh()
    }

    /**
     * Puts the bean under the "deviceBean" extra; the cast throws ClassCastException if the bean
     * is not Serializable.
     */
    private fun screen(cls: Class<out Activity>, bean: Any): Intent =
        Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("deviceBean", bean as java.io.Serializable)

    @Test
    fun deviceSettingsShowTheDeviceInfoAndSyncTimeAndTimeZone() {
        val mesh = meshNetwork()
        // This zone differs from the UTC+00:00 the light starts with, so the sync visibly changes
        // the label from +00:00 to -05:30.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:30"))
        val (main, fragment) = launchMain()
        main.use {
            // fragment.data follows MESH_LIGHTS order, so index 5 is the RgbCct light at address
            // 6.
            ActivityScenario.launch<DeviceSetActivity>(screen(DeviceSetActivity::class.java, fragment.data[5])).use { s ->
                idle(500)
                s.onActivity { a ->
                    assertEquals("6(0X06)", a.binding.shortAddr.text.toString())
                    assertEquals("V1.2.0", a.binding.firmwareVersion.text.toString())
                    assertEquals("UTC+00:00", a.binding.timezone.text.toString())
                    // After the sync tap, the light at address 6 holds a time and the zone label
                    // shows the phone's zone.
                    a.binding.rlSync.performClick()
                    idle(500)
                    assertEquals("UTC-05:30", a.binding.timezone.text.toString())
                    assertNotNull(mesh.device(6)!!.time)
                    assertTrue(a.binding.dateTime.text.isNotEmpty())
                    a.binding.rlShorAddr.performClick()
                    // Robolectric records started activities instead of running them, so the
                    // intent is taken here and the screen is built by hand below.
                    val started = shadowOf(a).nextStartedActivity
                    assertEquals(ShortAddressActivity::class.java.name, started.component!!.className)
                    // the address saved there goes to the light and comes back to this screen
                    val controller = Robolectric.buildActivity(ShortAddressActivity::class.java, started).setup()
                    controller.get().binding.addr.setText("9")
                    // Once the looper has run, the mesh has a device at address 9.
                    controller.get().binding.headView.done.performClick()
                    idle(500)
                    assertNotNull(mesh.device(9))
                    // The built controller is not linked to this activity, so its result code and
                    // intent are delivered by hand; the address then reads "9(0X09)", decimal
                    // first and hex in brackets.
                    shadowOf(a).receiveResult(started, shadowOf(controller.get()).resultCode, shadowOf(controller.get()).resultIntent)
                    // Taken through pause, stop and destroy so the hand-built activity does not
                    // stay resumed alongside the scenario's.
                    controller.pause().stop().destroy()
                    assertEquals("9(0X09)", a.binding.shortAddr.text.toString())
                }
            }
        }
    }

    @Test
    fun aWeekTimerIsAddedReadBackAndDeleted() {
        val mesh = meshNetwork()
        val (main, fragment) = launchMain()
        main.use {
            // fragment.data[1] is the Dim light at address 2, whose alarms are checked below.
            ActivityScenario.launch<TimerActivity>(screen(TimerActivity::class.java, fragment.data[1])).use { timers ->
                idle(300)
                lateinit var addIntent: Intent
                // The header's add button starts the edit screen; its intent is captured so that a
                // scenario can launch it.
                timers.onActivity { addIntent = it.apply { binding.headView.rightIv.performClick() }.let { a -> shadowOf(a).nextStartedActivity } }
                ActivityScenario.launch<TimerEditActivity>(addIntent).use { edit ->
                    // repeat on Monday and Sunday
                    lateinit var repeatIntent: Intent
                    edit.onActivity { repeatIntent = it.apply { binding.rlRepeat.performClick() }.let { a -> shadowOf(a).nextStartedActivity } }
                    // Launched for a result so the repeat screen's answer can be read after
                    // onBackPressed finishes it.
                    val repeat = ActivityScenario.launchActivityForResult<TimerRepeatActivity>(repeatIntent)
                    repeat.onActivity {
                        // Row 0 is Monday and row 6 is Sunday, as the "Mon Sun" label below
                        // confirms.
                        row(it.binding.rcv, 0).performClick()
                        row(it.binding.rcv, 6).performClick()
                        it.onBackPressed()
                    }
                    edit.onActivity {
                        // Delivers the chosen days to the edit screen as if the repeat screen had
                        // returned normally.
                        shadowOf(it).receiveResult(repeatIntent, repeat.result.resultCode, repeat.result.resultData)
                        assertEquals("Mon Sun", it.binding.repeat.text.toString())
                        it.binding.headView.done.performClick()
                    }
                    idle(300)
                    // single() fails if saving produced no alarm or more than one.
                    val stored = mesh.device(2)!!.alarms.values.single()
                    assertEquals(0b11, stored[3].toInt()) // week mask: bit 0 Sunday, bit 1 Monday
                    // Tells the timer list that an alarm was added, so it reads the alarms from
                    // the light before the checks below.
                    timers.onActivity { shadowOf(it).receiveResult(addIntent, Activity.RESULT_OK, null) }
                }
                idle(300)
                // read back from the light: the list shows it, and editing it shows its days
                lateinit var editIntent: Intent
                timers.onActivity {
                    assertEquals(1, it.data.size)
                    val week = it.data[0] as MeshCommand.WeekAlarm
                    assertEquals(0b11, week.week)
                    row(it.binding.rcv, 0).performClick()
                    editIntent = shadowOf(it).nextStartedActivity
                }
                ActivityScenario.launch<TimerEditActivity>(editIntent).use { edit ->
                    edit.onActivity {
                        assertEquals("Mon Sun", it.binding.repeat.text.toString())
                        it.binding.deleteTimer.performClick()
                        // With no delay, idle() runs only the queued work, which shows the
                        // confirmation dialog.
                        idle()
                        (it.supportFragmentManager.findFragmentByTag("ChooseDialog") as? ContentChooseDialog
                            ?: it.supportFragmentManager.fragments.filterIsInstance<ContentChooseDialog>().single()).binding.agree.performClick()
                    }
                    idle(300)
                    // Agreeing in the dialog removes the alarm from the light, leaving its alarm
                    // map empty.
                    assertTrue(mesh.device(2)!!.alarms.isEmpty())
                }
            }
        }
    }

    @Test
    fun aSensorAttributeIsReadAndUpdatedAndALightBoundToTheSensorIsUnbound() {
        val mesh = meshNetwork()
        mesh.device(2)!!.sensorId = 0x38000007 // the dimmable light is bound to the sensor A4:C1:38:00:00:07
        val (main, _) = launchMain()
        main.use {
            // Opens the sensor at address 7 directly, with the attribute type 0x24 that the stored
            // setting is keyed by below.
            val open = Intent(ApplicationProvider.getApplicationContext(), AttrActivity::class.java)
                .putExtra("shorAddr", 7).putExtra("attr", R.string.sensor_attributes).putExtra("attrType", 0x24)
            ActivityScenario.launch<AttrActivity>(open).use { s ->
                idle(300)
                s.onActivity { a ->
                    assertEquals(a.getString(R.string.brightness_unit, 0), a.binding.currentValue.text.toString())
                    a.binding.rlNewValue.performClick()
                    val valueScreen = shadowOf(a).nextStartedActivity
                    // Plays back the value picker's result, 300, instead of running the picker.
                    shadowOf(a).receiveResult(valueScreen, Activity.RESULT_OK, Intent().putExtra("currentValue", 300 as java.io.Serializable))
                    a.binding.headView.done.performClick()
                }
                idle(300)
                s.onActivity { a -> assertEquals(a.getString(R.string.brightness_unit, 300), a.binding.currentValue.text.toString()) }
            }
            val bind = Intent(ApplicationProvider.getApplicationContext(), BindLightsActivity::class.java)
                .putExtra("mac", "A4:C1:38:00:00:07").putExtra("addr", 7)
            ActivityScenario.launch<BindLightsActivity>(bind).use { s ->
                idle(3000)
                s.onActivity { a -> row(a.binding.rcv, 2).performClick() } // header, then the on/off and the dimmable light
                idle(1500)
                s.onActivity { a -> assertEquals("Unbinding succeeded", a.binding.result.text.toString()) }
            }
            // Unbinding clears the Dim light's sensorId to 0.
            assertEquals(0, mesh.device(2)!!.sensorId)
        }
        // The key puts SUB_SENSOR_ATTRIBUTE in the high byte and 0x24 in the low byte; the check
        // can run after the screens close because the MeshStandIn keeps its records.
        val stored = mesh.device(7)!!.settings[MeshCommand.SUB_SENSOR_ATTRIBUTE shl 8 or 0x24]!!
        // Bytes 2 and 3 hold the value low byte first: 300 is 0x012C, so stored[2] is 0x2C and
        // stored[3] is 0x01. Infix and and shl evaluate left to right, so the high part is (b and
        // 0xFF) shl 8.
        assertEquals(300, (stored[2].toInt() and 0xFF) or (stored[3].toInt() and 0xFF shl 8))
    }

    @Test
    fun theSmartSwitchesBoundToALightAreListedAndUnbound() {
        val mesh = meshNetwork()
        val (main, _) = launchMain()
        main.use {
            // Opens the light at address 6 by its short address, passed under "shorAddr".
            val open = Intent(ApplicationProvider.getApplicationContext(), SmartSwtichUnboundActivity::class.java).putExtra("shorAddr", 6)
            ActivityScenario.launch<SmartSwtichUnboundActivity>(open).use { s ->
                idle(2500)
                s.onActivity { a ->
                    assertEquals(listOf(0x80010001L), a.data.map { it.switchId })
                    row(a.binding.swRcv, 0).findViewById<android.view.View>(R.id.deviceHandel).performClick()
                    // The row's handle opens a dialog, and its unbind button removes the switch.
                    ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.unbind).performClick()
                }
                idle(2500)
                s.onActivity { a -> assertTrue(a.data.isEmpty()) }
            }
        }
        // The light's own record no longer lists any switch.
        assertTrue(mesh.device(6)!!.smartSwitchIds.isEmpty())
    }

    @Test
    fun sunriseActionIsSavedAndReadBack() {
        val mesh = meshNetwork()
        val (main, fragment) = launchMain()
        main.use {
            ActivityScenario.launch<SunActivity>(screen(SunActivity::class.java, fragment.data[1])).use { s ->
                idle(300)
                s.onActivity {
                    // Toggling sunriseEnable and saving with done writes the sunrise setting to
                    // the light.
                    it.binding.sunriseEnable.performClick()
                    it.binding.headView.done.performClick()
                }
                idle(300)
            }
            // A fresh screen has to read the sunrise state back from the light, so a selected
            // toggle proves the round trip.
            ActivityScenario.launch<SunActivity>(screen(SunActivity::class.java, fragment.data[1])).use { s ->
                idle(300)
                s.onActivity { assertTrue(it.binding.sunriseEnable.isSelected) }
            }
        }
        // Kotlin bytes are signed, so the value is masked: a stored byte of -127 becomes 0x81,
        // which is 129.
        assertEquals(0x81, mesh.device(2)!!.settings[MeshCommand.SUB_SUNRISE]!![1].toInt() and 0xFF)
    }
}
