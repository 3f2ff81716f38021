/*
 * Offers sensor types for one device and opens DoorSensorActivity when the door sensor entry is
 * tapped. The device address comes from the "shorAddr" extra, 0 when absent, and is passed on
 * under the same key.
 */
package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.os.Bundle
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.databinding.ActivitySensorBinding

class SensorActivity : BaseToolBarActivity() {

    lateinit var binding: ActivitySensorBinding
    var addr = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySensorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        addr = intent.getIntExtra("shorAddr",0)
        initView()
    }

    private fun initView() {
        binding.doorSensor.setOnClickListener {
            val intent = Intent(this,DoorSensorActivity::class.java)
            intent.putExtra("shorAddr",addr)
            startActivity(intent)
        }
    }
}
