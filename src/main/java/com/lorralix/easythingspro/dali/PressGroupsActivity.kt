package com.lorralix.easythingspro.dali

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.daliAdapter.PressGroupsAdapter
import com.lorralix.easythingspro.dali.model.DaliGroupBean
import com.lorralix.easythingspro.databinding.ActivityDaliDevicesBinding
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager
import com.lorralix.telinkblemeshlib.models.UartDaliDevice

/**
 * Offers the 16 groups 0..15 as the target of the smart switch's short or long press.
 */
class PressGroupsActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliDevicesBinding
    lateinit var device: UartDaliDevice
    var gwId = 0
    var daliAddress = 0
    var br=0
    val groups = ArrayList<DaliGroupBean>()

    val handler = Handler(Looper.getMainLooper()) {

        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        gwId = intent.getIntExtra("gwId", 0)
        daliAddress = intent.getIntExtra("daliAddress", 0)
        br=intent.getIntExtra("br",0)
        val title = intent.getStringExtra("title")?:""
        setTitle(title)

        // The switch's target may not name a stored device yet.
        UartDaliDeviceManager.getInstance(this)?.getDevice(daliAddress, gwId)?.let { device = it }
        binding.headView.title.setText(R.string.group)
        // group addresses carry the 0x80 flag
        for (i in 0..15){
            groups.add(DaliGroupBean(i or 0x80,"G${i}"))
        }
        initToolbar(binding.headView.toolBar)
        // The picked group (0..15, the list position) becomes the target of the press being edited.
        val isShort = intent.getBooleanExtra("isShort", false)
        val target = if (isShort) DaliSmartSwitchActivity.shortTarget else DaliSmartSwitchActivity.longTarget
        val adapter = PressGroupsAdapter(R.layout.item_dali_device, groups, target.groupId)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            target.groupId = position
            finish()
        }
    }


}
