/*
 * Shows and edits the settings of the first network stored in the local database: its name and id,
 * connection type, cloud sync, sharing, gateway settings and reset. onCreate loads the network and
 * closes the screen if there is none. It then builds the views and asks the cloud whether this
 * network is stored there (getNets) and whether it has a gateway (getGw). When the network is not
 * BLE-connected and MQTT is connected, it also requests the gateway version. networkBean.netStatus
 * decides which upload and update rows are shown, and whether showNeedUpload blocks navigation.
 * Reset runs deleteNet, removeNet, then deleteFromCloud or afterDelete, while EventBus subscribers
 * react to connection-type changes, imports, tokens and version checks.
 */
package com.lorralix.easythingspro.meview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.Tokens
import com.google.gson.Gson
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.HelloActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.NetStatus
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.dao.allNetworks
import com.lorralix.easythingspro.databinding.ActivityNetSetBinding
import com.lorralix.easythingspro.dialog.ShareDialog
import com.lorralix.easythingspro.dialog.ShowNewDialog
import com.lorralix.easythingspro.event.ConnectTypeEvent
import com.lorralix.easythingspro.event.CurrentNetDeleteEvent
import com.lorralix.easythingspro.event.ImportEvent
import com.lorralix.easythingspro.event.NetworkEvent
import com.lorralix.easythingspro.event.TokenEvent
import com.lorralix.easythingspro.event.mqttevent.GetVersionEvent
import com.lorralix.easythingspro.event.mqttevent.UpdateVersionEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.imp.AwsMqttImp
import com.lorralix.easythingspro.net.GatewayService
import com.lorralix.easythingspro.net.GwOtaService
import com.lorralix.easythingspro.net.HomeeServiceCreator
import com.lorralix.easythingspro.net.OtaGetRequest
import com.lorralix.easythingspro.net.OtaGetResponse
import com.lorralix.easythingspro.net.OtaServiceCreator
import com.lorralix.easythingspro.net.apiRequest.GwRegister
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.utils.TokenUtils
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call
import retrofit2.Response

/**
 * The companion fields are static, so they keep their values across instances of this activity;
 * the instance fields hold the screen state for one network.
 */
class NetworkSetActivity : BaseToolBarActivity() {
    companion object {
        /**
         * Set only by getGw from the gateway lookup; it stays false until a reply with code 2000
         * arrives, and it keeps its last value when getGw returns early for lack of a token.
         */
        var hasGateway: Boolean = false
        /**
         * The sw pair is filled from the "GATEWAY" OTA reply and the fw pair from the "BRIDGE"
         * reply in the GetVersionEvent handler; both stay empty until a successful reply arrives.
         */
        var swFileName = ""
        var swFileUrl = ""
        var fwFileName = ""
        var fwFileUrl = ""

    }

    /**
     * networkBean is assigned in onCreate before initView runs, and reassigned on import; when no
     * network exists, onCreate finishes before assigning it, so nothing may read it on that path.
     */
    lateinit var binding: ActivityNetSetBinding
    lateinit var networkBean: NetworkBean

    /**
     * Created once by showNeedUpload and reused, so repeated taps show the same dialog instead of
     * stacking new ones; onDestroy dismisses it if it is visible.
     */
    var chooseDialog: ChooseDialog? = null
    /**
     * oldFw and oldSw hold the versions reported in GetVersionEvent, and newFw and newSw hold the
     * versions from the OTA server; all four are passed to GatewaySetActivity and cleared when the
     * connection switches to Bluetooth.
     */
    var oldFw = ""
    var oldSw = ""
    var newFw = ""
    var newSw = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNetSetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The result is null when networkDao() returns null, and empty when nothing is stored;
        // both cases close the screen.
        val networkBeans = DataBase.appDatabase.networkDao()?.allNetworks

        if (null == networkBeans || networkBeans.isEmpty()) {
            finish()
            return
        }

        // Only the first stored network is edited here, whatever the other entries are.
        networkBean = networkBeans[0]

