package com.lorralix.easythingspro.dali

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivityDaliDevicesBinding
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager

/**
 * Loads the gateway's existing devices for the device identified by the intent.
 */
class PressDevicesActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliDevicesBinding
    lateinit var device: UartDaliDevice
    var gwId = 0
    var daliAddress = 0
    val devices = ArrayList<UartDaliDevice>()

    val handler = Handler(Looper.getMainLooper()) {

        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        gwId = intent.getIntExtra("gwId", 0)
        daliAddress = intent.getIntExtra("daliAddress", 0)
        val title = intent.getStringExtra("title")?:""
        setTitle(title)
        // Throws if the manager or the device for this address and gateway is missing.
        device = UartDaliDeviceManager.getInstance(this)?.getDevice(daliAddress, gwId)!!
        binding.headView.title.setText(R.string.light)
        // Appends to the list without clearing it first.
        devices.addAll(UartDaliManager.getInstance().getExistDevices(gwId, this))
        initToolbar(binding.headView.toolBar)
    }


}
