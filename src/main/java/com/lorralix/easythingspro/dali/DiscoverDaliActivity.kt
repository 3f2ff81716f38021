/*
 * Runs a DALI device discovery on the gateway whose id comes in the "gwId" extra and shows the
 * devices found. Tapping start switches to the discovering view and asks UartDaliManager to
 * discover. Each DaliDevicesEvent replaces the shown list, and a DaliDevicesDiscoverEvent marks
 * the end of the scan and clears needStop. Until that end event, leaving through the toolbar or
 * back button sends a stop to the gateway. Both the end event and onDestroy post the string
 * "DiscoverDaliActivity" on the default EventBus.
 */
package com.lorralix.easythingspro.dali

import android.os.Bundle
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.visible
import com.lorralix.easythingspro.dali.daliAdapter.DaliDeviceDiscoverAdapter
import com.lorralix.easythingspro.dali.event.DaliDevicesDiscoverEvent
import com.lorralix.easythingspro.dali.event.DaliDevicesEvent
import com.lorralix.easythingspro.databinding.ActivityDaliDiscoverBinding
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DiscoverDaliActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliDiscoverBinding
    var gwId = 0
    /**
     * Backing list shared with the adapter; each DaliDevicesEvent clears and refills it in place.
     */
    val devices = ArrayList<UartDaliDevice>()
    /**
     * Stays true until DaliDevicesDiscoverEvent arrives, so a stop is only sent while a scan may
     * still be running.
     */
    var needStop = true
    lateinit var adapter: DaliDeviceDiscoverAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliDiscoverBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to gateway id 0 when the extra is missing.
        gwId = intent.getIntExtra("gwId", 0)
        binding.btnStart.setOnClickListener {
            doStart()
            UartDaliManager.getInstance().discoverDevices(gwId, this)
        }
        initToolbar(binding.headView.toolBar)
        binding.headView.done.gone()
        binding.headView.title.setText(R.string.discover_devices)

        // The adapter gets the same list instance that the event handlers fill.
        adapter = DaliDeviceDiscoverAdapter(R.layout.item_discover_dali, devices)
        binding.rcv.adapter = adapter
    }


    private fun doStart() {
        binding.ivDali.gone()
        binding.btnStart.gone()
        binding.tvTip.gone()
        binding.discoveringGroup.visible()
    }

    override fun onNavigationOnClick() {
        super.onNavigationOnClick()
        if (needStop) {
            UartDaliManager.getInstance().stopDiscoverDevices(gwId)
        }
    }

    @Subscribe
    fun onEvent(event: DaliDevicesEvent) {
        // Each event carries the full device set, so the list is replaced rather than appended; a
        // null devices field throws here.
        devices.clear()
        devices.addAll(event.devices!!)
        adapter.setList(devices)
        // An empty result keeps the discovering view on screen until the scan ends.
        if(devices.isNotEmpty()){
            binding.discoveringGroup.gone()
            binding.llDevices.visible()
            binding.newDeviceCount.text = getString(R.string.found_devices,
                    devices.size
            )
            binding.ivDali.gone()
            binding.tvTip.gone()
        }
    }

    @Subscribe
    fun onEvent(event: DaliDevicesDiscoverEvent) {
        binding.progressBar2.gone()
        binding.ivEnd.visible()
        needStop = false
        // The empty-state image and tip are shown only if no device arrived during the whole scan;
        // otherwise the found list stays visible.
        if (devices.isEmpty()) {
            binding.discoveringGroup.gone()
            binding.llDevices.gone()
            binding.ivDali.visible()
            binding.tvTip.visible()
            binding.ivDali.setImageResource(R.mipmap.empty)
            binding.tvTip.setText(R.string.no_dali_device_tip)
        }
        EventBus.getDefault().post("DiscoverDaliActivity")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post("DiscoverDaliActivity")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if(needStop)
            UartDaliManager.getInstance().stopDiscoverDevices(gwId)
    }
}
