/*
 * Shows a toolbar screen titled with the device-scanning string and hides its done button. It sets
 * no result, so the launcher in DoorSensorActivity that starts it gets no data back.
 */
package com.lorralix.easythingspro.lightView

import android.os.Bundle
import android.view.View

import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivitySensorIdBinding

class DoorSensorIdActivity : BaseToolBarActivity() {
    lateinit var binding: ActivitySensorIdBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySensorIdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.headView.done.visibility = View.GONE
        binding.headView.title.setText(R.string.device_scanning)
        initToolbar(binding.headView.toolBar)
    }
}
