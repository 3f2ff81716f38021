/*
 * Shows the device list for the current network and runs it over one of two transports, Bluetooth
 * mesh or a cloud gateway over MQTT, chosen by MyConfig.isBluetoothConnect. A change of
 * viewModel.currentNetId reloads rows from the database into DeviceBeanManager and calls
 * doRefresh. In Bluetooth mode doRefresh logs into the mesh and scans; in gateway mode it fetches
 * tokens and the gateway, then starts MQTT heartbeats. A main-looper Handler carries three delayed
 * messages: the mesh timeout, the heartbeat-reply timeout and the next heartbeat send. EventBus
 * subscribers feed results back, and most of them post to devicesData, whose observer copies
 * DeviceBeanManager.all into data for the adapter.
 */
package com.lorralix.easythingspro.mainview

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.Tokens
import com.amazonaws.mobileconnectors.cognitoidentityprovider.exceptions.CognitoInternalErrorException
import com.lorralix.easypixels.BaseFragment
import com.lorralix.easypixels.mainview.MainViewModel
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.DevicesAdapter
import com.lorralix.easythingspro.bean.Device
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.dali.DaliGatewayActivity
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.FragmentDeviceBinding
import com.lorralix.easythingspro.event.AddDeviceEvent
import com.lorralix.easythingspro.event.BleEvent
import com.lorralix.easythingspro.event.ConnectTypeEvent
import com.lorralix.easythingspro.event.DeviceEvent
import com.lorralix.easythingspro.event.DevicesEvent
import com.lorralix.easythingspro.event.DisconnectEvent
import com.lorralix.easythingspro.event.LoginEvent
import com.lorralix.easythingspro.event.MqttConnectEvent
import com.lorralix.easythingspro.event.TokenEvent
import com.lorralix.easythingspro.event.mqttevent.DeviceMqttEvent
import com.lorralix.easythingspro.event.mqttevent.HeartEvent
import com.lorralix.easythingspro.imp.AwsMqttImp
import com.lorralix.easythingspro.imp.MsgSendBleImp
import com.lorralix.easythingspro.lightView.DeviceSetActivity
import com.lorralix.easythingspro.lightView.LightActivity
import com.lorralix.easythingspro.meshListener.MeshDeviceListener
import com.lorralix.easythingspro.meshListener.MeshNodeListener
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.visible
import com.lorralix.easythingspro.net.GatewayService
import com.lorralix.easythingspro.net.HomeeServiceCreator
import com.lorralix.easythingspro.net.apiRequest.GwRegister
import com.lorralix.hcz.citrontool.bean.DeviceManager
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Login state lives in the companion's isBLELogin and in the MyConfig, DeviceBeanManager and
 * DeviceManager singletons, so every instance of this fragment reads and changes the same values.
 */
class DevicesFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; the Handler callback and most subscribers touch it, so they need
     * the view to exist.
     */
    lateinit var binding: FragmentDeviceBinding
    lateinit var viewModel: MainViewModel
    /**
     * Assigned inside initView; subscribers that call notify methods on it need initView to have
     * run first.
     */
    lateinit var adapter: DevicesAdapter

    /**
     * The list handed to the DevicesAdapter constructor. Handlers edit it in place (clear, addAll,
     * remove) and then call the matching adapter notify method.
     */
    val data by lazy { arrayListOf<DeviceBean>() }


    /**
     * Message codes for handler. All three must stay distinct, because the callback branches on
     * `what` and removeMessages cancels by code.
     */
    val HEART_BEAT_TIMEOUT = 1
    private var TIMEOUT = 0
    private val HEART_BEAT_SEND = 2

    companion object {
        @set:JvmName("setIsBLELogin")
        var isBLELogin = false
        fun setBLELogin(login: Boolean) { isBLELogin = login }
    }

    /**
     * Arms the heartbeat-reply timer. If getHeart does not remove HEART_BEAT_TIMEOUT within 10000
     * ms, the callback runs connectFail.
     */
    fun delayTimeout() {
        handler.sendEmptyMessageDelayed(HEART_BEAT_TIMEOUT, 10000)
    }

    /**
     * TIMEOUT means the mesh login or scan produced no DevicesEvent in time. HEART_BEAT_TIMEOUT
     * means no heartbeat reply came. HEART_BEAT_SEND keeps the heartbeat loop that getHeart
     * schedules going. Returning true marks each message as handled.
     */
    val handler = Handler(Looper.getMainLooper(), Handler.Callback {
        if (it.what == TIMEOUT) {
            println(" TIMEOUT ")
            if (binding.srf.isRefreshing) binding.srf.isRefreshing = false
            // Clearing the flag makes the next refresh log in again instead of only scanning, and
            // stopScanNode ends the scan that loginNetWork started.
            isBLELogin = false
            MeshManager.getInstance().stopScanNode()

            // INVISIBLE rather than gone keeps the spinner's layout space while the failure icon
            // and text show.
            binding.progress.visibility = View.INVISIBLE
            binding.progressText.visible()
            binding.netIv.visible()
            binding.deviceRcv.gone()
            binding.emptyView.clEmpty.gone()

            binding.tryAgain.gone()
            binding.troubleshooting.gone()

            handleReload()
        } else if (it.what == HEART_BEAT_TIMEOUT) {

            println(" HEART_BEAT_TIMEOUT ")
            connectFail()
        } else if (it.what == HEART_BEAT_SEND) {
            AwsMqttImp.sendHeartOnce()
            delayTimeout()
        }

        true
    })
    /**
     * Set by the last long-click before a detail screen opens, so getDeviceEvent can redraw just
     * that row. -1 means no row has been long-clicked yet, and a full redraw is used instead.
     */
    var currentPosition: Int = -1

    override fun onCreateInit() {

        // Scoped to the activity, so currentNetId and devicesData are shared with anything else
        // that takes MainViewModel from the same activity.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeviceBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initProgressBar()

        initView()

        initData()

        // Each value cancels a pending mesh timeout first. A null or empty id therefore only
        // cancels the timeout. A non-empty id shows loading, forces a new mesh login, rebuilds
        // DeviceBeanManager from that network's rows and refreshes.
        viewModel.currentNetId.observe(viewLifecycleOwner) {

            System.out.println("viewModel.currentNetId=" + viewModel.currentNetId + "   " + MyConfig.isBluetoothConnect)

            handler.removeMessages(TIMEOUT)
            if (it != null && it.isNotEmpty()) {
                showLoading()
                isBLELogin = false
                val devices = DataBase.appDatabase.deviceDao()?.getDeviceList(it) ?: arrayListOf()
                DeviceBeanManager.clear()
                for (device in devices) {
                    // Rows with type 80 and subtype 1 are skipped, so they never reach
                    // DeviceBeanManager or the list.
                    if (device.subtype == 1 && device.type == 80)//网关  DL
                        continue
                    DeviceBeanManager.addDevice(device)
                }
                System.out.println("devices-11>$devices")

                // An empty network in Bluetooth mode still posts to devicesData, so the observer
                // reruns and can show the empty view.
                if (MyConfig.isBluetoothConnect && devices.isEmpty()) {
                    System.out.println("postValue 11")
                    viewModel.devicesData.postValue(DeviceManager.all)

                }

                // Called only when the id is non-empty, and also when the database returned no
                // rows.
                doRefresh()
            }
        }
    }

    private fun initData() {
        // LiveData hands its current value to a new observer. On that first delivery the observer
        // only fills data and leaves visibility and loading alone; later deliveries update the
        // screen.
        var first = true
        // The posted value is never read: every caller posts DeviceManager.all, but this observer
        // always copies DeviceBeanManager.all, so devicesData works as a redraw signal.
        viewModel.devicesData.observe(viewLifecycleOwner) {
            data.clear()
            data.addAll(DeviceBeanManager.all)
            System.out.println("initDate 11")
            if (binding.srf.isRefreshing) binding.srf.isRefreshing = false
            if (first) {
                System.out.println("initDate 44 ${data.size}")
                first = false
            } else {
                System.out.println("initDate 22 ${data.size}")
                if (binding.srf.isRefreshing) binding.srf.isRefreshing = false
                dismissLoading()
                // With no rows the empty view shows and the mesh timeout is cancelled, since
                // nothing is left to wait for.
                if (data.isEmpty()) {
                    binding.apply {
                        deviceRcv.gone()
                        emptyView.clEmpty.visible()
                    }
                    handler.removeMessages(TIMEOUT)
                } else {
                    binding.apply {
                        deviceRcv.visible()
                        emptyView.clEmpty.gone()
                    }
                    adapter.setList(data)

                }
                System.out.println("initDate 33 ${data.size}")
            }


        }
    }

    /**
     * Signs out of AWSMobileClient, then marks the stored current network as Bluetooth-connected,
     * saves it and posts ConnectTypeEvent. getConnectTypeEvent then reloads the same network in
     * Bluetooth mode. If the network is missing or already in Bluetooth mode, only the toast and
     * sign-out happen.
     */
    private fun connectToBle(tip: Int = R.string.login_invalid_connect_ble) {
        println("connectToBle !!")
        ToastUtil.showToast(tip)
        AWSMobileClient.getInstance().signOut()
        val network = DataBase.appDatabase.networkDao()?.getNetwork(DataStoreUtils.getString("current_net_id"))
        if (network == null) return
        if (!network.bleConnect) {
            network.bleConnect = true
            MyConfig.isBluetoothConnect = true
            DataBase.appDatabase.networkDao()?.updateNetwork(network)
            EventBus.getDefault().post(ConnectTypeEvent(network))
        }

    }

    /**
     * Routes outgoing commands through MsgSendBleImp and mesh callbacks to the two listeners,
     * clears DeviceManager and hides the list. It then scans with an 8000 ms limit if already
     * logged in, or logs in with a 30000 ms limit.
     */
    private fun getDeviceByBluetooth() {

        MyConfig.msgSend = MsgSendBleImp
        MeshManager.getInstance().setNodeCallback(MeshNodeListener)
        MeshManager.getInstance().setDeviceCallback(MeshDeviceListener)
        binding.deviceRcv.gone()
        com.lorralix.hcz.citrontool.bean.DeviceManager.clear()


        if (isBLELogin) {//登陆成功，获取设备列表
            println("isLogin true")

            // The 8000 ms timer is cancelled when getEvent(DevicesEvent) receives scan results.
            handler.sendEmptyMessageDelayed(TIMEOUT, 8000)
            getDevices()
        } else {//重新登陆
            println("isLogin  false")

            // getLoginEvent does not cancel TIMEOUT, so these 30000 ms cover both the login and
            // the first DevicesEvent from the scan that follows it.
            handler.sendEmptyMessageDelayed(TIMEOUT, 30000)
            loginNetWork()
        }
    }

    private fun loginNetWork() {
        // Name and password are the ones getConnectTypeEvent stored. If nothing was stored, the
        // empty defaults are used.
        val netName = DataStoreUtils.getString("current_net_name", "")
        val netPwd = DataStoreUtils.getString("current_net_pwd", "")
        MeshManager.getInstance().scanNode(MeshNetwork(netName, netPwd), true)
        println("loginNetWork ${netName}")
    }

    private fun getDevices() {

        MeshManager.getInstance().scanMeshDevices()
    }

    private fun initView() {

        // The swipe spinner is cleared at once, because the fragment's own progress view shows
        // loading. A refresh runs only when the database holds devices; otherwise
        // reloadDeviceFromDb has already posted the empty signal.
        binding.srf.setOnRefreshListener {
            binding.srf.isRefreshing = false
            if (reloadDeviceFromDb()) {
                if (MyConfig.isBluetoothConnect && !isBLELogin)
                    binding.srf.isRefreshing = false
                showLoading()
                doRefresh()
            }
        }
        binding.emptyView.emptyAddBtn.setOnClickListener {
            (activity as MainActivity).doAddDevice()
        }

        binding.deviceRcv.adapter = DevicesAdapter(R.layout.item_device, data).apply {
            adapter = this

            // A tap toggles only an online light. It sends 0 when the light is on and 1 when it is
            // off, flips is_on locally and redraws without waiting for a reply. UART modules and
            // other categories do nothing.
            setOnItemClickListener { adapter, view, position ->
                val status = AwsMqttImp.getConnectStatus()
                val bean = this@DevicesFragment.data[position]

                System.out.println("MyConfig.msgSend->${MyConfig.msgSend::class.java}")
                val deviceType = MeshDeviceType(bean.type, bean.subtype)

                if (deviceType.isBleUartModule) {
                } else if (deviceType.category == MeshDeviceType.Category.light) {//灯
                    if (bean.is_online == true) {
                        if (bean.is_on == true) MyConfig.msgSend.setOnOff(bean.shortAddress, 0)
                        else MyConfig.msgSend.setOnOff(bean.shortAddress, 1)
                        // is_on must be non-null for an online light here.
                        bean.is_on = !(bean.is_on!!)
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // Routes by device type: a UART module opens DaliGatewayActivity only in Bluetooth
            // mode and otherwise shows the connect tip, lights open LightActivity, and everything
            // else opens DeviceSetActivity. The bean goes along as an extra, and returning true
            // consumes the long press.
            setOnItemLongClickListener { adapter, view, position ->
                val bean = this@DevicesFragment.data[position]
                val deviceType = MeshDeviceType(bean.type, bean.subtype)
                currentPosition=position

                if (deviceType.isBleUartModule) {
                    if (MyConfig.isBluetoothConnect) {
                        val intent = Intent(this@DevicesFragment.context, DaliGatewayActivity::class.java)
                        intent.putExtra("gwId", bean.shortAddress)
                        intent.putExtra("deviceBean", bean)
                        startActivity(intent)
                    } else {
                        this@DevicesFragment.context?.let { ToastUtil.showConnectTip(parentFragmentManager, it) }
                    }
                } else if (deviceType.category == MeshDeviceType.Category.light) {//灯
                    val intent = Intent(this@DevicesFragment.context, LightActivity::class.java)
                    intent.putExtra("deviceBean", bean)
                    startActivity(intent)

                } else {

                    val intent = Intent(this@DevicesFragment.context, DeviceSetActivity::class.java)
                    intent.putExtra("deviceBean", bean)
                    startActivity(intent)
                }
                return@setOnItemLongClickListener true
            }
        }
        // Puts the failure screen back into loading, hides the activity's llAppLost view and
        // retries through doRefresh.
        binding.tryAgain.setOnClickListener {
            if (MyConfig.isBluetoothConnect)
                binding.progressText.setText(R.string.network_connecting_tint)
            else
                binding.progressText.setText(R.string.gateway_connecting_tint)
            binding.progress.visible()
            binding.netIv.gone()
            binding.tryAgain.gone()
            binding.troubleshooting.gone()

            (activity as MainActivity).binding.llAppLost.gone()
            doRefresh()
        }
        binding.troubleshooting.setOnClickListener {
            if (MyConfig.isBluetoothConnect) {
                startActivity(Intent(context, TroubleshootingActivity::class.java))
            }
        }

    }

    /**
     * In Bluetooth mode, a disabled adapter hands off to the activity's doBleOff and stops here.
     * Otherwise MQTT subscriptions are dropped, with any error ignored, and the mesh path runs. In
     * gateway mode the mesh timeout is cancelled. A live MQTT connection gets one heartbeat whose
     * id is kept for getHeart; a dead one goes through getGw.
     */
    private fun doRefresh() {

        System.out.println("doRefresh==${MyConfig.isBluetoothConnect}")
        if (MyConfig.isBluetoothConnect) {
            val bluetoothManager = context?.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

            if (!bluetoothManager.adapter.isEnabled) {
                (activity as MainActivity).doBleOff()
                return
            }


            try {
                AwsMqttImp.unSubAll()
            } catch (e: Exception) {
            }

            getDeviceByBluetooth()
        } else {
            handler.removeMessages(TIMEOUT)
            if (AwsMqttImp.getConnectStatus()) {
                // The list is rebuilt only when the reply carrying this id arrives; if none
                // arrives within 10000 ms, connectFail runs.
                heartFirstMsgId = AwsMqttImp.sendHeartOnce()
                println(" HEART_BEAT_TIMEOUT send  111111")
                handler.sendEmptyMessageDelayed(HEART_BEAT_TIMEOUT, 10000)
            } else getGw()
        }
    }

    @Subscribe
    fun getEvent(event: AddDeviceEvent) {
        isBLELogin = false
        if (reloadDeviceFromDb()) {
            showLoading()
            doRefresh()
        }
    }

    /**
     * Reloads the current network's devices from the database.
     * @return false if the network has no devices
     */
    private fun reloadDeviceFromDb(): Boolean {
        // On false it has already posted the empty signal, so callers refresh only on true. The
        // emptiness test uses the raw query result, so a network whose only row is type 80 subtype
        // 1 returns true even though DeviceBeanManager stays empty.
        val current = DataStoreUtils.getString("current_net_id", "")
        val devices = DataBase.appDatabase.deviceDao()?.getDeviceList(current) ?: arrayListOf()
        DeviceBeanManager.clear()
        for (device in devices) {
            if (device.subtype == 1 && device.type == 80)//网关  DL
                continue
            DeviceBeanManager.addDevice(device)
        }
        if (devices.isEmpty()) {
            System.out.println("postValue 22 -->networkId")
            viewModel.devicesData.postValue(DeviceManager.all)
            return false
        }
        return true
    }

    @Subscribe
    fun getLoginEvent(event: LoginEvent) {
        // On success the loading view hides and a scan starts. The TIMEOUT armed by
        // getDeviceByBluetooth stays pending until scan results arrive. Failure shows the retry
        // screen.
        if (event.loginStatus) {
            System.out.println("loginStatus true")
            isBLELogin = true
            dismissLoading()
            getDevices()
        } else {
            System.out.println("loginStatus false")
            isBLELogin = false
            connectFail()
        }
    }

    @Subscribe
    fun getEvent(event: DevicesEvent) {

        // Ignored in gateway mode. Any event in Bluetooth mode, even one with no devices, cancels
        // the mesh timeout.
        if (!MyConfig.isBluetoothConnect) return
        handler.removeMessages(TIMEOUT)
        event.devices!!.forEach {

            //根据设备地址查找设备
            val device = DeviceManager.getDeviceByAddress(it.address)
            System.out.println(" meshDevice-DevicesEvent > ${it.address} ---${it.state}")

            // Only devices that are already in DeviceBeanManager, which means in the database, get
            // their state shown. A scanned address with no bean updates DeviceManager but never
            // appears in the list.
            val bean = DeviceBeanManager.getDeviceBeanByAddress(it.address)
            if (bean != null) {
                bean.br = it.brightness
                when (it.state) {
                    MeshDevice.State.offline -> {
                        bean.is_online = false
                        bean.is_on = false
                    }

                    MeshDevice.State.on -> {
                        bean.is_online = true
                        bean.is_on = true
                    }

                    MeshDevice.State.off -> {
                        bean.is_online = true
                        bean.is_on = false
                    }

                    else -> {
                        // offline is already matched above, so any other state counts as online
                        // and leaves is_on unchanged.
                        bean.is_online = it.state != MeshDevice.State.offline
                    }
                }
            }
            // A new address is added to DeviceManager, and a known one gets its meshDevice
            // replaced. The update path signals a redraw per device, and one more signal follows
            // the loop.
            if (device == null) {//如果当前没有这个设备，把它添加进去

                val localDevice = Device("", it, "", byteArrayOf(), null, it.address)
                DeviceManager.addDevice(localDevice)
            } else {//更新设备

                device.meshDevice = it
                System.out.println("postValue 33")
                viewModel.devicesData.postValue(DeviceManager.all)
            }
        }
        System.out.println("postValue 44")
        viewModel.devicesData.postValue(DeviceManager.all)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing every pending message keeps a delayed timeout or heartbeat from touching the
        // binding after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Picks failure text by mode and offers troubleshooting only in Bluetooth mode. It disables
     * swipe refresh until dismissLoading turns it back on.
     */
    private fun handleReload() {
        if (MyConfig.isBluetoothConnect) {
            binding.progressText.setText(getString(R.string.connect_net_fail))
            binding.troubleshooting.visible()
        } else
            binding.progressText.setText(getString(R.string.connect_gw_fail))
        binding.progressText.visible()
        binding.tryAgain.visible()
        binding.srf.isEnabled =  false
    }

    @Subscribe
    fun getDeviceEvent(event: DeviceEvent) {

        // Status, brightness and name changes are copied into the managed bean found by
        // shortAddress. Delete removes the row, and any other message triggers a full doRefresh.
        // The single-row redraw uses currentPosition, which matches only if the event is about the
        // last long-clicked device.
        if (event.msg == DeviceEvent.DEVICE_ISON_CHANGE) {
            val bean = event.deviceBean
            if(bean!=null)
            {
                DeviceBeanManager.getDeviceBeanByAddress(bean.shortAddress)?.let {
                    it.is_on=bean.is_on
                }
                DeviceBeanManager.getDeviceBeanByAddress(bean.shortAddress)?.let {
                    it.br=bean.br
                }
                if(currentPosition!=-1)
                    adapter.notifyItemChanged(currentPosition)
                else
                    adapter.notifyDataSetChanged()

            }
        } else if (event.msg == DeviceEvent.DEVICE_UPDATE_NAME) {
            val bean = event.deviceBean
            if(bean!=null)
            {
                DeviceBeanManager.getDeviceBeanByAddress(bean.shortAddress)?.let {
                    it.name=bean.name
                }
                if(currentPosition!=-1)
                    adapter.notifyItemChanged(currentPosition)
                else
                    adapter.notifyDataSetChanged()

            }

        } else if (event.msg == DeviceEvent.DEVICE_DELETE) {
            val bean = event.deviceBean
            if(bean!=null)
            {
                DeviceBeanManager.getDeviceBeanByAddress(bean.shortAddress)
                var removedPosition = -1
                // Finds the row by shortAddress, removes it from data, then removes it from
                // DeviceBeanManager. The range change after notifyItemRemoved rebinds every
                // remaining row.
                for (item in data) {
                    if(item.shortAddress==bean.shortAddress)
                    {
                        removedPosition = data.indexOf(item)
                        data.remove(item)
                        break
                    }
                }
                DeviceBeanManager.delete(bean.shortAddress)
                // Only the deleted item's position is removed; if it was not listed, the whole
                // list redraws.
                if(removedPosition!=-1)
                {
                    adapter.notifyItemRemoved(removedPosition)
                    adapter.notifyItemRangeChanged(0,data.size)
                }

                else
                    adapter.notifyDataSetChanged()
                // When the last device goes, the signal makes the observer show the empty view.
                if (DeviceBeanManager.all.size == 0) {
                    System.out.println("postValue 55")
                    viewModel.devicesData.postValue(DeviceManager.all)
                }

            }


        }else
        {
            doRefresh()
        }

    }
    @Subscribe
      fun getDeviceMqttEvent(event: DeviceMqttEvent) {
        // Work is moved to the main thread before the adapter and data are touched.
        lifecycleScope.launch(Dispatchers.Main)
        {
            when (event.msg) {
                "device_discover" -> {
                    System.out.println("postValue 66")
                    viewModel.devicesData.postValue(DeviceManager.all)
                }
                "device_statue" -> {//设备状态改变
                    System.out.println("postValue 77")
                    viewModel.devicesData.postValue(DeviceManager.all)
                }
                "device_delete" -> {
                    val bean = event.deviceBean
                    if(bean!=null)
                    {
                        // Looks up by bean.address. If no bean matches, indexOf gives -1, nothing
                        // is removed and the whole list redraws.
                        val deviceBean = DeviceBeanManager.getDeviceBeanByAddress(bean.address)
                        val position = data.indexOf(deviceBean)
                        data.remove(deviceBean)
                        DeviceBeanManager.delete(bean.address)
                        if(position>=0)
                        {
                            adapter.notifyItemRemoved(position)
                            adapter.notifyItemRangeChanged(position,data.size)
                        }
                        else
                            adapter.notifyDataSetChanged()
                    }
                }
            }
        }

    }


    @Subscribe
    fun getDisconnectEvent(event: DisconnectEvent) {

        // Ignored in gateway mode. In Bluetooth mode every row shows offline and off, and the next
        // refresh has to log in again.
        if (!MyConfig.isBluetoothConnect) return
            isBLELogin = false
        data.forEach {
            it.is_online = false
            it.is_on = false
        }
        adapter.notifyDataSetChanged()

    }

    @Subscribe
    fun getBleEvent(event: BleEvent) {

        if (!MyConfig.isBluetoothConnect) return
        // Bluetooth on reloads everything through doBleOn; off only clears the login flag.
        if (event.bleOn) {
            doBleOn()
        } else {
            isBLELogin = false

        }

    }

    @Subscribe
    fun getConnectTypeEvent(event: ConnectTypeEvent) {
        System.out.println("getConnectTypeEvent uu   " + MyConfig.isBluetoothConnect)
            // The network's bleConnect picks the transport, and the list empties at once so stale
            // rows from the previous network do not stay visible.
            MyConfig.isBluetoothConnect = event.network!!.bleConnect
            data.clear()
            adapter.notifyDataSetChanged()
            showLoading()
            // Written before the LiveData changes so reloadDeviceFromDb and connectToBle read the
            // same network id, name and password.
            DataStoreUtils.putStringBlock("current_net_id", event.network!!.networkId)
            DataStoreUtils.putStringBlock("current_net_name", event.network!!.name)
            DataStoreUtils.putStringBlock("current_net_pwd", event.network!!.password)
            // setValue sends the value to the observer even when the id is unchanged. That is how
            // connectToBle reloads the same network in Bluetooth mode.
            viewModel.currentNetId.value = event.network!!.networkId


    }

    @Subscribe
    fun getConnectEvent(event: MqttConnectEvent) {
        System.out.println("MqttConnectEvent - devicefragment = ${event.msg}")
        // Ignored in Bluetooth mode; lost and failed connections both go to the retry screen.
        if (MyConfig.isBluetoothConnect) return
        lifecycleScope.launch(Dispatchers.Main) {
            when (event.msg) {
                MqttConnectEvent.MQTT_CONNECT_LOST -> {//连接断开

                    connectFail()
                }

                MqttConnectEvent.MQTT_RECONNECTING -> {//正在重连
                    showLoading()

                }

                MqttConnectEvent.MQTT_CONNECTED -> {//连接成功
                    // Starts the heartbeat handshake. The device list loads only when getHeart
                    // sees the reply to this id.
                    heartFirstMsgId = AwsMqttImp.sendHeartOnce()

                    println(" HEART_BEAT_TIMEOUT send  22222")
                    handler.sendEmptyMessageDelayed(HEART_BEAT_TIMEOUT, 10000)
                    System.out.println("postValue 88")
                }

                MqttConnectEvent.MQTT_CONNECT_FAIL -> {//连接失败

                    connectFail()
                }

            }

        }

    }

    /**
     * Shared failure path for heartbeat timeouts, failed mesh login, lost or failed MQTT,
     * unhandled gateway codes and network errors from getGw.
     */
    fun connectFail() {
        binding.deviceRcv.gone()
        binding.emptyView.clEmpty.gone()
        binding.progress.visibility = View.INVISIBLE
        binding.netIv.visible()
        handleReload()
    }

    private fun doBleOn() {
        isBLELogin = false
        showLoading()
        doRefresh()
    }


    /**
     * Hides every other state and shows the spinner with mode-specific text. It does not re-enable
     * swipe refresh; only dismissLoading does that.
     */
    fun showLoading() {
        binding.apply {
            emptyView.clEmpty.gone()
            netIv.gone()
            deviceRcv.gone()
            tryAgain.gone()
            troubleshooting.gone()
            progressText.visible()
            progress.visible()
        }

        if (MyConfig.isBluetoothConnect)
            binding.progressText.setText(R.string.network_connecting_tint)
        else
            binding.progressText.setText(R.string.gateway_connecting_tint)


    }

    /**
     * Re-enables swipe refresh, which handleReload turned off.
     */
    private fun dismissLoading() {
        binding.apply {
            progressText.gone()
            tryAgain.gone()
            troubleshooting.gone()
            progress.gone()
            netIv.gone()
            srf.isEnabled =true
        }

    }

    /**
     * Fetches AWSMobileClient tokens, stores the id token under "token" and then requests the
     * gateway for the current network id. The reply is observed with viewLifecycleOwner. Code 2000
     * with data switches commands to AwsMqttImp and starts MQTT for the gateway's thingName, and
     * the outcome returns as MqttConnectEvent. 2000 without data only hides the empty view.
     */
    fun getGw() {
        AWSMobileClient.getInstance().getTokens(object : Callback<Tokens> {
            override fun onResult(result: Tokens?) {
                if (result == null) {
                    System.out.println("getTokens ==null")
                    ToastUtil.showToast(R.string.code_9999)
                } else {
                    val token = result.idToken.tokenString
                    DataStoreUtils.putStringBlock("token", token)
                    lifecycleScope.launch(Dispatchers.Main) {
                        val gateway = HomeeServiceCreator.create(GatewayService::class.java).getGateway(GwRegister(networkId = viewModel.currentNetId.value))
                        gateway.observe(viewLifecycleOwner) {
                            dismissProgress()
                            when (it.code) {
                                2000 -> {
                                    binding.emptyView.clEmpty.gone()
                                    it.data?.let {
                                        MyConfig.msgSend = AwsMqttImp
                                        (activity as MainActivity).binding.llAppLost.gone()
                                        binding.apply {
                                            progressText.visible()
                                            progress.visible()
                                            deviceRcv.gone()
                                            netIv.gone()
                                            tryAgain.gone()
                                            progressText.setText(R.string.gateway_connecting_tint)
                                        }
                                        AwsMqttImp.initAwsMqtt(it.gateway.thingName!!)
                                    }

                                }
                                // 4001 clears the stored token, signs out and switches the network
                                // to Bluetooth. 4004 switches to Bluetooth but keeps the session.
                                4001 -> {
                                    DataStoreUtils.putStringBlock("token", "")
                                    connectToBle()
                                }
                                4004 -> {
                                    connectToBleNotSignOut(R.string.no_gw_bound)


                                }
                                else -> {
                                    connectFail()

                                    // Any other code shows the retry screen, and the code appears
                                    // in a toast 200 ms later.
                                    handler.postDelayed({
                                        ToastUtil.showStateCode(it.code)
                                    }, 200)

                                }
                            }
                        }
                    }
                }

            }

            override fun onError(e: Exception?) {
                System.out.println("getTokens-eee11-->${e}")
                System.out.println("getTokens-eee11-->${e?.cause}")
                System.out.println("getTokens-eee11-->${e?.cause?.cause}")

                e?.printStackTrace()
                // Only the exception's cause is checked. Network-style causes show the retry
                // screen with an offline toast; every other error posts TokenEvent.
                if (e?.cause is UnknownHostException || e?.cause is SocketTimeoutException || e?.cause is CognitoInternalErrorException) {
                    lifecycleScope.launch(Dispatchers.Main)
                    {
                        connectFail()
                        ToastUtil.showToastLong(R.string.internet_offline)
                    }

                } else
                    EventBus.getDefault().post(TokenEvent())

            }


        })
    }

    /**
     * Same switch to Bluetooth as connectToBle, but it keeps the AWS session signed in.
     */
    internal fun connectToBleNotSignOut(tip: Int = R.string.login_invalid_connect_ble) {



        ToastUtil.showToast(tip)

        val network = DataBase.appDatabase.networkDao()?.getNetwork(DataStoreUtils.getString("current_net_id"))
        if (network == null) return
        if (!network.bleConnect) {
            network.bleConnect = true
            MyConfig.isBluetoothConnect = true
            DataBase.appDatabase.networkDao()?.updateNetwork(network)
            EventBus.getDefault().post(ConnectTypeEvent(network))
        }

    }

    /**
     * Holds the id of the handshake heartbeat. It is emptied once that reply is handled, and later
     * heartbeats from the HEART_BEAT_SEND loop are not stored, so they never reload the list.
     */
    var heartFirstMsgId : String= ""//保存第一个心跳连接的id

    @Subscribe
    fun getHeart(event: HeartEvent) {
        System.out.println("HeartEvent -${event.mqtt}" +"  heartFirstMsgId=$heartFirstMsgId  ")
        handler.removeMessages(HEART_BEAT_TIMEOUT)
        if(event.mqtt.msgId==heartFirstMsgId)
        {
            heartFirstMsgId = ""

            // The subscriber runs on the posting thread, so the view change is moved to the main
            // thread, while postValue below can be called from any thread.
            lifecycleScope.launch(Dispatchers.Main)
            {
                dismissLoading()
            }

            // The first reply rebuilds DeviceBeanManager from the database, signals a redraw and
            // then asks the gateway for device status.
            val devices = DataBase.appDatabase.deviceDao()?.getDeviceList(viewModel.currentNetId.value) ?: arrayListOf()
            DeviceBeanManager.clear()
            for (device in devices) {
                if (device.subtype == 1 && device.type == 80)//网关  DL
                    continue
                DeviceBeanManager.addDevice(device)
            }
            viewModel.devicesData.postValue(DeviceManager.all)
            AwsMqttImp.getDeviceStatus(65535)
        }

        handler.removeMessages(HEART_BEAT_SEND)
        handler.sendEmptyMessageDelayed(HEART_BEAT_SEND, 10000)

    }


}
