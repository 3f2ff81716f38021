/*
 * Shows the smart switch types and returns the chosen one. It reads a SmartSwitchBean extra,
 * highlights the entry that matches its current mode, and on a tap writes the new mode back into
 * that bean, posts it as a SMART_SWITCH_TYPE_UPDATE event and closes.
 */
package com.lorralix.easythingspro.roomview

import android.os.Bundle
import android.view.View
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.SmartSwitchTypeAdapter
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.SmartSwitchBean
import com.lorralix.easythingspro.databinding.ActivitySmartSwitchTypeBinding
import com.lorralix.easythingspro.event.SmartSwitchEvent
import org.greenrobot.eventbus.EventBus

class SmartSwitchTypeActivity : BaseToolBarActivity() {

    lateinit var binding: ActivitySmartSwitchTypeBinding
    /**
     * Replaced in onCreate by the intent extra; the cast throws if that extra is missing.
     */
    private var smartSwitchBean = SmartSwitchBean()

    lateinit var adapter: SmartSwitchTypeAdapter
    val data = Contents.smartSwitchTypes
    /**
     * The first highlight comes from the bean's mode, not from this value; each tap overwrites it.
     */
    var currentIndex = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmartSwitchTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headView.title.setText(R.string.smart_switch_type)
        binding.headView.done.visibility = View.GONE
        initToolbar(binding.headView.toolBar)

        smartSwitchBean = intent.getSerializableExtra("smartSwitchBean") as SmartSwitchBean
        // Smart switch modes are numbered from 241 upwards; the list index is the offset
        adapter = SmartSwitchTypeAdapter(R.layout.item_smart_switch_type, data, smartSwitchBean.smartSwitchMode - 241)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { _, view, position ->
            this.adapter.currentIndex = position
            currentIndex = position
            // Redraws every row so the old highlight clears and the new one shows.
            this.adapter.notifyDataSetChanged()
            // Position 0 stores 241 and position 4 stores 245, the inverse of the offset used
            // above.
            smartSwitchBean.smartSwitchMode = 241 + currentIndex
            EventBus.getDefault().post(SmartSwitchEvent(smartSwitchBean, SmartSwitchEvent.SMART_SWITCH_TYPE_UPDATE))
            finish()
        }
    }
}
