/*
 * Shows a DALI gateway's settings screen. It fills read-only fields from the DeviceBean passed in
 * the intent, asks the device for its firmware version, and routes taps to the rename, scenes,
 * groups, discovery, device list, advanced and delete flows. Sub-screens receive only the gwId
 * extra. Results arrive later through EventBus subscribers: getVersion fills the firmware field
 * and getName refreshes the name. Deleting needs a confirmed dialog; deleteDevice then resets the
 * gateway, clears its records and closes the screen.
 */
package com.lorralix.easythingspro.dali

import android.content.Intent
import android.os.Bundle
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityDaliSetBinding
import com.lorralix.easythingspro.event.DeviceEvent
import com.lorralix.easythingspro.event.VersionEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.lightView.DeviceNameEditActivity
import com.lorralix.easythingspro.utils.CommandUtils
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.RoleUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.db.MeshAddressManager
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DaliSetActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliSetBinding
    /**
     * Mesh address of the gateway, read from the "gwId" extra in onCreate, or 0 when that extra is
     * absent. Every sub-screen and the delete path use it.
     */
    var gwId = 0
    lateinit var deviceBean: DeviceBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar(binding.headView.toolBar)
        binding.headView.done.gone()
        binding.headView.title.setText(R.string.device_settings)
        gwId = intent.getIntExtra("gwId", 0)
        // The "deviceBean" extra must be present, because casting a missing extra to the non-null
        // DeviceBean type throws.
        deviceBean = intent.getSerializableExtra("deviceBean") as DeviceBean
        val meshDeviceType = MeshDeviceType(deviceBean.type, deviceBean.subtype)
        // Shows the decimal value followed by its hex form, so short address 10 becomes
        // "10(0X0A)". %02X only sets a minimum width, so 300 would print "300(0X12C)".
        binding.shortAddr.text = "${deviceBean.shortAddress}" + String.format(
            "(0X%02X)",
            deviceBean.shortAddress
        )
        binding.mac.text = deviceBean.mac.uppercase()
        // Main type and subtype use the same decimal-plus-hex layout as the short address.
        binding.mainType.text = "${meshDeviceType.rawValue1}" + String.format(
            "(0X%02X)",
            meshDeviceType.rawValue1
        )
        binding.subType.text = "${meshDeviceType.rawValue2}" + String.format(
            "(0X%02X)",
            meshDeviceType.rawValue2
        )
        binding.deviceName.text = deviceBean.name
        binding.rlDeviceName.setOnClickListener {
            doEditName()
        }
        binding.rlScenes.setOnClickListener {
            val intent = Intent(this@DaliSetActivity, DaliScenesActivity::class.java)
            intent.putExtra("gwId", gwId)
            startActivity(intent)
        }
        binding.rlGroups.setOnClickListener {
            val intent = Intent(this@DaliSetActivity, DaliGroupsActivity::class.java)
            intent.putExtra("gwId", gwId)
            startActivity(intent)
        }
        binding.rlDevices.setOnClickListener {
            val intent = Intent(this@DaliSetActivity, DiscoverDaliActivity::class.java)
            intent.putExtra("gwId", gwId)
            startActivity(intent)
        }

        binding.rlEditDevices.setOnClickListener {
            val intent = Intent(this@DaliSetActivity, DaliDevicesActivity::class.java)
            intent.putExtra("gwId", gwId)
            startActivity(intent)
        }
        binding.deleteGw.setOnClickListener {
            doDeleteDevice()
        }
        binding.rlAdvance.setOnClickListener {
            val intent = Intent(this@DaliSetActivity, DaliAdvanceActivity::class.java)
            intent.putExtra("gwId", gwId)
            startActivity(intent)
        }

        // The reply arrives as a VersionEvent, handled in getVersion
        val packet = MeshCommand.getFirmwareVersion(deviceBean.shortAddress)
        CommandUtils.sendCommand(packet)
    }

    private fun doEditName() {
        if (!RoleUtils.checkRole()) {
            return
        }
        // The static field receives this activity's own deviceBean object, which getName later
        // reads the name back from.
        DeviceNameEditActivity.deviceBean = deviceBean
        val intent = Intent(this, DeviceNameEditActivity::class.java)
        intent.putExtra("title", getString(R.string.device_rename))
        intent.putExtra("name", deviceBean.name)
        startActivity(intent)
    }

    private fun doDeleteDevice() {
        // Only the "MEMBER" role is refused here. Any other value of currentNetRole reaches the
        // confirmation dialog.
        if (Contents.currentNetRole == "MEMBER") {
            ToastUtil.showToast(R.string.status_msg_no_permission)
            return
        }
        val dialog = ContentChooseDialog(
            titleText = getString(R.string.delete_device),
            contentText = getString(R.string.remove_device_alert_msg),
            okText = getString(R.string.remove),
            okColor = getColor(R.color.deleteColor),
        )
        dialog.show(supportFragmentManager, ChooseDialog.TAG)
        dialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                // The progress indicator is shown before the removal steps start. The screen then
                // closes through finish() at the end of deleteDevice.
                showProgress()
                deleteDevice()
            }
        })
    }

    private fun deleteDevice() {
        // The reset command goes to the gateway before any local record is removed.
        MeshManager.getInstance().send(MeshCommand.resetNetwork(gwId))
        // These credentials build the MeshNetwork that tells MeshAddressManager which network's
        // address entry to remove.
        val netName = DataStoreUtils.getString("current_net_name", "")
        val netPass = DataStoreUtils.getString("current_net_pwd", "")
        val deviceDao = DataBase.appDatabase.deviceDao()
        // Safe call: if deviceDao() yields null, the database row stays and the remaining steps
        // still run.
        deviceDao?.deleteDeviceByShortAddress(gwId)
        DataBase.networkTimeUpdate()
        // The bean for this event is looked up before DeviceBeanManager.delete(gwId) runs on the
        // following step.
        EventBus.getDefault().post(
            DeviceEvent(
                DeviceBeanManager.getDeviceBeanByAddress(gwId),
                DeviceEvent.DEVICE_DELETE
            )
        )
        DeviceBeanManager.delete(gwId)
        MeshAddressManager.getInstance(this).remove(gwId, MeshNetwork(netName, netPass))
        UartDaliManager.getInstance().deleteAllDeviceManually(gwId, this@DaliSetActivity)
        finish()
    }

    @Subscribe
    fun getVersion(event: VersionEvent) {
        println("device set getVersion ${deviceBean.shortAddress}")
        println("device set getVersion ${event.addr}")
        // VersionEvents from other addresses are ignored, so their replies never overwrite this
        // field.
        if (event.addr == deviceBean.shortAddress) {
            binding.firmwareVersion.text = event.version
        }
    }

    @Subscribe
    fun getName(event: DeviceEvent) {
        if (event.msg == DeviceEvent.DEVICE_UPDATE_NAME) {
            // The event carries no name that is read here. The text is reread from deviceBean, the
            // same object handed to DeviceNameEditActivity in doEditName.
            binding.deviceName.text = deviceBean.name
        }
    }
}
