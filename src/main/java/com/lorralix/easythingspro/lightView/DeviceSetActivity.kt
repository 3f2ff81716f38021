/*
 * Shows and edits the settings of one mesh device, passed in as a serialized DeviceBean. onCreate
 * reads the bean and builds its MeshDeviceType. It then sends queries for date/time, firmware
 * version, RGB independence and time zone, and builds the view. EventBus handlers fill the rows,
 * and they only act on events whose address equals the bean's short address. Clicks open other
 * screens with the same bean, toggle RGB independence, sync the clock or delete the device. When
 * Bluetooth is not connected, several rows are hidden, and gateway or MQTT connection events
 * trigger showLost on the main thread.
 */
package com.lorralix.easythingspro.lightView

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityDeviceSetBinding
import com.lorralix.easythingspro.event.DateTimeEvent
import com.lorralix.easythingspro.event.DeviceEvent
import com.lorralix.easythingspro.event.MqttConnectEvent
import com.lorralix.easythingspro.event.RgbIndependenceEvent
import com.lorralix.easythingspro.event.TimeZoneEvent
import com.lorralix.easythingspro.event.VersionEvent
import com.lorralix.easythingspro.event.mqttevent.GwStatusEvent
import com.lorralix.easythingspro.utils.CommandUtils
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.RoleUtils
import com.lorralix.easythingspro.utils.TimezoneUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNetwork
import com.lorralix.telinkblemeshlib.db.MeshAddressManager

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DeviceSetActivity : BaseToolBarActivity() {
    /**
     * Assigned in onCreate before any query is sent, so the event handlers below can use it.
     */
    lateinit var binding: ActivityDeviceSetBinding
    /**
     * Shared by every action on this screen. The short-address result and the rename flow both
     * change this one object in place.
     */
    lateinit var deviceBean: DeviceBean
    lateinit var meshType: MeshDeviceType
    /**
     * Registered while the field is initialized, which meets the rule that launchers must be
     * registered before the activity starts. Only RESULT_OK results are applied.
     */
    var launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                // The current address is the default, so a result without a "shortAddr" extra
                // leaves the address unchanged. A null data Intent skips the update entirely. For
                // example, 18 is shown as "18(0X12)".
                data?.getIntExtra("shortAddr", deviceBean.shortAddress)?.let { newAddr ->
                    deviceBean.shortAddress = newAddr
                    binding.shortAddr.text = newAddr.toString() + String.format(
                        "(0X%02X)",
                        newAddr
                    )
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast throws if the extra is missing or is not a DeviceBean, so callers must always
        // supply it.
        deviceBean = intent.getSerializableExtra("deviceBean") as DeviceBean
        // Built from the bean's type and subtype. initView uses it to decide which rows apply.
        meshType = MeshDeviceType(deviceBean.type, deviceBean.subtype)
        initDate()
        initView()
    }
    private fun initDate() {
        // Two queries go through CommandUtils.sendCommand and two go directly through MeshManager.
        // The answers arrive asynchronously and are shown by the matching handlers below.
        MeshCommand.getDatetime(deviceBean.shortAddress).let(CommandUtils::sendCommand)
        MeshCommand.getFirmwareVersion(deviceBean.shortAddress).let(CommandUtils::sendCommand)
        MeshManager.getInstance().send(MeshCommand.getRgbIndependence(deviceBean.shortAddress))
        MeshManager.getInstance().send(MeshCommand.getTimezone(deviceBean.shortAddress))
    }
    private fun initView() {
       initToolbar(binding.headView.toolBar)
        binding.headView.done.visibility = View.GONE
        binding.headView.title.text = getString(R.string.device_settings)
        binding.deviceName.text = deviceBean.name
        // Only lights keep the timer, time zone and advanced rows. The RGB row appears only for
        // the rgbCct and rgbw light types.
        if (meshType.category == MeshDeviceType.Category.light) {
            if (meshType.lightType == MeshDeviceType.LightType.rgbCct || meshType.lightType == MeshDeviceType.LightType.rgbw) {
                binding.rlRgbControl.visibility = View.VISIBLE
            } else {
                binding.rlRgbControl.visibility = View.GONE
            }
        } else {
            binding.rlTimer.visibility = View.GONE
            binding.rlTimeZone.visibility = View.GONE
            binding.rlRgbControl.visibility = View.GONE
            binding.rlSet.visibility = View.GONE
        }
        // This check runs after the category check and can hide even more rows. Because visibility
        // is only ever set to GONE here, a light on a non-Bluetooth link still loses them.
        if (!MyConfig.isBluetoothConnect()) {
            binding.rlTimer.visibility = View.GONE
            binding.rlTimeZone.visibility = View.GONE
            binding.rlRgbControl.visibility = View.GONE
            binding.rlSet.visibility = View.GONE
            binding.rlDateTime.visibility = View.GONE
            binding.rlSync.visibility = View.GONE
            binding.rlVersion.visibility = View.GONE
        }
        // %02X pads to at least two hex digits, so 5 becomes "5(0X05)" but 300 becomes
        // "300(0X12C)".
        binding.shortAddr.text = deviceBean.shortAddress.toString() + String.format(
            "(0X%02X)",
            deviceBean.shortAddress
        )
        // Locale.ROOT keeps the uppercasing independent of the phone's language.
        binding.mac.text = deviceBean.mac.uppercase(Locale.ROOT)
        binding.mainType.text = meshType.rawValue1.toString() + String.format(
            "(0X%02X)",
            meshType.rawValue1
        )
        binding.subType.text = meshType.rawValue2.toString() + String.format(
            "(0X%02X)",
            meshType.rawValue2
        )
        binding.rlDeviceName.setOnClickListener {
            doEditName()
        }
        binding.rgbControl.setOnClickListener {
            doRgb()
        }

        binding.rlSync.setOnClickListener {
            doSynDate()
        }
        binding.deleteDevice.setOnClickListener {
            doDeleteDevice()
        }
        binding.rlSet.setOnClickListener {
            doAdvanceSet()
        }
        binding.rlTimer.setOnClickListener {
            doTimer()
        }
        binding.rlShorAddr.setOnClickListener {
            doShortAddr()
        }
      
    }

    private fun doRgb() {
        // The online flag is read from DeviceBeanManager's current record, not from this copy. An
        // unknown address counts as offline, and a null is_online on a found record throws.
        if (DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)
                ?.let { it.is_online!! } == true
        ) {
            // The switch is flipped before the command is sent. A later RgbIndependenceEvent
            // overwrites it with the state the device reports.
            binding.rgbControl.isSelected = !binding.rgbControl.isSelected
            MeshManager.getInstance().send(
                MeshCommand.setRgbIndependence(
                    deviceBean.shortAddress,
                    binding.rgbControl.isSelected
                )
            )
        } else {
            ToastUtil.showToast(R.string.the_device_is_offline)
        }
    }

    private fun doShortAddr() {
        val intent = Intent(this, ShortAddressActivity::class.java)
        intent.putExtra("deviceBean", deviceBean)
        // Started through launcher so the returned address updates both the bean and the row.
        launcher.launch(intent)
    }

    private fun doSun() {
        // Stops silently on the caller's side whenever checkRole returns false.
        if (!RoleUtils.checkRole()) {
            return
        }
        val intent = Intent(this, SunActivity::class.java)
        intent.putExtra("deviceBean", deviceBean)
        startActivity(intent)
    }

    private fun doTimer() {
        if (!RoleUtils.checkRole()) {
            return
        }
        val intent = Intent(this, TimerActivity::class.java)
        intent.putExtra("deviceBean", deviceBean)
        startActivity(intent)
    }

    private fun doAdvanceSet() {
        if (!RoleUtils.checkRole()) {
            return
        }
        val intent = Intent(this, AdvanceActivity::class.java)
        intent.putExtra("deviceBean", deviceBean)
        startActivity(intent)
    }

    private fun doEditName() {
        if (!RoleUtils.checkRole()) {
            return
        }
        // The bean is handed over through a static field on DeviceNameEditActivity, not an extra.
        // The new name shows here only if that screen changes this same object, because the update
        // handler re-reads deviceBean.name.
        DeviceNameEditActivity.deviceBean = deviceBean
        val intent = Intent(this, DeviceNameEditActivity::class.java)
        intent.putExtra("title", getString(R.string.device_rename))
        intent.putExtra("name", deviceBean.name)
        startActivity(intent)
    }
    private  fun doSynDate(){
        // Same online rule as doRgb. The device's clock and zone are set from the phone, then
        // re-queried so the date/time and time zone rows refresh.
        if (DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)?.let { it.is_online!! } == true) {
            MeshManager.getInstance().send(MeshCommand.syncDatetime(deviceBean.shortAddress))
            val currentTimeZone=TimezoneUtils.currentTimeZone
            // TimezoneUtils.currentTimeZone is signed "hours:minutes", e.g. "-05:30" gives 5 and
            // 30; the sign goes separately below.
            val timeZoneStrings =  currentTimeZone.split(":")
            println("currentTimeZone->$currentTimeZone")
            // The sign is stripped here and sent separately as a flag. A value without a colon, or
            // with non-numeric parts, throws while this runs.
            val timezoneHour = timeZoneStrings[0].trimStart('+', '-').toInt()
            val timezoneMinutes = timeZoneStrings[1].toInt()
            MeshManager.getInstance().send(MeshCommand.syncDatetime(deviceBean.shortAddress))
            MeshManager.getInstance().send(
                MeshCommand.setTimezone(
                    deviceBean.shortAddress,
                    timezoneHour,
                    timezoneMinutes,
                    TimezoneUtils.currentTimeZoneNagative
                )
            )
            MeshCommand.getDatetime(deviceBean.shortAddress).let(CommandUtils::sendCommand)
            MeshManager.getInstance().send(MeshCommand.getTimezone(deviceBean.shortAddress))
        } else {
            ToastUtil.showToast(R.string.the_device_is_offline)
        }
    }
  
    private fun doDeleteDevice() {
        // MEMBER is checked as a literal role string rather than through RoleUtils, and such users
        // only get a toast.
        if (Contents.currentNetRole == "MEMBER") {
            ToastUtil.showToast(R.string.status_msg_no_permission)
            return
        }
        val dialog = ContentChooseDialog(
            titleText = getString(R.string.delete_device),
            contentText = getString(R.string.remove_device_alert_msg),
            okText = getString(R.string.remove),
            okColor = getColor(R.color.deleteColor)
        )
        dialog.show(supportFragmentManager, ChooseDialog.TAG)
        // The listener is attached after show. Confirming shows progress and then runs
        // deleteDevice.
        dialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                showProgress()
                deleteDevice()
            }
        })
    }

    private fun deleteDevice() {
        // The reset command is sent without checking whether the device is online. The local
        // cleanup below runs right away, without waiting for any reply.
        MeshManager.getInstance().send(MeshCommand.resetNetwork(deviceBean.shortAddress))
        // The network name and password read here key the MeshAddressManager entry that is removed
        // below.
        val netName = DataStoreUtils.getString("current_net_name", "")
        val netPwd = DataStoreUtils.getString("current_net_pwd", "")
        DataBase.getAppDatabase()?.deviceDao()
            ?.deleteDeviceByShortAddress(deviceBean.shortAddress)
        DataBase.networkTimeUpdate()
        DeviceBeanManager.delete(deviceBean.shortAddress)
        MeshAddressManager.getInstance(this).remove(
            deviceBean.shortAddress,
            MeshNetwork(netName, netPwd)
        )
        // Other screens learn of the removal through this DEVICE_DELETE event before this screen
        // closes.
        EventBus.getDefault().post(DeviceEvent(deviceBean, DeviceEvent.DEVICE_DELETE))
        finish()
    }

    @Subscribe
    fun getDeviceEvent(event: DeviceEvent) {
        // Only name updates are handled, so the DEVICE_DELETE this activity posts itself is
        // ignored here.
        if (event.msg == DeviceEvent.DEVICE_UPDATE_NAME) {
            binding.deviceName.text = deviceBean.name
        }
    }
    @Subscribe
    fun getDate(event: DateTimeEvent) {
        println("device set getDate ${deviceBean.shortAddress}")
        println("device set getDate ${event.shortAddress}")
        println("device set getDate ${event.date}")
        if (event.shortAddress == deviceBean.shortAddress) {
            // The quotes make "/" and ":" literal. The output is year/month/day, two spaces, then
            // 24-hour time.
            val formatter = SimpleDateFormat("yyyy'/'MM'/'dd  HH':'mm':'ss")
            binding.dateTime.text = formatter.format(event.date)
        }
    }
    @Subscribe
    fun getVersion(event: VersionEvent) {
        println("device set getVersion ${deviceBean.shortAddress}")
        println("device set getVersion ${event.addr}")
        // The version is shown exactly as the event carries it.
        if (event.addr == deviceBean.shortAddress) {
            binding.firmwareVersion.text = event.version
        }
    }

    @Subscribe
    fun getRgbIndependence(event: RgbIndependenceEvent) {
        println("device set getRgbIndependence ${deviceBean.shortAddress}")
        println("device set getRgbIndependence ${event.addr}")
        if (event.addr == deviceBean.shortAddress) {
            // Shows the state the device itself reports, which corrects the flip made in doRgb.
            binding.rgbControl.isSelected = event.isRgbIndependence
        }
    }

    @Subscribe
    fun getTimeZone(event: TimeZoneEvent) {
        if (event.address == deviceBean.shortAddress) {
            // For example, isNegative true with hour 5 and minute 30 gives "UTC-05:30". %02d pads
            // single-digit values.
            val builder = StringBuilder().append("UTC")
                .append(if (event.isNegative) "-" else "+")
            builder.append(String.format("%02d", event.hour))
            builder.append(':')
            builder.append(String.format("%02d", event.minute))
            binding.timezone.text = builder.toString()
        }
    }
    @Subscribe
    fun getGwStatusEvent(event: GwStatusEvent) {
        // Gateway status only matters when not connected over Bluetooth.
        if (MyConfig.isBluetoothConnect()) {
            return
        }
        // Plain @Subscribe delivers on the posting thread, so the UI work is moved to Main. Only a
        // status other than "ONLINE" shows the gateway-off message.
        lifecycleScope.launch(Dispatchers.Main) {
            if (event.status != "ONLINE") {
                showLost(R.string.gateway_connect_off)
            }
        }
    }

    @Subscribe
    fun getConnectEvent(event: MqttConnectEvent) {
        println("MqttConnectEvent -${event.msg}")
        if (MyConfig.isBluetoothConnect()) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // A lost connection and reconnecting both show the same app-connection-off message.
            // Any other msg is ignored.
            when (event.msg) {
                MqttConnectEvent.MQTT_CONNECT_LOST -> {
                    showLost(R.string.app_connect_off)
                }

                MqttConnectEvent.MQTT_RECONNECTING -> {
                    showLost(R.string.app_connect_off)
                }
            }

        }
    }

}
