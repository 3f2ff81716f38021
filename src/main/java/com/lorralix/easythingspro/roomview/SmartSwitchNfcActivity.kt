/*
 * Runs a bottom-anchored NFC screen that writes a smart switch configuration to a tag (mode 1) or
 * removes it (mode 3). On creation it asks the mesh for the devices in the room's group.
 * DeviceAddressEvent replies are collected in getAddress, keeping only online lights and curtains.
 * While the screen is resumed, foreground dispatch delivers tapped tags to onNewIntent, which
 * hands them to SmartSwitchManager. NfcCallbackHandler then shows the result, and on a successful
 * bind sends the switch id to each collected device. Every result closes the screen after two
 * seconds through handler. The companion roomBean must be set before launch.
 */
package com.lorralix.easythingspro.roomview

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.bean.SmartSwitchBean
import com.lorralix.easythingspro.databinding.ActivitySmartSwitchNfcBinding
import com.lorralix.easythingspro.event.DeviceAddressEvent
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.SmartSwitchManager
import com.lorralix.telinkblemeshlib.callback.SmartSwitchNfcCallback
import org.greenrobot.eventbus.Subscribe

class SmartSwitchNfcActivity : BaseToolBarActivity() {

    /**
     * Stays null when the device has no NFC; onResume and onPause then return early.
     */
    private var adapter: NfcAdapter? = null
    /**
     * Relaunches this same activity with SINGLE_TOP, so a tapped tag arrives in onNewIntent rather
     * than a new instance.
     */
    private var pendingIntent: PendingIntent? = null
    private var nfcCallbackHandler : NfcCallbackHandler? = null

    lateinit var binding: ActivitySmartSwitchNfcBinding
    private var smartSwitchBean = SmartSwitchBean()
    /**
     * Addresses already accepted, so a device reported twice is added to devices only once.
     */
    private var dataIds = arrayListOf<Int>()
    /**
     * Online light and curtain devices of the room, targeted after a successful bind.
     */
    var devices = arrayListOf<DeviceBean>()
    /**
     * 1 means bind and 3 means unbind; initData replaces it with the "mode" extra, which defaults
     * to 1.
     */
    private var state = 2

    companion object{
        var roomBean: RoomBean? = null
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmartSwitchNfcBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()

    }

    fun initData() {
        // The cast throws if the caller did not supply the smartSwitchBean extra.
        smartSwitchBean = intent.getSerializableExtra("smartSwitchBean") as SmartSwitchBean
        state = intent.getIntExtra("mode", 1)

        // 智能开关设置配置时要添加上入网设备，所以要在界面出的时候先发指令获取组下的设备
        val smartSwitchOpcodeData = MeshCommand.getGroupDevices(roomBean!!.roomId)
        // Replies come back as DeviceAddressEvent and are handled in getAddress; roomBean must
        // already be set.
        MeshManager.getInstance().send(smartSwitchOpcodeData)
    }

