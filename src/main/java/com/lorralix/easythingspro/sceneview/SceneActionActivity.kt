/*
 * Lets the user choose which online dimmable lights belong to the scene passed in as the
 * "sceneBean" extra. At start it gathers every online light that is not on/off-only. A main-thread
 * handler then asks each of these lights for its detail of this scene, one every 500 ms.
 * DeviceSceneEvent replies that match the scene id move the light into the in-scene list. Removing
 * a light sends a delete-scene command, while adding one goes through ActionSetActivity and its
 * RESULT_OK; both lists are mirrored into two RoomDeviceAdapter views.
 */
package com.lorralix.easythingspro.sceneview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.RoomDeviceAdapter
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.SceneBean
import com.lorralix.easythingspro.databinding.ActivitySceneActionBinding
import com.lorralix.easythingspro.event.DeviceSceneEvent
import com.lorralix.easythingspro.utils.RoleUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe

class SceneActionActivity : BaseToolBarActivity() {
    lateinit var binding: ActivitySceneActionBinding
    /**
     * devicesIn holds lights confirmed or placed in the scene; devicesOut holds the remaining
     * candidate lights.
     */
    var devicesIn: ArrayList<DeviceBean> = ArrayList<DeviceBean>()
    var devicesOut: ArrayList<DeviceBean> = ArrayList<DeviceBean>()
    lateinit var outAdapter: RoomDeviceAdapter
    lateinit var inAdapter: RoomDeviceAdapter
    /**
     * Set only when a light is picked from the out list, and null when an in-scene light is
     * opened, so a RESULT_OK moves a light only for adds.
     */
    var addDevice: DeviceBean? = null
    /**
     * Handler message codes: OVER (0) and ADD both end in showDevices, while READ drives the query
     * loop.
     */
    var OVER = 0
        private set
    val ADD = 1
    val READ = 2
    var currentAddr = 0
    /**
     * Index into onLineLightIds of the next light to query; it is never reset, so the loop runs
     * once per activity.
     */
    var position = 0
    /**
     * Short addresses of devicesIn, kept so the same light is not added twice.
     */
    val inListIds: ArrayList<Int> = java.util.ArrayList<Int>()
    /**
     * Addresses already queried; getScene ignores replies from any other address.
     */
    val getSceneDetailAddrList: ArrayList<Int> =
        java.util.ArrayList<Int>()

    // READ queries the scene detail of the online lights one at a time; any other message refreshes the lists.
    val handler: Handler = Handler(Looper.getMainLooper(),
        Handler.Callback { msg ->
            if (msg.what == READ) {
                val size: Int = onLineLightIds.size
                if (position < size) {
                    val addr = onLineLightIds[position]
                    currentAddr = addr
                    // Recorded before the command is sent, so a fast reply already passes the
                    // filter in getScene.
                    getSceneDetailAddrList.add(addr)
                    val deviceBean = DeviceBeanManager.getDeviceBeanByAddress(addr)
                    // A light missing from DeviceBeanManager gets no command, but it is still
                    // counted and the loop moves on.
                    if (deviceBean != null) MeshManager.getInstance().send(MeshCommand.getSceneDetail(deviceBean.shortAddress, sceneBean.sceneId))
                    ++position
                    // With 3 lights, queries go out at about 0, 500 and 1000 ms, and the READ at
                    // 1500 ms finds position == size and dismisses the progress.
                    readNext()
                } else {
                    dismissProgress()
                }
            } else {
                // Reached for OVER and ADD.
                showDevices()
            }
            true
        })
    var onLineLightIds: ArrayList<Int> = java.util.ArrayList<Int>()
    lateinit var sceneBean: SceneBean
    /**
     * getScene removes the pending READ before calling this again, so a reply restarts the 500 ms
     * wait instead of starting a second loop.
     */
    private fun readNext() {
        handler.sendEmptyMessageDelayed(READ, 500)
    }

