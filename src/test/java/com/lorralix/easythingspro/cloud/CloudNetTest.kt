/*
 * Drives the app's cloud network jobs through real screens against a local CloudServer and a
 * CognitoServer for sign-in: upload, listing, download, export and import, invitations, reset and
 * the OTA lookup. Each test starts both servers on free ports and points the app at them through
 * the homee.cloud.url and homee.ota.url properties; signIn then registers a user at the sign-in
 * server and logs in through the login screen. Other users' actions go through call, which sends
 * HTTP requests directly with a token made by jwt, so one test can act as both ANN and BOB. until
 * pumps the main looper while work on other threads finishes, and the servers, sign-in and
 * database are released after each test.
 */
package com.lorralix.easythingspro.cloud

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cloudstub.CloudServer
import com.amazonaws.mobile.client.AWSMobileClient
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.easythingspro.HelloActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.NetStatus
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.dialog.ExecuteDialog
import com.lorralix.easythingspro.event.mqttevent.GetVersionEvent
import com.lorralix.easythingspro.lightView.AddDeviceActivity
import com.lorralix.easythingspro.loginview.LoginActivity
import com.lorralix.easythingspro.mainview.MainActivity
import com.lorralix.easythingspro.meview.AcceptActivity
import com.lorralix.easythingspro.meview.DownloadNetActivity
import com.lorralix.easythingspro.meview.ExportActivity
import com.lorralix.easythingspro.meview.ImportActivityNew
import com.lorralix.easythingspro.meview.NetworkActivity
import com.lorralix.easythingspro.meview.NetworkSetActivity
import com.lorralix.easythingspro.meview.ShareActivityNew
import com.lorralix.easythingspro.meview.UploadNetActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.telinkblemeshlib.DevicePairingManager
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshStandIn
import com.xuexiang.xqrcode.XQRCode
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import signinstub.CognitoServer

