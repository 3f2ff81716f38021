/*
 * Edits the brightness that one DALI device on a gateway uses for its system failure state (brTye
 * 1) or its power-on state (brTye 2), starting from values passed as intent extras. The seek bar,
 * the text field and two toggle views all keep the br field in step, and the value 255 stands as a
 * fixed choice that locks the slider and the field. doUpdate sends the set command, posts a
 * read-back after 500 ms and queues timeout message 0 for 3000 ms. The subscribed getEvent
 * confirms success when a state event of the same kind reports a brightness equal to br; it then
 * cancels the timeout and closes the screen.
 */
package com.lorralix.easythingspro.dali

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import androidx.appcompat.widget.Toolbar
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.dali.event.DaliDeviceStateEvent
import com.lorralix.easythingspro.databinding.ActivityDaliFailStateBinding
import com.lorralix.easythingspro.dialog.UpdateDialog
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.Subscribe

class SystemFailStateActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliFailStateBinding
    var br: Int = 0
    var brTye: Int = 0
    var gwId: Int = 0
    var daliAddress: Int = 0
    var title = ""
    lateinit var device: UartDaliDevice
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliFailStateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        gwId = intent.getIntExtra("gwId", 0)
        daliAddress = intent.getIntExtra("daliAddress", 0)
        br = intent.getIntExtra("br", 0)
        brTye = intent.getIntExtra("brTye", 0)
        title = intent.getStringExtra("title") ?: ""
        // The device is looked up by DALI address and gateway id, and its deviceType is passed
        // with each set command in doUpdate.
        device = UartDaliDeviceManager.getInstance(this).getDevice(daliAddress, gwId)
        binding.headView.done.text = getString(com.lorralix.easythingspro.R.string.update)

        // Any brTye other than 1 gets the power-on title, but doUpdate sends and reads back only
        // for 1 or 2.
        if (brTye == 1) {
            binding.headView.title.text =
                getString(com.lorralix.easythingspro.R.string.system_failure_state)
        } else
            binding.headView.title.text =
                getString(com.lorralix.easythingspro.R.string.power_on_state)
        val toolBar: Toolbar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.etBr.setText(br.toString())
        // The listener also fires when progress is set in code, so setting sbBr.progress at the
        // end of onCreate writes the same value back into br and the field.
        binding.sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                br = progress
                binding.etBr.setText(br.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                binding.selectBr.isSelected = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        binding.headView.done.setOnClickListener {
            doUpdate()
        }
        // maskBr toggles its own selection and mirrors it into selectBr; selected forces 255 and
        // disables manual input, while unselected restores whatever the slider last held, e.g. a
        // slider at 128 gives br 128.
        binding.maskBr.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                br = 255
                binding.selectBr.isSelected = true;
                binding.etBr.setText(br.toString())
                binding.etBr.isEnabled = false
                binding.sbBr.isEnabled = false
            } else {
                binding.selectBr.isSelected = false;
                br = binding.sbBr.progress;
                binding.etBr.setText(br.toString())
                binding.etBr.isEnabled = true
                binding.sbBr.isEnabled = true
            }
        }
        // This applies the same 255 lock or slider restore as maskBr but leaves maskBr's selection
        // unchanged.
        binding.selectBr.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                br = 255
                binding.etBr.setText(br.toString())
                binding.etBr.isEnabled = false
                binding.sbBr.isEnabled = false
            } else {
                br = binding.sbBr.progress
                binding.etBr.setText(br.toString())
                binding.etBr.isEnabled = true
                binding.sbBr.isEnabled = true
            }
        }
        // An initial 255 is shown as the locked choice and the slider keeps its default position;
        // any other value moves the slider.
        if (br == 255) {
            binding.selectBr.isSelected = true
            binding.etBr.isEnabled = false
            binding.sbBr.isEnabled = false
        } else
            binding.sbBr.progress = br

    }

    private fun doUpdate() {
        updateDialog = UpdateDialog(this)
        updateDialog?.show()
        val updateParams = HashMap<String, Any>()
        // "BRIGHTNESS" is the same key getEvent reads from the reported data points when it
        // compares against br.
        updateParams["BRIGHTNESS"] = br
        if (brTye == 1)
            UartDaliManager.getInstance()
                .setSystemFailureState(gwId, daliAddress, updateParams, device.deviceType)
        else if (brTye == 2)
            UartDaliManager.getInstance()
                .setPowerOnState(gwId, daliAddress, updateParams, device.deviceType)
        // Message 0 is the timeout: unless getEvent removes it first, the handler shows failure
        // after 3 seconds.
        handler.sendEmptyMessageDelayed(0, 3000)
        // This asks the device to report the state it now holds 500 ms after the set; the reply is
        // expected to arrive as a DaliDeviceStateEvent.
        handler.postDelayed({
            if (brTye == 1) {
                UartDaliManager.getInstance().getSystemFailureState(gwId, daliAddress)
            } else if (brTye == 2) {
                UartDaliManager.getInstance().getPowerOnState(gwId, daliAddress)
            }
        }, 500)
    }

    var updateDialog: UpdateDialog? = null

    // Message 0 is the timeout: no matching state came back in time
    val handler = Handler(Looper.getMainLooper()) {
        updateDialog?.showFail()
        true
    }

    /**
     * A reply counts only when its message kind matches brTye and its brightness equals br
     * exactly; otherwise nothing happens and the pending timeout later shows failure. For example,
     * with br 200 a report of 199 is ignored.
     */
    @Subscribe
    fun getEvent(event: DaliDeviceStateEvent) {
        println("DaliDeviceStateEvent->$event")
        if (event.msg == DaliDeviceStateEvent.msg_power_on && brTye == 2) {
            if (event.dataPoints!!["BRIGHTNESS"]!! as Int == br) {
                handler.removeMessages(0)
                updateDialog?.showSuccess()
                // The 1050 ms delay keeps the success state visible before the screen closes.
                handler.postDelayed({
                    finish()
                }, 1050)
            }
        } else if (event.msg == DaliDeviceStateEvent.msg_system_failure_state && brTye == 1) {
            if (event.dataPoints!!["BRIGHTNESS"]!! as Int == br) {
                handler.removeMessages(0)
                updateDialog?.showSuccess()
                handler.postDelayed({
                    finish()
                }, 1050)
            }
        }
    }

}
