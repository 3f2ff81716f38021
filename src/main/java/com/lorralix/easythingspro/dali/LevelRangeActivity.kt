/*
 * Lets the user pick a minimum and maximum level for one DALI device behind a gateway, sends the
 * range, then confirms it by reading it back. Two seek bars, each with minus and plus buttons,
 * share the min and max fields, and each bar's listener pushes the other bar so that min never
 * exceeds max. An update sends setLevelRange, asks for the range 500 ms later and arms a 3 s
 * failure message. getEvent stores the reported minimum and, when the reported maximum arrives,
 * treats a match of both values as success, so the minimum reply must come first.
 */
package com.lorralix.easythingspro.dali

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.event.DaliRangeEvent
import com.lorralix.easythingspro.databinding.ActivityDaliLevelRangeBinding
import com.lorralix.easythingspro.dialog.UpdateDialog
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.Subscribe

class LevelRangeActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliLevelRangeBinding
    lateinit var device: UartDaliDevice
    var gwId = 0
    var daliAddress = 0
    var min = 0
    /**
     * Last minimum the device reported; it starts at 0 and keeps its value between updates.
     */
    var minGet = 0
    var max = 0xfe
    var updateDialog: UpdateDialog? = null
    /**
     * Only plain messages, here the what 0 timeout, reach this callback, since posted runnables
     * run on their own; the dialog turns to failure only if success has not removed the timeout
     * first.
     */
    val handler = Handler(Looper.getMainLooper()) {
        updateDialog?.let {
            it.showFail()
        }

        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliLevelRangeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        gwId = intent.getIntExtra("gwId", 0)
        daliAddress = intent.getIntExtra("daliAddress", 0)
        min = intent.getIntExtra("minLevel", 0)
        max = intent.getIntExtra("maxLevel", 0xfe)
        // The !! throws when the manager or the stored device is missing, so the screen needs a
        // device stored under this address and gateway.
        device = UartDaliDeviceManager.getInstance(this)?.getDevice(daliAddress, gwId)!!
        binding.headView.done.setText(R.string.update)
        binding.headView.title.setText(R.string.level_range)
        initToolbar(binding.headView.toolBar)
        binding.headView.done.setOnClickListener {
            doUpdate()
        }
        binding.sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                // For example, progress 127 gives 127 * 100 / 254f = 50.0, which shows as "50.0%
                // (127)".
                binding.minLevelValue.text = "${java.lang.String.format("%.1f", (progress * 100 / 254f))}% (${progress})"
                min = progress
                // Raising max through the other bar runs that bar's listener, which then sees max
                // equal to min and does not push back.
                if (min > max) {
                    max = min
                    binding.sbMaxBr.progress = max
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }

        })

        binding.cut.setOnClickListener {
            // Decrements first and clamps at 0; setting the bar's progress runs the listener,
            // which sets min again and refreshes the label.
            if (--min < 0) {
                min = 0
            }
            binding.sbBr.progress = min
        }
        binding.add.setOnClickListener {
            if (++min > 0xfe) {
                min = 0xfe
            }
            binding.sbBr.progress = min
        }
        binding.sbMaxBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                binding.maxLevelValue.text = "${java.lang.String.format("%.1f", (progress * 100 / 254f))}% (${progress})"
                max = progress
                if (max < min) {
                    min = max
                    binding.sbBr.progress = min
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }

        })

        binding.maxCut.setOnClickListener {
            if (--max < 0) {
                max = 0
            }
            binding.sbMaxBr.progress = max
        }
        binding.maxAdd.setOnClickListener {
            if (++max > 0xfe) {
                max = 0xfe
            }
            binding.sbMaxBr.progress = max
        }

        // Runs after both listeners are attached and sets min first, so an intent min of 200 with
        // an intent max of 100 raises max to 200, and the next line changes nothing.
        binding.sbBr.progress = min
        binding.sbMaxBr.progress = max
    }

    private fun doUpdate() {
        println("min=${min} max=${max}")
        if (max == min) {
            ToastUtil.showToast(R.string.two_value_same_tip)
            return
        }
        updateDialog = UpdateDialog(this)
        updateDialog!!.show()
        println("min2222=${min} max=${max}")
        UartDaliManager.getInstance().setLevelRange(gwId, daliAddress, min, max)
        // shows the failure state unless the read-back confirms the range in time
        handler.sendEmptyMessageDelayed(0, 3000)
        handler.postDelayed(
            {
                UartDaliManager.getInstance().getLevelRange(gwId, daliAddress)
            },
            500
        )
    }

    @Subscribe
    fun getEvent(event: DaliRangeEvent) {
        println("DaliRangeEvent->${event}")
        if (event.daliAddress == daliAddress && event.gatewayAddress == gwId) {
            if (event.msg == DaliRangeEvent.msg_range_min_level) {
                minGet = event.value
            } else if (event.msg == DaliRangeEvent.msg_range_max_level) {
                // Success needs both reported values to match the ones just sent; otherwise
                // nothing changes and the timeout shows failure after 3 s.
                if (max == event.value && minGet == min) {
                    handler.removeMessages(0)
                    updateDialog?.showSuccess()
                    // Keeps the success state on screen for about a second before closing.
                    handler.postDelayed({
                        finish()
                    }, 1050)
                }
            }
        }


    }
}
