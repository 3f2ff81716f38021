/*
 * Shows and changes the advanced settings of one mesh device, which arrives as the serialized
 * "deviceBean" extra. Its type and subtype are built into a MeshDeviceType that decides which rows
 * are shown and which read queries are sent at start-up. Replies arrive through @Subscribe
 * handlers that drop events for other short addresses, store the reported value in a field and
 * refresh a label. Rows open dialogs or child activities through the shared launcher, and any
 * child returning RESULT_OK triggers a fresh PWM frequency query. Power-on setting runs across
 * doPower, the handler timeout and getPowerOnEvent through the isPowerOnGet flag.
 */
package com.lorralix.easythingspro.lightView

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.databinding.ActivityAdvanceBinding
import com.lorralix.easythingspro.dialog.ItemDialog
import com.lorralix.easythingspro.dialog.PowerOnDialog
import com.lorralix.easythingspro.event.LightOnOffDurationEvent
import com.lorralix.easythingspro.event.PowerOnEvent
import com.lorralix.easythingspro.event.PwmEvent
import com.lorralix.easythingspro.event.SwitchTypeEvent
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.utils.CommandUtils
import com.lorralix.easythingspro.utils.RoleUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.views.TimerDialog
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import org.greenrobot.eventbus.Subscribe

class AdvanceActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityAdvanceBinding
    lateinit var deviceBean: DeviceBean
    /**
     * Built from deviceBean in onCreate before initView, which reads its category, sensorType and
     * isSupportPowerOnState to show or hide rows.
     */
    lateinit var meshType: MeshDeviceType
    /**
     * Last PWM frequency reported by PwmEvent, 0 until a reply arrives; doPwm passes it to
     * PwmActivity as the "pwm" extra.
     */
    var pwm = 0
    /**
     * Starts at 0xff, outside 0..100, so before any reply the dialog gets a value that the label
     * mapping in getPowerOnEvent would show as latest_state.
     */
    var powerOn = 0xff
    /**
     * On/off transition time in seconds, split by 3600 and 60 for display, e.g. 3725 becomes 1
     * hour, 2 minutes, 5 seconds.
     */
    var duration = 0
    /**
     * Message code used both to schedule the timeout in doPower and to cancel it in
     * getPowerOnEvent, so the two must stay equal.
     */
    val powerOnSetTimeout = 0

    /**
     * Kept so getPowerOnEvent and the timeout handler can report success or failure on the dialog
     * that is currently open.
     */
    var powerOnDialog: PowerOnDialog? = null

    /**
     * Set only when the dialog signals isGet and cleared after the next matching PowerOnEvent is
     * handled, so only that reply is judged as the answer to a set.
     */
    var isPowerOnGet = false

    // Shows the failure state when no power-on confirmation arrived in time
    val handler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == powerOnSetTimeout)
            powerOnDialog?.showFail()
        true
    }

    /**
     * deviceBean and meshType must be assigned before initView and initDate, since both read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdvanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceBean = intent.getSerializableExtra("deviceBean") as DeviceBean
        meshType = MeshDeviceType(deviceBean.type, deviceBean.subtype)
        initView()
        initDate()
    }

    private fun initDate() {
        if (meshType.category == MeshDeviceType.Category.light) {
            MeshCommand.getLightOnOffDuration(deviceBean.shortAddress)
                .apply { CommandUtils.sendCommand(this) }

            MeshCommand.getLightSwitchType(deviceBean.shortAddress)
                .apply { CommandUtils.sendCommand(this) }
            MeshCommand.getLightPwmFrequency(deviceBean.shortAddress)
                .apply { CommandUtils.sendCommand(this) }
        }
        // Power-on state is queried for any device that supports it, not only for lights.
        if (meshType.isSupportPowerOnState) {
            MeshCommand.getPowerOnState(deviceBean.shortAddress)
                .apply { CommandUtils.sendCommand(this) }
        }
    }

    @SuppressLint("MissingInflatedId")
    private fun initView() {
        binding.headView.toolBar.apply {
            initToolbar(this)
        }
        binding.headView.title.setText(R.string.advanced_settings)
        binding.headView.done.visibility = View.GONE
        binding.also {
            it.rlPwm.setOnClickListener { doPwm() }
            it.rlPair.setOnClickListener { doPair() }
            it.rlUnboundSmartSwitch.setOnClickListener { doUnboundSmartSwitch() }
            it.rlSmartSwitch.setOnClickListener { doSmartSwitch() }
            it.rlSensor.setOnClickListener { doSensor() }
            it.rlSwitchType.setOnClickListener { doSwitchType() }
            // Non-light devices lose every light-only row; the power row is handled separately
            // below.
            if (meshType.category != MeshDeviceType.Category.light) {
                it.rlPwm.visibility = View.GONE
                it.rlSmartSwitch.visibility = View.GONE
                it.rlSensor.visibility = View.GONE
                it.rlSwitchType.visibility = View.GONE
                it.rlSmartSwitchSet.visibility = View.GONE
                it.rlOnOff.visibility = View.GONE
            }

            // The sensor attribute and bind light rows are only made visible for microwave motion
            // sensors.
            if (meshType.sensorType == MeshDeviceType.SensorType.microwaveMotion) {
                it.rlSensorAttr.visible()
                it.rlBindLight.visible()
            }
            if (!meshType.isSupportPowerOnState) it.rlPower.gone()
            it.rlBindLight.setOnClickListener {
                val intent = Intent(this, BindLightsActivity::class.java)
                intent.putExtra("mac", deviceBean.mac)
                intent.putExtra("addr", deviceBean.shortAddress)
                startActivity(intent)
            }
            // A device missing from DeviceBeanManager counts as offline, the same as is_online
            // being false.
            it.rlSensorAttr.setOnClickListener { view: View? ->
                if (DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)
                            ?.let { device -> device.is_online!! } == true
                ) {
                    val intent = Intent(this, SensorAttrActivity::class.java)
                    intent.putExtra("shorAddr", deviceBean.shortAddress)
                    launcher.launch(intent)
                } else {
                    ToastUtil.showToast(R.string.the_device_is_offline)
                }
            }
            // Runs after the category check and for every device, so rlSmartSwitchSet ends up
            // shown and rlSmartSwitch hidden whatever the category.
            binding.rlSmartSwitchSet.visible()
            binding.rlSmartSwitch.gone()
            it.rlSmartSwitchSet.setOnClickListener { doSmartSwitchSet() }
            it.rlOnOff.setOnClickListener { doTime() }
            it.rlPower.setOnClickListener { doPower() }
        }
    }

    /**
     * The dialog starts from the last reported powerOn value. isSetting arms a 3 second timeout
     * and clears isPowerOnGet, and isGet sets the flag so the next PowerOnEvent resolves the
     * dialog.
     */
    private fun doPower() {
        if (!RoleUtils.checkRole())
            return
        powerOnDialog = PowerOnDialog(this, deviceBean.shortAddress, powerOn)
            .apply {
                setListener(object : PowerOnDialog.PowerOnDialogListener {
                    override fun isSetting() {
                        // If no matching PowerOnEvent with isPowerOnGet set cancels this message
                        // within 3000 ms, the handler shows the failure state.
                        handler.sendEmptyMessageDelayed(powerOnSetTimeout, 3000)
                        isPowerOnGet = false
                    }

                    override fun isGet() {
                        isPowerOnGet = true
                    }

                })
            }
        powerOnDialog?.show()
    }


    /**
     * Opens the time picker on the current duration and, when it closes, writes the chosen seconds
     * to the device and then reads them back.
     */
    private fun doTime() {
        if (DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)?.let { it.is_online!! } != true) {
            ToastUtil.showToast(R.string.the_device_is_offline)
            return
        }

        var hours = duration / 3600
        var minutes = duration % 3600 / 60
        var seconds = duration % 3600 % 60
        TimerDialog(this, hours, minutes, seconds).apply {
            show()
            setOnDismissListener {
                var time = getTime()
                // The time is capped at 0xFFFF, 65535 seconds, which the split below shows as 18
                // hours, 12 minutes, 15 seconds.
                if (time > 0xFFFF) {
                    time = 0xFFFF
                }
                hours = time / 3600
                minutes = time % 3600 / 60
                seconds = time % 3600 % 60
                // Leading zero units are left out: 125 seconds shows as 2 minutes 5 seconds, and 0
                // shows as 0 seconds.
                if (hours != 0) {
                    binding.onOffTransition.text = "${hours}${getString(R.string.hours_simple)}${
                        minutes
                    }${getString(R.string.minutes_simple)}${
                        seconds
                    }${getString(R.string.seconds_simple)}"
                } else if (minutes != 0) {
                    binding.onOffTransition.text = "${minutes}${getString(R.string.minutes_simple)}${
                        seconds
                    }${getString(R.string.seconds_simple)}"
                } else {
                    binding.onOffTransition.text = "${seconds}${getString(R.string.seconds_simple)}"
                }

                MeshCommand.setLightOnOffDuration(deviceBean.shortAddress, time).apply {
                    CommandUtils.sendCommand(this)
                }

                // The read-back makes the device report its stored value, which
                // getLightOnOffDurationEvent uses to update duration.
                MeshCommand.getLightOnOffDuration(deviceBean.shortAddress).apply {
                    CommandUtils.sendCommand(this)
                }
            }
        }
    }


    /**
     * The role check comes first, so a denied user never reaches the offline toast.
     */
    private fun doSmartSwitchSet() {
        if (!RoleUtils.checkRole())
            return
        if (DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)?.let { it.is_online!! } != true) {
            ToastUtil.showToast(R.string.the_device_is_offline)
            return
        }

        Intent(this@AdvanceActivity, SmartSwitchActivity::class.java).apply {
            putExtra("shorAddr", deviceBean.shortAddress)
            launcher.launch(this)
        }
    }

    /**
     * Unlike most rows, this one opens without a role or online check.
     */
    private fun doUnboundSmartSwitch() {
        Intent(this, SmartSwtichUnboundActivity::class.java).apply {
            putExtra("shorAddr", deviceBean.shortAddress)
            launcher.launch(this)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun doSwitchType() {
        if (!RoleUtils.checkRole())
            return
        if (DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)?.let { it.is_online!! } != true) {
            ToastUtil.showToast(R.string.the_device_is_offline)
            return
        }

        // The list order matters, because the picked index is sent as the switch type.
        ItemDialog(
            this,
            arrayListOf(
                getString(R.string.normal_switch),
                getString(R.string.push_switch),
                getString(R.string.three_channels_switch)
            )
        ).apply {
            setListener(object : ItemDialog.ItemDialogListener {
                override fun onItemClick(position: Int, item: String) {
                    binding.switchType.text = item
                    // Index 0..2 becomes type 1..3, which getSwitch maps back to the same three
                    // strings. The label changes before the device confirms.
                    MeshCommand.setLightSwitchType(deviceBean.shortAddress, position + 1)
                        .apply { CommandUtils.sendCommand(this) }
                }

            })
            show()
        }

    }

    /**
     * Opens without a role or online check.
     */
    private fun doSensor() {
        Intent(this@AdvanceActivity, SensorActivity::class.java).apply {
            putExtra("shorAddr", deviceBean.shortAddress)
            launcher.launch(this)
        }
    }


    private fun doSmartSwitch() {
        if (!RoleUtils.checkRole())
            return
        if (DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)?.let { it.is_online!! } != true) {
            ToastUtil.showToast(R.string.the_device_is_offline)
            return
        }

        Intent(this@AdvanceActivity, SmartSwitchNewActivity::class.java).apply {
            putExtra("shorAddr", deviceBean.shortAddress)
            launcher.launch(this)
        }
    }

    /**
     * Shows the countdown, starts the timer and sends the pairing command. The timer only drives
     * the labels and does not end pairing on the device.
     */
    private fun doPair() {
        if (!RoleUtils.checkRole())
            return
        if (DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)?.let { it.is_online!! } != true) {
            ToastUtil.showToast(R.string.the_device_is_offline)
            return
        }
        binding.pairTime.text = "5${getString(R.string.seconds_simple)}"
        binding.pairText.text = getString(R.string.pairing)
        timer.start()
        MeshCommand.enablePairing(deviceBean.shortAddress).apply {
            CommandUtils.sendCommand(this)
        }
    }


    private fun doPwm() {
        if (!RoleUtils.checkRole())
            return
        if (DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)?.let { it.is_online!! } != true) {
            ToastUtil.showToast(R.string.the_device_is_offline)
            return
        }

        Intent(this@AdvanceActivity, PwmActivity::class.java).apply {
            putExtra("pwm", pwm)
            putExtra("shorAddr", deviceBean.shortAddress)
            launcher.launch(this)
        }
    }

    /**
     * Runs for 6 seconds with 1 second ticks. Integer division truncates the remaining
     * milliseconds, so for example 5999 ms shows as 5.
     */
    val timer: CountDownTimer = object : CountDownTimer(6000, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            binding.pairTime.text =
                "${millisUntilFinished / 1000}${getString(R.string.seconds_simple)}"
        }

        @SuppressLint("SetTextI18n")
        override fun onFinish() {
            // When the countdown ends, the time label is cleared and the row goes back to its
            // enter_pairing_mode text.
            binding.pairTime.text = ""
            binding.pairText.text = getString(R.string.enter_pairing_mode)
        }
    }


    @SuppressLint("SetTextI18n")
    @Subscribe
    fun getSwitch(event: SwitchTypeEvent) {
        // Switch types other than 1, 2 or 3 leave the label unchanged.
        if (event.addr != deviceBean.shortAddress) return
        when (event.switchType) {
            1 -> binding.switchType.text = getString(R.string.normal_switch)

            2 -> binding.switchType.text = getString(R.string.push_switch)

            3 -> binding.switchType.text = getString(R.string.three_channels_switch)
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe
    fun getPwm(event: PwmEvent) {
        if (event.addr != deviceBean.shortAddress) return
        pwm = event.pwm
        binding.pwm.text = event.pwm.toString()
    }

    @SuppressLint("SetTextI18n")
    @Subscribe
    fun getPowerOnEvent(event: PowerOnEvent) {
        // Levels 1..100 show as a percentage, 0 as off, and anything else as latest_state.
        if (event.address != deviceBean.shortAddress) return
        powerOn = event.level
        if (powerOn == 0) {
            binding.state.setText(R.string.off)
        } else if (powerOn in 1..100) {
            binding.state.text = powerOn.toString() + "%"
        } else {
            binding.state.setText(R.string.latest_state)
        }
        // Only a reply that follows the dialog's isGet is compared with the dialog value. A match
        // shows success and anything else shows failure, and the pending timeout is cancelled
        // either way.
        if (isPowerOnGet) {
            handler.removeMessages(powerOnSetTimeout)
            if (powerOnDialog != null && powerOn == powerOnDialog?.value) {
                powerOnDialog?.showSuccess()
            } else {
                powerOnDialog?.showFail()
            }
            isPowerOnGet = false
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe
    fun getLightOnOffDurationEvent(event: LightOnOffDurationEvent) {
        if (event.address != deviceBean.shortAddress) return
        duration = event.duration
        val hours = duration / 3600
        val minutes = duration % 3600 / 60
        val seconds = duration % 3600 % 60
        // duration is stored even when it is 0, but the label then keeps its previous text.
        if (duration == 0) return
        if (hours != 0) {
            binding.onOffTransition.text = "${hours}${getString(R.string.hours_simple)}${
                minutes
            }${getString(R.string.minutes_simple)}${seconds}${getString(R.string.seconds_simple)}"
        } else if (minutes != 0) {
            binding.onOffTransition.text = "${minutes}${getString(R.string.minutes_simple)}${
                seconds
            }${getString(R.string.seconds_simple)}"
        } else {
            binding.onOffTransition.text = "${seconds}${getString(R.string.seconds_simple)}"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks so the timer does not write to the binding after the activity is
        // destroyed.
        timer.cancel()
    }

    /**
     * Registered in a field initializer, which runs before the activity starts, as registration
     * requires. Every launched child shares it, and any RESULT_OK re-reads the PWM frequency so
     * getPwm refreshes pwm.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                CommandUtils.sendCommand(MeshCommand.getLightPwmFrequency(deviceBean.shortAddress))
            }
        }
}
