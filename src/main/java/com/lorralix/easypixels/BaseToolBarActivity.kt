/*
 * Base activity adding toolbar back navigation, a Bluetooth dialog and a reusable lost-connection
 * notice. It registers with the default EventBus in onCreate and unregisters in onDestroy.
 * BleEvent posts are routed to doBleOn or doBleOff, which act only when the application's current
 * activity has this class. The onResume flag gates showLost, and confirming that dialog calls
 * doLost.
 */
package com.lorralix.easypixels

import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.easythingspro.BaseActivity
import com.lorralix.easythingspro.MyApplication
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.dialog.BluetoothDialog
import com.lorralix.easythingspro.event.BleEvent
import com.lorralix.easythingspro.event.FinishToHomeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class BaseToolBarActivity : BaseActivity() {

    var blueDialog: BluetoothDialog? = null

    var lostDialog: OneChooseDialog? = null
    var oneChooseDialog: OneChooseDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        blueDialog = BluetoothDialog(this)
    }

    fun initToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.mipmap.back)
        toolbar.setNavigationOnClickListener { onNavigationOnClick() }
        // Sets a transparent background on each ImageButton child, including the navigation button
        // just set.
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            if (child is ImageButton) {
                child.setBackgroundColor(0)
            }
        }

    }

    fun initToolbar(toolbar: Toolbar, icon: Int) {
        toolbar.setNavigationIcon(icon)
        toolbar.setNavigationOnClickListener { onNavigationOnClick() }
    }


    /**
     * The default back action closes the activity; subclasses override this to intercept it.
     */
    open fun onNavigationOnClick() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        println("onResume")
        onResume = true
    }

    /**
     * True between onResume and onPause; showLost reads it, so the notice appears only while this
     * activity is in the foreground.
     */
    var onResume = false
    override fun onPause() {
        super.onPause()
        onResume = false
    }

    /**
     * Uses EventBus's default thread mode, so this runs on whichever thread posted the BleEvent.
     */
    @Subscribe
    fun getBleEvent(bleEvent: BleEvent) {
        if (bleEvent.bleOn) {
            doBleOn()
        } else {
            doBleOff()
        }
    }

    /**
     * Shows the Bluetooth dialog only when MyConfig says a connection exists and the current
     * activity has this activity's class (none while no screen has resumed).
     */
    override fun doBleOff() {
        if (MyConfig.isBluetoothConnect) {
            if (MyApplication.application.currentActivity
                    ?.javaClass == javaClass
            ) {
                if (blueDialog != null) {
                    if (!blueDialog!!.isShowing) {
                        blueDialog!!.show()
                    }
                }
            }
        }
    }

    /**
     * Unlike doBleOff, this does not check MyConfig.isBluetoothConnect before hiding the dialog.
     */
    override fun doBleOn() {
        if (MyApplication.application.currentActivity
                ?.javaClass == javaClass
        ) {
            if (blueDialog != null) {
                if (blueDialog!!.isShowing) {
                    blueDialog!!.dismiss()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * The first call creates the dialog from the string resource res and shows it. Later calls
     * reuse that dialog and replace its text.
     */
    fun showLost(res: Int) {
        if (!onResume) {
            return
        }
        if (lostDialog == null) {
            lostDialog = OneChooseDialog(
                getString(res),
                getString(R.string.ok)
            )

            lostDialog!!.setOkBtnTextColor(getColor(R.color.blueText))
            if (lostDialog != null) {
                lostDialog!!.setListener(listener)
            }
            if (lostDialog != null) {
                lostDialog!!.show(supportFragmentManager, "lostDialog")
            }
        } else {
            // When the dialog is already visible, only its text changes and it stays on screen.
            lostDialog!!.updateContent(getString(res))
            // When the reused dialog is hidden, it is dismissed and shown again through the
            // fragment manager.
            if (!lostDialog!!.isVisible) {
                if (lostDialog != null) {
                    lostDialog!!.dismiss()
                }
                lostDialog!!.show(supportFragmentManager, "lostDialog")
            }

        }
    }


    /**
     * Pressing OK runs the base handling first, then doLost.
     */
    val listener: DialogClickListener = object : DialogClickListener() {
        override fun onOkClick() {
            super.onOkClick()
            doLost()
        }
    }

    /**
     * By default this closes the activity and posts FinishToHomeEvent on the default EventBus for
     * other subscribers.
     */
    open fun doLost() {
        finish()
        EventBus.getDefault().post(FinishToHomeEvent())
    }
}
