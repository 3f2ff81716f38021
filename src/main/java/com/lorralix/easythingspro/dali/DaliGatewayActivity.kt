/*
 * Shows one DALI gateway's 16 scenes, 16 groups and known devices as three tabs, and sends scene,
 * group on/off and device-page actions to it through UartDaliManager. onCreate binds the gateway
 * address to MeshManager, installs the UartDaliManager callback and loads the stored devices;
 * onDestroy undoes both bindings. The devices list is the same list given to deviceAdapter, and
 * DeviceValueManager holds one default DeviceValue per device address. Both are rebuilt together
 * on a full reload and patched on add events, and adapter notifications must follow each list
 * change. EventBus subscribers drive the reloads, the incremental add/remove/type updates and the
 * result dialogs.
 */
package com.lorralix.easythingspro.dali

import android.content.Intent
import android.os.Bundle
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.dali.daliAdapter.DaliGwDeviceAdapter
import com.lorralix.easythingspro.dali.daliAdapter.DaliGwGroupAdapter
import com.lorralix.easythingspro.dali.daliAdapter.DaliGwSceneAdapter
import com.lorralix.easythingspro.dali.event.DaliDeviceEvent
import com.lorralix.easythingspro.dali.event.DaliDevicesEvent
import com.lorralix.easythingspro.dali.event.DaliExecuteEvent
import com.lorralix.easythingspro.dali.model.DaliGroupBean
import com.lorralix.easythingspro.dali.model.DaliSceneBean
import com.lorralix.easythingspro.dali.model.DeviceValue
import com.lorralix.easythingspro.dali.model.DeviceValueManager
import com.lorralix.easythingspro.databinding.ActivityDaliGwBinding
import com.lorralix.easythingspro.dialog.ExecuteDialog
import com.lorralix.easythingspro.event.DeviceEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DaliGatewayActivity : BaseToolBarActivity() {
    /**
     * Gateway address read from the "gwId" extra (0 if absent); gateway-tagged events for other
     * addresses are ignored by comparing against it.
     */
    var gwId = 0
    /**
     * Position of the last device opened in DaliLightActivity, so onActivityResult knows which row
     * to refresh.
     */
    var lightIndex = 0
    val scenes = ArrayList<DaliSceneBean>()
    val groups = ArrayList<DaliGroupBean>()
    /**
     * Backs deviceAdapter directly, so every add, remove or clear here needs a matching adapter
     * notify or setList call.
     */
    val devices = ArrayList<UartDaliDevice>()
    lateinit var sceneAdapter: DaliGwSceneAdapter
    lateinit var groupAdapter: DaliGwGroupAdapter
    lateinit var deviceAdapter: DaliGwDeviceAdapter
    var executeDialog: ExecuteDialog? = null
    lateinit var binding: ActivityDaliGwBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliGwBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)

        binding.headView.title.setText(R.string.dali_gateway)
        gone(binding.headView.done)
        visible(binding.headView.rightIv)
        binding.headView.rightIv.setImageResource(R.mipmap.more)

        gwId = intent.getIntExtra("gwId", 0)
        // The non-null cast throws if the "deviceBean" extra is absent or of another type; the
        // value is only forwarded to DaliSetActivity.
        val deviceBean = intent.getSerializableExtra("deviceBean") as DeviceBean

        println("gwId=$gwId")
        binding.headView.rightIv.setOnClickListener {
            val intent = Intent(this, DaliSetActivity::class.java)
            intent.putExtra("gwId", gwId)
            intent.putExtra("deviceBean", deviceBean)
            startActivity(intent)
        }
        // The gateway is bound before the callback is set and devices are loaded, and onDestroy
        // resets it.
        MeshManager.getInstance().setUartDaliGateway(gwId)
        UartDaliManager.getInstance().setCallback(DaliGatewayCallback())

        devices.addAll(
            UartDaliManager.getInstance()
                .getExistDevices(this.gwId, this@DaliGatewayActivity)
        )

        // Every device starts with the same default DeviceValue; this literal is repeated in both
        // reload subscribers and in msg_add, so changing the defaults means editing all four.
        devices.forEach { device ->
            val deviceValue = DeviceValue(
                device.daliAddress, true, true, 125, 33333, 33333, 125, 125, 125, 125, 125
            )
            DeviceValueManager.add(deviceValue)
        }

        // Scene ids 0 to 15, shown as S0 to S15.
        for (i in 0..15) {
            scenes.add(DaliSceneBean(i, "S$i"))
        }

        for (i in 0..15) {
            // OR-ing 0x80 gives group addresses 0x80 to 0x8F while the label keeps the plain
            // index, e.g. i = 3 gives id 0x83 named "G3".
            groups.add(DaliGroupBean(0x80 or i, "G$i"))
        }

        binding.scenes.isSelected = true

        binding.scenes.setOnClickListener {
            // Tapping the tab that is already selected does nothing; otherwise the three tabs and
            // lists are switched so only one is selected and visible.
            if (!it.isSelected) {
                it.isSelected = true
                binding.groups.isSelected = false
                binding.devices.isSelected = false
                visible(binding.rcvScene)
                gone(binding.rcvGroup)
                gone(binding.rcvDevice)
                gone(binding.emptyView.clEmpty)
            }
        }

        binding.groups.setOnClickListener {
            if (!it.isSelected) {
                it.isSelected = true
                binding.scenes.isSelected = false
                binding.devices.isSelected = false
                visible(binding.rcvGroup)
                gone(binding.rcvScene)
                gone(binding.rcvDevice)
                gone(binding.emptyView.clEmpty)
            }
        }

        binding.devices.setOnClickListener {
            if (!it.isSelected) {
                it.isSelected = true
                binding.groups.isSelected = false
                binding.scenes.isSelected = false
                visible(binding.rcvDevice)
                gone(binding.rcvGroup)
                gone(binding.rcvScene)
                // The empty view is only managed on the device tab; the scene and group tabs
                // always hide it.
                if (devices.isEmpty()) {
                    visible(binding.emptyView.clEmpty)
                    binding.emptyView.emptyText.setText(R.string.no_dali_device_tip_2)
                    binding.emptyView.emptyAddBtn.setText(R.string.discover_devices)
                } else {
                    gone(binding.emptyView.clEmpty)
                }
            }
        }

        binding.emptyView.emptyAddBtn.setOnClickListener {
            val intent = Intent(this, DiscoverDaliActivity::class.java)
            intent.putExtra("gwId", gwId)
            // Request code 0 is not handled in onActivityResult; the discovery screen's result
            // arrives as the "DiscoverDaliActivity" string event instead.
            startActivityForResult(intent, 0)
        }

        sceneAdapter = DaliGwSceneAdapter(R.layout.item_dali_scene, scenes)
        groupAdapter = DaliGwGroupAdapter(R.layout.item_dali_group, groups)
        deviceAdapter = DaliGwDeviceAdapter(R.layout.item_device, devices)
        binding.rcvScene.adapter = sceneAdapter
        binding.rcvGroup.adapter = groupAdapter
        binding.rcvDevice.adapter = deviceAdapter

        sceneAdapter.setOnItemClickListener { _, _, position ->
            UartDaliManager.getInstance().executeScene(gwId, scenes[position].sceneId)
        }

        groupAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, DaliGroupLightActivity::class.java)
            intent.putExtra("gwId", gwId)
            intent.putExtra("groupId", groups[position].groupId)
            intent.putExtra("groupName", groups[position].groupName)
            startActivity(intent)
        }

        // Only allOn and allOff are registered, so ON_OFF is true for allOn and false for allOff,
        // sent to the group's 0x8n address.
        groupAdapter.addChildClickViewIds(R.id.allOn, R.id.allOff)
        groupAdapter.setOnItemChildClickListener { _, view, position ->
            val daliGroupBean = groups[position]
            val hashMapOf = HashMap<String, Any>()
            hashMapOf["ON_OFF"] = view.id == R.id.allOn
            println("hashMapOf=$hashMapOf daliGroupBean.groupId=${daliGroupBean.groupId}")
            UartDaliManager.getInstance()
                .updateDataPoints(gwId, daliGroupBean.groupId, hashMapOf)
        }


        // Click and long click both open the same light page; the long-click lambda returns true
        // to consume the event.
        deviceAdapter.setOnItemClickListener { _, _, position ->
            lightIndex = position
            val intent = Intent(this, DaliLightActivity::class.java)
            intent.putExtra("gwId", gwId)
            intent.putExtra("daliAddress", devices[position].daliAddress)
            startActivityForResult(intent, 1)
        }

        deviceAdapter.setOnItemLongClickListener { _, _, position ->
            lightIndex = position
            val intent = Intent(this, DaliLightActivity::class.java)
            intent.putExtra("gwId", gwId)
            intent.putExtra("daliAddress", devices[position].daliAddress)
            startActivityForResult(intent, 1)
            true
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus and clears the callback and gateway binding that onCreate set
        // up.
        EventBus.getDefault().unregister(this)
        UartDaliManager.getInstance().setCallback(null)
        MeshManager.getInstance().resetUartDaliGateway()
    }

    fun showSuccess() {
        val string = getString(R.string.executed)
        // Each call creates and shows a new dialog and overwrites executeDialog.
        executeDialog = ExecuteDialog(this, string).apply {
            show()
        }
    }

    fun showFail() {
        val string = getString(R.string.fail_execute)
        executeDialog = ExecuteDialog(this, string, R.mipmap.loading_shibai).apply {
            show()
        }
    }

    @Subscribe
    fun getDevicesEvent(daliDevicesEvent: DaliDevicesEvent) {
        // Full device reload for this gateway; a null device list is treated as empty.
        if (daliDevicesEvent.gatewayAddress == gwId) {
            devices.clear()
            devices.addAll(daliDevicesEvent.devices ?: ArrayList())

            // Cleared before re-seeding so addresses no longer present lose their values.
            DeviceValueManager.clear()

            devices.forEach { device ->
                val deviceValue = DeviceValue(
                    device.daliAddress, true, true, 125, 33333, 33333, 125, 125, 125, 125, 125
                )
                DeviceValueManager.add(deviceValue)
            }

            deviceAdapter.setList(devices)

            if (devices.isEmpty()) {
                visible(binding.emptyView.clEmpty)
                // Unlike the other empty-view paths, this one uses no_dali_device_tip and does not
                // check which tab is selected.
                binding.emptyView.emptyText.setText(R.string.no_dali_device_tip)
                binding.emptyView.emptyAddBtn.setText(R.string.discover_devices)
            } else {
                gone(binding.emptyView.clEmpty)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 (the light page) refreshes the row at lightIndex; resultCode and
        // data are not read.
        if (requestCode == 1) {
            deviceAdapter.notifyItemChanged(lightIndex)
        }
    }

    @Subscribe
    fun getEvent(daliExecuteEvent: DaliExecuteEvent) {
        if (daliExecuteEvent.gatewayAddress == gwId) {
            // Only events with cmdType 2 and cmd 10 show a result dialog; other events for this
            // gateway are ignored.
            if (daliExecuteEvent.cmdType == 2 && daliExecuteEvent.cmd == 10) {
                if (daliExecuteEvent.status) {
                    showSuccess()
                } else {
                    showFail()
                }
            }
        }
    }

    @Subscribe
    fun getEvent(str: String) {
        // After discovery, devices are reloaded from the stored list and the screen switches to
        // the device tab regardless of the current tab.
        if (str == "DiscoverDaliActivity") {
            devices.clear()
            devices.addAll(
                UartDaliManager
                    .getInstance()
                    .getExistDevices(this.gwId, this@DaliGatewayActivity)
            )
            DeviceValueManager.clear()

            devices.forEach { device ->
                val deviceValue = DeviceValue(
                    device.daliAddress, true, true, 125, 33333, 33333, 125, 125, 125, 125, 125
                )
                DeviceValueManager.add(deviceValue)
            }

            deviceAdapter.setList(devices)
            binding.devices.isSelected = true
            binding.groups.isSelected = false
            binding.scenes.isSelected = false
            visible(binding.rcvDevice)
            gone(binding.rcvGroup)
            gone(binding.rcvScene)
            if (devices.isEmpty()) {
                visible(binding.emptyView.clEmpty)
                binding.emptyView.emptyText.setText(R.string.no_dali_device_tip_2)
                binding.emptyView.emptyAddBtn.setText(R.string.discover_devices)
            } else {
                gone(binding.emptyView.clEmpty)
            }
        }
    }

    @Subscribe
    fun getEvent(daliDeviceEvent: DaliDeviceEvent) {
        val msg = daliDeviceEvent.msg
        // Handles type updates, adds and removes; other messages are ignored, and unlike the other
        // subscribers there is no gateway address check.
        if (msg == DaliDeviceEvent.msg_update_type) {
            for (index in 0..<devices.size) {
                val device = devices[index]
                // Devices are matched by daliAddress and only the first match is changed.
                if (device.daliAddress == daliDeviceEvent.device.daliAddress) {
                    device.deviceType = daliDeviceEvent.device.deviceType
                    deviceAdapter.notifyItemChanged(index)
                    break
                }
            }
        } else if (msg == DaliDeviceEvent.msg_add) {
            // No duplicate check is made here; the new address gets the same default DeviceValue
            // as the full reloads give.
            devices.add(daliDeviceEvent.device)
            DeviceValueManager.add(
                DeviceValue(
                    daliDeviceEvent.device.daliAddress, true, true, 125, 33333, 33333, 125, 125, 125, 125, 125
                )
            )
            // The new device is always appended, so its position is the last index.
            deviceAdapter.notifyItemInserted(devices.size - 1)
            // The empty view is hidden only if the device tab is showing; the other tabs already
            // keep it hidden.
            if (binding.devices.isSelected) {
                gone(binding.emptyView.clEmpty)
            }
        } else if (msg == DaliDeviceEvent.msg_remove) {
            for (index in 0..<devices.size) {
                val device = devices[index]
                if (device.daliAddress == daliDeviceEvent.device.daliAddress) {
                    // Removing inside the index loop is safe only because the loop breaks right
                    // after, before the shifted indices are read.
                    devices.removeAt(index)
                    deviceAdapter.notifyItemRemoved(index)
                    if (binding.devices.isSelected) {
                        if (devices.isEmpty()) {
                            visible(binding.emptyView.clEmpty)
                            binding.emptyView.emptyText.setText(R.string.no_dali_device_tip_2)
                            binding.emptyView.emptyAddBtn.setText(R.string.discover_devices)
                        } else {
                            gone(binding.emptyView.clEmpty)
                        }
                    }
                    break
                }
            }
        }
    }

    @Subscribe
    fun getDeviceEvent(deviceEvent: DeviceEvent) {
        // Any device-delete event closes this screen; the event's device is not compared with this
        // gateway.
        if (deviceEvent.msg == DeviceEvent.DEVICE_DELETE) {
            finish()
        }
    }

}
