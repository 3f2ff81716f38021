/*
 * Lists every device from DeviceBeanManager whose mesh category is light, and opens
 * NaturalActivity for the device that is tapped. The filtered list is kept in datas, which both
 * the adapter and the click handler index into. If there are no lights, the empty view replaces
 * the list. A tap is refused with a dialog when the light is on/off only, and with a toast when
 * the device is not found or not online. Otherwise the tapped DeviceBean is passed on as an intent
 * extra.
 */
package com.lorralix.easythingspro.meview

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.EntertainmentDevicesAdapter
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.databinding.ActivityNaturalDeviceBinding
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshDeviceType

class NaturalDevicesActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityNaturalDeviceBinding
    val datas = ArrayList<DeviceBean>()
    lateinit var adapter: EntertainmentDevicesAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNaturalDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        val done = binding.headView.done
        done.gone()
        binding.headView.title.setText(R.string.natural_light)
        DataStoreUtils.getString("current_net_id", "")
        val allDevices = DeviceBeanManager.getAll()
        // The category comes from a MeshDeviceType built from each device's type and subtype, and
        // only the light category is kept.
        for (deviceBean in allDevices) {
            if (MeshDeviceType(
                    deviceBean.type,
                    deviceBean.subtype
                ).category == MeshDeviceType.Category.light
            ) {
                datas.add(deviceBean)
            }
        }
        // The adapter is still created below when the list is empty; only the recycler view is
        // hidden, and the empty text replaces the add button.
        if (datas.isEmpty()) {
            binding.emptyView.clEmpty.visible()
            binding.emptyView.emptyText.setText(R.string.no_light_tip)
            binding.emptyView.emptyAddBtn.gone()
            binding.rcv.gone()
        }
        adapter = EntertainmentDevicesAdapter(R.layout.item_target, datas)
        adapter.addHeaderView(View.inflate(this, R.layout.item_rcv_head, null))
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { _, _, i ->
            val deviceBean = datas[i]
            val deviceType = MeshDeviceType(
                deviceBean.type,
                deviceBean.subtype
            )
            // Lights whose lightType is onOff stop here, showing a one-button dialog instead of
            // opening the next screen.
            if (deviceType.lightType == MeshDeviceType.LightType.onOff) {
                OneChooseDialog(getString(R.string.on_off_no_natural), getString(R.string.ok)).show(
                    supportFragmentManager,
                    ""
                )
                return@setOnItemClickListener
            }
            // Online state is looked up again by shortAddress rather than taken from the list
            // entry. is_online must be exactly true, so a null value counts as offline.
            val findDeviceBean = DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)
            if (findDeviceBean == null || findDeviceBean.is_online != true) {
                ToastUtil.showToast(R.string.the_device_is_offline)
                return@setOnItemClickListener
            }
            val intent = Intent(this, NaturalActivity::class.java)
            // The list entry itself is passed, not the looked-up findDeviceBean.
            intent.putExtra("deviceBean", deviceBean)
            startActivity(intent)
        }
    }
}
