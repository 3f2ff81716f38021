/*
 * Lists gateways found by a UDP broadcast scan on the local Wi‑Fi, registers the gateway the user
 * picks with the cloud service for the network passed in the intent, then sends that gateway an
 * add command over UDP until it answers. A tap on a list item opens a confirm dialog; confirming
 * stops the scan and fetches a token; `addGw` then calls the server and, on success, builds a
 * `GatewayAdd` and hands it to `sendAdd`. `sendAdd` and the main-thread `handler` form a resend
 * loop that runs until `gwListener` reports the gateway's reply or the retry budget runs out. A
 * Wi‑Fi state receiver clears the scan results whenever Wi‑Fi leaves the enabled state.
 */
package com.lorralix.easythingspro.meview

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.FileSendBean
import com.lorralix.easythingspro.bean.GatewayBean
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.databinding.ActivityGwAddBinding
import com.lorralix.easythingspro.event.ConnectTypeEvent
import com.lorralix.easythingspro.event.TokenEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.net.GatewayService
import com.lorralix.easythingspro.net.HomeeServiceCreator
import com.lorralix.easythingspro.net.apiRequest.GwRegister
import com.lorralix.easythingspro.udp.GatewayAdd
import com.lorralix.easythingspro.udp.UdpClient
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.utils.TokenUtils
import com.lorralix.easythingspro.visible
import com.lorralix.sockpart.KtUdpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class GatewayAddActivity : BaseToolBarActivity() {
    /**
     * Holds the IDs already shown, so a gateway that answers the scan more than once is listed
     * only once.
     */
    val gatewayIds = ArrayList<String>()
    /**
     * This list is the adapter's backing data, so clearing or filling it changes what the list
     * shows.
     */
    val gatewayList = ArrayList<GatewayBean>()
    lateinit var binding: ActivityGwAddBinding
    lateinit var adapter: Adapter
    var addDialog: ChooseDialog? = null
    /**
     * The add command now being sent; resends reuse it and `gwListener` matches replies against
     * its gateway ID.
     */
    var add: GatewayAdd? = null
    lateinit var networkBean: NetworkBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGwAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.head.done.visibility = View.GONE
        binding.head.title.setText(R.string.gateway_add)
        initToolbar(binding.head.toolBar)
        // The caller must put a NetworkBean under "network"; the non-null cast throws if the extra
        // is absent.
        networkBean = intent.getSerializableExtra("network") as NetworkBean
        adapter = Adapter(R.layout.item_gw, gatewayList)
        binding.rcv.adapter = adapter
        binding.emptyAddBtn.setOnClickListener {
            val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiState = wifiManager.wifiState
            // With Wi‑Fi off the button does nothing, so the empty view stays on screen.
            if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
                return@setOnClickListener
            }
            binding.llStop.visible()
            binding.rcv.visible()
            binding.emptyGroup.gone()
            scan()
        }
        adapter.setOnItemClickListener { _, _, position ->
            doItemClick(position)
        }
        // The first scan starts as soon as the screen opens, whatever the Wi‑Fi state.
        scan()
        binding.stop.setOnClickListener {
            UdpClient.stopSendScan()
            binding.llStop.gone()
        }
        binding.ok.setOnClickListener { finish() }
        // Stays registered until the user confirms an add or the activity is destroyed.
        registerWifiReceiver()
    }

    /**
     * `position` indexes `gatewayList` directly, so it relies on the adapter showing that same
     * list in the same order.
     */
    private fun doItemClick(position: Int) {
        val gatewayBean = gatewayList[position]
        if (addDialog != null && addDialog!!.isVisible) {
            addDialog!!.dismiss()
        }
        addDialog = ChooseDialog(
            getString(R.string.sure_add_gw, gatewayBean.gwId), getString(R.string.add)
        )
        if (addDialog!!.isVisible) {
            addDialog!!.dismiss()
        }
        addDialog!!.show(supportFragmentManager, "")
        addDialog!!.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                // Scanning and Wi‑Fi watching stop before registration, so a Wi‑Fi change no
                // longer clears the screen during the add.
                UdpClient.stopSendScan()
                unregisterWifiReceiver()
                TokenUtils.getToken({
                    // The add runs on the main thread because `addGw` changes views and observes
                    // LiveData.
                    lifecycleScope.launch(Dispatchers.Main) {
                        addGw(gatewayBean)
                    }
                }, {
                }, {
                    dismissProgress()
                })
            }
        })
    }

    private fun addGw(gatewayBean: GatewayBean) {
        binding.rcv.gone()
        binding.llStop.gone()
        binding.tip.visible()
        binding.pbAdd.visible()
        // Sends the gateway ID, the network ID and the stored "identityId" to the server; the
        // reply comes back as LiveData.
        val liveData = HomeeServiceCreator.create(GatewayService::class.java).registerGateway(
            GwRegister(
                gatewayBean.gwId, networkBean.networkId,
                DataStoreUtils.getString("identityId")
            )
        )

        // The observer is bound to this activity's lifecycle, so it stops once the activity is
        // destroyed.
        liveData.observe(this) {
            when (it.code) {
                2000 -> {
                    binding.tip.setText(R.string.setting_gw)
                    val registerResPonse = it.data
                    if (registerResPonse != null) {
                        val gateway = registerResPonse.gateway
                        if (gateway != null) {
                            // If the reply has no MQTT connection details, the observer returns
                            // here and no add command is sent.
                            val mqttConnection = gateway.mqttConnection ?: return@observe
                            // The listener must be in place before the first send, so that an
                            // early reply is not lost.
                            UdpClient.setAddGwResponseListener(gwListener)
                            println("gateway.certs==" + (gateway.certs != null))
                            lifecycleScope.launch {
                                add = GatewayAdd(
                                    data = GatewayAdd.Data(
                                        gatewayBean.gwId,
                                        GatewayAdd.Mqtt(
                                            mqttConnection.host ?: "",
                                            mqttConnection.port.toInt(),
                                            gateway.thingName ?: ""
                                        ),
                                        null,
                                        GatewayAdd.Network(
                                            networkBean.name, networkBean.password
                                        ),
                                        gateway.certs
                                    )
                                )
                                // Resetting the counter gives each registration the full retry
                                // budget, even after an earlier failed attempt.
                                addRetries = 0
                                sendAdd(add)
                            }

                        }
                    }
                }

                4001 -> {
                    ToastUtil.showStateCode(it.code)
                }

                // This code and the retry failure both set result code 100 for the caller.
                4004 -> {
                    binding.pbAdd.gone()
                    binding.tip.text = getString(R.string.network_upload_first_tip)
                    binding.ok.visible()
                    setResult(100)
                }

                4099 -> {
                    binding.pbAdd.gone()
                    binding.tip.text = getString(R.string.code_4099)
                    binding.ok.visible()
                }

                else -> {
                    binding.pbAdd.gone()
                    binding.tip.text = getString(R.string.register_gw_fail_tip)
                    binding.ok.visible()
                }
            }
        }
    }

    private var addRetries = 0
    /**
     * Together with the 2-second resend delay, this caps an attempt at about 15 sends over roughly
     * 30 seconds.
     */
    private val maxAddRetries = 15

    private fun sendAdd(fileSendBean: GatewayAdd?) {
        if (fileSendBean != null) {
            // The counter is compared before it is increased: calls with counts 0 through 14 send,
            // and the 16th call (count 15) posts message 2 instead, which ends the attempt as
            // failed.
            if (addRetries++ >= maxAddRetries) {
                handler.sendEmptyMessage(2)
                return
            }
            // The JSON is sent on the IO dispatcher so socket work stays off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                val gson = Gson()
                KtUdpClient.INSTANCE
                    .sendMsg(gson.toJson(fileSendBean))
            }
            // Schedules the next resend; `gwListener` removes this pending message when the
            // gateway replies, which ends the loop.
            handler.sendEmptyMessageDelayed(1, 2000)
        }
    }

    // 0 添加成功, 1 重发添加命令, 2 添加失败
    val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            // Success: views switch to the finished state and the caller gets RESULT_OK.
            0 -> {
                setResult(Activity.RESULT_OK)
                binding.addOk.visible()
                binding.addOkTip.visible()
                binding.tip.gone()
                binding.pbAdd.gone()
                binding.ok.visible()
                // Only when the gateway was added to the currently selected network (the stored
                // default is "-1") does it update the global connect type and notify subscribers.
                if (networkBean.networkId == DataStoreUtils.getString(
                        "current_net_id", "-1"
                    )
                ) {
                    MyConfig.isBluetoothConnect = networkBean.bleConnect
                    EventBus.getDefault().post(ConnectTypeEvent(networkBean))
                }
            }

            1 -> {
                // Calls `sendAdd` again, which either resends and schedules the next resend or
                // posts 2 once the budget is spent.
                sendAdd(add)
            }

            2 -> {
                // Reached through the retry limit or through a non-"OK" reply from `gwListener`.
                setResult(100)
                binding.tip.text = getString(R.string.register_gw_fail_tip)
                binding.ok.visible()
                binding.pbAdd.gone()
            }
        }
        true
    }

    /**
     * Serializes and sends once on the IO dispatcher, with no resend and no reply handling.
     */
    private fun sendFile(fileSendBean: FileSendBean?) {
        if (fileSendBean != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                val gson = Gson()
                KtUdpClient.INSTANCE.sendMsg(gson.toJson(fileSendBean))
            }

        }
    }

    fun scan() {
        // Both collections are cleared first, so each scan starts with an empty list.
        gatewayIds.clear()
        gatewayList.clear()
        UdpClient.scanGateway(object : UdpClient.ScanGatewayListener {
            override fun getGateway(gatewayBean: GatewayBean) {
                println("11111")
                if (!gatewayIds.contains(gatewayBean.gwId)) {
                    gatewayIds.add(gatewayBean.gwId)
                    gatewayList.add(gatewayBean)
                    // The list update is posted to the main thread, so the listener may fire on
                    // any thread.
                    runOnUiThread {
                        adapter.setList(gatewayList)
                    }
                }
            }
        })
    }

    inner class Adapter(layoutResId: Int, data: ArrayList<GatewayBean>) :
        BaseQuickAdapter<GatewayBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: GatewayBean) {
            holder.setText(R.id.gwName, item.gwId)
        }
    }

    val gwListener = object : UdpClient.AddGwResponseListener {
        override fun getGwRe(gatewayAdd: GatewayAdd) {
            // Replies for other gateways are ignored; when no add is pending, the ID is compared
            // with "-1".
            if (gatewayAdd.data.gwId == add?.data?.gwId ?: "-1") {
                if ("OK" == gatewayAdd.data.status) {
                    // The pending resend is removed before the outcome is posted, so no further
                    // add commands go out after a reply.
                    handler.removeMessages(1)
                    handler.sendEmptyMessage(0)
                } else {
                    handler.removeMessages(1)
                    handler.sendEmptyMessage(2)
                }
            }
        }
    }

    @Subscribe
    fun getUserEvent(event: TokenEvent) {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        UdpClient.close()
        unregisterWifiReceiver()
        // Dropping queued messages stops the resend loop from firing after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        if (addDialog != null && addDialog!!.isVisible) {
            addDialog!!.dismiss()
        }
    }

    fun registerWifiReceiver() {
        val filter = IntentFilter()
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        registerReceiver(mReceiver, filter)
    }

    fun unregisterWifiReceiver() {
        try {
            // unregisterReceiver throws if the receiver is not registered; the exception is
            // swallowed because this runs on both confirm and destroy.
            unregisterReceiver(mReceiver)
        } catch (_: Exception) {
        }
    }

   private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == WifiManager.WIFI_STATE_CHANGED_ACTION) {
                // WIFI开关
                val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
                println("wifi state-$wifiState")
                // Every non-enabled state is handled here, including the brief enabling and
                // disabling states.
                if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
                    // WIFI未开启
                    UdpClient.close()
                    gatewayIds.clear()
                    gatewayList.clear()
                    // The adapter is notified after the shared list is cleared, so the visible
                    // rows match the empty data.
                    adapter.notifyDataSetChanged()
                    // After this the user must tap the empty-view button to scan again; no scan
                    // restarts when Wi‑Fi comes back.
                    binding.emptyGroup.visible()
                    binding.llStop.gone()
                    binding.rcv.gone()
                    if (addDialog != null && addDialog!!.isVisible) {
                        addDialog!!.dismiss()
                    }
                }
            }
        }
    }
}