    /**
     * Rebuilds inListIds and devicesOut from scratch, so the out list becomes every online
     * non-on/off light not in the scene, including lights that came online after start.
     */
    private fun showDevices() {
        inListIds.clear()
        devicesOut.clear()
        for (deviceBean in devicesIn) inListIds.add(deviceBean.shortAddress)
        for (deviceBean in DeviceBeanManager.all) {
            if (deviceBean.is_online() == true && !inListIds.contains(deviceBean.shortAddress)) {
                val device = MeshDeviceType(deviceBean.type, deviceBean.subtype)
                if (device.category == MeshDeviceType.Category.light && device.lightType != MeshDeviceType.LightType.onOff) devicesOut.add(deviceBean)
            }
        }
        inAdapter.setList(devicesIn)
        outAdapter.setList(devicesOut)
        if (!devicesOut.isEmpty()) binding.outDevice.setVisibility(View.VISIBLE)
        else binding.outDevice.setVisibility(View.GONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySceneActionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Throws if the extra is missing or is not a SceneBean.
        sceneBean = intent.getSerializableExtra("sceneBean") as SceneBean
        initProgressBar()
        initData()
        // Messages queued by initData run only after onCreate returns, so the adapters that
        // showDevices needs exist by then.
        initView()
    }

    private fun initData() {
        showProgress()
        devicesIn.clear()
        getSceneDetailAddrList.clear()
        for (deviceBean in DeviceBeanManager.all) {
            val meshDeviceType = MeshDeviceType(deviceBean.type, deviceBean.subtype)
            if (deviceBean.is_online() == true && meshDeviceType.category == MeshDeviceType.Category.light && meshDeviceType.lightType != MeshDeviceType.LightType.onOff) {
                onLineLightIds.add(deviceBean.shortAddress)
                devicesOut.add(deviceBean)
            }
        }
        // Fallback refresh at the loop's expected end: 4 lights give 2000 ms. With no lights the
        // delay is 0, and the READ that follows dismisses the progress at once.
        handler.sendEmptyMessageDelayed(OVER, 500 * onLineLightIds.size.toLong())
        handler.sendEmptyMessage(READ)
    }

    private fun initView() {
        binding.headView.done.setVisibility(View.GONE)
        binding.headView.done.setOnClickListener { startActivity(Intent(this, ActionSetActivity::class.java)) }
        binding.headView.title.setText(getString(R.string.action_settings))
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        // initData has already put every candidate light in devicesOut, so the section shows at
        // once and shrinks as replies move lights in.
        if (devicesOut.size == 0) binding.outDevice.setVisibility(View.GONE)
        binding.inRcv.setLayoutManager(
            LinearLayoutManager(
                this
            )
        )
        binding.outRcv.setLayoutManager(
            LinearLayoutManager(
                this
            )
        )
        inAdapter = RoomDeviceAdapter(R.layout.item_room_set_device, devicesIn, true)
        outAdapter = RoomDeviceAdapter(R.layout.item_room_set_device, devicesOut, false)
        binding.inRcv.setAdapter(inAdapter)
        binding.outRcv.setAdapter(outAdapter)
        inAdapter.addChildClickViewIds(R.id.deviceHandel)
        inAdapter.setOnItemChildClickListener { adapter, viewChild, position ->
            val deviceBean = devicesIn[position]
            // Nothing happens when the role check fails.
            if (!RoleUtils.checkRole()) return@setOnItemChildClickListener
            val deviceBeanByAddress = DeviceBeanManager.getDeviceBeanByAddress(
                deviceBean.shortAddress
            )
            if (deviceBeanByAddress != null && deviceBeanByAddress.is_online()!!) {
                // The lists change at once, without waiting for any reply to the delete command.
                MeshManager.getInstance().send(MeshCommand.deleteScene(deviceBean.shortAddress, sceneBean.sceneId))
                inListIds.remove(deviceBean.shortAddress)
                devicesIn.remove(deviceBean)
                devicesOut.add(deviceBean)
                inAdapter.setList(devicesIn)
                outAdapter.setList(devicesOut)
                if (!devicesOut.isEmpty()) binding.outDevice.setVisibility(View.VISIBLE)
                else binding.outDevice.setVisibility(View.GONE)
            } else {
                ToastUtil.showToast(R.string.the_device_is_offline)
            }
        }
        inAdapter.setOnItemClickListener { _, _, position ->
            val deviceBean = devicesIn[position]
            // Cleared so that a RESULT_OK from editing an in-scene light does not move it.
            addDevice = null
            val intent = Intent(this, ActionSetActivity::class.java)
            intent.putExtra("deviceBean", deviceBean as Serializable)
            intent.putExtra("sceneBean", sceneBean as Serializable)
            intent.putExtra("isAdd", false)
            launcher.launch(intent)
        }
        outAdapter.addChildClickViewIds(R.id.deviceHandel)
        outAdapter.setOnItemChildClickListener { adapter, view, position ->
            val deviceBean = devicesOut[position]
            if (!RoleUtils.checkRole()) return@setOnItemChildClickListener
            val deviceBeanByAddress = DeviceBeanManager.getDeviceBeanByAddress(
                deviceBean.shortAddress
            )
            if (deviceBeanByAddress != null && deviceBeanByAddress.is_online()!!) {
                // Remembered so the launcher can move the light in on RESULT_OK; if the result is
                // anything else, the light stays out.
                addDevice = deviceBean
                val intent = Intent(this, ActionSetActivity::class.java)
                intent.putExtra("deviceBean", deviceBean as Serializable)
                intent.putExtra("sceneBean", sceneBean as Serializable)
                intent.putExtra("isAdd", true)
                launcher.launch(intent)
            } else {
                ToastUtil.showToast(R.string.the_device_is_offline)
            }
        }
    }

    /**
     * Registered in a property initializer, so it is set up during construction, before the
     * activity starts, as registerForActivityResult requires.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (addDevice != null) {
                    System.out.println("addDevice->" + addDevice!!.shortAddress + "    sa---" + addDevice!!.name)
                    inListIds.add(addDevice!!.shortAddress)
                    devicesIn.add(addDevice!!)
                    devicesOut.remove(addDevice)
                    inAdapter.setList(devicesIn)
                    outAdapter.setList(devicesOut)
                    if (!devicesOut.isEmpty()) binding.outDevice.setVisibility(View.VISIBLE)
                    else binding.outDevice.setVisibility(View.GONE)
                }
            }
        }

    /**
     * A reply carrying another scene id only advances the query loop.
     */
    @Subscribe
    fun getScene(event: DeviceSceneEvent) {
        val scene = event.scene
        if (scene != null) {
            val shorAddress = event.shorAddress
            if (getSceneDetailAddrList.contains(shorAddress)) {
                handler.removeMessages(READ)
                if (scene.sceneID == sceneBean.sceneId) {
                    val deviceBean = DeviceBeanManager.getDeviceBeanByAddress(shorAddress)
                    // The light must still be online, must be one of the queried lights and must
                    // not already be listed.
                    if (deviceBean != null && deviceBean.is_online() == true && onLineLightIds.contains(
                            shorAddress
                        ) && !inListIds.contains(shorAddress)
                    ) {
                        devicesIn.add(deviceBean)
                        inListIds.add(shorAddress)
                        // The refresh is posted to the main-looper handler, so the views are
                        // updated on the main thread.
                        handler.sendEmptyMessage(ADD)
                    }
                }
                readNext()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending READ, OVER and ADD messages, so no command is sent and no view is touched
        // after destroy.
        handler.removeCallbacksAndMessages(null)
    }
}