        // initView needs networkBean set, and initData sets up the progress bar before getNets can
        // call showProgress, so this order must hold.
        initView()
        initData()
        getNets()
        getGw()
        println("NetworkSetActivity 111111   ${!networkBean.bleConnect}   ${AwsMqttImp.isConnect}")
        // A version query is sent only in gateway mode with a live MQTT connection; in Bluetooth
        // mode the version fields stay empty.
        if (!networkBean.bleConnect && AwsMqttImp.isConnect) {
            AwsMqttImp.getGwVersion()
        }

    }

    /**
     * Checks whether this network exists in the cloud and updates netStatus and the sync rows to
     * match. It runs only when the user is signed in to AWSMobileClient and a token is stored;
     * otherwise the rows keep the state set by initView.
     */
    private fun getNets() {
        val token = DataStoreUtils.getString("token", "")
        println(" home NetworkActivity token set =${token.isNotEmpty()}")
        val networkList =
            DataBase.appDatabase.networkDao()?.allNetworks ?: ArrayList<NetworkBean>()
        println("networkList  =${networkList}")
        if (AWSMobileClient.getInstance().isSignedIn && token.isNotEmpty()) {
            showProgress()
            // TokenUtils.getToken takes three lambdas here: the first sends the lookup, the second
            // calls showProgress and the trailing one calls dismissProgress.
            TokenUtils.getToken({
                lifecycleScope.launch {
                    // The request waits 200 ms, then is launched on the Main dispatcher, because
                    // observe must be called from the main thread.
                    delay(200)
                    lifecycleScope.launch(Dispatchers.Main) {
                        HomeeServiceCreator.create(GatewayService::class.java)
                            .getNetworkInfo(GwRegister(networkId = networkBean.networkId))
                            .observe(this@NetworkSetActivity) {
                                println("importNet->${it.code} ${it.message}   ${it.data}")
                                dismissProgress()
                                // Code 2000 means the network is in the cloud: the status becomes
                                // UPDATE and the update and upload rows replace the first-upload
                                // row. Code 4001 only shows a toast and leaves the views alone.
                                // Any other code shows the first-upload row and tip, without
                                // changing netStatus.
                                when (it.code) {
                                    2000 -> {
                                        networkBean.netStatus = NetStatus.UPDATE
                                        binding.rlUpdateFromCloud.visible()
                                        binding.rlUploadToCloud.visible()
                                        binding.rlUpload.gone()
                                        binding.uploadTip.gone()
                                    }

                                    4001 -> {
                                        ToastUtil.showStateCode(it.code)
                                    }

                                    else -> {
                                        binding.rlUpdateFromCloud.gone()
                                        binding.rlUploadToCloud.gone()
                                        binding.rlUpload.visible()
                                        binding.uploadTip.visible()
                                    }
                                }
                            }
                    }
                }
            }, {
                showProgress()
            }) {
                dismissProgress()
            }
        }
    }

    /**
     * Sets the static hasGateway from the gateway lookup for this network's id; the request is
     * skipped entirely when no token is stored.
     */
    fun getGw() {
        val token = DataStoreUtils.getString("token", "")
        if (token.isEmpty()) {
            return
        }
        HomeeServiceCreator.create(GatewayService::class.java)
            .getGateway(GwRegister(networkId = networkBean.networkId))
            .observe(this) {
                if (it.code == 2000) {
                    hasGateway = true
                } else {
                    hasGateway = false
                }
            }
    }

    /**
     * Hides the progress indicator and shows the toast that ToastUtil maps to the given status
     * code.
     */
    private fun showCode(code: Int) {
        dismissProgress()
        ToastUtil.showStateCode(code)
    }

    private fun initData() {
        initProgressBar()
    }

    /**
     * Wires every row's click handler and sets the first visibility state. Several handlers check
     * for a stored token first and show login_to_use instead of navigating when it is empty.
     */
    private fun initView() {
        binding.head.done.visibility = View.GONE
        binding.head.title.setText(R.string.network_settings)
        initToolbar(binding.head.toolBar)
        binding.rlNetId.setOnClickListener {
            doNetId()
        }
        binding.deleteNet.setText(R.string.reset_net)
        binding.deleteNet.setOnClickListener {
            deleteNet()
        }
        // The password row is always hidden, even though netPwd is still filled in below.
        binding.rlPwd.gone()
        binding.netName.setText(networkBean.name)
        binding.netPwd.setText(networkBean.password)
        binding.netId.setText(networkBean.networkId)
        binding.rlShare.setOnClickListener {
            val token = DataStoreUtils.getString("token", "")
            if (token.isEmpty()) {
                ToastUtil.showToast(R.string.login_to_use)
                return@setOnClickListener
            }
            doShare()
        }
        binding.rlConnectType.setOnClickListener {
            // showNeedUpload returns true while the network has not been uploaded; it shows the
            // upload prompt, and the click ends without opening ConnectTypeActivity.
            if (showNeedUpload()) {
                return@setOnClickListener
            }
            val intent = Intent(this, ConnectTypeActivity::class.java)
            intent.putExtra("network", networkBean)
            startActivity(intent)
        }

        binding.connectStyle.setText(if (networkBean.bleConnect) R.string.bluetooth else R.string.gateway)
        binding.rlGwSet.setOnClickListener {
            val token = DataStoreUtils.getString("token", "")
            if (token.isEmpty()) {
                ToastUtil.showToast(R.string.login_to_use)
                return@setOnClickListener
            }

            // Gateway settings need both a token and an uploaded network; the old and new version
            // strings go along so GatewaySetActivity can offer an update.
            if (showNeedUpload()) {
                return@setOnClickListener
            }
            val intent = Intent(this, GatewaySetActivity::class.java)
            intent.putExtra("network", networkBean)
            intent.putExtra("oldFw", oldFw)
            intent.putExtra("oldSw", oldSw)
            intent.putExtra("newFw", newFw)
            intent.putExtra("newSw", newSw)
            startActivity(intent)
        }
        // The first row state comes from the stored netStatus; any other status leaves these rows
        // as the layout defines them, until getNets replies.
        when (networkBean.netStatus) {
            NetStatus.UPDATE -> {
                binding.rlUpdateFromCloud.visible()
                binding.rlUploadToCloud.visible()
            }

            NetStatus.NONE, NetStatus.UPLOAD -> {
                binding.rlUpload.visible()
                binding.uploadTip.visible()
            }

            else -> {}
        }
        binding.rlUpdateFromCloud.setOnClickListener {
            val token = DataStoreUtils.getString("token", "")
            if (token.isEmpty()) {
                ToastUtil.showToast(R.string.login_to_use)
                return@setOnClickListener
            }
            val intent = Intent(this, DownloadNetActivity::class.java)
            intent.putExtra("network", networkBean)
            // The "isUpdate" extra is sent as false even though this row is labelled as an update
            // from the cloud.
            intent.putExtra("isUpdate", false)
            intent.putExtra("title", getString(R.string.update_from_cloud))
            startActivity(intent)
        }
        binding.rlUpload.setOnClickListener {
            toUploadNet()
        }
        binding.rlUploadToCloud.setOnClickListener {
            val token = DataStoreUtils.getString("token", "")
            if (token.isEmpty()) {
                ToastUtil.showToast(R.string.login_to_use)
                return@setOnClickListener
            }
            val intent = Intent(this, UploadNetActivity::class.java)
            intent.putExtra("network", networkBean)
            intent.putExtra("title", getString(R.string.upload_to_cloud))
            startActivity(intent)
        }
        // This runs after the status switch above, so a signed-out user never sees the cloud,
        // connection-type, gateway or share rows, whatever netStatus says.
        if (!AWSMobileClient.getInstance().isSignedIn) {
            binding.rlUpload.gone()
            binding.uploadTip.gone()
            binding.rlUpdateFromCloud.gone()
            binding.rlUploadToCloud.gone()
            binding.rlConnectType.gone()
            binding.rlGwSet.gone()
            binding.rlShare.gone()
        }
    }

    /**
     * Opens UploadNetActivity with request code 100, so a successful upload is caught in
     * onActivityResult.
     */
    private fun toUploadNet() {
        val token = DataStoreUtils.getString("token", "")
        if (token.isEmpty()) {
            ToastUtil.showToast(R.string.login_to_use)
            return
        }
        val intent = Intent(this, UploadNetActivity::class.java)
        intent.putExtra("network", networkBean)
        startActivityForResult(intent, 100)
    }

    /**
     * After a successful upload (request 100 with RESULT_OK), the screen switches to the synced
     * state without a new cloud query. For example, a network in status NONE moves to UPDATE, and
     * the first-upload row and tip are hidden.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100 && resultCode == RESULT_OK) {
            networkBean.netStatus = NetStatus.UPDATE
            binding.rlUpdateFromCloud.visible()
            binding.rlUploadToCloud.visible()
            binding.rlUpload.gone()
            binding.uploadTip.gone()
        }
    }

    /**
     * Returns true, and prompts for an upload, when the network is in status UPLOAD or NONE;
     * callers then abort their navigation. For any other status it returns false and shows
     * nothing.
     */
    private fun showNeedUpload(): Boolean {
        return if (networkBean.netStatus == NetStatus.UPLOAD || networkBean.netStatus == NetStatus.NONE) {
            if (null == chooseDialog) {
                chooseDialog = ChooseDialog(
                    getString(R.string.network_upload_first_tip),
                    getString(R.string.upload),
                    getString(R.string.cancel)
                )
            }
            chooseDialog?.let {
                // The dialog is shown only if it is not already visible, so a double tap does not
                // add it twice to the fragment manager.
                if (!it.isVisible) {
                    it.show(supportFragmentManager, "")
                }
            }
            // The listener is replaced on every call, so the OK button always starts the upload
            // for the current networkBean.
            chooseDialog?.setListener(object : DialogClickListener() {
                override fun onOkClick() {
                    super.onOkClick()
                    toUploadNet()
                }
            })
            true
        } else {
            false
        }
    }

    /**
     * The share dialog has two branches. onAddAccess confirms and then opens ImportActivityNew;
     * onAddDevice confirms and then opens ExportActivity for this network with request code 100.
     */
    private fun doShare() {
        ShareDialog(this).apply {
            setListener(object : ShareDialog.ShareDialogClickListener {
                override fun onAddAccess() {
                    val title = getString(R.string.import_network)
                    val content = getString(R.string.import_network_tip)
                    val ok = getString(R.string.import_string)
                    val cancelString = getString(R.string.cancel)
                    val okColor = getColor(R.color.blueText)
                    ContentChooseDialog(title, content, ok, cancelString, null, okColor).apply {
                        show(
                            this@NetworkSetActivity.supportFragmentManager,
                            OneChooseDialog.TAG
                        )
                        setListener(object : DialogClickListener() {
                            override fun onOkClick() {
                                this@NetworkSetActivity.startActivity(
                                    Intent(
                                        this@NetworkSetActivity, ImportActivityNew::class.java
                                    )
                                )
                            }
                        })
                    }
                }

                override fun onAddDevice() {
                    val title = getString(R.string.export_network)
                    val content = getString(R.string.export_network_tip)
                    val ok = getString(R.string.export)
                    val cancelString = getString(R.string.cancel)
                    val okColor = getColor(R.color.blueText)
                    ContentChooseDialog(title, content, ok, cancelString, null, okColor).apply {
                        show(
                            this@NetworkSetActivity.supportFragmentManager,
                            OneChooseDialog.TAG
                        )
                        setListener(object : DialogClickListener() {
                            override fun onOkClick() {
                                val intent = Intent(
                                    this@NetworkSetActivity, ExportActivity::class.java
                                )
                                intent.putExtra("network", this@NetworkSetActivity.networkBean)
                                this@NetworkSetActivity.startActivityForResult(intent, 100)
                            }
                        })
                    }
                }
            })
        }.show()
    }

    /**
     * delete network
     */
    private fun deleteNet() {
        // Asks for confirmation, with the confirm button in deleteColor, before removeNet wipes
        // the network.
        val title = getString(R.string.reset_net_title)
        val content = getString(R.string.reset_net_tip)
        val ok = getString(R.string.reset)
        val cancelString = getString(R.string.cancel)
        val okColor = getColor(R.color.deleteColor)
        ContentChooseDialog(title, content, ok, cancelString, null, okColor).apply {
            show(supportFragmentManager, OneChooseDialog.TAG)
            setListener(object : DialogClickListener() {
                override fun onOkClick() {
                    this@NetworkSetActivity.removeNet()
                }
            })
        }

    }

    /**
     * Deletes the network locally first, then refreshes the shared network list and resets the
     * mesh if this is the current network. It marks the result OK, then removes the network from
     * the cloud when signed in. Local data is gone even if the cloud call later fails.
     */
    private fun removeNet() {

        showProgress()
        val netId = networkBean.networkId
        //删除所有相关联的设备
        println("removeNet-$netId")
        DataBase.appDatabase.networkDao()?.deleteNetwork(networkBean)
        //删除跟着此网络的灯
        DataBase.appDatabase.deviceDao()?.deleteDevice(netId)
        DataBase.appDatabase.roomDao()?.deleteRoom(netId)
        DataBase.appDatabase.sceneDao()?.deleteScene(netId)
        DataBase.appDatabase.entertainmentDao()?.deleteEntertainmentBean(netId)
        // Contents.networkList is reloaded from the database after the deletes, so it no longer
        // holds the removed network.
        val dataList = DataBase.appDatabase.networkDao()?.allNetworks ?: ArrayList<NetworkBean>()
        Contents.networkList.clear()
        Contents.networkList.addAll(dataList)
        // The current network's lights go back to factory state while the mesh is still connected.
        isCurrentSelectNet()
        // The result is set before any finish call, so the caller receives RESULT_OK whichever
        // path afterDelete takes.
        setResult(RESULT_OK)
        if (AWSMobileClient.getInstance().isSignedIn) {
            deleteFromCloud()
        } else {
            afterDelete()
        }

    }

    /**
     * Fetches fresh tokens from AWSMobileClient, stores the id token under "token", then asks the
     * server to delete this network for the stored identityId.
     */
    private fun deleteFromCloud() {

        val tokenCallback = object : Callback<Tokens> {
            override fun onResult(result: Tokens?) {
                // With no tokens the method stops after a toast, and afterDelete is not called on
                // this path.
                if (result == null) {
                    println("getTokens ==null")
                    ToastUtil.showToast(R.string.code_9999)
                    return
                }
                val token =
                    result.idToken.tokenString

                DataStoreUtils.putStringBlock("token", token)
                // The network request and its observer run on the Main dispatcher inside
                // lifecycleScope, since observe is bound to the activity.
                lifecycleScope.launch(Dispatchers.Main) {
                    HomeeServiceCreator.create(GatewayService::class.java)
                        .deleteNetworkInfo(
                            GwRegister(
                                networkId = networkBean.networkId,
                                identityId = DataStoreUtils.getString("identityId")
                            )
                        )
                        .observe(this@NetworkSetActivity) {
                            println("deleteNetworkInfo ---$it")
                            // afterDelete runs whatever code the server returns; the reply is only
                            // logged.
                            afterDelete()
                        }
                }
            }

            // A token error still ends in afterDelete, so the screen closes with the local
            // deletion kept.
            override fun onError(e: Exception?) {
                lifecycleScope.launch(Dispatchers.Main) {
                    afterDelete()
                }
            }

        }

        AWSMobileClient.getInstance().getTokens(tokenCallback)

    }

    /**
     * When no networks remain, HelloActivity starts with NEW_TASK and CLEAR_TASK, which drops the
     * whole back stack. Otherwise this activity just finishes and returns to the previous screen.
     */
    fun afterDelete() {
        dismissProgress()
        val dataList = DataBase.appDatabase.networkDao()?.allNetworks ?: ArrayList<NetworkBean>()

        if (dataList.size == 0) {
            val intent = Intent(this, HelloActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Compares this network's id with the stored "current_net_id". Only on a match does it send
     * the reset command from MeshCommand.resetNetwork through MeshManager and post
     * CurrentNetDeleteEvent to subscribers.
     */
    private fun isCurrentSelectNet() {
        val netId = DataStoreUtils.getString("current_net_id", "")
        println("delete net 111")
        if (networkBean.networkId == netId) {
            println("delete net 222")
            val command = MeshCommand.resetNetwork(0xffff)
            MeshManager.getInstance().send(command)
            EventBus.getDefault().post(CurrentNetDeleteEvent())
        }
        println("delete net 333")
    }

    /**
     * Shows the network id in a dialog; its OK button copies the id to the clipboard as plain text
     * with a null label.
     */
    private fun doNetId() {
        val title = getString(R.string.network_id)
        val content = networkBean.networkId
        val sure = getString(R.string.copy)
        val cancel = getString(R.string.close)
        ShowNewDialog(title, content, sure, cancel).apply {
            show(supportFragmentManager, "")
            setListener(object : DialogClickListener() {
                override fun onOkClick() {
                    super.onOkClick()
                    val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText(null, networkBean.networkId)
                    cm.setPrimaryClip(clipData)
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        chooseDialog?.let {
            if (it.isVisible) {
                it.dismiss()
            }
        }
    }

    /**
     * A null network in the event counts as Bluetooth. Switching to Bluetooth hides the
     * new-version marker and clears all four version strings, so GatewaySetActivity gets blanks.
     */
    @Subscribe
    fun getConnectTypeEvent(it: ConnectTypeEvent) {
        networkBean.bleConnect = it.network?.bleConnect ?: true
        binding.connectStyle.setText(if (networkBean.bleConnect) R.string.bluetooth else R.string.gateway)
        if (networkBean.bleConnect) {
            binding.newVersion.gone()
            newFw = ""
            newSw = ""
            oldFw = ""
            oldSw = ""
        }
    }

    /**
     * Only the first-upload row and tip are hidden; netStatus is left as it was, and
     * showNeedUpload still reads it.
     */
    @Subscribe
    fun getNetworkEvent(it: NetworkEvent) {
        binding.rlUpload.gone()
        binding.uploadTip.gone()
    }

    /**
     * A TokenEvent closes this screen.
     */
    @Subscribe
    fun getUserEvent(it: TokenEvent) {
        finish()
    }

    @Subscribe
    fun getImportEvent(it: ImportEvent) {
        // After an import the first stored network may differ from the current one, so the bean,
        // the name and id labels and the cloud status are reloaded; if no networks remain the
        // screen closes.
        val networkBeans = DataBase.appDatabase.networkDao()?.allNetworks

        if (null == networkBeans || networkBeans.isEmpty()) {
            finish()
            return
        }

        networkBean = networkBeans[0]
        binding.netName.setText(networkBean.name)
        binding.netId.setText(networkBean.networkId)
        // Posting ConnectTypeEvent with the reloaded bean lets subscribers such as
        // getConnectTypeEvent refresh the connection label, and getNets then rechecks the cloud
        // status.
        EventBus.getDefault().post(ConnectTypeEvent(networkBean))
        getNets()
    }

    /**
     * Stores the reported versions, then sends two separate OTA queries: "GATEWAY" fills newSw and
     * the sw file fields, and "BRIDGE" fills newFw and the fw file fields. The replies may arrive
     * in either order; either one can show the new-version marker. Failures are ignored.
     */
    @Subscribe
    fun getUserEvent(it: GetVersionEvent) {
        // These locals shadow the fields, so the callbacks below use this@NetworkSetActivity to
        // read the stored values.
        val oldFw = it.fwVersion
        val oldSw = it.swVersion

        this.oldFw = oldFw
        this.oldSw = oldSw
        OtaServiceCreator.create(GwOtaService::class.java)
            .getNewOta(OtaGetRequest("GATEWAY"))
            .enqueue(object : retrofit2.Callback<OtaGetResponse> {
                override fun onResponse(
                    call: Call<OtaGetResponse>,
                    response: Response<OtaGetResponse>
                ) {
                    println("response-${call.request()}")
                    println("response  ${response.code()}-${Gson().toJson(response.body())}")
                    if (response.code() == 200) {
                        response.body()?.let {

                            if (it.isSuccess()) {
                                newSw = it.fileVersion
                                // Versions are compared for inequality, not for order. For
                                // example, oldSw "1.0" against newSw "1.1" shows the marker, and
                                // "1.1" against "1.0" would too; an empty or equal server version
                                // leaves it hidden.
                                if (this@NetworkSetActivity.oldSw != newSw && newSw.isNotEmpty()) {
                                    binding.newVersion.visible()
                                }
                                swFileName = it.fileName
                                swFileUrl = it.url
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<OtaGetResponse>, t: Throwable) {
                }

            })

        OtaServiceCreator.create(GwOtaService::class.java)
            .getNewOta(OtaGetRequest("BRIDGE"))
            .enqueue(object : retrofit2.Callback<OtaGetResponse> {
                override fun onResponse(
                    call: Call<OtaGetResponse>,
                    response: Response<OtaGetResponse>
                ) {
                    println("response2-${call.request()}")
                    println("response2-${response.code()} ${Gson().toJson(response.body())}")
                    if (response.code() == 200) {
                        response.body()?.let {
                            if (it.isSuccess()) {
                                newFw = it.fileVersion
                                // Same rule for the firmware: a non-empty newFw that differs from
                                // oldFw shows the marker, even if the sw check left it hidden.
                                if (this@NetworkSetActivity.oldFw != newFw && newFw.isNotEmpty()) {
                                    binding.newVersion.visible()
                                }
                                fwFileName = it.fileName
                                fwFileUrl = it.url
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<OtaGetResponse>, t: Throwable) {

                }

            })
    }

    /**
     * Only the result "OK" clears the marker and the new version strings. The old versions are
     * kept until another GetVersionEvent arrives or the connection switches to Bluetooth.
     */
    @Subscribe
    fun getUserEvent(it: UpdateVersionEvent) {
        if (it.result == "OK") {
            binding.newVersion.gone()
            newFw = ""
            newSw = ""
        }
    }

}