    fun initView() {

        // Full width and content height, and together with the bottom gravity the window sits at
        // the screen bottom.
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.attributes.gravity = Gravity.BOTTOM
        window.setBackgroundDrawableResource(R.drawable.bottom_nfc)

        binding.cancelBtn.visibility = View.VISIBLE

        binding.tipTitle.visibility = View.VISIBLE
        adapter = NfcAdapter.getDefaultAdapter(this)
        // With no adapter, or NFC switched off, the screen closes at once, before the intent and
        // callback are set up.
        if (adapter == null || !adapter!!.isEnabled) {
            Toast.makeText(this, R.string.nfc_is_not_available, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // Android 12 and later require an explicit mutability flag, and the system must be able to
        // add the tag extras to this intent, so it is mutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(
                this,
                0,
                Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            pendingIntent = PendingIntent.getActivity(
                this,
                0,
                Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                0
            )
        }
        nfcCallbackHandler = NfcCallbackHandler()
        // Attaching the handler routes the manager's configure, unbind and failure results to this
        // screen.
        SmartSwitchManager.getInstance().nfcCallback = nfcCallbackHandler
        binding.cancelBtn.setOnClickListener { finish() }

    }

    // NFC读取完成回调
    inner class NfcCallbackHandler: SmartSwitchNfcCallback(){

        /**
         * Sends addSmartSwitchIdWithGroupId with each collected device's short address and the
         * room id. Only devices gathered before this moment are included.
         */
        override fun smartSwitchManagerDidConfigureSuccessful(manager: SmartSwitchManager?) {
            //绑定成功

            //把遥控器id添加到设备中去
            for (devicesBean in devices) {
                val smartSwitchOpcodeData =
                    MeshCommand.addSmartSwitchIdWithGroupId(devicesBean.shortAddress, roomBean?.roomId!!)
                MeshManager.getInstance().send(smartSwitchOpcodeData)
            }

            binding.tipTitle.visibility = View.INVISIBLE
            binding.cancelBtn.visibility = View.INVISIBLE
            binding.tipContent?.text = getString(R.string.binding_successful)
            binding.tipImg.setImageResource(R.mipmap.nfc_complete)

            // The what value 0 is ignored; handler simply finishes the screen after 2000 ms.
            handler.sendEmptyMessageDelayed(0, 2000)
            println("绑定成功")
        }

        override fun smartSwitchManagerDidReadConfiguration(
            manager: SmartSwitchManager?,
            isConfigured: Boolean,
            mode: Int
        ) {
            super.smartSwitchManagerDidReadConfiguration(manager, isConfigured, mode)
        }

        override fun smartSwitchManagerDidUnbindConfigurationSuccessful(manager: SmartSwitchManager?) {
            super.smartSwitchManagerDidUnbindConfigurationSuccessful(manager)
            binding.tipTitle.visibility = View.INVISIBLE
            binding.cancelBtn.visibility = View.INVISIBLE
            binding.tipContent?.text = getString(R.string.unbinding_successful)
            binding.tipImg.setImageResource(R.mipmap.nfc_complete)
            handler.sendEmptyMessageDelayed(0, 2000)
        }

        /**
         * State 1 reports a bind failure and 3 an unbind failure; any other value leaves the text
         * unchanged, but still shows the failure image and closes.
         */
        override fun smartSwitchManagerNfcReadWriteFailed(manager: SmartSwitchManager?, state: Int) {
            super.smartSwitchManagerNfcReadWriteFailed(manager, state)
            binding.tipTitle.visibility = View.INVISIBLE
            binding.cancelBtn.visibility = View.INVISIBLE

            when (state) {
                1 -> binding.tipContent?.text = getString(R.string.binding_failed_try_again)

                3 -> binding.tipContent?.text = getString(R.string.unbinding_failed_try_again)
            }
            binding.tipImg.setImageResource(R.mipmap.nfc_fail)
            handler.sendEmptyMessageDelayed(0, 2000)
        }

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        if (adapter == null) {
            return
        }
        try {
            // With null filters, every discovered tag is sent to this activity while it is
            // resumed; exceptions are only printed.
            adapter!!.enableForegroundDispatch(this, pendingIntent, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onPause() {
        super.onPause()
        if (adapter == null) {
            return
        }
        // Foreground dispatch may only be active while resumed, so it is disabled on every pause.
        adapter!!.disableForegroundDispatch(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The key string is the value of NfcAdapter.EXTRA_TAG; intents without a tag are ignored.
        val tag = intent!!.getParcelableExtra<Tag>("android.nfc.extra.TAG")
        if (tag == null) {
            return
        }
        // State 1 writes the configuration with the chosen mode and 3 removes it; other states do
        // nothing with the tag.
        when(state){
            1->{
                SmartSwitchManager.getInstance().startConfiguration(tag, smartSwitchBean.smartSwitchMode)
            }
            3->{
                SmartSwitchManager.getInstance().unbindConfiguration(tag)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        nfcCallbackHandler = null
    }

    /**
     * Any message closes the screen; the result callbacks use it to delay closing by two seconds.
     */
    val handler = object: Handler(){
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            finish()
        }
    }

    /**
     * Keeps a device only if it is known, online, not yet in dataIds and a light or curtain. For
     * example, address 5 reported twice is added once, and a device of another category is never
     * added.
     */
    @Subscribe
    fun getAddress(event: DeviceAddressEvent){
        println("smartswitch group device 111 ${event.deviceAddress}")
        val bean = DeviceBeanManager.getDeviceBeanByAddress(event.deviceAddress)
        if (bean != null) {
            if (bean.is_online == true){
                if (!dataIds.contains(event.deviceAddress)) {
                    val deviceType = MeshDeviceType(bean.type, bean.subtype)
                    when (deviceType.category) {
                        MeshDeviceType.Category.light -> {

                            devices.add(bean)
                            dataIds.add(event.deviceAddress)
                        }

                        MeshDeviceType.Category.curtain ->{
                            devices.add(bean)
                            dataIds.add(event.deviceAddress)
                        }
                        else -> {}
                    }
                }
            }
        }

    }
}
