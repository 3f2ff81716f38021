/*
 * Lets the user edit either the CCT range or the physical CCT range of one DALI device behind a
 * gateway; the isCctRange extra picks which. onCreate reads the target and current values from the
 * intent and fills the two fields. The done button runs doUpdate, which checks the input, sends
 * the set command, shows the dialog, starts a 3 s timeout and reads the range back after 500 ms.
 * The two EventBus subscribers end the attempt: a matching range reply shows success and closes
 * the screen, and a failed execute event shows failure at once. All of them share the handler, the
 * update flag and the dialog.
 */
package com.lorralix.easythingspro.dali

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.event.DaliExecuteEvent
import com.lorralix.easythingspro.dali.event.DaliRangeEvent
import com.lorralix.easythingspro.databinding.ActivityDaliCctRangeBinding
import com.lorralix.easythingspro.dialog.UpdateDialog
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.Subscribe

class CctRangeActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityDaliCctRangeBinding
    /**
     * Every incoming event is checked against both gwId and daliAddress, so replies for other
     * devices are ignored.
     */
    var gwId = 0x00
    var daliAddress = 0x00
    /**
     * Overwritten in onCreate from the intent, which falls back to the bounds of cctRange.
     */
    var min = 1000
    var max = 1000
    lateinit var device: UartDaliDevice
    var isCctRange = false
    var updateDialog: UpdateDialog? = null
    /**
     * Set once a set command is sent. getFailEvent acts only while it is true and then clears it,
     * so only the first failure is reported.
     */
    var update: Boolean = false

    // 0: update timed out, 1: update succeeded
    val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            0 -> {
                // A timeout shows failure but leaves the screen open, so the user can edit the
                // values and try again.
                updateDialog?.showFail()
            }

            1 -> {
                removeMsg()
                updateDialog?.showSuccess()
                finish()
            }

        }
        true
    }

    /**
     * Cancels a pending timeout.
     */
    fun removeMsg() {
        handler.removeMessages(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliCctRangeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        gwId = intent.getIntExtra("gwId", 0x00)
        daliAddress = intent.getIntExtra("daliAddress", 0x00)
        min = intent.getIntExtra("minCct", UartDaliDevice.cctRange.minValue)
        max = intent.getIntExtra("maxCct", UartDaliDevice.cctRange.maxValue)
        isCctRange = intent.getBooleanExtra("isCctRange", false)
        device = UartDaliDeviceManager.getInstance(this).getDevice(daliAddress, gwId)
        binding.headView.done.setText(R.string.update)
        if (isCctRange) binding.headView.title.setText(R.string.cct_range)
        else binding.headView.title.setText(R.string.cct_physical_range)

        initToolbar(binding.headView.toolBar)
        // Shows the allowed bounds, which are the same limits doUpdate enforces on both fields.
        binding.valueRange.text = getString(
            R.string.value_range_is,
            UartDaliDevice.cctRange.minValue,
            UartDaliDevice.cctRange.maxValue
        )

        binding.headView.done.setOnClickListener {
            doUpdate()

        }

        binding.minCct.setText(min.toString())
        binding.maxCct.setText(max.toString())
    }

    private fun doUpdate() {

        // Checking for empty text before parsing gives each field its own message, instead of the
        // generic out-of-range one.
        if (binding.minCct.text.toString().isEmpty()) {
            ToastUtil.showToast(R.string.min_cct_is_empty)
            return
        }
        if (binding.maxCct.text.toString().isEmpty()) {
            ToastUtil.showToast(R.string.max_cct_is_empty)
            return
        }
        // Text that does not parse as a number, such as "abc", becomes Int.MAX_VALUE and then goes
        // through the same range check as any number.
        val minCct = binding.minCct.text.toString().toIntOrNull() ?: Int.MAX_VALUE
        if (!UartDaliDevice.cctRange.contains(minCct)) {
            ToastUtil.showToast(R.string.min_cct_is_out_range)
            return
        }
        val maxCct = binding.maxCct.text.toString().toIntOrNull() ?: Int.MAX_VALUE
        if (!UartDaliDevice.cctRange.contains(maxCct)) {
            ToastUtil.showToast(R.string.max_cct_is_out_range)
            return
        }
        // Runs only after both values pass the range check. For example, min 6500 and max 2700 are
        // rejected here.
        if (minCct > maxCct) {
            ToastUtil.showToast(R.string.min_cct_cannot_be_higher_than_max_cct)
            return
        }
        min = minCct
        max = maxCct
        // Equal values only show a tip and send nothing, though min and max already hold the new
        // values.
        if (maxCct == minCct) {
            ToastUtil.showToast(R.string.two_value_same_tip)
        } else {
            println("updateDialog show ")
            updateDialog = UpdateDialog(this)
            updateDialog?.show()
            if (isCctRange) {
                println("isCctRange $min $max")
                UartDaliManager.getInstance().setCctRange(gwId, daliAddress, min, max)
            } else {
                println("isCctRange222 $min $max")
                UartDaliManager.getInstance().setCctPhysicalRange(gwId, daliAddress, min, max)
            }
            update = true
            // Timeout: if no range reply or failure arrives within 3 s, message 0 shows failure.
            handler.sendEmptyMessageDelayed(0, 3000)

            // read the range back to confirm the update
            handler.postDelayed({
                // This must follow the same branch as the set command, so the reply is the kind
                // getEvent waits for in this mode.
                if (isCctRange) {
                    UartDaliManager.getInstance().getCctRange(gwId, daliAddress)
                } else {
                    UartDaliManager.getInstance().getCctPhysicalRange(gwId, daliAddress)
                }
            }, 500)
        }

    }

    /**
     * Only the max reply completes the update, and only when it matches the mode being edited. Min
     * replies are received but do nothing.
     */
    @Subscribe
    fun getEvent(event: DaliRangeEvent) {
        println("DaliRangeEvent->$event")
        if (event.daliAddress == daliAddress && event.gatewayAddress == gwId) {
            when (event.msg) {
                DaliRangeEvent.msg_range_min_cct -> {
                }

                DaliRangeEvent.msg_range_max_cct -> {
                    if (isCctRange) {
                        handler.removeMessages(0)
                        try {
                            updateDialog?.showSuccess()
                            // The 1050 ms delay leaves the success dialog visible briefly before
                            // the screen closes.
                            handler.postDelayed({
                                finish()
                            }, 1050)
                        } catch (e: Exception) {
                        }

                    }
                }

                DaliRangeEvent.msg_range_min_PhysicalCct -> {

                }

                DaliRangeEvent.msg_range_max_PhysicalCct -> {
                    if (!isCctRange) {
                        handler.removeMessages(0)
                        try {
                            updateDialog?.showSuccess()
                            handler.postDelayed({
                                finish()
                            }, 1050)
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * A failed execute status during an update cancels the timeout and sends message 0 straight
     * away, so failure shows without waiting 3 s.
     */
    @Subscribe
    fun getFailEvent(event: DaliExecuteEvent) {
        if (event.daliAddress == daliAddress && event.gatewayAddress == gwId)
            if (update) {
                if (!event.status) {
                    println("DaliExecuteEvent cc")
                    handler.removeMessages(0)
                    handler.sendEmptyMessage(0)
                    update = false
                }
            }
    }

}
