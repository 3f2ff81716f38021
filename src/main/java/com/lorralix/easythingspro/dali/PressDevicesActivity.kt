/*
 * Lists the devices that UartDaliManager reports for the gateway and lets the user pick one. A tap
 * writes the picked device's DALI address into DaliSmartSwitchActivity's shared shortTarget or
 * longTarget, then closes the screen. The switch screen sees the choice through that shared
 * object, with no result intent.
 */
package com.lorralix.easythingspro.dali

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.daliAdapter.PressDeviceAdapter
import com.lorralix.easythingspro.databinding.ActivityDaliDevicesBinding
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager

/**
 * Offers the gateway's existing devices as the target of the smart switch's short or long press.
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
        // A missing title extra becomes an empty title.
        val title = intent.getStringExtra("title")?:""
        setTitle(title)
        // The switch's target may not name a stored device yet.
        UartDaliDeviceManager.getInstance(this)?.getDevice(daliAddress, gwId)?.let { device = it }
        binding.headView.title.setText(R.string.light)
        // Taken once when the screen is created, so the list does not refresh while it is open.
        devices.addAll(UartDaliManager.getInstance().getExistDevices(gwId, this))
        initToolbar(binding.headView.toolBar)
        // The picked device becomes the target of the press being edited.
        val isShort = intent.getBooleanExtra("isShort", false)
        val target = if (isShort) DaliSmartSwitchActivity.shortTarget else DaliSmartSwitchActivity.longTarget
        val adapter = PressDeviceAdapter(R.layout.item_dali_device, devices, daliAddress)
        binding.rcv.adapter = adapter
        // The adapter was built on this same list, so position indexes devices directly; only
        // deviceAddress changes, and the target's other fields stay as they were.
        adapter.setOnItemClickListener { _, _, position ->
            target.deviceAddress = devices[position].daliAddress
            finish()
        }
    }


}
