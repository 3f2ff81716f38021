/*
 * Downloads one network's configuration from the gateway service and replaces the local database
 * copy with it, showing progress and the result on a single action button. A tap first obtains a
 * token through TokenUtils; its success callback runs scanDevice, which switches the screen into a
 * progress state and calls downloadNet. On a usable response, downloadNet deletes the old device,
 * room, scene and entertainment rows for that network id, inserts the new ones and reloads
 * Contents.networkList. uploadSuccess or uploadFail then sets btnStatus, so the next tap closes
 * the screen and, only after success, posts a NetworkEvent. The isUpdate extra changes only the
 * texts, images and event name.
 */
package com.lorralix.easythingspro.meview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityUploadNetBinding
import com.lorralix.easythingspro.event.LoginEvent
import com.lorralix.easythingspro.event.NetworkEvent
import com.lorralix.easythingspro.event.TokenEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.invisible
import com.lorralix.easythingspro.visible
import com.lorralix.easythingspro.mainview.DevicesFragment
import com.lorralix.easythingspro.net.GatewayService
import com.lorralix.easythingspro.net.HomeeServiceCreator
import com.lorralix.easythingspro.net.apiRequest.GwRegister
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.utils.TokenUtils
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.HashMap

class DownloadNetActivity : BaseToolBarActivity() {
    /**
     * START is the initial btnStatus. It shares the value 0 with TIMEOUT, but the two are never
     * compared against each other: one is matched to btnStatus, the other to msg.what.
     */
    val START = 0
    private val TIMEOUT = 0
    lateinit var binding: ActivityUploadNetBinding
    var isSyncing = false
    lateinit var networkBean: NetworkBean
    val FAIL = 2
    val SUCCESS = 3
    var btnStatus = START
    private val SYNC = 111
    val tempDeviceMap = HashMap<Int, MeshDevice>()
    /**
     * A message whose what is TIMEOUT (0) clears the BLE login flag in DevicesFragment and
     * disconnects the mesh. A SYNC message takes no action. Returning true marks every message as
     * handled.
     */
    val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == TIMEOUT) {
            DevicesFragment.setBLELogin(false)
            println("fail 111")
            MeshManager.getInstance().disconnect()
        } else if (msg.what == SYNC) {
        }
        true
    }
    /**
     * The default of true is overwritten in onCreate by the intent extra, whose own default is
     * false, so a missing extra means download mode.
     */
    var isUpdate = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadNetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The "network" extra must be a NetworkBean; if it is absent, the non-null cast throws and
        // the screen cannot open.
        networkBean = intent.getSerializableExtra("network") as NetworkBean
        intent.apply {
            isUpdate = getBooleanExtra("isUpdate", false)
        }
        binding.headView.apply {
            done.visibility = View.GONE

            // Update mode always uses fixed update texts. Download mode uses a non-empty "title"
            // extra if one is given, else the default download title.
            if (isUpdate) {
                title.setText(R.string.update_network)
                binding.apply {
                    ivSyncDevice.setImageResource(R.mipmap.sync_21)
                    startSync.setText(R.string.start_update)
                    syncTip.setText(R.string.update_net_from_cloud_to_local)
                }
            } else {
                val intent_title = intent.getStringExtra("title")
                if (intent_title.isNullOrEmpty()) {
                    title.setText(R.string.download_network)
                } else {
                    title.setText(intent_title)
                }
                binding.apply {
                    ivSyncDevice.setImageResource(R.mipmap.sync_24)
                    startSync.setText(R.string.start_download)
                    syncTip.setText(R.string.download_net_from_cloud_to_local)
                }
            }
        }

        initToolbar(binding.headView.toolBar)
        binding.startSync.setOnClickListener { doSync() }
        binding.btnCancel.setOnClickListener { finish() }
    }

    /**
     * The action depends on btnStatus. START fetches a token, and only the first callback starts
     * the download while the third hides the progress dialog. FAIL and SUCCESS both close the
     * screen.
     */
    private fun doSync() {
        if (btnStatus == START) {
            TokenUtils.getToken({
                lifecycleScope.launch(Dispatchers.Main) {
                    scanDevice()
                }
            }, {
            }, {
                dismissProgress()
            })
        } else if (btnStatus == FAIL) {
            finish()
        } else if (btnStatus == SUCCESS) {
            // finish() only schedules the close, so the event below is still posted. Its name
            // tells listeners whether an update or a download completed.
            finish()
            if (isUpdate) {
                EventBus.getDefault().post(NetworkEvent("network_update"))
            } else {
                EventBus.getDefault().post(NetworkEvent("network_download"))
            }
        }
    }

    /**
     * Clears isSyncing, replaces the start button and image with the progress view, and shows the
     * updating or downloading text before the request starts.
     */
    internal fun scanDevice() {
        isSyncing = false
        binding.startSync.gone()
        binding.ivSyncDevice.invisible()
        binding.progress.visible()
        if (isUpdate) {
            binding.syncTip.setText(R.string.updating)
        } else {
            binding.syncTip.setText(R.string.downloading)
        }
        downloadNet()
    }

    private fun downloadNet() {

        // The request carries only networkBean.networkId, and the response is observed with this
        // activity as its lifecycle owner.
        HomeeServiceCreator.create(GatewayService::class.java).getNetworkInfo(
            GwRegister(
                networkId = networkBean.networkId
            )
        )
            .observe(this) { response ->
                println("importNet->${response.code} ${response.message}   ${response.data}")
                // A 2000 code with data applies the download. A 2000 code with null data, or any
                // code other than 4001, shows failure. 4001 only shows a toast and leaves
                // btnStatus at START with the start button still hidden.
                when (response.code) {
                    2000 -> {
                        val data = response.data
                        if (data == null) {
                            uploadFail()
                        } else {
                            //先删除本地原先的network信息
                            val id = data.networkData.network.networkId

                            // This local variable shadows the field and is looked up by the id
                            // from the response. It is read before any write, so it both decides
                            // whether old rows must be cleared and supplies the bleConnect value
                            // to keep.
                            val networkBean: NetworkBean? = DataBase.getAppDatabase().networkDao()?.getNetwork(id)
                            if (networkBean != null) {
                                // Old rows are deleted only when the network already exists
                                // locally; a network that is new here has nothing to clear.
                                DataBase.getAppDatabase().deviceDao()?.deleteDevice(id)
                                DataBase.getAppDatabase().roomDao()?.deleteRoom(id)
                                DataBase.getAppDatabase().sceneDao()?.deleteScene(id)
                                DataBase.getAppDatabase().entertainmentDao()?.deleteEntertainmentBean(id)
                            }
                            val deviceList = data.networkData.devices
                            val roomList = data.networkData.rooms
                            val sceneList = data.networkData.scenes
                            val network = data.networkData.network
                            val entertainmentList = data.networkData.entertainments
                            // Each row is inserted with id 0 and with network_id taken from the
                            // response, whatever values the server sent. A null list inserts
                            // nothing.
                            deviceList?.forEach { device ->
                                device.id = 0
                                device.network_id = id
                                DataBase.getAppDatabase().deviceDao()?.insertDevice(device)
                            }
                            roomList?.forEach { room ->
                                room.id = 0
                                room.network_id = id
                                DataBase.getAppDatabase().roomDao()?.insertRoom(room)
                            }

                            sceneList?.forEach { scene ->
                                scene.id = 0
                                scene.network_id = id
                                DataBase.getAppDatabase().sceneDao()?.insertScene(scene)
                            }

                            entertainmentList?.forEach { entertainmentBean ->
                                entertainmentBean.id = 0
                                entertainmentBean.network_id = id
                                DataBase.getAppDatabase().entertainmentDao()?.insertEntertainmentBean(entertainmentBean)
                            }
                            // For example, a network not yet stored gets bleConnect true, while a
                            // stored one whose bleConnect was false keeps false.
                            network.apply {
                                //同步网络时，不改变原先的ble connect的值
                                bleConnect = true
                                if (networkBean != null) {
                                    bleConnect = networkBean.bleConnect
                                }
                                DataBase.getAppDatabase().networkDao()?.insertNetwork(network)
                            }

                            // The shared list is rebuilt from every stored network so it matches
                            // the database. If getAllNetworks returns null, the list stays empty.
                            Contents.networkList.clear()
                            DataBase.getAppDatabase().networkDao()?.getAllNetworks()?.run {
                                Contents.networkList.addAll(this)
                            }
                            uploadSuccess()
                        }

                    }
                    4001 -> {
                        ToastUtil.showStateCode(response.code)
                    }

                    else -> {
                        uploadFail()
                    }
                }
            }
    }

    /**
     * SUCCESS makes the next tap close the screen and post the NetworkEvent. The start button
     * comes back labelled OK and cancel is hidden.
     */
    private fun uploadSuccess() {
        btnStatus = SUCCESS
        binding.ivSyncDevice.visible()
        binding.ivSyncDevice.setImageResource(R.mipmap.sync_23)
        binding.progress.gone()
        if (isUpdate) {
            binding.syncTip.setText(R.string.update_success)
        } else {
            binding.syncTip.setText(R.string.download_success)
        }
        binding.startSync.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        binding.startSync.setText(R.string.ok)
    }

    /**
     * Mirrors uploadSuccess with failure texts and image. FAIL makes the next tap only close the
     * screen, without posting any event.
     */
    private fun uploadFail() {
        btnStatus = FAIL
        binding.ivSyncDevice.visible()
        binding.ivSyncDevice.setImageResource(R.mipmap.sync_2)
        binding.progress.gone()
        if (isUpdate) {
            binding.syncTip.setText(R.string.update_fail)
        } else {
            binding.syncTip.setText(R.string.download_fail)
        }
        binding.startSync.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        binding.startSync.setText(R.string.ok)
    }

    /**
     * Copies the delivered login status straight into DevicesFragment's BLE login flag.
     */
    @Subscribe
    fun getLoginEvent(event: LoginEvent) {
        if (event.loginStatus) {
            println("loginStatus u true")
            DevicesFragment.setBLELogin(true)
        } else {
            println("loginStatus u false")
            DevicesFragment.setBLELogin(false)
        }
    }

    /**
     * Any delivered TokenEvent closes this screen, whatever state the download is in.
     */
    @Subscribe
    fun getUserEvent(event: TokenEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        println(" upload onDestroy")
    }
}
