/*
 * Edits either the fade time or the fade rate of one DALI device, chosen by the "isTime" extra,
 * and sends it to the gateway. The fade field is kept in step with whichever seek bar is shown.
 * The minus and plus buttons clamp fade and set that bar's progress, and the bar's listener copies
 * progress back into fade and refreshes the label. Update sends the value, starts a 3 s failure
 * timeout and asks for the device's fade values 500 ms later. A FadeEvent whose matching field
 * equals fade cancels the timeout, shows success and closes the screen.
 */
package com.lorralix.easythingspro.dali

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.visible
import com.lorralix.easythingspro.dali.event.FadeEvent
import com.lorralix.easythingspro.databinding.ActivityDaliFadeBinding
import com.lorralix.easythingspro.dialog.UpdateDialog
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.Subscribe

class FadeActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliFadeBinding
    var updateDialog: UpdateDialog? = null
    var gwId = 0
    var daliAddress = 0
    var fade = 0
    /**
     * Selects which of the two fade settings this screen edits and which seek bar is shown.
     */
    var isTime = false
    lateinit var device:UartDaliDevice
    // Shows the failure state when no confirming FadeEvent arrives before the timeout message
    val handler = Handler(Looper.getMainLooper()) {
        updateDialog?.showFail()
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliFadeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        gwId = intent.getIntExtra("gwId", 0)
        daliAddress = intent.getIntExtra("daliAddress", 0)
        isTime = intent.getBooleanExtra("isTime", false)
        fade = intent.getIntExtra("fade", 0)
        device = UartDaliDeviceManager.getInstance(this)
            .getDevice(daliAddress,gwId)
        binding.headView.done.setText(R.string.update)
        if (isTime) {
            binding.headView.title.setText(R.string.fade_time)
            binding.sbBrTime.visible()
        } else {
            binding.headView.title.setText(R.string.fade_rate)
            binding.sbBrRate.visible()
        }
        initToolbar(binding.headView.toolBar)
        binding.headView.done.setOnClickListener {
            doUpdate()
        }

        // The lower bound depends on the mode: 0 for time and 1 for rate, so a rate of 1 minus one
        // becomes 0 and is reset to 1.
        binding.cut.setOnClickListener {
            fade--
            if (isTime) {
                if (fade < 0) fade = 0
                binding.sbBrTime.progress = fade
            } else {
                if (fade < 1) fade = 1
                binding.sbBrRate.progress = fade
            }
        }

        binding.add.setOnClickListener {
            // Both modes share the upper bound 15, so 15 plus one becomes 16 and is reset to 15.
            fade++
            if (fade > 15) fade = 15
            if (isTime) {
                binding.sbBrTime.progress = fade
            } else {
                binding.sbBrRate.progress = fade
            }
        }
        binding.sbBrTime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Setting progress from code also lands here, which keeps fade and the label in
                // line with the bar.
                fade = progress
                setFadeText()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        binding.sbBrRate.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                fade = progress
                setFadeText()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Setting the start value goes through the listener above, which writes the label text.
        if (isTime) {
            binding.sbBrTime.progress = fade
        } else {
            binding.sbBrRate.progress = fade
        }
    }

    fun setFadeText() {
        if (isTime) {
            // Produces text such as "3 (detail)", with the detail string built by UartDaliDevice
            // from the value and the unit.
            binding.fade.text = fade.toString() + " (" +
                    UartDaliDevice.getConfigFadeTimeDetail(fade,getString(R.string.seconds_simple).lowercase()) + ")"
        } else {
            binding.fade.text = fade.toString() + " (" +
                    UartDaliDevice.getConfigFadeRateDetail(fade,getString(R.string.fade_rate_unit)) + ")"
        }
    }

    private fun doUpdate() {
        updateDialog = UpdateDialog(this@FadeActivity)
        updateDialog!!.show()
        if (isTime) UartDaliManager.getInstance().setFadeTime(gwId, daliAddress, fade) else UartDaliManager.getInstance().setFadeRate(
            gwId,
            daliAddress,
            fade
        )
        // Message 0 is the failure timeout; a matching FadeEvent within 3000 ms removes it before
        // the handler shows failure.
        handler.sendEmptyMessageDelayed(0, 3000)
        // Reads back the device's fade time and rate so the reply can be compared with the value
        // just sent.
        handler.postDelayed({
            UartDaliManager.getInstance().getFadeTimeAndFadeRate(
                gwId,
                daliAddress
            )
        }, 500)
    }
    @Subscribe
    fun getEvent(event: FadeEvent){
        println("FadeEvent->$event")
        if(isTime){
            // Only a reply equal to the sent value counts; any other reply leaves the timeout
            // pending, so failure still shows after 3 s.
            if(fade == event.fadeTime)
            {
                // Removes only the timeout message; runnables posted with postDelayed are left in
                // place.
                handler.removeMessages(0)
                if (updateDialog != null)
                    updateDialog?.showSuccess()
                // The 1050 ms delay keeps the success state on screen before the activity closes.
                handler.postDelayed({
                    finish()
                },1050)
            }
        }else {
            if(fade == event.fadeRate)
            {
                // Same as the fade-time branch, compared against the rate field instead.
                handler.removeMessages(0)
                if (updateDialog != null)
                    updateDialog?.showSuccess()
                handler.postDelayed({
                    finish()
                },1050)
            }
        }
    }
}
