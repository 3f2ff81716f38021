/*
 * Scans a QR code with the camera and uses it to import a network from the gateway service into
 * the local database. Startup runs initView, which asks for camera permission, and the scanner
 * fragment is shown only once the permission is granted. A decoded code goes through
 * TokenUtils.getToken and then doImport, which observes the server response. On success the local
 * network, device, room, scene and entertainment tables are cleared and refilled from the
 * response. The in-memory network list is then reloaded, the result is shown and an ImportEvent is
 * posted.
 */
package com.lorralix.easythingspro.meview

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.permissionx.guolindev.PermissionX
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.EntertainmentBean
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.bean.SceneBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityImportBinding
import com.lorralix.easythingspro.event.ImportEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.net.GatewayService
import com.lorralix.easythingspro.net.HomeeServiceCreator
import com.lorralix.easythingspro.net.apiRequest.InviteRequest
import com.lorralix.easythingspro.utils.CodeStringUtils
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.utils.TokenUtils
import com.lorralix.easythingspro.visible
import com.xuexiang.xqrcode.XQRCode
import com.xuexiang.xqrcode.util.QRCodeAnalyzeUtils
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ImportActivityNew : BaseToolBarActivity() {
    lateinit var binding: ActivityImportBinding
    val REQUEST_CODE = 0x01
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        initToolbar(binding.headView.toolBar)
        binding.headView.done.visibility = View.GONE
        binding.headView.title.setText(R.string.import_network)
        // The same button closes the screen after either outcome, because importSuccess and
        // importFail both show failGroup.
        binding.okFailBtn.setOnClickListener {
            finish()
        }
        // Nothing else starts the scanner, so the camera view stays empty until the permission
        // request below succeeds.
        check()
    }

    private fun startScan() {
        // The analyze callback is attached before the fragment is committed, so the first decode
        // already reaches it; replace swaps out any fragment already in fl_my_container.
        XQRCode.getCaptureFragment(R.layout.layout_custom_camera).also {
            it.setAnalyzeCallback(analyzeCallback)
        }.also {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_my_container, it)
                .commit()
        }
    }


    fun check() {
        // If the user has permanently denied the camera, onForwardToSettings offers a dialog that
        // leads to system settings; any denial that remains makes the request report not all
        // granted and the screen closes.
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.need_authorization),
                    getString(R.string.to_authorize),
                    getString(R.string.cancel)
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    startScan()
                } else {
                    println("deniedList 申请的权限")
                    finish()
                }
            }
    }

    /**
     * Shared exit for an empty decode and a failed decode: show a toast, then close the screen.
     */
    private fun qrcodeError() {
        ToastUtil.showToast(R.string.error_code)
        finish()
    }

    val analyzeCallback: QRCodeAnalyzeUtils.AnalyzeCallback =
        object : QRCodeAnalyzeUtils.AnalyzeCallback {
            override fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?) {
                println("analyzeCallback->$result")
                // The camera container is hidden before the result is checked, so it goes away on
                // both the error and the import path.
                gone(binding.flMyContainer)
                if (result.isNullOrEmpty()) {
                    qrcodeError()
                } else {
                    TokenUtils.getToken({
                        // runOnUiThread keeps the view change and the start of the import on the
                        // main thread, whatever thread calls this callback.
                        runOnUiThread {
                            visible(binding.importingGroup)
                            doImport(result)
                        }

                    }, {
                    }, {
                        // dismissProgress is only reached through this third callback.
                        dismissProgress()
                    })
                }
            }

            override fun onAnalyzeFailed() {
                println("analyzeCallback->onAnalyzeFailed")
                qrcodeError()
            }
        }

    /**
     * The request carries a null first field, the scanned code and the identityId saved in
     * DataStoreUtils. The response is observed with this activity as owner. Code 2000 with data
     * imports, 2000 without data fails generically, 4001 only shows a toast and leaves the
     * importing group as it is, and any other code shows its mapped message.
     */
    fun doImport(code: String) {
        val service = HomeeServiceCreator.create(GatewayService::class.java)
        val importBean =
            InviteRequest(null, code, DataStoreUtils.getString("identityId"))
        val importNet = service.importNetwork(importBean)
        importNet.observe(this@ImportActivityNew) {
            println("importNet hh->${it.code} ${it.message}   ${it.data}")
            when (it.code) {
                2000 -> {

                    if (it.data == null) {
                        importFail(null)
                    } else {
                        //导入成功, 先清空数据库存在的场景设备等
                        DataBase.getAppDatabase().networkDao()?.deleteAll()
                        DataBase.getAppDatabase().deviceDao()?.deleteAll()
                        DataBase.getAppDatabase().roomDao()?.deleteAll()
                        DataBase.getAppDatabase().sceneDao()?.deleteAll()
                        DataBase.getAppDatabase().entertainmentDao()?.deleteAll()
                        // Each imported device, room, scene and entertainment row is stored with
                        // id 0 instead of the server value. Its network_id is set to the imported
                        // network's id, which ties the rows to that network.
                        val networkId = it.data.networkData.network.networkId
                        val devices = it.data.networkData.devices
                        val rooms = it.data.networkData.rooms
                        val scenes = it.data.networkData.scenes
                        val network = it.data.networkData.network
                        val entertain = it.data.networkData.entertainments
                        devices?.forEach {device->
                            device.id = 0
                            device.network_id = networkId
                            DataBase.getAppDatabase().deviceDao()?.insertDevice(device)
                        }
                        rooms?.forEach { room: RoomBean ->
                            room.id = 0
                            room.network_id = networkId
                            DataBase.getAppDatabase().roomDao()?.insertRoom(room)
                        }
                        scenes?.forEach { scene: SceneBean ->
                            scene.id = 0
                            scene.network_id = networkId
                            DataBase.getAppDatabase().sceneDao()?.insertScene(scene)
                        }
                        entertain?.forEach { scene: EntertainmentBean ->
                            scene.id = 0
                            scene.network_id = networkId
                            DataBase.getAppDatabase().entertainmentDao()?.insertEntertainmentBean(scene)
                        }
                        // bleConnect is set before the insert, so the stored network row carries
                        // true.
                        network.bleConnect = true
                        DataBase.getAppDatabase().networkDao()?.insertNetwork(network)
                        // The shared list is rebuilt from the table rather than appended to. After
                        // the deleteAll calls above, a list that held 3 networks holds only the
                        // one just imported.
                        Contents.networkList.clear()
                        val networkList = DataBase.getAppDatabase().networkDao()?.getAllNetworks()
                        networkList?.let { it1 -> Contents.networkList.addAll(it1) }
                        importSuccess()
                    }
                }

                4001 -> {
                    ToastUtil.showStateCode(it.code)
                }

                else -> {
                    importFail(it.code)
                }
            }
        }
    }

    /**
     * A null code shows the generic import_fail text, while a server code is turned into its
     * message by CodeStringUtils. lifecycleScope runs the view changes on Main and cancels them if
     * the activity is destroyed.
     */
    private fun importFail(code: Int?) {
        lifecycleScope.launch(Dispatchers.Main) {
            gone(binding.importingGroup)//关闭转圈
            visible(binding.failGroup)//显示失败提示
            if (code == null)
                binding.uploadFailText.setText(R.string.import_fail)
            else binding.uploadFailText.setText(CodeStringUtils.getCodeTipString(code))
        }

    }

    /**
     * The failure panel is reused for success by swapping its text and image. The posted
     * ImportEvent lets subscribers elsewhere react to the new data.
     */
    private fun importSuccess() {
        lifecycleScope.launch(Dispatchers.Main) {
            gone(binding.importingGroup)//关闭
            visible(binding.failGroup)
            binding.uploadFailText.setText(R.string.import_net_success)
            binding.failIv.setImageResource(R.mipmap.loading_chenggong)
            EventBus.getDefault().post(ImportEvent())
        }
    }
}
