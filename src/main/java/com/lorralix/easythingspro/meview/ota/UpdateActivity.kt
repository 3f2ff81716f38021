/*
 * Lets the user check and upgrade the firmware of every stored mesh device. On start it copies all
 * DeviceBeanManager devices into a list and a per-address UpdateState map shared with the adapter.
 * It then queries versions one device at a time: getVersion sends a firmware-version command and
 * arms a 3 s timeout, and either a matching VersionEvent or the timeout moves the shared index
 * forward through the handler. Tapping a failed row retries only that row. Tapping a successful
 * row that has a newer OTA file opens a confirmation panel, which disconnects the mesh and starts
 * the OTA; the OTA callback then drives the result panel.
 */
package com.lorralix.easythingspro.meview.ota

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.databinding.ActivityUpdateBinding
import com.lorralix.easythingspro.event.VersionEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.utils.CommandUtils
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.MeshOtaFile
import com.lorralix.telinkblemeshlib.MeshOtaManager
import org.greenrobot.eventbus.Subscribe

class UpdateActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityUpdateBinding
    lateinit var adapter: OtaAdapterAdapter

    /**
     * Per-device row state keyed by short address: state holds one of the state_* codes (0 until
     * queried), version is the reported firmware, and ota is the newest file found for that
     * version, or null.
     */
    data class UpdateState(
        var state: Int = 0,
        var version: String = "",
        var ota: MeshOtaFile? = null,
    )

    val stateMap = hashMapOf<Int, UpdateState>()
    var updateDevice: DeviceBean? = null


    val state_fail = 1
    val state_success = 2
    val state_load = 3
    var state_normal = 0
        private set

    val devices = arrayListOf<DeviceBean>()

    /**
     * True while a single-row retry is running; it blocks further taps and tells both the handler
     * and the event path not to move on to the next device.
     */
    var isReGet = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.headView.title.setText(R.string.device_upgrade)
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)

        // Every device starts with a default UpdateState, so stateMap lookups by shortAddress for
        // listed devices return non-null.
        DeviceBeanManager.getAll().forEach {
            devices.add(it)
            stateMap.put(it.shortAddress, UpdateState())
        }
        adapter = OtaAdapterAdapter(R.layout.item_update, devices, stateMap)
        binding.rcv.adapter = adapter

        adapter.setOnItemClickListener { adapter1, view, position ->
            if (isReGet) return@setOnItemClickListener
            val deviceBean = devices[position]
            val state = stateMap[deviceBean.shortAddress]
            // Rows in state 0 or state_load match no branch, so taps on them do nothing.
            when (state!!.state) {
                state_fail -> {
                    isReGet = true
                    // Setting index to the tapped row lets the retry's VersionEvent match this
                    // row, because the event handler only compares the reply against
                    // devices[index].
                    index = position

                    state!!.state = state_load
                    adapter.notifyItemChanged(index)
                    val sendCommand = MeshCommand.getFirmwareVersion(deviceBean.shortAddress)
                    CommandUtils.sendCommand(sendCommand)
                    handler.sendEmptyMessageDelayed(msg_getversion_timeOut, 3000)
                }

                state_success -> {
                    // An upgrade is offered only when a file was found and isNeedUpdate accepts
                    // the reported version; otherwise the user gets the no-update toast.
                    var state1 =  state.ota != null && state.ota!!.isNeedUpdate(state.version)
                    if (state1) {
                        showUpdateTip(deviceBean)
                    } else {
                        ToastUtil.showToast(R.string.no_update)
                    }
                }
            }
        }

        binding.cancel.setOnClickListener { binding.rlTip.gone() }
        binding.llOk.setOnClickListener { binding.rlTip.gone() }
        // Cancel is the only one of these buttons that stops a running OTA; the other two just
        // hide the panel.
        binding.llCancel.setOnClickListener {
            binding.rlTip.gone()
            MeshOtaManager.getInstance().stopOta()
        }
        binding.rlTip.setOnClickListener { }
        binding.llGet.setOnClickListener { }

        // With no devices the query sweep never starts, because getVersion would index into an
        // empty list.
        if (devices.isEmpty()) {
            binding.llGet.gone()
        } else {
            getVersion()
        }

    }

    val msg_next = 1
    /**
     * The timeout uses message code 0 and msg_next uses 1; the codes must differ because
     * removeMessages clears messages by code.
     */
    var msg_getversion_timeOut = 0
        private set

    // Walks the device list one by one; a device that does not answer within 3 s is marked failed
    val handler = Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            // Example with three devices: if device 0 stays silent it is marked failed, index
            // becomes 1 and device 1 is queried; after device 2, index reaches 3, the list is
            // refreshed and llGet is hidden.
            msg_getversion_timeOut -> {
                println("msg_getversion_timeOut index=$index")
                stateMap[devices[index].shortAddress]?.state = state_fail
                adapter.notifyItemChanged(index)

                // A timed-out retry marks only its own row failed and leaves index where the click
                // put it.
                if (isReGet) {
                    isReGet = false
                    return@Handler true
                }
                index++
                if (index >= devices.size) {
                    adapter.notifyDataSetChanged()
                    binding.llGet.gone()
                    return@Handler true
                }
                getVersion()
            }

            msg_next -> {
                println("msg_next index=$index")

                index++
                if (index >= devices.size) {
                    adapter.notifyDataSetChanged()
                    binding.llGet.gone()
                    return@Handler true
                }

                getVersion()
            }
        }

        return@Handler true
    }


    var index = 0
    fun getVersion() {
        val device = devices[index]
        val sendCommand = MeshCommand.getFirmwareVersion(device.shortAddress)
        CommandUtils.sendCommand(sendCommand)
        handler.sendEmptyMessageDelayed(msg_getversion_timeOut, 3000)
    }

    @Subscribe
    fun getVersion(event: VersionEvent) {
        val deviceBean = devices[index]
        if (event.addr == deviceBean.shortAddress) {
            stateMap[event.addr]?.state = state_success
            stateMap[event.addr]?.version = event.version
            val type = MeshDeviceType(deviceBean.type, deviceBean.subtype)
            val ota = MeshOtaManager.getInstance().getLatestOtaFile(type, event.version)
            stateMap[event.addr]?.ota = ota

            if (isReGet) {
                isReGet = false
                // Adapter updates go through runOnUiThread because the subscriber may be called
                // off the main thread.
                runOnUiThread { adapter.notifyItemChanged(index) }
                handler.removeMessages(msg_getversion_timeOut)
            } else {
                runOnUiThread { adapter.notifyItemChanged(index) }

                // Cancelling the pending timeout before posting msg_next stops a late timeout from
                // marking this device failed and advancing the index a second time.
                handler.removeMessages(msg_getversion_timeOut)
                handler.sendEmptyMessage(msg_next)
            }
        }
    }

    private fun showUpdateTip(deviceBean: DeviceBean) {
        binding.rlTip.visible()
        binding.rlResult.gone()
        binding.tip.visible()
        binding.tip.setText(R.string.sure_update_device_tip)
        binding.name.text = deviceBean.name

        val state = stateMap[deviceBean.shortAddress]

        binding.version.text = state?.ota?.version ?: ""

        binding.llOk.gone()
        binding.llCancel.gone()
        binding.llChoose.visible()

        // The click listener is replaced each time the panel opens, so it always upgrades the
        // device shown most recently.
        binding.upgrade.setOnClickListener {
            binding.tip.gone()
            binding.rlResult.visible()

            binding.result.setText(getString(R.string.connecting) + "...")
            binding.resultProgress.visible()
            binding.resultIv.gone()

            binding.llChoose.gone()
            binding.llCancel.visible()

            updateDevice = deviceBean

            // The current mesh connection is dropped before startOta is called with the device
            // address, the network factory and the stored OTA file.
            MeshManager.getInstance().disconnect()
            MeshOtaManager.getInstance().setCallback(otaListener)
            MeshOtaManager.getInstance()
                .startOta(
                    deviceBean.shortAddress,
                    MeshNetwork.factory,
                    state!!.ota,
                    this
                )
        }
    }

    /**
     * Every failure reason shows the failure icon and replaces the Cancel button with OK; only
     * connectOvertime gets its own connect-failed message.
     */
    private val otaListener: MeshOtaManager.Callback = object : MeshOtaManager.Callback() {
        override fun didUpdateFailed(manager: MeshOtaManager, reason: MeshOtaManager.FailedReason) {
            super.didUpdateFailed(manager, reason)
            println("value reason =$reason")
            when (reason) {
                MeshOtaManager.FailedReason.connectOvertime -> {
                    binding.result.setText(R.string.failed_to_connect)
                    binding.resultProgress.gone()
                    binding.resultIv.visible()
                    binding.resultIv.setImageResource(R.mipmap.upgradefail)

                    binding.llCancel.gone()
                    binding.llOk.visible()
                }

                else -> {
                    binding.result.setText(R.string.failed_to_update)
                    binding.resultProgress.gone()
                    binding.resultIv.visible()
                    binding.resultIv.setImageResource(R.mipmap.upgradefail)

                    binding.llCancel.gone()
                    binding.llOk.visible()
                }
            }

        }

        override fun didUpdateProgress(manager: MeshOtaManager, progress: Int) {
            super.didUpdateProgress(manager, progress)
            binding.result.text = getString(R.string.update_progress, progress)
        }

        override fun didUpdateComplete() {
            binding.result.text = getString(R.string.updated) + "!"
            binding.resultProgress.gone()
            binding.resultIv.visible()
            binding.resultIv.setImageResource(R.mipmap.upgradesuccess)

            binding.llCancel.gone()
            binding.llOk.visible()

            // On success the row's version is set to the installed file's version, so the list
            // shows the new firmware.
            updateDevice?.let {
                val updateState = stateMap[updateDevice!!.shortAddress]
                stateMap[updateDevice!!.shortAddress]?.version = updateState!!.ota!!.version
                adapter.notifyDataSetChanged()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Because the OTA disconnect can leave the app offline, it rescans with the saved network
        // name and password when no connection exists.
        if (!MeshManager.getInstance().isConnected()) {
            val meshName =
                DataStoreUtils.getString("current_net_name", "")
            val pwd =
                DataStoreUtils.getString("current_net_pwd", "")
            MeshManager.getInstance().scanNode(MeshNetwork(meshName, pwd), true)
        }
    }
}
