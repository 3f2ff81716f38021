/*
 * Edits a device's PWM frequency. The current value and the device address arrive in the "pwm" and
 * "shorAddr" extras. The save button runs doSave, which checks the role, that the device is
 * online, and that the value is from 500 to 10000. Only then does it send setLightPwmFrequency
 * through MeshManager and finish with RESULT_OK.
 */
package com.lorralix.easythingspro.lightView

import android.os.Bundle

import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.databinding.ActivityPwmBinding
import com.lorralix.easythingspro.utils.RoleUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager

class PwmActivity : BaseToolBarActivity() {
    var pwm: Int = 0
    var addr:Int=0
    lateinit var binding: ActivityPwmBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPwmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        pwm = intent.getIntExtra("pwm", 0)
        // The key is spelled "shorAddr", so a caller using any other key leaves addr at 0.
        addr = intent.getIntExtra("shorAddr", 0)
        initView()
    }

    private fun initView() {
        initToolbar(binding.include.toolBar)
        binding.include.title.setText(R.string.pwm_frequency)
        binding.include.done.setText(R.string.save)
        binding.include.done.setOnClickListener { doSave() }
        binding.pwmValue.setText("$pwm")
    }

    private fun doSave() {
        if (!RoleUtils.checkRole()) return
        val beanByAddress = DeviceBeanManager.getDeviceBeanByAddress(addr)
        if (beanByAddress==null||beanByAddress.is_online!!.not()) {
            ToastUtil.showToast(R.string.the_device_is_offline)
            return
        }
        val s = binding.pwmValue.text.toString()
        // Empty input returns without a toast and without closing the screen.
        if (s.isEmpty()) return
        val pwmF = s.toInt()
        // Both bounds are inclusive: 500 and 10000 pass, while 499 or 10001 shows the out-of-range
        // toast.
        if (pwmF < 500 || pwmF > 10000) {
            ToastUtil.showToast(R.string.the_value_entered_out_of_range_msg)
            return
        }
        MeshManager.getInstance().send(MeshCommand.setLightPwmFrequency(addr,pwmF))
        // The result carries no data, so the caller learns only that a value was sent.
        setResult(RESULT_OK)
        finish()
    }
}
