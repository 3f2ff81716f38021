/*
 * Shows a toolbar screen that lists door-sensor action types in a recycler view through
 * SensorTypeAdapter. Each entry pairs a label from string resources with a numeric type code.
 * onCreate inflates the binding, fills data and then builds the view. initData has to run before
 * initView because the adapter receives the list when it is built.
 */
package com.lorralix.easythingspro.lightView

import android.os.Bundle
import android.view.View

import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.SensorTypeAdapter
import com.lorralix.easythingspro.bean.SensorTypeBean
import com.lorralix.easythingspro.databinding.ActivityShortPressBinding

class DoorSensorActionTypeActivity : BaseToolBarActivity() {
    lateinit var adapter: SensorTypeAdapter
    /**
     * Nothing in this class assigns typeId, so the adapter always receives 0.
     */
    var typeId: Int = 0
    lateinit var binding: ActivityShortPressBinding
    val data: ArrayList<SensorTypeBean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShortPressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    private fun initData() {
        // The codes are not in list order, because the custom entry (3) is added last after 4 to
        // 7, so a row position is not its type code; read the code from the bean.
        data.add(SensorTypeBean(getString(R.string.turn_on_the_light), 0))
        data.add(SensorTypeBean(getString(R.string.turn_off_the_light), 1))
        data.add(SensorTypeBean(getString(R.string.scene), 2))
        data.add(SensorTypeBean(getString(R.string.brightness), 4))
        data.add(SensorTypeBean(getString(R.string.color), 5))
        data.add(SensorTypeBean(getString(R.string.color_temperature), 6))
        data.add(SensorTypeBean(getString(R.string.white_color), 7))
        data.add(SensorTypeBean(getString(R.string.custom_title), 3))
    }

    private fun initView() {
        binding.headView.done.visibility = View.GONE
        binding.headView.title.setText(R.string.type)
        initToolbar(binding.headView.toolBar)
        adapter = SensorTypeAdapter(R.layout.item_press, data, typeId)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->

        }
    }
}
