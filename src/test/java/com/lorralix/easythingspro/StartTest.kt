/*
 * Walks the launcher path under Robolectric: a first start with no network, network creation, and
 * later starts that skip straight to the main screen. The first test follows intents by hand,
 * taking each started intent from the shadow of the screen that sent it and launching the next
 * screen with it, then checks the stored network and the current network id in DataStoreUtils. The
 * second test stores a network up front and switches the Bluetooth adapter off, so the Bluetooth
 * prompts appear. The shared database is closed after every test.
 */
package com.lorralix.easythingspro

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.dialog.BluetoothDialog
import com.lorralix.easythingspro.mainview.DevicesFragment
import com.lorralix.easythingspro.mainview.MainActivity
import com.lorralix.easythingspro.meview.CreateNetActivity
import com.lorralix.easythingspro.newhomeelife.DiscoverActivity
import com.lorralix.easythingspro.utils.DataStoreUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @After
    fun closeDatabase() {
        DataBase.appDatabase.close()
    }

    @Test
    fun launcherCreatesTheFirstNetworkAndOpensTheMainScreen() {
        lateinit var createIntent: Intent
        lateinit var hello: HelloActivity
        // The launcher is kept in hello so its finishing state can still be checked after the
        // create screen has run.
        ActivityScenario.launch(HelloActivity::class.java).onActivity {
            hello = it
            assertEquals(BuildConfig.VERSION_NAME, it.findViewById<TextView>(R.id.version).text.toString())
            it.findViewById<View>(R.id.start).performClick()
            createIntent = shadowOf(it).nextStartedActivity
        }
        assertEquals(CreateNetActivity::class.java.name, createIntent.component!!.className)
        // The launcher marks the create intent with this boolean extra; a missing extra would read
        // as false and fail the check.
        assertTrue(createIntent.getBooleanExtra("fromHelloActivity", false))

        ActivityScenario.launch<CreateNetActivity>(createIntent).use { scenario ->
            scenario.onActivity {
                it.findViewById<EditText>(R.id.netName).setText("home")
                it.findViewById<EditText>(R.id.netPassword).setText("home1234")
                // With a name and password, create both stores the network and starts the main
                // screen, and the create screen finishes itself.
                it.findViewById<View>(R.id.create).performClick()
                val main = shadowOf(it).nextStartedActivity
                assertEquals(MainActivity::class.java.name, main.component!!.className)
                assertTrue(it.isFinishing)
            }
        }
        // CreateNetActivity's CloseHelloEvent closes the hello screen
        assertTrue(hello.isFinishing)

        // Exactly one network, named home, is stored, and its id has become the current one under
        // current_net_id.
        val stored = DataBase.appDatabase.networkDao()!!.getAllNetworks()!!
        assertEquals(listOf("home"), stored.map { it.name })
        assertEquals(stored[0].networkId, DataStoreUtils.getString("current_net_id"))

        // with a network stored the launcher goes on to the main screen, which opens on it
        val again = Robolectric.buildActivity(HelloActivity::class.java).create().get()
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { assertTrue(!it.isFinishing) }
        }
    }

    @Test
    fun startWithBluetoothOffAsksToTurnBluetoothOn() {
        // A stored network makes the launcher forward to the main screen instead of the create
        // screen.
        DataBase.appDatabase.networkDao()!!.insertNetwork(NetworkBean("net1", "home", "home1234", "1", "1"))
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Granting the Bluetooth permissions and then switching the adapter off leaves the
        // disabled adapter as the only reason for the prompt.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(false)
        // the launcher goes on before any screen has resumed
        val hello = Robolectric.buildActivity(HelloActivity::class.java).create().get()
        // The main screen is built from the intent the launcher started and fully set up, after
        // which a BluetoothDialog must be showing.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(hello).nextStartedActivity).setup().get()
        assertTrue(ShadowDialog.getShownDialogs().any { it is BluetoothDialog && it.isShowing })

        // adding a device asks again; confirming turns Bluetooth on and opens the discover screen
        val devices = main.supportFragmentManager.fragments.filterIsInstance<DevicesFragment>().first()
        devices.binding.emptyView.emptyAddBtn.performClick()
        // Idling lets the dialog fragment transaction commit so the prompt can be found among the
        // fragments.
        idle()
        // single() also fails the test if more than one such prompt was added.
        val ask = main.supportFragmentManager.fragments.filterIsInstance<OneChooseDialog>().single()
        ask.requireView().findViewById<View>(R.id.agree).performClick()
        // Agreeing both enables the adapter and starts the discover screen.
        assertTrue(adapter.isEnabled)
        assertEquals(DiscoverActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
