package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.os.Bundle
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.AttrsAdapter
import com.lorralix.easythingspro.databinding.ActivitySensorAttrBinding
import com.lorralix.easythingspro.gone

/**
 * Lists sensor attributes by string resource and opens AttrActivity for the tapped one. It passes
 * the device address, the attribute's string id and its type code. data gets nine entries, eight
 * from the consecutive block plus working_mode, matching the nine codes in attrType. A row's
 * position therefore picks both its label and its code. For example, position 8 sends
 * R.string.working_mode with 0x30.
 */
class SensorAttrActivity : BaseToolBarActivity() {

    var data = ArrayList<Int>()
    /**
     * Indexed in parallel with data; a new row needs a code added at the same position.
     */
    var attrType = arrayListOf(0x21, 0x24, 0x25, 0x26, 0x27, 0x28, 0x29, 0x2a, 0x30)
    lateinit var adapter: AttrsAdapter

    lateinit var binding: ActivitySensorAttrBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySensorAttrBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val addr = intent.getIntExtra("shorAddr",0)
        // the eight attribute names are consecutive string resources
        for (i in 0..7) {
            data.add(R.string.open_close + i)
        }
        data.add(R.string.working_mode)
        val toolbar = binding.headView.toolBar
        initToolbar(toolbar)
        binding.headView.done.gone()
        binding.headView.title.setText(R.string.sensor_attributes)
        adapter = AttrsAdapter(R.layout.item_action,data).apply {
            binding.rcv.adapter = this
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this,AttrActivity::class.java)
            intent.putExtra("shorAddr",addr)
            intent.putExtra("attr",data[position])
            intent.putExtra("attrType",attrType[position])
            startActivity(intent)
        }

    }
}
