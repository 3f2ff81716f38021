/*
 * Switches one network between Bluetooth mesh and gateway (MQTT) control. The NetworkBean arrives
 * through the intent, and its bleConnect flag sets which option shows as selected. The gateway
 * option appears when NetworkSetActivity.hasGateway is set, or when getGw gets code 2000. A tap on
 * the option not yet selected flips bleConnect and calls doTypeSelect. That method saves the bean
 * and, only when the bean is the current network, swaps MyConfig.msgSend and shuts down the other
 * transport. It then posts ConnectTypeEvent.
 */
package com.lorralix.easythingspro.meview

import android.bluetooth.BluetoothManager
import android.os.Bundle
import android.view.View
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityConnectTypeBinding
import com.lorralix.easythingspro.event.ConnectTypeEvent
import com.lorralix.easythingspro.imp.AwsMqttImp
import com.lorralix.easythingspro.imp.MsgSendBleImp
import com.lorralix.easythingspro.invisible
import com.lorralix.easythingspro.net.GatewayService
import com.lorralix.easythingspro.net.HomeeServiceCreator
import com.lorralix.easythingspro.net.apiRequest.GwRegister
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.EventBus

class ConnectTypeActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityConnectTypeBinding

    /**
     * The screen's working copy of the network. Taps change bleConnect on it before it is saved.
     */
    lateinit var networkBean : NetworkBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConnectTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws if the extra is missing or is not a NetworkBean.
        networkBean = intent.getSerializableExtra("network") as NetworkBean

        binding.head.run {
            done.visibility = View.GONE
            title.setText(R.string.connect_style)
            initToolbar(toolBar)
        }

        println("networkBean.bleConnect->${networkBean.bleConnect}")
        if(networkBean.bleConnect){
            binding.rlBleSelect.visible()
            binding.rlGatewaySelect.invisible()
        }else{
            binding.rlGatewaySelect.visible()
            binding.rlBleSelect.invisible()
        }

        // 判断家是否有网关设备如果没有 显示 不存在网关模式
        if (NetworkSetActivity.hasGateway) {
            binding.rlGateway.visible()
        }

        if(networkBean.bleConnect) {
            binding.rlGatewaySelect.invisible()
        }else{
            binding.rlBleSelect.invisible()
            binding.rlGatewaySelect.visible()
        }

        // A tap on the mode already in use returns early, so doTypeSelect runs only when the mode
        // really changes.
        binding.rlBle.setOnClickListener {
            // 断闭MQTT服务 并且 启动蓝牙模式
            if(networkBean.bleConnect){
                return@setOnClickListener
            }
            networkBean.bleConnect = true
            binding.rlGatewaySelect.invisible()
            binding.rlBleSelect.visible()

            doTypeSelect()
        }

        // This is the mirror of the Bluetooth handler: it acts only when the mode is currently
        // Bluetooth.
        binding.rlGateway.setOnClickListener {
            if(!networkBean.bleConnect){
                return@setOnClickListener
            }
            networkBean.bleConnect = false
            binding.rlGatewaySelect.visible()
            binding.rlBleSelect.invisible()

            doTypeSelect()
        }

    }

    /**
     * The bean is saved first. If it is the current network, the live transport is switched. The
     * home screen is then told, and finally the Bluetooth adapter is checked.
     */
    private fun doTypeSelect() {
        // 保存数据
        DataBase.appDatabase.networkDao()?.updateNetwork(networkBean)

        // 修改目前网络设置
        if (networkBean.networkId == DataStoreUtils.getString("current_net_id", "-1")){
            println("doTypeSelect ${networkBean.bleConnect}----${networkBean.networkId} ^^^ ${DataStoreUtils.getString("current_net_id", "-1")}")
            MyConfig.isBluetoothConnect = networkBean.bleConnect
            // 开启蓝牙
            if(MyConfig.isBluetoothConnect){
                try{
                    // Any exception from the MQTT disconnect is swallowed, so the switch to the
                    // Bluetooth sender still happens.
                    AwsMqttImp.disconnect()
                }catch (e:Exception){

                }
                MyConfig.msgSend = MsgSendBleImp
            }else{ // Mqtt
                // Mesh scanning and the mesh connection are stopped before the MQTT sender takes
                // over sending.
                MeshManager.getInstance().stopScanNode()//关闭扫描
                MeshManager.getInstance().disconnect()
                MyConfig.msgSend = AwsMqttImp

            }
        }

        // 修改首页设置
        EventBus.getDefault().post(ConnectTypeEvent(networkBean))

        val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        val mBluetoothAdapter = bluetoothManager.adapter
        // doBleOff runs whenever the adapter is off, in either mode, including after a switch to
        // the gateway.
        if (!mBluetoothAdapter.isEnabled) { // 检测手机有没有打开蓝牙
            doBleOff()
        }
    }

    /**
     * Returns at once when no token is stored. Otherwise it asks the gateway service about this
     * network. Code 2000 shows the gateway row and redraws the selection marks from bleConnect.
     * Code 4001 shows a toast, and any other code is ignored.
     */
    fun getGw() {
        if (DataStoreUtils.getString("token", "").isEmpty()){
            return
        }

        val getUserData = HomeeServiceCreator.create<GatewayService>().getGateway(GwRegister(networkId = networkBean.networkId))

        // The observer is tied to this activity's lifecycle, so responses stop reaching it once
        // the activity is destroyed.
        getUserData.observe(this@ConnectTypeActivity) {

            when (it.code) {
                2000 -> { //成功
                    binding.rlGateway.visible()
                    if(networkBean.bleConnect){
                        binding.rlGatewaySelect.invisible()
                    }else{
                        binding.rlBleSelect.invisible()
                        binding.rlGatewaySelect.visible()
                    }
                }
                4001 -> {
                    ToastUtil.showStateCode(it.code)
                }
            }
        }
    }
}
