/*
 * Drives registration, confirmation, sign-in, password reset, profile edits, picture upload,
 * sign-out and account deletion through the app's screens under Robolectric. The screens talk to a
 * local CognitoServer, and where needed to a CloudServer. The SDK does its network work on its own
 * threads in real time, so waitFor keeps pumping the main looper until a condition holds. Each
 * next screen is built by hand from the intent the previous one started, found through started or
 * nextStartedActivity. Setup starts the server and waits for the client's configuration. Teardown
 * signs out and closes the database, so every test begins signed out.
 */
package com.lorralix.easythingspro

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.amazonaws.mobile.client.AWSMobileClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.loginview.ConfirmActivity
import com.lorralix.easythingspro.loginview.LoginActivity
import com.lorralix.easythingspro.loginview.RegisterActivity
import com.lorralix.easythingspro.loginview.ResetPwdActivity
import com.lorralix.easythingspro.mainview.MainActivity
import com.lorralix.easythingspro.meview.DeleteAccountActivity
import com.lorralix.easythingspro.meview.UserActivity
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.easythingspro.meview.UserNameEditActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.telinkblemeshlib.MeshManager
import cloudstub.CloudServer
import java.io.ByteArrayOutputStream
import java.net.ProxySelector
import java.net.URL
import java.time.Duration
import java.util.function.BiConsumer
import kotlin.concurrent.thread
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

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * A fresh server per test; tests read the codes it has issued through code(email).
     */
    private lateinit var server: CognitoServer
    private val email = "ann@example.com"
    private val password = "secret123"

    @Before
    fun start() {
        // Port 0 lets the server pick a free port.
        server = CognitoServer().start(0)
        // MyApplication.initAws initialises the client on a worker thread
        waitFor("AWSMobileClient initialised") { AWSMobileClient.getInstance().configuration != null }
    }

    @After
    fun stop() {
        AWSMobileClient.getInstance().signOut()
        server.stop()
        MeshManager.getInstance().disconnect()
        DataBase.appDatabase.close()
    }

    /**
     * Polls while the SDK talks to the stand-in on its own threads, running the main looper and
     * its clock (the screens hold their result dialogs for a second before moving on).
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        // The deadline is wall-clock time because the SDK threads are not driven by the looper's
        // fake clock.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each round moves the fake clock 50 ms but sleeps only 10 ms, so the clock runs ahead
            // of real time. A one-second dialog hold passes after 20 rounds, about 200 ms real.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The next screen of this class that the app starts, waited for. */
    private fun started(screen: Class<out Activity>): Intent {
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        var found: Intent? = null
        waitFor(screen.simpleName) {
            // Drains the started-activity queue until it is empty or the wanted class appears.
            // Intents for other screens are consumed on the way and cannot be found later.
            generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == screen.name }?.also { found = it } != null
        }
        return found!!
    }

    /**
     * Fills each EditText by id and returns the activity so calls can be chained.
     */
    private fun <T : Activity> type(a: T, vararg fields: Pair<Int, String>): T {
        for ((id, text) in fields) a.findViewById<EditText>(id).setText(text)
        return a
    }

    /** An account made through the SDK (as registering in the app leaves it), confirmed or not. */
    private fun account(confirmed: Boolean = true) = thread {
        val client = AWSMobileClient.getInstance()
        // The SDK's blocking calls run on a separate thread, and join waits for them. The
        // confirmation uses whatever code the server recorded for this e-mail.
        client.signUp(email, password, mapOf("email" to email, "nickname" to "Ann"), null)
        if (confirmed) client.confirmSignUp(email, server.code(email))
    }.join()

    private fun signIn(login: LoginActivity, password: String) {
        type(login, R.id.username to email, R.id.password to password)
        // Clicking select toggles it, so it is clicked only when unselected. This keeps signIn
        // usable again on the same login screen.
        if (!login.findViewById<View>(R.id.select).isSelected) click(login, R.id.select)
        click(login, R.id.signIn)
    }

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    @Test
    fun registerConfirmAndSignIn() {
        // the user is on the main screen's settings tab, signed out, and goes on to register and sign in
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Switching to the settings tab creates meFragment; the looper then runs the fragment work
        // before its binding is read.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.set_dest
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val header = main.meFragment!!.binding
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login, R.id.toSignUp)
        // Login starts the register screen for a result, so its intent sits in the for-result
        // queue.
        val register = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(login).nextStartedActivityForResult.intent).setup().get()
        type(register, R.id.username to email, R.id.password to password)
        click(register, R.id.select)
        click(register, R.id.signUp)
        val confirmIntent = started(ConfirmActivity::class.java)
        // The register screen finishes itself once it hands over to confirmation.
        assertTrue(register.isFinishing)

        val confirm = Robolectric.buildActivity(ConfirmActivity::class.java, confirmIntent).setup().get()
        type(confirm, R.id.code to server.code(email))
        click(confirm, R.id.signUp)
        waitFor("the confirmation") { confirm.isFinishing }

        type(login, R.id.username to email, R.id.password to password)
        click(login, R.id.select)
        click(login, R.id.signIn)
        waitFor("the sign-in") { login.isFinishing }
        assertTrue(AWSMobileClient.getInstance().isSignedIn)
        assertTrue(DataStoreUtils.getString("token").isNotEmpty())
        // The test requires the stored identity id to begin with the "us-east-1:" prefix.
        assertTrue(DataStoreUtils.getString("identityId").startsWith("us-east-1:"))
        assertEquals(email, DataStoreUtils.getString("user_info_nickname"))
        // The header updates after the sign-in finishes, so it is polled rather than read once.
        waitFor("the header's account") { header.userAccount.text.toString() == email }
        assertEquals(View.GONE, header.loginText.visibility)
    }

    @Test
    fun refusedSignIns() {
        account(confirmed = false)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // an unconfirmed account is offered the confirm screen
        signIn(login, password)
        var dialog: ChooseDialog? = null
        waitFor("the not-confirmed dialog") {
            // The dialog is captured inside the lambda; it must be showing, not just added, before
            // agree is clicked.
            dialog = login.supportFragmentManager.fragments.filterIsInstance<ChooseDialog>().firstOrNull()
            dialog?.dialog?.isShowing == true
        }
        dialog!!.binding.agree.performClick()
        val confirmIntent = started(ConfirmActivity::class.java)
        // The default of true means a missing extra also fails this assertion.
        assertFalse(confirmIntent.getBooleanExtra("isRegister", true))
        // there a new code is sent, and confirms the account
        val confirm = Robolectric.buildActivity(ConfirmActivity::class.java, confirmIntent).setup().get()
        assertEquals(email, confirm.findViewById<EditText>(R.id.username).text.toString())
        // The old code is kept so the wait can tell when getCode has issued a different one.
        val first = server.code(email)
        click(confirm, R.id.getCode)
        waitFor("a new code") { server.code(email) != first }
        type(confirm, R.id.code to server.code(email))
        click(confirm, R.id.signUp)
        waitFor("the confirmation") { confirm.isFinishing }

        // confirmed, a wrong password is refused
        signIn(login, "wrong-password")
        // A refused sign-in shows the login_failed toast and leaves the login screen open and the
        // client signed out.
        waitFor("the failure toast") { ShadowToast.getTextOfLatestToast() == login.getString(R.string.login_failed) }
        assertFalse(login.isFinishing)
        assertFalse(AWSMobileClient.getInstance().isSignedIn)
    }

    @Test
    fun resetForgottenPassword() {
        account()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.username to email)
        click(login, R.id.forgotPwd)
        val reset = Robolectric.buildActivity(ResetPwdActivity::class.java, shadowOf(login).nextStartedActivityForResult.intent).setup().get()
        click(reset, R.id.getCode)
        waitFor("the reset code") { server.code(email) != null }
        type(reset, R.id.code to server.code(email), R.id.password to "new-secret")
        click(reset, R.id.signUp)
        waitFor("the reset") { reset.isFinishing }
        // The reset screen reports RESULT_OK to the login screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).resultCode)

        // The same login screen is reused: the old password is refused, then the new one signs in.
        signIn(login, password)
        waitFor("the old password refused") { ShadowToast.getTextOfLatestToast() == login.getString(R.string.login_failed) }
        signIn(login, "new-secret")
        waitFor("the sign-in with the new password") { login.isFinishing }
    }

    @Test
    fun profileNicknameAndSignOut() {
        account()
        // Signs in through the SDK directly, so the screens start from an existing session.
        thread { AWSMobileClient.getInstance().signIn(email, password, null) }.join()
        // the main screen's "me" page shows the account in its header
        val header = Robolectric.buildActivity(MainActivity::class.java).setup().get().meFragment!!.binding
        waitFor("the header's nickname") { header.userNickName.text.toString() == "Ann" }
        assertEquals(email, header.userAccount.text.toString())

        // The controller is kept so the screen can be paused and resumed later.
        val user = Robolectric.buildActivity(UserActivity::class.java).setup()
        val nickname = user.get().findViewById<TextView>(R.id.nickname)
        waitFor("the account's nickname") { nickname.text.toString() == "Ann" }
        assertEquals(email, user.get().findViewById<TextView>(R.id.email).text.toString())

        click(user.get(), R.id.rlNickname)
        val edit = Robolectric.buildActivity(UserNameEditActivity::class.java, started(UserNameEditActivity::class.java)).setup().get()
        type(edit, R.id.newName to "Annie")
        // offline (no route to the service): the update fails, the progress closes and the name is sent again
        val route = ProxySelector.getDefault()
        // Clearing the default ProxySelector makes the first update fail. It is restored in
        // finally so later requests, and later tests, reach the server again.
        ProxySelector.setDefault(null)
        try {
            edit.binding.head.done.performClick()
            waitFor("the failed update") { !edit.progressbarDialog!!.isShowing }
        } finally {
            ProxySelector.setDefault(route)
        }
        // After the failed attempt the edit screen stays open, and the second Done sends the name
        // successfully.
        assertFalse(edit.isFinishing)
        edit.binding.head.done.performClick()
        waitFor("the nickname update") { edit.isFinishing }
        // Cycles the screen through pause and resume; the nickname is then expected to show the
        // updated value.
        user.pause().resume()
        waitFor("the new nickname from the account") { nickname.text.toString() == "Annie" }
        waitFor("the header's new nickname") { header.userNickName.text.toString() == "Annie" }

        // a picture chosen from the phone is uploaded; the cloud sets it as the account's picture
        val cloud = CloudServer(null).start(0)
        // When the cloud receives a picture, it writes its URL into the user's picture attribute
        // on the CognitoServer.
        cloud.onPicture = BiConsumer { name, url -> server.attribute(name, "picture", url) }
        // Points the app's user service at the local cloud port; the property is cleared in
        // finally.
        System.setProperty("homee.user.url", "http://127.0.0.1:${cloud.port}/")
        try {
            click(user.get(), R.id.rlPic)
            // The latest dialog is the picture-source chooser, and phonePic asks for a photo from
            // the phone.
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.phonePic).performClick()
            val pick = shadowOf(user.get()).nextStartedActivityForResult
            val photo = Uri.parse("content://photos/1")
            val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // Registers an 8x8 JPEG as the content behind the photo URI, then returns that URI as
            // the picker's result.
            shadowOf(user.get().contentResolver).registerInputStream(photo, jpeg.toByteArray().inputStream())
            shadowOf(user.get()).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
            // user_info_url is filled in once the upload has finished.
            waitFor("the uploaded picture") { DataStoreUtils.getString("user_info_url").isNotEmpty() }
            val url = DataStoreUtils.getString("user_info_url")
            var attributes = mapOf<String, String>()
            thread { attributes = AWSMobileClient.getInstance().userAttributes }.join()
            assertEquals(url, attributes["picture"])
            // The stored URL must also serve the uploaded bytes back.
            assertTrue(URL(url).readBytes().isNotEmpty())
        } finally {
            cloud.stop()
            System.clearProperty("homee.user.url")
        }

        // Logging out is checked right after the click, with no wait: signed out, token cleared
        // and screen finishing.
        click(user.get(), R.id.logout)
        assertFalse(AWSMobileClient.getInstance().isSignedIn)
        assertEquals("", DataStoreUtils.getString("token"))
        assertTrue(user.get().isFinishing)
        waitFor("the signed-out header") { header.loginText.visibility == View.VISIBLE }
        assertEquals("", header.userNickName.text.toString())
    }

    /** Settings header -> Account -> Delete account: a wrong code is refused, the e-mailed one deletes the account. */
    @Test
    fun deleteAccount() {
        account()
        val cloud = CloudServer(null).start(0)
        System.setProperty("homee.user.url", "http://127.0.0.1:${cloud.port}/")
        try {
            val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            signIn(login, password)
            waitFor("the sign-in") { login.isFinishing }
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<BottomNavigationView>(R.id.bottom_nav_view).selectedItemId = R.id.set_dest
            val header = main.meFragment!!.binding
            waitFor("the header's account") { header.userAccount.text.toString() == email }
            header.clUser.performClick()
            val user = Robolectric.buildActivity(UserActivity::class.java, started(UserActivity::class.java)).setup().get()
            click(user, R.id.rlDelete)
            val delete = Robolectric.buildActivity(DeleteAccountActivity::class.java, started(DeleteAccountActivity::class.java)).setup().get()
            // The e-mail is shown but not editable; both facts are checked as one pair.
            assertEquals(email to false, delete.binding.username.text.toString() to delete.binding.username.isEnabled)
            click(delete, R.id.getCode)
            // Waits both for the cloud to record a DELETE code for this e-mail and for the
            // progress dialog to close.
            waitFor("the e-mailed code") { cloud.code("DELETE", email) != null && !delete.progressbarDialog!!.isShowing }
            val code = cloud.code("DELETE", email)!!
            fun deleteWith(code: String) {
                type(delete, R.id.code to code)
                click(delete, R.id.signUp)
                idle()
                (delete.supportFragmentManager.findFragmentByTag("") as ContentChooseDialog).binding.agree.performClick()
            }
            // a wrong code is refused with the server's code, and the account stays
            deleteWith(if (code == "000000") "111111" else "000000")
            waitFor("the refusal") { !delete.progressbarDialog!!.isShowing }
            // The refusal toast is code_other formatted with 4103.
            assertEquals(delete.getString(R.string.code_other, 4103), ShadowToast.getTextOfLatestToast())
            assertFalse(delete.isFinishing)
            var attributes = mapOf<String, String>()
            // The account's attributes can still be read, so it still exists.
            thread { attributes = AWSMobileClient.getInstance().userAttributes }.join()
            assertEquals(email, attributes["email"])

            deleteWith(code)
            waitFor("the deletion") { delete.isFinishing }
            // Deleting the account also finishes the user screen that opened the delete screen.
            assertTrue(user.isFinishing)
            assertFalse(AWSMobileClient.getInstance().isSignedIn)
            assertEquals("", DataStoreUtils.getString("token"))
            waitFor("the signed-out header") { header.loginText.visibility == View.VISIBLE }
            // A new login screen shows that the deleted account's password is now refused.
            val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
            signIn(again, password)
            waitFor("the old password refused") { ShadowToast.getTextOfLatestToast() == again.getString(R.string.login_failed) }
        } finally {
            cloud.stop()
            System.clearProperty("homee.user.url")
        }
    }
}