/** The cloud jobs through the app's screens against the cloud stand-in, signed in at the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class CloudNetTest {
    private lateinit var cloud: CloudServer
    private lateinit var cognito: CognitoServer
    /**
     * Root URL of the cloud server, ending in a slash; call and the OTA entry append paths to it.
     */
    private lateinit var base: String
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun startServers() {
        // Port 0 lets the system choose a free port, read back from the server.
        cloud = CloudServer(null).start(0)
        base = "http://127.0.0.1:${cloud.port}/"
        System.setProperty("homee.cloud.url", base)
        // OTA lookups go to the same server as the network calls.
        System.setProperty("homee.ota.url", base)
        cognito = CognitoServer().start(0)
        // Tests start only once AWSMobileClient has loaded its configuration.
        until("AWSMobileClient initialised") { AWSMobileClient.getInstance().configuration != null }
    }

    @After
    fun stopServers() {
        // Signing out first means the next test starts with no user.
        AWSMobileClient.getInstance().signOut()
        cognito.stop()
        cloud.stop()
        DataBase.appDatabase.close()
    }

    @Test
    fun uploadNetworkThenSettingsOfferTheUpdateFromCloud() {
        signIn(ANN)
        localNet("n1", "home")
        val uploadIntent = ActivityScenario.launch(NetworkSetActivity::class.java).use { s ->
            lateinit var next: Intent
            // The upload intent is captured inside the scenario and returned out of use, which
            // closes the settings screen.
            s.onActivity { it.findViewById<View>(R.id.rlUpload).performClick(); next = shadowOf(it).nextStartedActivity }
            next
        }
        assertEquals(UploadNetActivity::class.java.name, uploadIntent.component!!.className)
        val upload = Robolectric.buildActivity(UploadNetActivity::class.java, uploadIntent).setup().get()
        upload.findViewById<View>(R.id.startSync).performClick()
        until("upload") { text(upload, R.id.syncTip) == app.getString(R.string.upload_success) }
        // Read back as ANN, the stored network must contain the room written by localNet.
        assertTrue(call("POST", "network/get", """{"networkId":"n1"}""", ANN).contains("\"kitchen\""))

        // the settings screen now finds the network in the cloud (2000) and drops the first-upload row
        ActivityScenario.launch(NetworkSetActivity::class.java).use { s ->
            until("cloud lookup") { var done = false; s.onActivity { done = it.networkBean.netStatus == NetStatus.UPDATE }; done }
            s.onActivity { assertEquals(View.GONE, it.findViewById<View>(R.id.rlUpload).visibility) }
        }
    }

    @Test
    fun networkListShowsLocalCloudAndInvitedNetworks() {
        signIn(ANN)
        localNet("n1", "home")
        // ANN owns n1 both locally and in the cloud and n3 only in the cloud, while BOB owns n2
        // and invites ANN to it.
        call("POST", "network/update", netJson("n1", "home"), ANN)
        call("POST", "network/update", netJson("n3", "office"), ANN)
        call("POST", "network/update", netJson("n2", "bob home"), BOB)
        call("POST", "network/invite", """{"invitee":"$ANN","networkId":"n2"}""", BOB)
        ActivityScenario.launch(NetworkActivity::class.java).use { s ->
            until("cloud list") { var n = 0; s.onActivity { n = it.data.size }; n == 6 }
            s.onActivity {
                assertEquals(listOf("", "n1", "", "n3", "", "n2"), it.data.map { n -> n.networkId })
                // Rows 1, 3 and 5 are the networks, with UPDATE for the local one that is also in
                // the cloud, ClOUD for the cloud-only one and INVITE for the invitation.
                assertEquals(listOf(NetStatus.UPDATE, NetStatus.ClOUD, NetStatus.INVITE), listOf(1, 3, 5).map { i -> it.data[i].netStatus })
                val rcv = it.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv)
                val exact = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
                // Measuring and laying out the list at exactly 2000 by 2000 pixels creates the
                // rows, so the holders at positions 3 and 5 can be found.
                rcv.measure(exact, exact); rcv.layout(0, 0, 2000, 2000)
                // Tapping the invitation opens the accept screen, and tapping the cloud network
                // opens the download screen.
                rcv.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
                assertEquals(AcceptActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className)
                rcv.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
                assertEquals(DownloadNetActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className)
            }
        }
    }

    @Test
    fun downloadCloudNetworkStoresItsDevicesAndRooms() {
        signIn(ANN)
        // The cloud copy of n3 carries the lamp and the kitchen from netJson, which the download
        // must store locally.
        call("POST", "network/update", netJson("n3", "office"), ANN)
        val intent = Intent(app, DownloadNetActivity::class.java).putExtra("network", NetworkBean("n3", "office", "pw", "", ""))
        val download = Robolectric.buildActivity(DownloadNetActivity::class.java, intent).setup().get()
        download.findViewById<View>(R.id.startSync).performClick()
        until("download") { text(download, R.id.syncTip) == app.getString(R.string.download_success) }
        val db = DataBase.appDatabase
        assertEquals("office", db.networkDao()!!.getNetwork("n3")!!.name)
        assertEquals(listOf("lamp"), db.deviceDao()!!.getDeviceList("n3")!!.map { it.name })
        assertEquals(listOf("kitchen"), db.roomDao()!!.getRoomList("n3")!!.map { it.name })

        // once the owner has removed it from the cloud the download fails (4004)
        call("POST", "network/delete", """{"networkId":"n3"}""", ANN)
        // A new screen with the same intent repeats the download.
        val again = Robolectric.buildActivity(DownloadNetActivity::class.java, intent).setup().get()
        again.findViewById<View>(R.id.startSync).performClick()
        until("download fail") { text(again, R.id.syncTip) == app.getString(R.string.download_fail) }
    }

    @Test
    fun exportedQrCodeImportsTheNetworkForAnotherUser() {
        signIn(ANN)
        localNet("n1", "home")
        // The network gets one stored light before it is exported.
        DataBase.appDatabase.deviceDao()!!.insertDevice(DeviceBean(0, 1, "A4:C1:38:00:00:01", 1, 2, "lamp", "n1"))
        val export = Robolectric.buildActivity(ExportActivity::class.java,
            Intent(app, ExportActivity::class.java).putExtra("network", NetworkBean("n1", "home", "pw", "", ""))).setup().get()
        // The export screen sets RESULT_OK once its upload finishes, and the QR image is taken
        // from it after that.
        until("export upload") { shadowOf(export).resultCode == Activity.RESULT_OK }
        // The code is saved as a PNG in the cache directory for the scan property to point at.
        val qr = File(app.cacheDir, "qr.png")
        qr.outputStream().use { (export.findViewById<ImageView>(R.id.codeIv).drawable as BitmapDrawable).bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // ANN signs out and BOB signs in, and his only local network becomes n5.
        AWSMobileClient.getInstance().signOut()
        signIn(BOB)
        DataBase.appDatabase.networkDao()!!.deleteAll()
        DataBase.appDatabase.networkDao()!!.insertNetwork(NetworkBean("n5", "bob home", "bob12345", "", ""))
        // Bob's main screen is on his network; he imports from his network settings
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // Both screens stay open through the import; the settings screen is checked afterwards for
        // the imported network.
        val main = ActivityScenario.launch(MainActivity::class.java)
        val settings = ActivityScenario.launch(NetworkSetActivity::class.java)
        // Opening the main screen made BOB's network the current one.
        assertEquals("bob home", DataStoreUtils.getString("current_net_name"))
        System.setProperty(XQRCode.KEY_SCAN_IMAGE, qr.path)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // finally clears the scan property and closes both screens even when the import wait times
        // out.
        try {
            ActivityScenario.launch(ImportActivityNew::class.java).use { s ->
                until("import") { var t = ""; s.onActivity { t = text(it, R.id.uploadFailText) }; t == app.getString(R.string.import_net_success) }
            }
            // the open settings screen shows the imported network's name and id
            settings.onActivity { assertEquals(listOf("home", "n1"), listOf(text(it, R.id.netName), text(it, R.id.netId))) }
        } finally {
            System.clearProperty(XQRCode.KEY_SCAN_IMAGE)
            settings.close()
            main.close()
        }
        // the import replaces every local network by the imported one, and the app goes on to its mesh
        val imported = DataBase.appDatabase.networkDao()!!.getAllNetworks()!!
        assertEquals(listOf("n1"), imported.map { it.networkId })
        // The current network keys take n1's id, its name and the password stored with the import.
        assertEquals(listOf("n1", "home", imported[0].password),
            listOf("current_net_id", "current_net_name", "current_net_pwd").map { DataStoreUtils.getString(it) })
        assertEquals(listOf("kitchen"), DataBase.appDatabase.roomDao()!!.getRoomList("n1")!!.map { it.name })
        // BOB's cloud list now shows him as a member of the imported network.
        assertTrue(call("GET", "network/list", null, BOB).contains("\"MEMBER\""))

        // a factory-new light paired into the imported network gets a free address, not the imported light's 1
        val light = MeshStandIn.install(app, MeshNetwork("neighbour", "n1234567")).addDevice(1, MeshDeviceType(1, 2), MeshNetwork.factory)
        Robolectric.buildActivity(AddDeviceActivity::class.java).setup().get().findViewById<View>(R.id.btnStart).performClick()
        try {
            // Pairing is done when the light's network has become home; the manager is stopped in
            // finally so it does not keep pairing after a timeout.
            until("pairing") { light.network.name == "home" }
        } finally {
            DevicePairingManager.getInstance().stop()
        }
        assertEquals(2, light.address)
    }

    @Test
    fun inviteUserByEmailAndRefuseUnknownOnes() {
        signIn(ANN)
        call("POST", "network/update", netJson("n1", "home"), ANN)
        call("GET", "network/list", null, BOB) // bob has used the app, so he can be invited
        val intent = Intent(app, ShareActivityNew::class.java).putExtra("network", NetworkBean("n1", "home", "pw", "", ""))
        val share = Robolectric.buildActivity(ShareActivityNew::class.java, intent).setup().get()
        // BOB is known to the cloud, so the invitation goes through and an ExecuteDialog is shown.
        share.findViewById<EditText>(R.id.username).setText(BOB)
        share.findViewById<View>(R.id.share).performClick()
        until("invitation sent") { ShadowDialog.getLatestDialog() is ExecuteDialog }
        // BOB's own list now holds n1.
        assertTrue(call("GET", "network/list", null, BOB).contains("\"n1\""))

        // carl has never called the cloud, so the share is refused with the 4097 message in a
        // toast.
        share.findViewById<EditText>(R.id.username).setText("carl@example.com")
        share.findViewById<View>(R.id.share).performClick()
        until("refusal") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.code_4097) }
    }

    @Test
    fun acceptOneInvitationAndRefuseAnother() {
        signIn(ANN)
        // ANN calls the list once first, as BOB does in the invite test, so that BOB's invitations
        // can reach her.
        call("GET", "network/list", null, ANN)
        for ((id, name) in listOf("n2" to "bob home", "n4" to "bob shop")) {
            call("POST", "network/update", netJson(id, name), BOB)
            call("POST", "network/invite", """{"invitee":"$ANN","networkId":"$id"}""", BOB)
        }
        // Opens the accept screen for one network, taps the given button and waits until done
        // holds for that screen.
        fun answer(id: String, button: Int, done: (AcceptActivity) -> Boolean) {
            val intent = Intent(app, AcceptActivity::class.java).putExtra("network", NetworkBean(id, "bob", "", "", ""))
            val a = Robolectric.buildActivity(AcceptActivity::class.java, intent).setup().get()
            a.findViewById<View>(button).performClick()
            until("answer to $id") { done(a) }
        }
        // Accepting stores n2 locally together with its lamp.
        answer("n2", R.id.acceptBtn) { DataBase.appDatabase.networkDao()!!.getNetwork("n2") != null }
        assertEquals(listOf("lamp"), DataBase.appDatabase.deviceDao()!!.getDeviceList("n2")!!.map { it.name })
        answer("n4", R.id.refuseBtn) { text(it, R.id.resultTip) == app.getString(R.string.refuse_success) }
        val list = call("GET", "network/list", null, ANN)
        // After both answers ANN's cloud list holds the accepted n2 and not the refused n4.
        assertTrue(list.contains("\"n2\"") && !list.contains("\"n4\""))
    }

    @Test
    fun resetNetworkRemovesItFromTheCloudToo() {
        signIn(ANN)
        localNet("n1", "home")
        call("POST", "network/update", netJson("n1", "home"), ANN)
        ActivityScenario.launch(NetworkSetActivity::class.java).use { s ->
            s.onActivity {
                it.findViewById<View>(R.id.deleteNet).performClick()
                // Idling commits the confirmation dialog's fragment so it can be found by its tag.
                shadowOf(Looper.getMainLooper()).idle()
                // The fragment is registered under OneChooseDialog.TAG but is a
                // ContentChooseDialog, hence the cast.
                val dialog = it.supportFragmentManager.findFragmentByTag(OneChooseDialog.TAG) as ContentChooseDialog
                dialog.binding.agree.performClick()
            }
            // The reset ends with the settings screen finishing and the launcher started.
            until("reset") { var done = false; s.onActivity { done = it.isFinishing }; done }
            s.onActivity { assertEquals(HelloActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className) }
        }
        assertTrue(DataBase.appDatabase.networkDao()!!.getAllNetworks()!!.isEmpty())
        // After the reset the cloud answers 4004 for n1.
        assertTrue(call("POST", "network/get", """{"networkId":"n1"}""", ANN).contains("4004"))
    }

    @Test
    fun uploadTellsTheLimitRightsAndUnreachableCloudApart() {
        signIn(ANN)
        // ANN already has ten cloud networks, so uploading another one, n1, hits the limit.
        for (i in 1..10) call("POST", "network/update", netJson("c$i", "cloud $i"), ANN)
        call("POST", "network/update", netJson("n2", "bob home"), BOB)
        // Importing BOB's n2 makes ANN a member of it, not its owner.
        call("POST", "network/import", """{"networkId":"n2"}""", ANN)
        fun upload(net: NetworkBean): UploadNetActivity {
            val a = Robolectric.buildActivity(UploadNetActivity::class.java, Intent(app, UploadNetActivity::class.java).putExtra("network", net)).setup().get()
            a.findViewById<View>(R.id.startSync).performClick()
            return a
        }
        val limited = upload(NetworkBean("n1", "home", "pw", "", ""))
        until("limit") { text(limited, R.id.syncTip) == app.getString(R.string.upload_net_limited_10_tip) }
        // a member may not change the owner's network: the server answers 4001 and the screen only toasts
        val member = upload(NetworkBean("n2", "bob home", "pw", "", ""))
        until("4001") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.code_4001) }
        assertEquals(app.getString(R.string.uploading), text(member, R.id.syncTip))
        // With the cloud server stopped, c1, one of ANN's existing ten, is uploaded, so this
        // failure is told apart from the limit.
        cloud.stop()
        val offline = upload(NetworkBean("c1", "cloud 1", "pw", "", ""))
        until("no server") { text(offline, R.id.syncTip) == app.getString(R.string.upload_fail) }
    }

    @Test
    fun withoutSignInTheUploadScreenCloses() {
        val a = Robolectric.buildActivity(UploadNetActivity::class.java,
            Intent(app, UploadNetActivity::class.java).putExtra("network", NetworkBean("n1", "home", "pw", "", ""))).setup().get()
        a.findViewById<View>(R.id.startSync).performClick()
        // No user is signed in, so the upload screen finishes instead of uploading.
        until("TokenEvent") { a.isFinishing }
        // Nothing reached the cloud: ANN's list has no n1.
        assertFalse(call("GET", "network/list", null, ANN).contains("n1"))
    }

    @Test
    fun gatewayVersionReplyLooksUpTheLatestOtaFiles() {
        // Only a GATEWAY entry is stored, so the lookup finds a gateway file and no BRIDGE file.
        call("PUT", "ota/latest", """{"otaType":"GATEWAY","fileVersion":"2.0","fileName":"gw-2.0.bin","url":"${base}files/gw-2.0.bin"}""", ANN)
        localNet("n1", "home")
        ActivityScenario.launch(NetworkSetActivity::class.java).use { s ->
            s.onActivity { EventBus.getDefault().post(GetVersionEvent("gw1", "1.0", "1.0")) }
            // swFileName and fwFileName are static fields on NetworkSetActivity, filled in from
            // the lookup's answer.
            until("gateway OTA entry") { NetworkSetActivity.swFileName.isNotEmpty() }
            s.onActivity {
                assertEquals("gw-2.0.bin", NetworkSetActivity.swFileName)
                assertEquals(View.VISIBLE, it.findViewById<View>(R.id.newVersion).visibility)
                assertEquals("", NetworkSetActivity.fwFileName) // no BRIDGE entry: success false
            }
        }
    }

    /** Signs [email] up at the sign-in stand-in and in through the app's login screen. */
    private fun signIn(email: String) {
        val aws = AWSMobileClient.getInstance()
        // These blocking AWSMobileClient calls register the user and confirm it with the code the
        // sign-in server issued.
        aws.signUp(email, PASSWORD, mapOf("email" to email), null)
        aws.confirmSignUp(email, cognito.code(email))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.username).setText(email)
        login.findViewById<EditText>(R.id.password).setText(PASSWORD)
        // select is clicked before signIn, and the login screen finishes once the sign-in
        // succeeds.
        login.findViewById<View>(R.id.select).performClick()
        login.findViewById<View>(R.id.signIn).performClick()
        until("sign-in") { login.isFinishing }
    }

    private fun localNet(id: String, name: String) {
        // The local room uses id 0x8001, the same 32769 that netJson gives its kitchen.
        DataBase.appDatabase.networkDao()!!.insertNetwork(NetworkBean(id, name, "pw", "", ""))
        DataBase.appDatabase.roomDao()!!.insertRoom(RoomBean(0, "kitchen", 0x8001, id, 0))
    }

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Runs the main looper (and its clock) while the app talks to the stand-ins on other threads. */
    private fun until(what: String, cond: () -> Boolean) {
        // Waits up to 20 seconds; each round advances the main looper clock by 20 ms, so delayed
        // posts also run, then checks cond and sleeps 10 ms to let other threads work.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return
            // Once the deadline passes, throws IllegalStateException naming what was awaited.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** What other users (or this one elsewhere) do in the cloud: a direct call with their id token. */
    private fun call(method: String, path: String, json: String?, user: String): String {
        val c = URL(base + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        // The token names the acting user, so the server treats the request as theirs.
        c.setRequestProperty("Authorization", "Bearer " + jwt(user))
        if (json != null) {
            c.doOutput = true
            // A body is written only when json is given; GET calls send none.
            c.outputStream.use { it.write(json.toByteArray()) }
        }
        // For status 400 and above the body comes from the error stream, because reading
        // inputStream would throw; either way the body is returned as text for the test to search.
        return (if (c.responseCode < 400) c.inputStream else c.errorStream).use { String(it.readBytes()) }
    }

    companion object {
        const val ANN = "ann@example.com"
        const val BOB = "bob@example.com"
        const val PASSWORD = "secret123"

        /** A network as the app uploads it (ShareBean), with one light and one room. */
        fun netJson(id: String, name: String) = """{"networkData":{"network":{"networkId":"$id","name":"$name","password":"pw",
            "createTimestamp":"","updateTimestamp":"","netStatus":"NONE","bleConnect":true},
            "devices":[{"shortAddress":2,"mac":"A4:C1:38:00:00:02","type":1,"subtype":2,"name":"lamp"}],
            "rooms":[{"imgIndex":0,"name":"kitchen","roomId":32769}],"scenes":[],"entertainments":[]},"identityId":"us-east-1:x"}"""

        /** An HS256 id token for [email] as the sign-in stand-in issues them. */
        fun jwt(email: String): String {
            // Header, claims and signature are each base64url-encoded without padding, as a JWT
            // needs.
            val enc = Base64.getUrlEncoder().withoutPadding()
            val head = enc.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
            // The token expires one hour from now, counted in seconds since the epoch.
            val exp = System.currentTimeMillis() / 1000 + 3600
            val body = enc.encodeToString("""{"email":"$email","token_use":"id","exp":$exp}""".toByteArray())
            // The signature is HMAC-SHA256 over head.body, keyed by the cloud.secret property or
            // its default, so the server accepts the token only if it checks with the same key.
            val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(System.getProperty("cloud.secret", "stand-in").toByteArray(), "HmacSHA256")) }
            return "$head.$body." + enc.encodeToString(mac.doFinal("$head.$body".toByteArray()))
        }
    }
}
