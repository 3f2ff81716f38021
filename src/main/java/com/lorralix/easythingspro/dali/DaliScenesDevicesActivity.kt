/*
 * Shows the devices of one gateway for one scene and fetches each device's scene value one after
 * another. The main-looper handler queries devices[currentIndex]. The answer advances currentIndex
 * and posts the handler again until the index passes the end and adapter.over is set: either a
 * DaliSceneEvent with a value, or a failed QUERY_SCENE_VALUE DaliExecuteEvent. The outcome is
 * recorded in the companion maps. After the scan, tapping a device without a value re-queries it
 * alone through isRefresh and refreshId. Tapping a device with a value opens
 * DaliSceneLightActivity for a result.
 */
package com.lorralix.easythingspro.dali

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.daliAdapter.DaliScenesDeviceAdapter
import com.lorralix.easythingspro.dali.event.DaliExecuteEvent
import com.lorralix.easythingspro.dali.event.DaliSceneEvent
import com.lorralix.easythingspro.dali.model.DaliSceneBean
import com.lorralix.easythingspro.databinding.ActivityDaliScenesBinding
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.Subscribe

@SuppressLint("NotifyDataSetChanged")
class DaliScenesDevicesActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliScenesBinding
    var gwId: Int = 0
    var sceneId: Int = 0
    var name = ""
    var scene: DaliSceneBean? = null
    val devices = ArrayList<UartDaliDevice>()
    lateinit var adapter: DaliScenesDeviceAdapter
    var isRefresh = false
    var refreshId = 0
    /**
     * Per-device states: load means a query is pending, no means the query failed or returned no
     * value, and ok means a value is stored in deviceValueMap.
     */
    val deviceStates_load = 1
    val deviceStates_no = 2
    val deviceStates_ok = 3
    /**
     * currentIndex is the scan position in devices, and currentId is the DALI address whose answer
     * the scan is waiting for.
     */
    var currentIndex: Int = 0
    var currentId: Int = 0
    var refreshDev: UartDaliDevice? = null

    // Queries the scene value of one device at a time; marks the list as finished after the last one.
    val handler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (currentIndex < devices.size) {
            currentId = devices[currentIndex].daliAddress
            // The handler does not post itself again; the scan moves on only when a subscriber
            // handles an answer for currentId.
            UartDaliManager.getInstance().getDeviceSceneValue(gwId, currentId, sceneId)
        } else {
            // Setting over unlocks the item click handling below.
            adapter.over = true
            adapter.notifyDataSetChanged()
        }
        true
    })

    companion object {
        // Companion maps outlive this activity and are shared by all instances, keyed by
        // daliAddress alone.
        val deviceValueMap = HashMap<Int, HashMap<String, Any>>()
        val deviceStatesMap = HashMap<Int, Int>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliScenesBinding.inflate(layoutInflater)
        name = intent.getStringExtra("name").orEmpty()
        sceneId = intent.getIntExtra("sceneId", 0)
        gwId = intent.getIntExtra("gwId", 0)
        setContentView(binding.root)
        initToolbar(binding.headView.toolBar)
        binding.headView.title.text = name
        binding.headView.done.gone()
        devices.addAll(UartDaliDeviceManager.getInstance(this).getDevices(gwId))
        for (device in devices) {
            // Every device starts in the load state, so each row shows as loading until its own
            // answer arrives.
            deviceStatesMap[device.daliAddress] = deviceStates_load
        }
        currentIndex = 0
        // The message is handled on the main looper after onCreate returns, so adapter is already
        // assigned by then; with no devices it immediately sets over.
        handler.sendEmptyMessage(0)
        adapter = DaliScenesDeviceAdapter(R.layout.item_dali_scene_device, devices)
        binding.rcv.adapter = adapter
        if (devices.isEmpty()) {
            binding.emptyView.clEmpty.visible()
            binding.emptyView.emptyText.setText(R.string.no_dali_device_tip_2)
            binding.emptyView.emptyAddBtn.gone()
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            if (isRefresh) return@setOnItemClickListener
            if (!this.adapter.over) return@setOnItemClickListener
            val device = devices[position]
            val state = deviceStatesMap[device.daliAddress]
            println("state=$state")
            if (state != null) {
                // For example, a device at address 5 in state no goes back to load, with isRefresh
                // true and refreshId 5. Its answer is handled by the refresh branches of the two
                // subscribers.
                if (state == deviceStates_no) {
                    deviceStatesMap[device.daliAddress] = deviceStates_load
                    this.adapter.notifyItemChanged(position)
                    isRefresh = true
                    refreshId = devices[position].daliAddress
                    refreshDev = device
                    UartDaliManager.getInstance().getDeviceSceneValue(gwId, refreshId, sceneId)
                } else if (state == deviceStates_ok) {
                    // Remembered so onActivityResult can redraw this row when the light screen
                    // returns RESULT_OK.
                    setIndex = position
                    val intent = Intent(this, DaliSceneLightActivity::class.java)
                    intent.putExtra("gwId", gwId)
                    intent.putExtra("deviceId", device.daliAddress)
                    intent.putExtra("sceneId", sceneId)
                    intent.putExtra("sceneName", name)
                    startActivityForResult(intent, 0)
                }
            }
        }
    }

    var setIndex: Int = 0
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            adapter.notifyItemChanged(setIndex)
        }
    }

    @Subscribe
    fun getEvent(event: DaliExecuteEvent) {
        if (event.gatewayAddress != gwId) return
        // In the refresh branch only a failure clears isRefresh here; a successful query is
        // finished by getSceneEvent when the value arrives.
        if (isRefresh && event.daliAddress == refreshId) {
            if (event.cmdType == 3 && event.cmd == MeshCommand.UartDali.QUERY_SCENE_VALUE) {
                if (!event.status) {
                    deviceStatesMap[event.daliAddress] = deviceStates_no
                    adapter.notifyItemChanged(devices.indexOf(refreshDev))
                    println("DaliExecuteEvent isRefresh==$isRefresh")
                    isRefresh = false
                }
            }
        } else {
            if (event.daliAddress == currentId) {
                if (event.cmdType == 3 && event.cmd == MeshCommand.UartDali.QUERY_SCENE_VALUE) {
                    // A successful status does not advance the scan, because the matching
                    // DaliSceneEvent carries the value and advances it instead.
                    if (event.status) return
                    // Whichever answer for a device arrives first advances the scan, whether it is
                    // a failure event or a scene event. A later answer for the same address is
                    // dropped, so currentIndex never moves twice for one device.
                    if (resultIds.contains(event.daliAddress)) return
                    resultIds.add(event.daliAddress)
                    deviceStatesMap[event.daliAddress] = deviceStates_no
                    adapter.notifyItemChanged(currentIndex)
                    println("DaliExecuteEvent isRefresh==$isRefresh")
                    currentIndex++
                    handler.sendEmptyMessage(0)
                }
            }
        }
    }

    /**
     * Addresses whose scan answer has already been consumed.
     */
    val resultIds = ArrayList<Int>()

    @Subscribe
    fun getSceneEvent(event: DaliSceneEvent) {
        if (gwId == event.gatewayAddress){
            // A re-query answer with a null value sets the device to no; otherwise it becomes ok
            // and the value is stored. refreshId becomes -1 so a late duplicate does not match
            // again.
            if (isRefresh && refreshId == event.daliAddress){
                isRefresh = false
                refreshId = -1
                if (event.sceneValue == null){
                    deviceStatesMap[event.daliAddress] = deviceStates_no
                } else {
                    deviceStatesMap[event.daliAddress] = deviceStates_ok
                    deviceValueMap[event.daliAddress] = event.sceneValue
                }
                if (refreshDev != null) {
                    adapter.notifyItemChanged(devices.indexOf(refreshDev))
                }
                // Returning here keeps a refresh answer from also being treated as a scan answer
                // when currentId holds the same address.
                return
            }
            if (currentId == event.daliAddress){
                if (resultIds.contains(event.daliAddress)) return
                resultIds.add(event.daliAddress)
                if (event.sceneValue == null){
                    deviceStatesMap[event.daliAddress] = deviceStates_no
                } else {
                    deviceStatesMap[event.daliAddress] = deviceStates_ok
                    deviceValueMap[event.daliAddress] = event.sceneValue
                }
                // This relies on currentIndex still pointing at the row of the device that just
                // answered, since the scan walks devices in list order.
                adapter.notifyItemChanged(currentIndex)
                currentIndex++
                handler.sendEmptyMessage(0)

            }
        }
    }
}
