/*
 * Runs QR code and wheel picker flows end to end under Robolectric: a network exported as a QR
 * code and imported back through the cloud, a scanned code filling in a switch id, and a time
 * dragged on the timer wheels reaching the mesh. Scanning works by writing a bitmap to a file and
 * naming it in the XQRCode scan image property, which the capture screens read in place of a
 * camera picture. Cloud work runs on other threads, so until pumps the main looper while waiting,
 * and aws turns AWSMobileClient callbacks into return values. Tests that start servers register
 * their cleanup in stops, which tearDown runs before clearing the scan property and closing the
 * mesh.
 */
package com.lorralix.easythingspro

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cloudstub.CloudServer
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.lightView.SmartSwitchActivity
import com.lorralix.easythingspro.lightView.TimerEditActivity
import com.lorralix.easythingspro.meview.ExportActivity
import com.lorralix.easythingspro.meview.ImportActivityNew
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.xuexiang.xqrcode.XQRCode
import com.xuexiang.xqrcode.ui.CaptureActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import signinstub.CognitoServer

@RunWith(RobolectricTestRunner::class)
class WheelQrTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Cleanup actions registered by a test while it runs; tearDown calls them in the order they
     * were added.
     */
    private val stops = ArrayList<() -> Unit>()

    @After
    fun tearDown() {
        stops.forEach { it() }
        System.clearProperty(XQRCode.KEY_SCAN_IMAGE)
        closeMesh()
    }

    /**
     * Waits up to 20 seconds for cond, running due main looper tasks and sleeping 10 ms each round
     * so worker threads can answer; the looper clock is not advanced, so delayed posts stay
     * pending. On timeout it throws IllegalStateException naming what was awaited.
     */
    private fun until(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Runs one AWSMobileClient call and waits for its callback. */
    private fun <T> aws(call: (Callback<T>) -> Unit): T {
        // Holds the result or the error; null means no callback has run yet.
        var out: Any? = null
        call(object : Callback<T> {
            // A null result is stored as Unit so that the wait still ends.
            override fun onResult(result: T) { out = result ?: Unit }
            override fun onError(e: Exception) { out = e }
        })
        // Returns once either callback has run; an error is then rethrown to fail the test,
        // anything else is cast back to the result type.
        until("the sign-in service") { out != null }
        (out as? Exception)?.let { throw it }
        @Suppress("UNCHECKED_CAST") return out as T
    }

    /** The camera of the scan screens sees this QR code. */
    private fun showCamera(qr: Bitmap) {
        val file = File.createTempFile("qrcode", ".png").apply { deleteOnExit() }
        // PNG is lossless, so the quality argument has no effect and the saved image keeps every
        // pixel of the code.
        file.outputStream().use { qr.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.setProperty(XQRCode.KEY_SCAN_IMAGE, file.path)
    }

    @Test
    fun anExportedNetworkIsImportedBackByScanningItsQrCode() {
        // Both servers listen on a free port chosen by the system and read back through port.
        val cloud = CloudServer(null).start(0)
        val signIn = CognitoServer().start(0)
        // The cleanup signs out, stops both servers and clears the cloud URL and the static
        // network list, so the next test starts without any of them.
        stops += { AWSMobileClient.getInstance().signOut(); cloud.stop(); signIn.stop(); System.clearProperty("homee.cloud.url"); Contents.networkList.clear() }
        // Points the app's cloud calls at the local server through this property.
        System.setProperty("homee.cloud.url", "http://127.0.0.1:${cloud.port}/")
        until("AWSMobileClient initialised") { AWSMobileClient.getInstance().configuration != null }
        val client = AWSMobileClient.getInstance()
        val email = "qr@example.com"
        // Sign up, confirm with the code the sign-in server recorded for this email, then sign in,
        // each step waiting for its callback.
        aws { client.signUp(email, "secret123", mapOf("email" to email, "nickname" to email), null, it) }
        aws { client.confirmSignUp(email, signIn.code(email), it) }
        aws { client.signIn(email, "secret123", HashMap(), it) }
        // The id token of the signed-in user is saved under the token key before any screen runs.
        DataStoreUtils.putStringBlock("token", aws { client.getTokens(it) }.idToken.tokenString)

        val db = DataBase.appDatabase
        val network = NetworkBean("net1", "home", "home1234", "1", "1")
        db.networkDao()!!.insertNetwork(network)
        db.roomDao()!!.insertRoom(RoomBean(2, "Kitchen", 1, "net1", 0))
        lateinit var qr: Bitmap
        val export = Intent(app, ExportActivity::class.java).putExtra("network", network)
        ActivityScenario.launch<ExportActivity>(export).use { scenario ->
            lateinit var exportScreen: ExportActivity
            scenario.onActivity { exportScreen = it }
            // The upload has finished once the success group is visible, and the code image is
            // taken from the screen before the scenario closes it.
            until("the upload") { exportScreen.binding.successGroup.visibility == View.VISIBLE }
            qr = (exportScreen.binding.codeIv.drawable as BitmapDrawable).bitmap
        }

        // this phone forgets the network; scanning the code brings it back from the cloud
        db.networkDao()!!.deleteAll()
        db.roomDao()!!.deleteAll()
        showCamera(qr)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ActivityScenario.launch(ImportActivityNew::class.java).use { scenario ->
            lateinit var importScreen: ImportActivityNew
            scenario.onActivity { importScreen = it }
            // The import screen reports its outcome in the fail group, success included, so the
            // wait is on that group and its text decides.
            until("the import") { importScreen.binding.failGroup.visibility == View.VISIBLE }
            assertEquals(app.getString(R.string.import_net_success), importScreen.binding.uploadFailText.text.toString())
        }
        // Only the scanned network and its room are back in the emptied database.
        assertEquals(listOf("home"), db.networkDao()!!.getAllNetworks()!!.map { it.name })
        assertEquals(listOf("Kitchen"), db.roomDao()!!.getRoomList("net1").map { it.name })
    }

    @Test
    fun aScannedQrCodeFillsInTheSmartSwitchId() {
        showCamera(XQRCode.createQRCodeWithLogo("1A2B3C4D", null))
        // The screen is opened with 2 under the shorAddr extra.
        val screen = Robolectric.buildActivity(SmartSwitchActivity::class.java,
            Intent(app, SmartSwitchActivity::class.java).putExtra("shorAddr", 2)).setup().get()
        screen.findViewById<View>(R.id.scan).performClick()
        // The scan button starts the capture screen for a result, which the shadow records rather
        // than running.
        val scan = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, scan.intent.component!!.className)
        val capture = Robolectric.buildActivity(CaptureActivity::class.java, scan.intent).setup().get()
        // The capture screen decodes the image file named by the scan property and finishes with
        // its result.
        until("the scan") { capture.isFinishing }
        val result = shadowOf(capture)
        // The capture result is handed back to the switch screen as an activity result, which must
        // put the decoded text into the id field.
        shadowOf(screen).receiveResult(scan.intent, result.resultCode, result.resultIntent)
        assertEquals("1A2B3C4D", screen.findViewById<EditText>(R.id.switchId).text.toString())
    }

    @Test
    fun aTimePickedOnTheWheelsIsTheTimeTheTimerSaves() {
        val mesh = meshNetwork()
        launchMain().first.use {
            val device = DataBase.appDatabase.deviceDao()!!.getDeviceList("net1").first { it.shortAddress == 2 }
            val edit = Intent(app, TimerEditActivity::class.java).putExtra("isAdd", true).putExtra("deviceBean", device)
            ActivityScenario.launchActivityForResult<TimerEditActivity>(edit).use { scenario ->
                var hour = 0
                var month = 0
                scenario.onActivity {
                    hour = it.hour
                    month = it.month
                    // One wheel row is 40 sp, converted to pixels for this display, so the drags
                    // move whole rows.
                    val row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40f, it.resources.displayMetrics)
                    drag(it.findViewById(R.id.hourWheel), -2 * row) // two rows up: two hours later
                    it.findViewById<View>(R.id.day).performClick() // a one-day timer, on a date picked in the date dialog
                    it.findViewById<View>(R.id.rlDatetime).performClick()
                    val dates = ShadowDialog.getLatestDialog()
                    drag(dates.findViewById(R.id.monthWheel), -row)
                    dates.findViewById<View>(R.id.done).performClick()
                    it.findViewById<TextView>(R.id.done).performClick()
                }
                // Done must close the timer screen with RESULT_OK.
                assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
                // Runs the looper on so the saved timer reaches device 2 on the mesh.
                idle(500)
                val alarm = mesh.device(2)!!.alarms.values.single()
                // Byte 4 of the stored alarm must be the start hour plus two, wrapping at 24: 23
                // gives 1.
                assertEquals((hour + 2) % 24, alarm[4].toInt())
                // Byte 2 must be the month after the starting one, wrapping after 12: month 12
                // gives 1, month 5 gives 6.
                assertEquals(month % 12 + 1, alarm[2].toInt())
            }
        }
    }

    /**
     * Sends down, move and up with the same timestamp at x = 10, starting at the view's vertical
     * centre; a negative dy moves the finger up by that many pixels.
     */
    private fun drag(view: View, dy: Float) {
        val t = SystemClock.uptimeMillis()
        val y = view.height / 2f
        for ((action, at) in listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to y + dy, MotionEvent.ACTION_UP to y + dy)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10f, at, 0))
        }
    }
}
