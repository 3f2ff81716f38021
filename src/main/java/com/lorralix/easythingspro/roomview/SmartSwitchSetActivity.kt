/*
 * Lets the user manage smart switches for the room held in the companion roomBean, which must be
 * set before this screen starts because initData and the update button read it with !!. On
 * creation it asks the mesh for the room's group devices. Each DeviceAddressEvent that comes back
 * is filtered into dataIds. The update button sends one add-smart-switch command per collected
 * address, then the handler replaces the progress text with a success message after a delay that
 * grows with that count. The other two rows forward roomBean to the binding and NFC screens.
 */
package com.lorralix.easythingspro.roomview

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.bean.SmartSwitchBean
import com.lorralix.easythingspro.databinding.ActivitySmartSwitchSetBinding
import com.lorralix.easythingspro.dialog.SmartSwitchUpdateDialog
import com.lorralix.easythingspro.event.DeviceAddressEvent
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.Subscribe

class SmartSwitchSetActivity : BaseToolBarActivity() {

    companion object {
        /**
         * Static, so it outlives the activity; initData and the update button read it, and the two
         * other rows copy it into the next screen's own companion field.
         */
        var roomBean: RoomBean? = null
    }

    lateinit var binding: ActivitySmartSwitchSetBinding
    private var dialog: SmartSwitchUpdateDialog? = null
    private var dataIds = arrayListOf<Int>()
    private var devices = arrayListOf<DeviceBean>()
    /**
     * This runs for every message the update button sends, without checking any reply from the
     * devices. It only reuses the open dialog to show success and closes it again one second
     * later.
     */
    var handler = Handler(Handler.Callback {
        dialog?.dismiss()
        dialog?.img?.visibility = View.VISIBLE
        dialog?.tipContent?.text = getString(R.string.update_successful)
        dialog?.show()
        Handler().postDelayed({ dialog?.dismiss() }, 1000)
        true
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmartSwitchSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    override fun onDestroy() {
        // Drops any pending success message so the callback cannot touch the dialog after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun initView() {
        binding.homeHead.done.visibility = View.GONE
        initToolbar(binding.homeHead.toolBar)
        binding.rlBdSmartSwitch.setOnClickListener {
            SmartSwitchBoundActivity.roomBean = roomBean
            startActivity(Intent(this, SmartSwitchBoundActivity::class.java))
        }

        binding.updateSmartSwitchConfigure.setOnClickListener {
            dialog = SmartSwitchUpdateDialog(this)
            // The back key closes the dialog; returning false leaves the key event unconsumed.
            dialog!!.setOnKeyListener { dialog, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss()
                }
                false
            }
            dialog!!.img?.visibility = View.GONE
            dialog!!.tipContent?.text = getString(R.string.update_smart_switch_settings_alert)
            dialog!!.tipResult?.visibility = View.GONE
            dialog!!.show()
            // With 4 collected addresses, four commands go out and success shows after 4 × 0.5 ×
            // 1000 = 2000 ms; with none, nothing is sent and success shows at once.
            dataIds.forEach {
                MeshManager.getInstance().send(MeshCommand.addSmartSwitchIdWithGroupId(it, roomBean!!.roomId))
            }
            // Allow half a second per device before reporting success
            handler.sendEmptyMessageDelayed(0, (dataIds.size * 0.5 * 1000).toLong())
        }

        binding.unboundSmartSwitch.setOnClickListener {
            SmartSwitchNfcActivity.roomBean = roomBean
            val intent = Intent(this, SmartSwitchNfcActivity::class.java)
            intent.putExtra("mode", 3)
            intent.putExtra("smartSwitchBean", SmartSwitchBean())
            startActivity(intent)
        }

    }

    fun initData() {
        binding.homeHead.title.setText(R.string.smart_switch_settings)
        // Replies arrive one by one through getAddress, so dataIds fills gradually; pressing
        // update before they come in sends fewer commands.
        MeshManager.getInstance().send(MeshCommand.getGroupDevices(roomBean!!.roomId))
    }

    @Subscribe
    fun getAddress(event: DeviceAddressEvent) {
        // An unknown address yields null, which fails the is_online == true test, so it is
        // ignored.
        val deviceBean = DeviceBeanManager.getDeviceBeanByAddress(event.deviceAddress)
        if (deviceBean?.is_online == true && !dataIds.contains(event.deviceAddress)) {
            val type = MeshDeviceType(deviceBean.type, deviceBean.subtype)
            // Only lights and curtains are kept; other device categories never reach dataIds.
            if (type.category == MeshDeviceType.Category.light || type.category == MeshDeviceType.Category.curtain) {
                // The contains guard above keeps repeated replies for one address from being added
                // twice to either list.
                devices.add(deviceBean)
                dataIds.add(event.deviceAddress)
            }
        }
    }

}
