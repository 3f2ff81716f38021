/*
 * Shows the gateway attached to one network and lets the user inspect, remove, add, upgrade and
 * time-set it. After a token is obtained, getGw asks GatewayService for the record and switches
 * between the detail group, a loading view and an empty view. Upgrade and date-time requests go
 * out through AwsMqttImp, and their answers come back as EventBus events handled by the @Subscribe
 * methods. The OTA flow shares isUpgrade and handler. An upgrade click arms a three-minute
 * timeout. Either an UpdateVersionEvent or the timeout firing resets isUpgrade to null.
 */
package com.lorralix.easythingspro.meview

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityGwSetBinding
import com.lorralix.easythingspro.event.ConnectTypeEvent
import com.lorralix.easythingspro.event.TokenEvent
import com.lorralix.easythingspro.event.mqttevent.GetDataTimeEvent
import com.lorralix.easythingspro.event.mqttevent.SetDataTimeEvent
import com.lorralix.easythingspro.event.mqttevent.UpdateVersionEvent
import com.lorralix.easythingspro.imp.AwsMqttImp
import com.lorralix.easythingspro.meview.NetworkSetActivity.Companion.fwFileName
import com.lorralix.easythingspro.meview.NetworkSetActivity.Companion.fwFileUrl
import com.lorralix.easythingspro.meview.NetworkSetActivity.Companion.hasGateway
import com.lorralix.easythingspro.meview.NetworkSetActivity.Companion.swFileName
import com.lorralix.easythingspro.meview.NetworkSetActivity.Companion.swFileUrl
import com.lorralix.easythingspro.net.GatewayService
import com.lorralix.easythingspro.net.HomeeServiceCreator
import com.lorralix.easythingspro.net.apiRequest.GwRegister
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.TokenUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.visible
import com.lorralix.easythingspro.invisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GatewaySetActivity : BaseToolBarActivity() {
    lateinit var binding : ActivityGwSetBinding
    lateinit var networkBean: NetworkBean
    var oldFw:String=""
    var oldSw:String=""
    var newFw:String=""
    var newSw:String=""
    /**
     * Upgrade in progress: true means the software (GATEWAY) target, false means the firmware
     * (BRIDGE) target, null means nothing is pending. Both the upgrade button and
     * UpdateVersionEvent act only when it is non-null.
     */
    var isUpgrade:Boolean ?=null
    // Treats the OTA as failed when no result arrives before the delayed message fires
    val handler =
        Handler(Looper.getMainLooper()) {
            // Runs on the main looper, so otaFail can change views directly. Returning true marks
            // the message as handled.
            run {
                otaFail()
            }
            true
        }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =ActivityGwSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.head.done.visibility=View.GONE
        binding.head.title.setText(R.string.gateway_set)
        val toolBar: Toolbar = binding.head.toolBar
        initToolbar(toolBar)
        // The cast throws if the "network" extra is missing or has a different type, so callers
        // must always supply it.
        networkBean =intent.getSerializableExtra("network") as NetworkBean
        // A missing version becomes "". Because getGw only shows a new-version badge for a
        // non-empty new version, an absent newFw or newSw keeps its badge hidden.
        oldFw= intent.getStringExtra("oldFw")?:""
        oldSw= intent.getStringExtra("oldSw")?:""
        newFw= intent.getStringExtra("newFw")?:""
        newSw= intent.getStringExtra("newSw")?:""
        binding.softVersion.setText(oldSw)
        binding.firmVersion.setText(oldFw)
        binding.newSoft.setText(newSw)
        binding.newFirm.setText(newFw)
        binding.emptyView.emptyText.setText(R.string.not_set_gw)
        binding.emptyView.emptyAddBtn.setOnClickListener {
            doAdd()
        }
        getGw()
        binding.deleteGw.setOnClickListener {
            doDeleteGw()
        }
        // The detail group stays hidden until getGw gets a 2000 response.
        binding.group.gone()

        initProgressBar()
        binding.newSoft.setOnClickListener {
            println("newSoft")
            binding.tipTitle.setText(R.string.software_upgrade)
            binding.rlTip.visible()
            binding.tip.setTextColor(Color.BLACK)
            binding.tip.setText(R.string.soft_upgrade_tip)
            binding.name.text=swFileName
            binding.version.text=newSw
            binding.llOk.gone()
            binding.llChoose.visible()
            // Marks the dialog as a software upgrade, so the upgrade button will send the GATEWAY
            // target with the swFileName/swFileUrl values from NetworkSetActivity.
            isUpgrade=true
        }
        binding.newFirm.setOnClickListener {
            println("newFirm")
            binding.rlTip.visible()
            binding.tipTitle.setText(R.string.firmware_upgrade)
            binding.tip.setTextColor(Color.BLACK)
            binding.tip.text=getString(R.string.firm_upgrade_tip)
            binding.name.text=fwFileName
            binding.version.text=newFw
            binding.llOk.gone()
            binding.llChoose.visible()
            // Marks the dialog as a firmware upgrade, so the upgrade button will send the BRIDGE
            // target.
            isUpgrade=false
        }
        binding.cancel.setOnClickListener {
            binding.rlTip.gone()
        }
        binding.llOk.setOnClickListener {
            binding.rlTip.gone()
        }
        // An empty listener consumes taps on the overlay so they do not reach the views beneath
        // it.
        binding.rlTip.setOnClickListener {  }
        // The timeout is 3*60*1000 = 180000 ms. If isUpgrade is already null, no request is sent
        // and no timeout is armed, yet the tip text still changes and the choice buttons are
        // hidden.
        binding.upgrade.setOnClickListener {
            if(isUpgrade==true){
                AwsMqttImp.doUpdate("GATEWAY", swFileName, swFileUrl,newSw)
                handler.sendEmptyMessageDelayed(0,3*60*1000)

            }else if(isUpgrade==false){
                AwsMqttImp.doUpdate("BRIDGE", fwFileName, fwFileUrl,newFw)
                handler.sendEmptyMessageDelayed(0,3*60*1000)

            }
            binding.tip.setText(R.string.ota_download_tip)
            binding.llChoose.invisible()
        }
        // Passes the date-time and time-zone text currently on screen, which getDataTimeEvent
        // fills in.
        binding.update.setOnClickListener {
            val intent =Intent(this,TimeZoneSetActivity::class.java)
            intent.putExtra("network",networkBean)
            intent.putExtra("timeZone",binding.timezone.text.toString())
            intent.putExtra("dataTime",binding.datatime.text.toString())
            startActivity(intent)
        }
        // Both rows only re-request the date-time. The answer arrives later through
        // getDataTimeEvent.
        binding.rlDataTime.setOnClickListener {
            AwsMqttImp.getDateTime()
        }
        binding.rlTimeZone.setOnClickListener {
            AwsMqttImp.getDateTime()

        }
    }

    /**
     * The gateway is removed only after the user confirms in the dialog. The progress indicator
     * shown here is dismissed in deleteGw's observer or in getToken's last callback.
     */
    private fun doDeleteGw() {
        val msg =getString(R.string.remove_gw_alert_msg)
        val btn=getString (R.string.remove)
        val chooseDialog =
            ChooseDialog(msg,btn,null,getColor(R.color.deleteColor));
        chooseDialog.show(supportFragmentManager,ChooseDialog.TAG)
        chooseDialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                showProgress()
                deleteGw()
            }

        })
    }
    private fun deleteGw() {
        // The reset is sent over MQTT before the server delete and does not depend on that delete
        // succeeding.
        AwsMqttImp.resetGw(binding.gwId.text.toString())

       // getToken takes three lambdas. The first runs the request with a token, and the other two
       // show and dismiss the progress indicator.
       TokenUtils.getToken({
            lifecycleScope.launch(Dispatchers.Main) {
               var gatewayService=HomeeServiceCreator.create(GatewayService::class.java)
                var deleteGateway= gatewayService.deleteGateway(GwRegister(networkId =networkBean.networkId))
                deleteGateway.observe(this@GatewaySetActivity, Observer { response-> run {
                    dismissProgress()
                    // 2000 is treated as success: the detail group gives way to the empty view and
                    // the network is switched to Bluetooth. Any other code only shows a state-code
                    // toast.
                    if(response.code==2000){
                        binding.group.gone()
                        binding.emptyView.clEmpty.visible()
                        connectBle()
                    }else {
                        ToastUtil.showStateCode(response.code)
                    }
                } })
            }
        },{
           showProgress()
            },{
               dismissProgress() })

    }

    /**
     * Marks the network as Bluetooth-connected and saves it. Only when this network matches the
     * stored "current_net_id" (default "-1") does it also update the global flag and post
     * ConnectTypeEvent.
     */
    fun connectBle(){
        networkBean.bleConnect=true
        DataBase.appDatabase.networkDao()?.updateNetwork(networkBean)
        if(networkBean.networkId==DataStoreUtils.getString("current_net_id","-1")){
            MyConfig.isBluetoothConnect=networkBean.bleConnect
            EventBus.getDefault().post(ConnectTypeEvent(networkBean))
        }
    }
    private fun doAdd() {
        val intent =Intent(this,GatewayAddActivity::class.java)
        intent.putExtra("network",networkBean)
        startActivityForResult(intent,0)
    }
    /**
     * Request code 0 comes from doAdd. RESULT_OK shows the loading view and fetches the gateway
     * again, result code 100 closes this screen, and any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==0){
            when(resultCode){
                RESULT_OK->{
                    binding.group.gone()
                    binding.emptyView.clEmpty.gone()
                    binding.progress.visible()
                    binding.progressText.visible()
                    getGw()
                }
                100->{
                    finish()
                }
            }
        }
    }
    /**
     * Every response hides the loading view. Only code 2000 sets hasGateway to true and shows the
     * details, while 4001 and any other code show the empty view, with a toast added for 4001.
     */
    private fun getGw() {
        TokenUtils.getToken({
            lifecycleScope.launch(Dispatchers.Main) {
                var gatewayService= HomeeServiceCreator.create(GatewayService::class.java)
                var gateway= gatewayService.getGateway(GwRegister(networkId = networkBean.networkId))
                gateway.observe(this@GatewaySetActivity, Observer { response->
                    run {
                        dismissProgress()
                        when(response.code){
                            2000->{
                                hasGateway=true
                                // Comparing with true treats a null gateway or a null flag as not
                                // activated.
                                var activated=response?.data?.gateway?.isActivated==true
                                if(activated)
                                {
                                    binding.status.setText(R.string.activated)
                                    // The date-time is requested only for an activated gateway, so
                                    // the time rows of an inactive gateway stay unfilled.
                                    AwsMqttImp.getDateTime()
                                }
                                else{
                                    binding.status.setText(R.string.unactive)
                                }
                               println("gateway.certs=="+response?.data?.gateway?.certs)
                                binding.group.visible()
                                // The time-zone update button stays hidden until getDataTimeEvent
                                // delivers a non-empty time zone.
                                binding.update.gone()
                                binding.emptyView.clEmpty.gone()
                                binding.progress.gone()
                                binding.progressText.gone()
                                // Example: oldFw "1.0" with newFw "1.1" shows the badge. newFw ""
                                // or equal versions leave it in whatever state it had before.
                                if(oldFw!=newFw&&newFw.isNotEmpty()){
                                    binding.newFirm.visible()
                                }
                                if(oldSw!=newSw&&newSw.isNotEmpty()){
                                    binding.newSoft.visible()
                                }
                                response.data?.let {
                                    // The displayed thingName is the gateway id that
                                    // getDataTimeEvent matches events against, and deleteGw resets
                                    // it.
                                    binding.gwId.text=it.gateway.thingName
                                }
                            }
                            4001->{
                                hasGateway=false
                                binding.group.gone()
                                binding.progress.gone()
                                binding.progressText.gone()
                                binding.emptyView.clEmpty.visible()
                                ToastUtil.showStateCode(response.code)
                            }
                            else->{
                                hasGateway=false
                                binding.group.gone()
                                binding.progress.gone()
                                binding.progressText.gone()
                                binding.emptyView.clEmpty.visible()
                            }
                        }
                    }
                })
            }
        },{
        },{
            dismissProgress()
        })

    }
    @Subscribe()
    fun getUserEvent(event: TokenEvent){
        finish()
    }

    @Subscribe()
    fun  getDataTimeEvent(event: GetDataTimeEvent){
        println("getDataTimeEvent--"+event.dateTime+"  "+event.timezone)

        // Events for other gateways are ignored. Until getGw succeeds, the id on screen is
        // whatever the layout starts with. The views are updated on the UI thread because the
        // event may arrive on another thread.
        if(event.gwId==binding.gwId.text.toString()){
            runOnUiThread {
                if(!TextUtils.isEmpty(event.dateTime)){
                    binding.datatime.setText(event.dateTime)
                }
                // An empty time zone hides the update button, so TimeZoneSetActivity can only be
                // opened once a zone is known.
                if(TextUtils.isEmpty(event.timezone)){
                    binding.update.gone()
                }else{
                    binding.timezone.setText(event.timezone)
                    binding.update.visible()
                }
            }

        }
    }
    /**
     * Results are used only while an upgrade is pending. On "OK", the badges and old version texts
     * are cleared, and then isUpgrade is reset and the timeout cancelled, so a later timeout
     * cannot report a failure. Any other result goes through otaFail.
     */
    @Subscribe
    fun getUserEvent(event: UpdateVersionEvent) {

        if(event.result=="OK"){
            if(isUpgrade!=null){
                runOnUiThread {
                    binding.tip.setText(R.string.start_upgrade_tip)
                    binding.llOk.visible()
                    binding.llChoose.gone()
                    binding.newSoft.gone()
                    binding.newFirm.gone()
                    binding.firmVersion.setText("")
                    binding.softVersion.setText("")
                }
                // This runs on the event's thread, and runOnUiThread may post the block above to
                // run after these two lines.
                isUpgrade=null
                handler.removeMessages(0)
            }


        }else{
            if(isUpgrade!=null){
                runOnUiThread {
                    otaFail()
                }

            }
        }
    }

    /**
     * Shows the failure tip in the delete colour and ends the upgrade state. It is reached from
     * the timeout message or from a non-OK UpdateVersionEvent, and cancelling the message keeps
     * both paths from running twice.
     */
    private fun otaFail() {
        binding.tip.setText(R.string.upgrade_failed_tip)
        binding.tip.setTextColor(getColor (R.color.deleteColor))
        binding.llOk.visible()
        binding.llChoose.gone()
        isUpgrade=null
        handler.removeMessages(0)
    }

    /**
     * Back first closes the upgrade overlay. Only when the overlay is not visible does it leave
     * the screen.
     */
    override fun onBackPressed() {
       if(binding.rlTip.visibility==View.VISIBLE){
           binding.rlTip.gone()
       }else{
           super.onBackPressed()
       }
    }
    @Subscribe()
    fun getEvent(event: SetDataTimeEvent){

        // Unlike getDataTimeEvent, this matches against AwsMqttImp.gatewayId rather than the id on
        // screen. A successful set triggers a fresh read so the displayed time reflects the
        // change.
        if(event.gwId== AwsMqttImp.gatewayId){
            if(event.result=="OK"){
                AwsMqttImp.getDateTime()
            }
        }
    }
}
