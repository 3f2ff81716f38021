/*
 * Shows a QR code of the network's id and uploads that network's devices, rooms, scenes and
 * entertainment entries to a server, then swaps the uploading panel for a success or failure
 * panel. onCreate must read the NetworkBean before initView and initData, since the QR code and
 * the upload both use it. doUpload reads each list from the local database, clears network_id and
 * other per-network fields, and wraps the lists with identityId in a ShareBean. It then observes
 * the returned LiveData, tied to this activity's lifecycle, and branches on the response code.
 */
package com.lorralix.easythingspro.meview

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.bean.ShareBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityExportBinding
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.net.GatewayService
import com.lorralix.easythingspro.net.HomeeServiceCreator
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.visible
import com.xuexiang.xqrcode.XQRCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExportActivity : BaseToolBarActivity() {
    lateinit var binding:ActivityExportBinding
    lateinit var networkBean: NetworkBean

    val REQUEST_CODE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws if the "network" extra is missing or is not a NetworkBean, so callers
        // must always supply it.
        networkBean = intent.getSerializableExtra("network") as NetworkBean
        initView()
        initData()
    }

    private fun initView() {
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.headView.done.visibility = View.GONE
        binding.headView.title.setText(R.string.export_network)

        // Only networkId is encoded; null is passed for the logo.
        val qrCodeBitmap = XQRCode.createQRCodeWithLogo(networkBean.networkId, null)
        binding.codeIv.setImageBitmap(qrCodeBitmap)

        // Both the success and failure buttons just close the screen; any result was already set
        // by uploadSuccess.
        binding.okBtn.setOnClickListener {
            finish()
        }
        binding.okFailBtn.setOnClickListener {
            finish()
        }
    }

    private fun initData() {
        doUpload()
    }

    private fun doUpload() {
        val netId = networkBean.networkId
        DataStoreUtils.getString("app_uuid", "")
        val deviceDao = DataBase.getAppDatabase().deviceDao()
        // A null DAO gives an empty list, so the upload still goes ahead without devices.
        val deviceBeanArrayList = deviceDao?.getDeviceList(netId) ?: ArrayList()
        // Strip network-local state before sharing
        for (deviceBean in deviceBeanArrayList) {
            deviceBean.network_id = null
            deviceBean.is_online = null
            deviceBean.is_on = null
            deviceBean.br = null
        }
        val roomDao = DataBase.getAppDatabase().roomDao()
        val roomArrayList = roomDao?.getRoomList(netId) ?: ArrayList()
        // Rooms, scenes and entertainment entries each lose only network_id, while devices also
        // lose their online, on and brightness fields.
        for (roomBean in roomArrayList) {
            roomBean.network_id = null
        }
        val sceneDao = DataBase.getAppDatabase().sceneDao()
        val sceneArrayList = sceneDao?.getSceneList(netId) ?: ArrayList()
        for (sceneBean in sceneArrayList) {
            sceneBean.network_id = null
        }
        val entertainmentDao = DataBase.getAppDatabase().entertainmentDao()
        val entertainmentBeanList = entertainmentDao?.getEntertainmentBeanList(netId) ?: ArrayList()
        for (entertainmentBean in entertainmentBeanList) {
            entertainmentBean.network_id = null
        }
        val networkData = ShareBean.NetworkData(deviceBeanArrayList, networkBean, roomArrayList, sceneArrayList, entertainmentBeanList)
        // Falls back to "" when no identityId is stored.
        val uuid1 = DataStoreUtils.getString("identityId", "")
        val shareBean = ShareBean(networkData, uuid1)
        val data =
            HomeeServiceCreator.create<GatewayService>().updateNetworkInfo(shareBean)
        // The observer is bound to this activity, so responses that arrive after it is destroyed
        // are not delivered.
        data.observe(this, Observer { response ->
            val code = response.code
            // Code 2000 means success, 4001 only shows a toast for that code, and any code other
            // than these and 4996 shows the failure panel.
            if (code == 2000) {
                uploadSuccess()
            } else if (code == 4001) {
                ToastUtil.showStateCode(code)
            }else if(code==4996){
                lifecycleScope.launch(Dispatchers.Main) {
                }
            }
            else{
                uploadFail()
            }
        })
    }

    private fun uploadSuccess() {
        // The UI changes run on the main dispatcher, whatever thread the observer callback came
        // on.
        lifecycleScope.launch(Dispatchers.Main) {
            gone(binding.uploadingGroup)
            visible(binding.successGroup)
            // RESULT_OK is set only here; on failure the caller gets the default RESULT_CANCELED.
            setResult(RESULT_OK)
        }
    }

    private fun uploadFail() {
        lifecycleScope.launch(Dispatchers.Main) {
            gone(binding.uploadingGroup)
            visible(binding.failGroup)
        }
    }

}
