/*
 * Uploads one locally stored mesh network to the cloud and shows the progress on a single screen.
 * onCreate reads the NetworkBean from the intent and wires the buttons, and the start button runs
 * doSync, whose action depends on btnStatus. From START it gets a token, switches the view to
 * uploading and calls doUpload. doUpload collects the network's devices, rooms, scenes and
 * entertainment entries, clears their network fields and sends them with updateNetworkInfo. The
 * response code moves btnStatus to SUCCESS or FAIL and relabels the start button, so the next
 * press closes the screen.
 */
package com.lorralix.easythingspro.meview

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.bean.ShareBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityUploadNetBinding
import com.lorralix.easythingspro.event.LoginEvent
import com.lorralix.easythingspro.event.NetworkEvent
import com.lorralix.easythingspro.event.TokenEvent
import com.lorralix.easythingspro.mainview.DevicesFragment
import com.lorralix.easythingspro.net.GatewayService
import com.lorralix.easythingspro.net.HomeeServiceCreator
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.utils.TokenUtils
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.invisible
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class UploadNetActivity : BaseToolBarActivity() {

    /**
     * Status numbers for btnStatus are START 0, FAIL 2 and SUCCESS 3, and only code inside this
     * class can change START.
     */
    var START = 0
        private set
    /**
     * Message code for the handler; it shares the value 0 with START, but the two are only
     * compared in separate places.
     */
    private var TIMEOUT = 0
    final val FAIL = 2
    final val SUCCESS = 3
    lateinit var networkBean : NetworkBean
    lateinit var binding: ActivityUploadNetBinding


    // 按钮的状态值
    var btnStatus = START
    var isSyncing = false
    private val SYNC = 111
    val tempDeviceMap = HashMap<Int, MeshDevice>()

    /**
     * Runs on the main looper. A message whose what is 0 marks the mesh as logged out in
     * DevicesFragment and disconnects MeshManager, and any other code does nothing.
     */
    @SuppressLint("HandlerLeak")
    val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what==TIMEOUT) {
            DevicesFragment.setBLELogin(false);
            println("fail 111")
            MeshManager.getInstance().disconnect()
        } else if (msg.what == SYNC) {
        }
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadNetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The network extra is required: if it is missing, the cast fails and onCreate throws.
        val networkBean = intent.getSerializableExtra("network") as NetworkBean
        this.networkBean = networkBean
        binding.headView.done.visibility = View.GONE
        val title = intent.getStringExtra("title")
        // A null or empty title falls back to the default upload title.
        if (title == null || title.isEmpty()) {
            binding.headView.title.setText(R.string.upload_network)
        } else {
            binding.headView.title.setText(title)
        }
        val toolbar = binding.headView.toolBar
        initToolbar(toolbar)
        binding.syncTip.setText(R.string.upload_local_to_cloud)
        binding.startSync.setOnClickListener() { v -> doSync() }
        binding.btnCancel.setOnClickListener() { v -> finish() }

    }

    /**
     * A press of the start button is routed by btnStatus, which is START at first; uploadSuccess,
     * uploadFail or the 4996 branch later set it to SUCCESS or FAIL.
     */
    private fun doSync(){
        if (btnStatus == START) {
            // The first callback launches scanDevice on the main dispatcher, and the third calls
            // dismissProgress.
            TokenUtils.getToken({
                lifecycleScope.launch (Dispatchers.Main){
                    scanDevice()
                }
            }, {

            }, {dismissProgress()})
        } else if (btnStatus == FAIL) {
            finish()
        } else if (btnStatus == SUCCESS) {
            finish()
            // The NetworkEvent is posted on the default EventBus only after finish is called, and
            // only on the success path.
            EventBus.getDefault().post(NetworkEvent("network_upload"))
        }
    }

    /**
     * Does no scanning itself: it hides the start button, shows the spinner with the uploading
     * text and hands over to doUpload.
     */
    internal fun scanDevice() {
        isSyncing = false
        binding.startSync.gone()
        binding.ivSyncDevice.invisible()
        binding.progress.visible()
        binding.syncTip.setText(R.string.uploading)
        doUpload()
    }




    private fun doUpload() {
        // Needs networkBean, which onCreate assigns before any button can be pressed.
        val networkId = networkBean!!.networkId
        DataStoreUtils.getString("app_uuid", "")
        var dao = DataBase.appDatabase!!.deviceDao()
        // appDatabase must be non-null or the !! throws. A null dao gives an empty list, so that
        // category is sent as an empty list instead of failing.
        val mDeviceBeans = dao?.getDeviceList(networkId) ?: arrayListOf()
        // Each device object loses network_id, is_online, is_on and br before sending, while
        // rooms, scenes and entertainment entries below only lose network_id.
        for (dBean in mDeviceBeans) {
            dBean.network_id = null
            dBean.is_online = null
            dBean.is_on = null
            dBean.br = null
        }

        var roomDao = DataBase.appDatabase!!.roomDao()
        val mRoomBeans = roomDao?.getRoomList(networkId) ?: arrayListOf()
        for (rBean in mRoomBeans) {
            rBean.network_id = null
        }

        val sceneDao = DataBase.appDatabase!!.sceneDao()
        val mSceneBeans = sceneDao?.getSceneList(networkId) ?: arrayListOf()
        for (sBean in mSceneBeans) {
            sBean.network_id = null
        }

        val entertainmentDao = DataBase.appDatabase!!.entertainmentDao()
        val mEntertainmentBeans = entertainmentDao?.getEntertainmentBeanList(networkId) ?: arrayListOf()
        for (eBean in mEntertainmentBeans) {
            eBean.network_id = null
        }
        // The network bean itself is sent unchanged next to the four cleared lists.
        val networkData = ShareBean.NetworkData(
            mDeviceBeans, networkBean!!, mRoomBeans, mSceneBeans,
            mEntertainmentBeans
        )
        // identityId defaults to an empty string when nothing is stored under that key.
        val shareBean =  ShareBean(networkData, DataStoreUtils.getString("identityId", ""))
        val stringObjectLiveData =
            HomeeServiceCreator.create(GatewayService::class.java).updateNetworkInfo(shareBean)
        // The activity is the lifecycle owner, so the response is delivered only while the
        // activity is at least started.
        stringObjectLiveData.observe(this) {
            when(it.code) {
                2000 -> {
                    uploadSuccess()
                }

                // 4001 only shows a toast for the code. btnStatus stays START and the view keeps
                // the uploading state set by scanDevice.
                4001 -> {
                    ToastUtil.showStateCode(it.code)
                }

                // 4996 ends like uploadFail, with FAIL status and an ok button, but it shows the
                // network limit tip instead of the generic failure text.
                4996 -> {
                    lifecycleScope.launch ( Dispatchers.Main){
                        btnStatus = FAIL
                        binding.ivSyncDevice.visible()
                        binding.ivSyncDevice.setImageResource(R.mipmap.sync_5)
                        binding.progress.gone()
                        binding.syncTip.setText(R.string.upload_net_limited_10_tip)
                        binding.startSync.visibility = View.VISIBLE
                        binding.btnCancel.visibility = View.GONE
                        binding.startSync.setText(R.string.ok)
                    }
                }
                else->{
                    uploadFail()
                }
            }
        }
    }

    /**
     * Sets RESULT_OK for the caller. The relabelled start button now reaches the SUCCESS branch of
     * doSync, which finishes and posts the event.
     */
    private fun uploadSuccess() {
        btnStatus = SUCCESS
        binding.ivSyncDevice.visible()
        binding.ivSyncDevice.setImageResource(R.mipmap.sync_3)
        binding.progress.gone()
        binding.syncTip.setText(R.string.upload_success)
        binding.startSync.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        binding.startSync.setText(R.string.ok)
        setResult(RESULT_OK)
    }

    /**
     * No result is set here, so the caller gets the default result, and the next press of the
     * start button just finishes.
     */
    private fun uploadFail() {
        btnStatus = FAIL
        binding.ivSyncDevice.visible()
        binding.ivSyncDevice.setImageResource(R.mipmap.sync_5)
        binding.progress.gone()
        binding.syncTip.setText(R.string.upload_fail)
        binding.startSync.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        binding.startSync.setText(R.string.ok)
    }



    /**
     * Any TokenEvent closes this screen, whatever it contains.
     */
    @Subscribe
    fun getUserEvent(userEvent: TokenEvent) {
        finish()
    }


    @Subscribe
    fun getLoginEvent(loginEvent: LoginEvent) {
        //mesh 蓝牙登陆
        if (loginEvent.loginStatus == true) {
            println("loginStatus u true")
            DevicesFragment.setBLELogin(true);
        } else if (loginEvent.loginStatus == false) {
            println("loginStatus u false")
            DevicesFragment.setBLELogin(false);
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        println(" upload onDestroy")
    }
}
