/*
 * Runs the smart switch settings screen for one room, in two steps. First the user picks a switch
 * mode; the type picker reports the choice back through SmartSwitchEvent. Then the user asks the
 * mesh for the switch key, and DataCallbackHandler shows the progress in an NfcProgressDialog.
 * Once the key is fetched, the main button's text changes to start_binding, and the next tap opens
 * SmartSwitchNfcActivity to bind. The companion roomBean must be set before the key is requested,
 * because its roomId is force-unwrapped there.
 */
package com.lorralix.easythingspro.roomview

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.bean.SmartSwitchBean
import com.lorralix.easythingspro.databinding.ActivitySmartSwitchBoundBinding
import com.lorralix.easythingspro.dialog.LocationDialog
import com.lorralix.easythingspro.dialog.NfcProgressDialog
import com.lorralix.easythingspro.event.SmartSwitchEvent
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.SmartSwitchManager
import com.lorralix.telinkblemeshlib.callback.SmartSwitchDataCallback
import com.lorralix.telinkblemeshlib.models.SmartSwitchMode
import org.greenrobot.eventbus.Subscribe

class SmartSwitchBoundActivity : BaseToolBarActivity() {
    /**
     * Holds the chosen mode; it is sent as an extra to the type picker and the NFC screen, and
     * updated by getSmartSwtichEvent.
     */
    private val smartSwitchBean = SmartSwitchBean()
    /**
     * One handler instance is reused and attached to the SmartSwitchManager each time getConfigure
     * runs.
     */
    private val dataCallbackHandler = DataCallbackHandler()
    /**
     * Recreated on every getConfigure; the callbacks write progress and results into its
     * tipContent and cancelBtn.
     */
    private var locationDialog: NfcProgressDialog? = null

    companion object {
        /**
         * Shared static room; bind copies it to SmartSwitchNfcActivity.roomBean, since it is not
         * put in the intent.
         */
        var roomBean: RoomBean? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmartSwitchBoundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    /**
     * Shows the title of the current mode, which starts as the default from SmartSwitchBean().
     */
    fun initData() {
        // 初始化数据
        binding.SmartSwitchTypeName.text = SmartSwitchMode.getTitle(smartSwitchBean.smartSwitchMode)


    }

    fun initView() {
        binding.homeHead.title.text = getString(R.string.smart_switch_settings)
        binding.homeHead.done.visibility = View.GONE
        val toolBar = binding.homeHead.toolBar
        initToolbar(toolBar)
        binding.rlBdSmartSwitchType.setOnClickListener {
            val intent = Intent(this, SmartSwitchTypeActivity::class.java)
            intent.putExtra("smartSwitchBean", smartSwitchBean)
            startActivity(intent)
        }

        binding.getSmartSwitchConfigure.setOnClickListener {
            // The button's own text holds the phase: before a successful key fetch it runs
            // getConfigure, afterwards bind.
            if (binding.getSmartSwitchConfigure.text == getString(R.string.start_binding)){
                bind()
            }else{
                getConfigure()
            }
        }
    }

    lateinit var binding: ActivitySmartSwitchBoundBinding

    fun bind(){
        // 界面跳转
        val intent = Intent(this, SmartSwitchNfcActivity::class.java)
        intent.putExtra("smartSwitchBean", smartSwitchBean)
        // Mode 1 makes the NFC screen write the configuration when a tag is tapped; 3 would unbind
        // instead.
        intent.putExtra("mode", 1)
        SmartSwitchNfcActivity.roomBean = roomBean
        startActivity(intent)
    }

    fun getConfigure(){
        locationDialog = NfcProgressDialog(this)
        // The callback is attached before the request is sent, so progress from the mesh reaches
        // this dialog.
        SmartSwitchManager.getInstance().dataCallback = dataCallbackHandler
        locationDialog!!.oneClickListener = object : LocationDialog.OneClickListener {
            override fun onOkClick(position: Int) {
                // Success is read from the dialog text: only the final success callback sets
                // getting_successful. Pressing the button during progress or after failure takes
                // the else branch, which detaches the callback.
                if (locationDialog!!.tipContent!!.text == getString(R.string.getting_successful)) {
                    binding.getSmartSwitchConfigure.text = getString(R.string.start_binding)
                    locationDialog!!.dismiss()
                    // Locking the type row and hiding bgNext keeps the mode from changing after
                    // its key was fetched.
                    binding.rlBdSmartSwitchType.isEnabled = false
                    binding.bgNext.visibility = View.GONE
                } else {
                    locationDialog!!.dismiss()
                    SmartSwitchManager.getInstance().clear()
                    SmartSwitchManager.getInstance().dataCallback = null
                }
            }
        }
        locationDialog!!.show()
        SmartSwitchManager.getInstance().clear()
        val smartSwitchOpcodeData =
            MeshCommand.getSmartSwitchSecretKey(smartSwitchBean.smartSwitchMode, roomBean?.roomId!!)
        MeshManager.getInstance().send(smartSwitchOpcodeData)
    }

    // 密钥获取进度
    inner class DataCallbackHandler : SmartSwitchDataCallback() {

        /**
         * A progress of 40 shows "40%" while the button reads cancel, so pressing it now ends the
         * fetch through the else branch.
         */
        override fun smartSwitchManagerDidReceiveData(manager: SmartSwitchManager?, progress: Int) {
            locationDialog?.tipContent?.text = "$progress%"
            locationDialog?.cancelBtn?.text = getString(R.string.cancel)
        }

        /**
         * This text is exactly what onOkClick compares against to switch the screen into the
         * binding phase.
         */
        override fun smartSwitchManagerDidReceiveDataEnd(manager: SmartSwitchManager?) {
            locationDialog?.tipContent?.text = getString(R.string.getting_successful)
            locationDialog?.cancelBtn?.text = getString(R.string.ok)
        }

        override fun smartSwitchManagerDidReceiveDataFailed(manager: SmartSwitchManager?) {
            locationDialog?.tipContent?.text = getString(R.string.getting_failed_try_again)
            locationDialog?.cancelBtn?.text = getString(R.string.ok)
        }
    }

    /**
     * When the type picker posts SMART_SWITCH_TYPE_UPDATE, copies the new mode and refreshes its
     * label.
     */
    @Subscribe
    fun getSmartSwtichEvent(event: SmartSwitchEvent){
        if (event.msg == SmartSwitchEvent.SMART_SWITCH_TYPE_UPDATE){
            smartSwitchBean.smartSwitchMode = event.switchBean.smartSwitchMode
            binding.SmartSwitchTypeName.text = SmartSwitchMode.getTitle(smartSwitchBean.smartSwitchMode)
        }

    }


}
