/*
 * Drives the control screen for one lighting device. It reads a DeviceBean from the launching
 * intent, builds a MeshDeviceType from its type and subtype, and shows only the controls that the
 * type's capabilities allow. User input is sent two ways: through MeshCommand/MeshManager and
 * through MyConfig.msgSend. While a control is being dragged, msgSend is mostly called only when
 * MyConfig.isBluetoothConnect() is true; on release it is always called. Device status comes back
 * as EventBus events that rewrite the views. Two shared flags keep these directions apart:
 * isUpdate drops incoming status while the user is adjusting, and devicesEventUpdate stops a
 * slider moved by code from being sent back out.
 */
package com.lorralix.easythingspro.lightView

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.ColorsAdapter
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.databinding.ActivityLightBinding
import com.lorralix.easythingspro.dialog.WheelDialog
import com.lorralix.easythingspro.event.CustomColorDeleteEvent
import com.lorralix.easythingspro.event.DeviceEvent
import com.lorralix.easythingspro.event.DevicesEvent
import com.lorralix.easythingspro.event.FinishToHomeEvent
import com.lorralix.easythingspro.event.LightStatusEvent
import com.lorralix.easythingspro.event.MqttConnectEvent
import com.lorralix.easythingspro.event.RunCustomModeEvent
import com.lorralix.easythingspro.event.RunModeEvent
import com.lorralix.easythingspro.event.SensorValueEvent
import com.lorralix.easythingspro.event.mqttevent.DeviceMqttEvent
import com.lorralix.easythingspro.event.mqttevent.GwStatusEvent
import com.lorralix.easythingspro.imp.AwsMqttImp
import com.lorralix.easythingspro.interfaces.CctPickHSVCallback
import com.lorralix.easythingspro.interfaces.ColorPickHSVCallback
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.views.CustomProgressBar
import com.lorralix.easythingspro.visible
import com.lorralix.hcz.citrontool.bean.DeviceManager
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDevice
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Holds the state that its many listeners share in fields. The 1-based running-mode selections and
 * the custom colour id go into every run command, and customColors backs the horizontal colour
 * strip. onCreate installs every listener once through initData, and the fields those listeners
 * read are set before initEvent runs.
 */
class LightActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityLightBinding
    /**
     * Set once from the "deviceBean" intent extra. Handlers update its on state, br and name as
     * status events arrive, so it always reflects the latest known device state.
     */
    lateinit var deviceBean: DeviceBean
    /**
     * Built from deviceBean.type and subtype. Its lightType picks which white/CCT/RGB views each
     * status handler updates, and its capabilities decide the layout in initView.
     */
    lateinit var meshType: MeshDeviceType
    /**
     * Gate for incoming status. When false, the DevicesEvent, LightStatusEvent and DeviceMqttEvent
     * handlers return without touching the views, so a slider the user is holding does not jump
     * back. Drag handlers set it to false, handler sets it back to true, and switching the light
     * on also sets it to true.
     */
    var isUpdate = true

    /**
     * True after onCreate. doColorful clears it, and the shown code sets it to true only in
     * onCreate. getRunMode(RunCustomModeEvent) returns early while it is false.
     */
    var onCreate = false

    // Re-enables status updates once the delayed message arrives
    val handler: Handler =
        Handler(Looper.getMainLooper()) {
            // Accepts any message. Callers post what=0 with a 5000 ms delay when a drag ends, and
            // some change listeners call removeMessages(0) to drop a pending one. Incoming status
            // therefore stays ignored until 5 s after the last release.
            isUpdate = true
            true
        }

    /**
     * Inflates the view binding and sets content before initData runs, because every init step
     * dereferences binding, deviceBean and meshType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLightBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The caller must put a DeviceBean under "deviceBean". A missing extra makes this cast
        // throw, since null cannot be cast to the non-null type.
        deviceBean = intent.getSerializableExtra("deviceBean") as DeviceBean
        // Must be set before initData, because initView and initEvent both branch on meshType.
        meshType = MeshDeviceType(deviceBean.type, deviceBean.subtype)
        onCreate = true

        // initData fills the mode name lists before any listener can read them by index.
        initData()
    }

    /**
     * Ordering matters here. The mode lists are filled first because the defaultMode/customMode
     * listeners and getRunMode index into them. initView then sets the base layout, and initEvent
     * runs after it and overwrites some of its values, such as whitePick's 100%, with the device's
     * real brightness.
     */
    private fun initData() {
        // Builds 20 default mode names from mode_candle_1 plus offsets 0..19. This relies on the
        // 19 string resource ids after mode_candle_1 being consecutive. Index i is mode number i +
        // 1.
        repeat(20) {
            defaultModes.add(getString(R.string.mode_candle_1 + it))
        }
        // Six custom mode names, also built from consecutive resource ids starting at
        // mode_colors_1. Custom mode n is shown as customModes[n - 1].
        repeat(6) {
            customModes.add(getString(R.string.mode_colors_1 + it))
        }

        // initColorRcv must run before any RunCustomModeEvent or launcher result, because both
        // call colorsAdapter.
        initView()
        initColorRcv()
        initEvent()

        // Without a Bluetooth connection, the current state is requested through msgSend.
        // readRunMode below always goes through MeshManager.
        if (!MyConfig.isBluetoothConnect()) {
            MyConfig.msgSend.getDeviceStatus(deviceBean.shortAddress)
        }
        readRunMode()
    }

    /**
     * Fills the views from deviceBean and DeviceManager, then installs every click, picker and
     * seekbar listener. For seekbars, the live change handler sends each step, and the release
     * handler cancels the msgSend interval, sends one final value with the extra false argument,
     * and schedules isUpdate back to true after 5 s.
     */
    private fun initEvent() {
        println("onStart  $deviceBean")

        binding.headView.title.text = deviceBean.name
        initToolbar(binding.headView.toolBar)

        binding.headView.done.visibility = View.GONE
        binding.headView.rightIv.visibility = View.VISIBLE
        binding.headView.rightIv.setImageResource(R.mipmap.more)
        // The settings screen opens only with a Bluetooth connection. Otherwise
        // ToastUtil.showConnectTip is shown and nothing is started.
        binding.headView.rightIv.setOnClickListener {
            if (!MyConfig.isBluetoothConnect()) {
                ToastUtil.showConnectTip(supportFragmentManager, this@LightActivity)
                return@setOnClickListener
            }
            val intent = Intent(this@LightActivity, DeviceSetActivity::class.java)
            intent.putExtra("deviceBean", deviceBean)
            startActivity(intent)
        }

        // is_on() can be null, so the comparison with true treats null as off.
        binding.lightSwitch.isSelected = deviceBean.is_on() == true
        binding.lightOnOff.isSelected = deviceBean.is_on() == true
        // For any type except onOff, rlOnOff is shown while the light is off and hidden while it
        // is on. The same rule is repeated in every handler that changes the on state.
        if (meshType.lightType != MeshDeviceType.LightType.onOff) {
            if (!binding.lightSwitch.isSelected) {
                binding.rlOnOff.visibility = View.VISIBLE
            } else {
                binding.rlOnOff.visibility = View.GONE
            }
        }

        // The sensor block appears only when the type reports a sensor kind other than none.
        // getSensorValueEvent fills it later.
        if (meshType.sensorType != MeshDeviceType.SensorType.none) {
            binding.llSensor.visible()
        }

        // Initialize seekbars
        binding.sbWhite.progress = 100
        binding.whiteValue.text = "100%"
        binding.cctValue.text = "50" + '%'

        // Defaults are CCT 50%, white 100% and speed 15. The stored values below overwrite them
        // when deviceBean has them.
        binding.sbCct.progress = 50
        // Brightness from the bean is applied to three places: the br slider, its label and the
        // white picker.
        if (deviceBean.br != null) {
            val br = deviceBean.br
            binding.brValue.text = "${deviceBean.br}%"
            binding.sbBr.progress = br!!
            binding.whitePick.setCurrentValue(br.toFloat())
            binding.whitePickValue.text = getString(R.string.value_text, br)
        }
        binding.speedValue.text = "15"
        binding.sbSpeed.progress = 15

        // The RGB bars start at 0. The colour picker starts at red unless the bean has a stored
        // colour, which is split into channels, for example 0xFF3366 gives 255/51/102.
        binding.seekbars.sbR.progress = 0
        binding.seekbars.redValue.text = "0"
        binding.seekbars.sbG.progress = 0
        binding.seekbars.greenValue.text = "0"
        binding.seekbars.sbB.progress = 0
        binding.seekbars.blueValue.text = "0"
        binding.colorPick.initView(Color.RED)
        if (deviceBean.color != null) {
            val color: Int = deviceBean.color ?: 0
            binding.seekbars.sbR.setProgress(Color.red(color))
            binding.seekbars.redValue.text = "" + Color.red(color)
            binding.seekbars.sbG.setProgress(Color.green(color))
            binding.seekbars.greenValue.text = "" + Color.green(color)
            binding.seekbars.sbB.setProgress(Color.blue(color))
            binding.seekbars.blueValue.text = "" + Color.blue(color)
            binding.colorPick.initView(color)
        }
        // cctOrWhite means different things by light type: for cct it seeds cctPick, for rgbCct it
        // is the CCT slider percent, and for rgbw it is the white slider percent. Other types
        // ignore it.
        if (deviceBean.cctOrWhite != null) {
            val c = deviceBean.cctOrWhite ?: 0
            if (meshType.lightType == MeshDeviceType.LightType.cct) {
                binding.cctPick.initViewByValue(c)
            } else if (meshType.lightType == MeshDeviceType.LightType.rgbCct) {
                binding.cctValue.text = "" + c + '%'
                binding.sbCct.progress = c
            } else if (meshType.lightType == MeshDeviceType.LightType.rgbw) {
                binding.whiteValue.text = "" + c + '%'
                binding.sbWhite.progress = c
            }
        }

        // A record from DeviceManager overrides the bean's brightness with the mesh device's
        // current value. It also sets sbRunBr, which the bean path above does not.
        DeviceManager.getDeviceByAddress(deviceBean.shortAddress)?.let { deviceIcon ->
            val meshDevice = deviceIcon.meshDevice
            val br = meshDevice.brightness
            binding.sbBr.progress = br
            binding.sbRunBr.progress = br
            binding.brValue.text = "$br%"
            binding.runBrValue.text = "$br%"
            binding.whitePick.setCurrentValue(br.toFloat())
            binding.whitePickValue.text = getString(R.string.value_text, br)
        }

        // Colour disc tab: shows colorPick and brightness, and hides the RGB bars and run group.
        // The white or CCT row returns for rgbw or rgbCct because the run tab hides those rows.
        binding.rgbDisk.setOnClickListener {
            binding.rgbDisk.isSelected = true
            binding.rgbBar.isSelected = false
            binding.run.isSelected = false

            binding.colorPick.visibility = View.VISIBLE
            binding.runGroup.visibility = View.GONE
            binding.seekbars.llSeekBars.visibility = View.GONE
            binding.rlBr.visibility = View.VISIBLE
            binding.rlColorful.visibility = View.GONE
            when (meshType.lightType) {
                MeshDeviceType.LightType.rgbw -> binding.rlWhite.visibility = View.VISIBLE
                MeshDeviceType.LightType.rgbCct -> binding.rlCct.visibility = View.VISIBLE
                else -> {}
            }
        }

        // RGB bar tab: same as the disc tab, except colorPick is made INVISIBLE rather than GONE
        // and the three channel seekbars are shown.
        binding.rgbBar.setOnClickListener {
            binding.rgbDisk.isSelected = false
            binding.rgbBar.isSelected = true
            binding.run.isSelected = false
            binding.colorPick.visibility = View.INVISIBLE
            binding.runGroup.visibility = View.GONE
            binding.seekbars.llSeekBars.visibility = View.VISIBLE
            binding.rlBr.visibility = View.VISIBLE
            binding.rlColorful.visibility = View.GONE
            when (meshType.lightType) {
                MeshDeviceType.LightType.rgbw -> binding.rlWhite.visibility = View.VISIBLE
                MeshDeviceType.LightType.rgbCct -> binding.rlCct.visibility = View.VISIBLE
                else -> {}
            }
        }

        // Run tab: needs a Bluetooth connection. It hides the colour controls and brightness row
        // and shows the run group. The custom colour strip is shown only if custom mode is
        // selected.
        binding.run.setOnClickListener {
            if (!MyConfig.isBluetoothConnect()) {
                ToastUtil.showConnectTip(supportFragmentManager, this@LightActivity)
                return@setOnClickListener
            }
            binding.rgbDisk.isSelected = false
            binding.rgbBar.isSelected = false
            binding.run.isSelected = true
            binding.colorPick.visibility = View.INVISIBLE
            binding.seekbars.llSeekBars.visibility = View.GONE
            binding.rlBr.visibility = View.GONE
            binding.runGroup.visibility = View.VISIBLE
            if (binding.customMode.isSelected) {
                binding.rlColorful.visibility = View.VISIBLE
            }
            when (meshType.lightType) {
                MeshDeviceType.LightType.rgbw -> binding.rlWhite.visibility = View.GONE
                MeshDeviceType.LightType.rgbCct -> binding.rlCct.visibility = View.GONE
                else -> {}
            }
        }

        // Default mode starts selected until getRunMode reports otherwise.
        binding.defaultMode.isSelected = true
        binding.defaultMode.setOnClickListener {
            binding.defaultMode.isSelected = true
            binding.customMode.isSelected = false
            binding.rlColorful.visibility = View.GONE
            // currentDefaultMode is 1-based. For example, mode 3 shows defaultModes[2].
            binding.runMode.text = defaultModes[currentDefaultMode - 1]
        }
        binding.customMode.setOnClickListener {
            binding.defaultMode.isSelected = false
            binding.customMode.isSelected = true
            binding.rlColorful.visibility = View.VISIBLE
            // Same 1-based lookup for custom modes. For example, currentCustomMode 6 shows
            // customModes[5].
            binding.runMode.text = customModes[currentCustomMode - 1]
        }
        // Opens the wheel picker for whichever mode group is selected.
        binding.llRunMode.setOnClickListener {
            doMode()
        }

        // Toggles the on state, then sends it through MeshCommand and msgSend with 1 for on and 0
        // for off. The new state is mirrored to lightOnOff, the bean, the overlay and a
        // DEVICE_ISON_CHANGE event. Switching also clears the run button.
        binding.lightSwitch.setOnClickListener {
            it.isSelected = !it.isSelected
            MeshCommand.turnOnOff(deviceBean.shortAddress, it.isSelected, 0)

            MyConfig.msgSend.setOnOff(deviceBean.shortAddress, if (it.isSelected) 1 else 0)
            binding.lightOnOff.isSelected = it.isSelected
            if (meshType.lightType != MeshDeviceType.LightType.onOff) {
                if (!it.isSelected) {
                    binding.rlOnOff.visibility = View.VISIBLE
                } else {
                    binding.rlOnOff.visibility = View.GONE
                    // After switching on, a fresh status is requested and isUpdate is opened, so
                    // the reply can refresh brightness and colour.
                    MyConfig.msgSend.getDeviceStatus(deviceBean.shortAddress)
                    isUpdate = true
                }
            }
            binding.runBtn.isSelected = false
            setRunBtnText()
            // Reads lightSwitch rather than it so the bean matches whichever view was toggled.
            deviceBean.set_on(binding.lightSwitch.isSelected)
            EventBus.getDefault().post(
                DeviceEvent(
                    deviceBean,
                    DeviceEvent.DEVICE_ISON_CHANGE
                )
            )
            binding.runBtn.isSelected = false
            setRunBtnText()
        }

        // Second on/off button, kept in step with lightSwitch. It sends the same commands, but
        // only switching on changes rlOnOff here, by hiding it and requesting status.
        binding.lightOnOff.setOnClickListener {
            it.isSelected = !it.isSelected
            binding.lightSwitch.isSelected = it.isSelected
            MeshCommand.turnOnOff(deviceBean.shortAddress, it.isSelected, 0)

            MyConfig.msgSend.setOnOff(deviceBean.shortAddress, if (it.isSelected) 1 else 0)
            if (meshType.lightType != MeshDeviceType.LightType.onOff) {
                if (it.isSelected) {
                    binding.rlOnOff.visibility = View.GONE
                    isUpdate = true
                    MyConfig.msgSend.getDeviceStatus(deviceBean.shortAddress)
                }
            }
            deviceBean.set_on(binding.lightSwitch.isSelected)
            EventBus.getDefault().post(
                DeviceEvent(
                    deviceBean,
                    DeviceEvent.DEVICE_ISON_CHANGE
                )
            )
            binding.runBtn.isSelected = false
            setRunBtnText()
        }

        // Custom colour editing needs a Bluetooth connection. doColorful opens ColorsActivity and
        // handles its result in launcher.
        binding.colorful.setOnClickListener {
            if (!MyConfig.isBluetoothConnect()) {
                ToastUtil.showConnectTip(supportFragmentManager, this@LightActivity)
                return@setOnClickListener
            }
            doColorful()
        }

        binding.runBtn.setOnClickListener {
            startRun()
        }

        // While dragging, each HSV value becomes an ARGB int. Its channels go to
        // MeshCommand.setRgb, and the whole colour goes to msgSend only while Bluetooth is
        // connected.
        binding.colorPick.setColorCallback(object : ColorPickHSVCallback {
            override fun onChangeColor(hsv: FloatArray) {
                isUpdate = false
                val rgb = Color.HSVToColor(hsv)
                MeshCommand.setRgb(
                    deviceBean.shortAddress,
                    Color.red(rgb),
                    Color.green(rgb),
                    Color.blue(rgb)
                )
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.msgSend.setColor(deviceBean.shortAddress, rgb)
                }
                // Any manual colour change marks the run mode as stopped in the UI. No stop
                // command is sent here.
                binding.runBtn.isSelected = false
                setRunBtnText()
            }

            // Release path: isUpdate stays false for 5 s, the pending msgSend interval is
            // cancelled, and one final colour is sent with false as the third argument. sendHsv is
            // not used.
            override fun onStopChangeColor(hsv: FloatArray, sendHsv: FloatArray) {
                isUpdate = false
                handler.sendEmptyMessageDelayed(0, 5000)
                val rgb = Color.HSVToColor(hsv)
                MyConfig.msgSend.cancelInterval()
                MyConfig.msgSend.setColor(deviceBean.shortAddress, rgb, false)
            }
        })

        // The CCT picker follows the same pattern. Live values go to MeshCommand and, only when
        // connected, to msgSend. On release the interval is cancelled and one final setCct with
        // false is sent.
        binding.cctPick.setCctCallback(object : CctPickHSVCallback {
            override fun onChangeColor(rgbColor: Int, cctValue: Int) {
                println("cctPick Stop =$cctValue")
                isUpdate = false
                MeshCommand.setColorTemperature(deviceBean.shortAddress, cctValue)
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.msgSend.setCct(deviceBean.shortAddress, cctValue)
                }
            }

            override fun onStopChangeColor(rgbColor: Int, cctValue: Int) {
                println("cctPick Stop =$cctValue")
                isUpdate = false
                handler.sendEmptyMessageDelayed(0, 5000)
                MyConfig.msgSend.cancelInterval()
                MyConfig.msgSend.setCct(deviceBean.shortAddress, cctValue, false)
            }
        })

        // Brightness picker for types with neither rgb nor colour temperature. Each change drops
        // any pending re-enable so status stays blocked while the value moves.
        binding.whitePick.setListener(object : CustomProgressBar.CustomProgressBarListener {
            override fun didCustomProgressBarValueChanged(value: Int) {
                handler.removeMessages(0)
                isUpdate = false
                println("whitePick br=$value")
                val br = value
                binding.whitePickValue.text = getString(R.string.value_text, br)
                MeshCommand.setBrightness(deviceBean.shortAddress, br)
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.msgSend.setBr(deviceBean.shortAddress, br)
                }
            }

            // Release sends the final brightness and schedules the 5 s re-enable. A value of 0
            // also marks the device off locally and shows the off overlay, without any separate
            // on/off command.
            override fun didCustomProgressBarValueStopChanged(value: Int) {
                println("whitePick Stop br=$value")
                isUpdate = false
                MyConfig.msgSend.cancelInterval()
                MyConfig.msgSend.setBr(deviceBean.shortAddress, value, false)
                handler.sendEmptyMessageDelayed(0, 5000)

                if (value == 0) {
                    deviceBean.set_on(false)
                    binding.lightSwitch.isSelected = deviceBean.is_on() == true
                    binding.lightOnOff.isSelected = deviceBean.is_on() == true
                    if (meshType.lightType != MeshDeviceType.LightType.onOff) {
                        if (!binding.lightSwitch.isSelected) {
                            binding.rlOnOff.visibility = View.VISIBLE
                        } else {
                            binding.rlOnOff.visibility = View.GONE
                        }
                    }
                }
            }
        })

        // Red channel bar. Green and blue below use the same code with their own channel calls.
        binding.seekbars.sbR.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                // devicesEventUpdate is a one-shot flag set by status handlers just before they
                // move this bar. The first change after it is consumed here and not sent, so a
                // reported value is not echoed back to the device.
                if (devicesEventUpdate) {
                    devicesEventUpdate = false
                    return
                }
                binding.seekbars.redValue.text = "$progress"
                // seekBar.progress and progress are the same value here. The mesh call always
                // fires, while msgSend only fires with a Bluetooth connection.
                MeshCommand.setRed(deviceBean.shortAddress, seekBar!!.progress)
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.msgSend.setRed(deviceBean.shortAddress, progress)
                }
                binding.runBtn.isSelected = false
                setRunBtnText()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
            }

            // On release, the final value is read from the bar. If seekBar is null, 100 is used
            // instead.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
                handler.sendEmptyMessageDelayed(0, 5000)
                var temp = 100
                if (seekBar != null) {
                    temp = seekBar.progress
                }
                MyConfig.msgSend.cancelInterval()
                MyConfig.msgSend.setRed(deviceBean.shortAddress, temp, false)
            }
        })

        // Green channel. It keeps the same one-shot skip, live send and release send as red.
        binding.seekbars.sbG.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                if (devicesEventUpdate) {
                    devicesEventUpdate = false
                    return
                }
                binding.seekbars.greenValue.text = "$progress"
                MeshCommand.setGreen(deviceBean.shortAddress, seekBar!!.progress)
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.msgSend.setGreen(deviceBean.shortAddress, progress)
                }
                binding.runBtn.isSelected = false
                setRunBtnText()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
                handler.sendEmptyMessageDelayed(0, 5000)
                var temp = 100
                if (seekBar != null) {
                    temp = seekBar.progress
                }
                MyConfig.msgSend.cancelInterval()
                MyConfig.msgSend.setGreen(deviceBean.shortAddress, temp, false)
            }
        })

        // Blue channel. It keeps the same one-shot skip, live send and release send as red.
        binding.seekbars.sbB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                if (devicesEventUpdate) {
                    devicesEventUpdate = false
                    return
                }
                binding.seekbars.blueValue.text = "$progress"
                MeshCommand.setBlue(deviceBean.shortAddress, seekBar!!.progress)
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.msgSend.setBlue(deviceBean.shortAddress, progress)
                }

                binding.runBtn.isSelected = false
                setRunBtnText()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
                handler.sendEmptyMessageDelayed(0, 5000)
                var temp = 100
                if (seekBar != null) {
                    temp = seekBar.progress
                }
                MyConfig.msgSend.cancelInterval()
                MyConfig.msgSend.setBlue(deviceBean.shortAddress, temp, false)
            }
        })

        // Main brightness slider. It is kept in sync with sbRunBr both ways, and each live change
        // updates deviceBean.br and posts DEVICE_ISON_CHANGE.
        binding.sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                println("br Changed =" + seekBar!!.progress + " " + devicesEventUpdate)
                // Changes are acted on only while sbRunBr is VISIBLE; otherwise they are only
                // logged. This return comes before the flag check, so devicesEventUpdate is not
                // consumed in that case.
                if (binding.sbRunBr.visibility != View.VISIBLE) {
                    return
                }

                if (devicesEventUpdate) {
                    devicesEventUpdate = false
                    return
                }
                // Cancelling the queued re-enable keeps isUpdate false for the whole drag, even if
                // an earlier release scheduled one.
                handler.removeMessages(0)
                binding.brValue.text = "$progress%"
                binding.runBrValue.text = "$progress%"
                binding.sbRunBr.progress = progress
                // Setting sbRunBr just above re-enters that slider's listener with the same value,
                // and that listener updates the bean and sends the command as well.
                deviceBean.br = progress
                MeshCommand.setBrightness(deviceBean.shortAddress, progress)
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.msgSend.setBr(deviceBean.shortAddress, progress)
                }
                EventBus.getDefault().post(
                    DeviceEvent(
                        deviceBean,
                        DeviceEvent.DEVICE_ISON_CHANGE
                    )
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
            }

            // On release, the interval is cancelled and the final value is sent with false. A
            // brightness of 0 is treated as off locally, the same as in whitePick.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                println("br Stop =" + seekBar!!.progress)
                MyConfig.msgSend.cancelInterval()
                MyConfig.msgSend.setBr(deviceBean.shortAddress, seekBar.progress, false)
                isUpdate = false
                handler.sendEmptyMessageDelayed(0, 5000)

                if (seekBar.progress == 0) {
                    deviceBean.set_on(false)
                    binding.lightSwitch.isSelected = deviceBean.is_on() == true
                    binding.lightOnOff.isSelected = deviceBean.is_on() == true
                    if (meshType.lightType != MeshDeviceType.LightType.onOff) {
                        if (!binding.lightSwitch.isSelected) {
                            binding.rlOnOff.visibility = View.VISIBLE
                        } else {
                            binding.rlOnOff.visibility = View.GONE
                        }
                    }
                }
            }
        })

        // Brightness slider in the run group. It mirrors sbBr, using the same visibility gate,
        // one-shot skip, live send and zero-means-off release.
        binding.sbRunBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                println("br Changed run =${seekBar!!.progress} $devicesEventUpdate    ${binding.sbRunBr.visibility == View.VISIBLE}   ${binding.sbRunBr.visibility}")
                if (binding.sbRunBr.visibility != View.VISIBLE) {
                    return
                }
                println("br Changed run 111=${seekBar.progress} $devicesEventUpdate")
                if (devicesEventUpdate) {
                    devicesEventUpdate = false
                    return
                }
                handler.removeMessages(0)
                binding.runBrValue.text = "$progress%"
                binding.brValue.text = "$progress%"
                // Writing sbBr feeds back into its listener, which repeats the label, bean and
                // send steps for the same value.
                binding.sbBr.progress = progress
                deviceBean.br = progress
                MeshCommand.setBrightness(deviceBean.shortAddress, progress)
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.msgSend.setBr(deviceBean.shortAddress, progress)
                }
                EventBus.getDefault().post(
                    DeviceEvent(
                        deviceBean,
                        DeviceEvent.DEVICE_ISON_CHANGE
                    )
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
            }

            // The release path matches sbBr's: cancel, final send with false, 5 s re-enable, and 0
            // treated as off.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                println("runBrValue =" + seekBar!!.progress)
                MyConfig.msgSend.cancelInterval()
                MyConfig.msgSend.setBr(deviceBean.shortAddress, seekBar.progress, false)
                isUpdate = false
                handler.sendEmptyMessageDelayed(0, 5000)

                if (seekBar.progress == 0) {
                    deviceBean.set_on(false)
                    binding.lightSwitch.isSelected = deviceBean.is_on() == true
                    binding.lightOnOff.isSelected = deviceBean.is_on() == true
                    if (meshType.lightType != MeshDeviceType.LightType.onOff) {
                        if (!binding.lightSwitch.isSelected) {
                            binding.rlOnOff.visibility = View.VISIBLE
                        } else {
                            binding.rlOnOff.visibility = View.GONE
                        }
                    }
                }
            }
        })

        // White channel for rgbw lights. Only msgSend is used here, with no MeshCommand call.
        binding.sbWhite.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                if (devicesEventUpdate) {
                    devicesEventUpdate = false
                    return
                }
                binding.whiteValue.text = "$progress" + "%"
                // 0–100 to 0–255, rounded up so the report (value*100/255) reads back the same %
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.msgSend.setWhite(deviceBean.shortAddress, (progress * 255 + 99) / 100)
                }
                binding.runBtn.isSelected = false
                setRunBtnText()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
            }

            // Final white value uses the same rounding as the live path. For example, 50% gives
            // (12750 + 99) / 100 = 128.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
                handler.sendEmptyMessageDelayed(0, 5000)
                println("white sb Stop =" + seekBar!!.progress)
                MyConfig.msgSend.cancelInterval()
                MyConfig.msgSend.setWhite(deviceBean.shortAddress, (seekBar.progress * 255 + 99) / 100, false)
            }
        })

        // CCT slider for rgbCct lights. Its progress is used directly as the colour temperature
        // value in both send paths.
        binding.sbCct.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                if (devicesEventUpdate) {
                    devicesEventUpdate = false
                    return
                }
                binding.cctValue.text = "$progress" + "%"
                MeshCommand.setColorTemperature(deviceBean.shortAddress, seekBar!!.progress)
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.msgSend.setCct(deviceBean.shortAddress, progress)
                }
                binding.runBtn.isSelected = false
                setRunBtnText()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
                handler.sendEmptyMessageDelayed(0, 5000)
                println("cct sb Stop =" + seekBar!!.progress)
                MyConfig.msgSend.cancelInterval()
                MyConfig.msgSend.setCct(deviceBean.shortAddress, seekBar.progress, false)
            }
        })

        // Running speed slider. Its value is inverted before sending.
        binding.sbSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                println("speed =$progress")
                // getRunMode sets the one-shot flag before moving this bar, so a reported speed is
                // not sent back.
                if (devicesEventUpdate) {
                    devicesEventUpdate = false
                    return
                }
                binding.speedValue.text = "$progress"
                // The device value is 15 minus progress. For example, progress 5 sends 10 and
                // progress 15 sends 0, matching getRunMode, which shows 15 - mode.speed.
                val cmdSet = MeshCommand.updateLightRunningSpeed(deviceBean.shortAddress, (15 - seekBar!!.progress))
                MeshManager.getInstance().sendSample(cmdSet)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isUpdate = false
                handler.sendEmptyMessageDelayed(0, 5000)
            }
        })
    }

    /**
     * Chooses the base layout from the capabilities list. A single capability shows only the
     * on/off controls. With rgb, it shows the colour tabs plus a white or CCT row. With colour
     * temperature only, it shows cctPick. Anything else shows the whitePick brightness control.
     */
    private fun initView() {
        println("meshType->${meshType.lightType}")
        val capabilities = meshType.capabilities

        // One capability means an on/off-only device, so rlOnOff is forced visible regardless of
        // the on state.
        if (capabilities.size == 1) {
            binding.rlOnOff.visibility = View.VISIBLE
            binding.lightSwitch.visibility = View.VISIBLE
        } else {
            binding.lightSwitch.visibility = View.VISIBLE
            // With rgb, the disc tab starts selected. A white capability wins over colour
            // temperature when both are present.
            if (capabilities.contains(MeshDeviceType.Capability.rgb)) {
                binding.rgbDisk.isSelected = true
                binding.rgbBar.isSelected = false

                binding.rgbDisk.visibility = View.VISIBLE
                binding.rgbBar.visibility = View.VISIBLE
                binding.run.visibility = View.VISIBLE
                binding.colorPick.visibility = View.VISIBLE
                binding.seekbars.llSeekBars.visibility = View.GONE
                binding.rlBr.visibility = View.VISIBLE
                if (capabilities.contains(MeshDeviceType.Capability.white)) {
                    binding.rlWhite.visibility = View.VISIBLE
                } else if (capabilities.contains(MeshDeviceType.Capability.colorTemperature)) {
                    binding.rlWhite.visibility = View.GONE
                    binding.rlCct.visibility = View.VISIBLE
                }
            } else if (capabilities.contains(MeshDeviceType.Capability.colorTemperature)) {
                binding.cctPick.visibility = View.VISIBLE
                binding.rlBr.visibility = View.VISIBLE
                binding.colorPick.visibility = View.INVISIBLE
            } else {
                // Fallback for multi-capability types with neither rgb nor colour temperature:
                // only the brightness picker and its label.
                binding.whitePick.visibility = View.VISIBLE
                binding.whitePickValue.visibility = View.VISIBLE
            }
        }
        binding.lightSwitch.isSelected = deviceBean.is_on() == true
        // This 100% is a placeholder. initEvent runs later and replaces it with deviceBean.br or
        // the DeviceManager brightness when either exists.
        binding.whitePick.setCurrentValue(100f)
        binding.whitePickValue.text = "100%"
    }

    /**
     * Id of the custom colour set that is sent with run commands. It is updated from
     * ColorsActivity results and from running-mode reports.
     */
    var currentCustomColorId = 1

    /**
     * Opens ColorsActivity with the current colour id and the device address. The result arrives
     * in launcher.
     */
    private fun doColorful() {
        // Clearing onCreate makes getRunMode(RunCustomModeEvent) drop colour reports from here on,
        // so they do not add to the list that the result will replace.
        onCreate = false
        val intent = Intent(this@LightActivity, ColorsActivity::class.java)
        intent.putExtra("colorId", currentCustomColorId)
        intent.putExtra("deviceId", deviceBean.shortAddress)
        launcher.launch(intent)
    }

    /**
     * Created in initColorRcv over the customColors list. Callers change that list and then notify
     * or reset the adapter.
     */
    lateinit var colorsAdapter: ColorsAdapter

    private fun initColorRcv() {
        // The adapter is given the same customColors instance that the event handlers mutate, so
        // notifyDataSetChanged is enough to redraw it.
        colorsAdapter = ColorsAdapter(R.layout.item_color, customColors)
        binding.rcvColors.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rcvColors.adapter = colorsAdapter
    }

    /**
     * Sends two mesh queries: the running mode, and a sensor attribute with id 0x31. Their replies
     * come back as events, not as return values.
     */
    private fun readRunMode() {
        var cmd = MeshCommand.getLightRunningMode(deviceBean.shortAddress)
        MeshManager.getInstance().send(cmd)
        cmd = MeshCommand.getSensorAttribute(deviceBean.shortAddress, 0x31)
        MeshManager.getInstance().send(cmd)
    }

    /**
     * Registered as a property initializer, so it is created during construction, before the
     * activity starts, as registerForActivityResult requires.
     */
    val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            println("doColorful resultCode= ${result.resultCode}")
            // Only RESULT_OK with a data intent is used. The colour id defaults to 1 if it is
            // absent.
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                if (data != null) {
                    val colorId = data.getIntExtra("colorId", 1)
                    val colors = data.getIntegerArrayListExtra("colors")
                    currentCustomColorId = colorId
                    customColors.clear()
                    // The result's "colors" list replaces customColors entirely and must be
                    // present.
                    customColors.addAll(colors!!)
                    println("doColorful ${customColors.size}")
                    colorsAdapter.setList(customColors)
                    // startRun toggles the run state. If the run button was already selected, the
                    // result stops the run instead of starting it.
                    startRun()
                }
                println("doColorful nullll")
            }
        }

    /**
     * Flips the run button and sends a start or stop to match, then relabels the button to Stop or
     * Start.
     */
    private fun startRun() {
        binding.runBtn.isSelected = !binding.runBtn.isSelected
        if (binding.runBtn.isSelected) {
            run()
        } else {
            stopRun()
        }
        setRunBtnText()
    }

    /**
     * Builds a LightRunningMode where state 1 is default and 2 is custom, carrying all three
     * 1-based selections. It is sent through MeshManager, and the same values go through
     * msgSend.setRun whether or not Bluetooth is connected.
     */
    private fun run() {
        val lightRunningMode =
            MeshCommand.LightRunningMode(deviceBean.shortAddress, if (binding.defaultMode.isSelected) 1 else 2)
        lightRunningMode.setDefaultMode(currentDefaultMode)
        lightRunningMode.setCustomMode(currentCustomMode)
        lightRunningMode.setCustomModeId(currentCustomColorId)
        val cmd = MeshCommand.updateLightRunningMode(lightRunningMode)
        MeshManager.getInstance().send(cmd)
        MyConfig.msgSend.setRun(
            deviceBean.shortAddress,
            if (binding.defaultMode.isSelected) 1 else 2,
            currentDefaultMode,
            currentCustomMode,
            currentCustomColorId
        )
    }

    /**
     * State 0 stops the run. With a Bluetooth connection the mode command goes through the mesh;
     * otherwise only AwsMqttImp.stopRun is called.
     */
    private fun stopRun() {
        val lightRunningMode = MeshCommand.LightRunningMode(deviceBean.shortAddress, 0)
        lightRunningMode.setDefaultMode(currentDefaultMode)
        lightRunningMode.setCustomMode(currentCustomMode)
        lightRunningMode.setCustomModeId(currentCustomColorId)
        if (MyConfig.isBluetoothConnect()) {
            val cmd = MeshCommand.updateLightRunningMode(lightRunningMode)
            MeshManager.getInstance().send(cmd)
        } else {
            AwsMqttImp.stopRun(deviceBean.shortAddress)
        }
    }

    /**
     * The label follows the selection: selected shows Stop, otherwise Start.
     */
    private fun setRunBtnText() {
        if (binding.runBtn.isSelected) {
            binding.runBtn.setText(R.string.stop)
        } else {
            binding.runBtn.setText(R.string.start)
        }
    }

    /**
     * One-shot skip flag. Status handlers set it before each programmatic setProgress, and the
     * next listener call that checks it clears it and returns without sending.
     */
    var devicesEventUpdate = false
    /**
     * Display names for default modes 1..20, indexed by mode - 1.
     */
    val defaultModes = ArrayList<String>()
    /**
     * 1-based default mode. It is set by the wheel dialog and by running-mode reports.
     */
    var currentDefaultMode = 1
    val customModes = ArrayList<String>()
    /**
     * 1-based custom mode, kept separately from the default mode so switching tabs keeps both.
     */
    var currentCustomMode = 1
    /**
     * Colours of the current custom set. They are filled by RunCustomModeEvent or replaced by a
     * ColorsActivity result, and cleared when that set is deleted.
     */
    val customColors = ArrayList<Int>()

    /**
     * Shows a wheel over the selected group's names, starting at the current 0-based position.
     * Only the default group gets a title.
     */
    private fun doMode() {
        val dialog = if (binding.defaultMode.isSelected) {
            WheelDialog(
                this@LightActivity,
                defaultModes,
                currentDefaultMode - 1,
                getString(R.string.default_title)
            )
        } else {
            // Custom wheel opens at currentCustomMode - 1. For example, mode 2 opens at position
            // 1.
            WheelDialog(this@LightActivity, customModes, currentCustomMode - 1)
        }
        dialog.setListener(object : WheelDialog.ItemDialogListener<String> {
            override fun onItemClick(position: Int, item: String) {
                println("$position  -- $item")
                binding.runMode.text = item
                val lightRunningMode = MeshCommand.LightRunningMode(
                    deviceBean.shortAddress,
                    if (binding.defaultMode.isSelected) 1 else 2
                )
                // The 0-based pick becomes a 1-based mode. For example, position 0 means mode 1.
                // Only the selected group's value changes; the other keeps its current value.
                if (binding.defaultMode.isSelected) {
                    lightRunningMode.setDefaultMode(position + 1)
                    currentDefaultMode = position + 1
                    lightRunningMode.setCustomMode(currentCustomMode)
                    lightRunningMode.setCustomModeId(currentCustomColorId)
                } else {
                    lightRunningMode.setDefaultMode(currentDefaultMode)
                    lightRunningMode.setCustomMode(position + 1)
                    currentCustomMode = position + 1
                    lightRunningMode.setCustomModeId(currentCustomColorId)
                }
                // The choice is sent only through msgSend.setRun. The LightRunningMode built above
                // provides the default mode and colour id values.
                MyConfig.msgSend.setRun(
                    deviceBean.shortAddress,
                    if (binding.defaultMode.isSelected) 1 else 2,
                    lightRunningMode.defaultMode.toInt(),
                    currentCustomMode,
                    lightRunningMode.customModeId.toInt()
                )
                // Picking a mode marks the run as active without going through startRun.
                binding.runBtn.isSelected = true
                setRunBtnText()
            }
        })
        dialog.show()
    }

    /**
     * Running-mode report for this device. It selects the reported group, updates selections and
     * speed, and then asks for that mode's custom colours.
     */
    @Subscribe
    fun getRunMode(event: RunModeEvent) {
        if (event.address == deviceBean.shortAddress) {
            val mode = event.mode
            // State 1 is default and state 2 is custom. The reported mode is 1-based, so
            // defaultMode 4 shows defaultModes[3].
            if (mode.state == 1) {
                binding.defaultMode.isSelected = true
                binding.customMode.isSelected = false
                binding.runMode.text = defaultModes[mode.defaultMode - 1]
                binding.runBtn.isSelected = true
            } else if (mode.state == 2) {
                binding.customMode.isSelected = true
                binding.defaultMode.isSelected = false
                binding.runMode.text = customModes[mode.customMode - 1]
                binding.runBtn.isSelected = true
            } else {
                // For any other state, the run button is cleared and a general status query is
                // sent.
                binding.runBtn.isSelected = false
                var cmd = MeshCommand.getStatus(deviceBean.shortAddress)
                MeshManager.getInstance().send(cmd)
            }
            setRunBtnText()
            // The selections are stored even when the run is stopped, so the next start reuses
            // them.
            currentDefaultMode = mode.defaultMode
            currentCustomMode = mode.customMode
            currentCustomColorId = mode.customModeId
            // Set before moving sbSpeed so its listener does not send the reported speed back.
            devicesEventUpdate = true
            // Shows the inverted speed. For example, a reported speed of 0 shows 15 and speed 15
            // shows 0.
            binding.speedValue.text = "${15 - mode.speed}"
            binding.sbSpeed.progress = 15 - mode.speed

            // Requests the colours of the reported custom set. They arrive one by one as
            // RunCustomModeEvent.
            var cmd = MeshCommand.getLightRunningCustomModeColors(deviceBean.shortAddress, mode.customModeId)
            MeshManager.getInstance().send(cmd)
        }
    }

    /**
     * Adds one reported custom colour. It is ignored after doColorful or for other devices.
     */
    @Subscribe
    fun getRunMode(event: RunCustomModeEvent) {
        if (!onCreate) {
            return
        }
        if (event.address == deviceBean.shortAddress) {
            println("RunCustomModeEvent ")
            // Each event carries one colour and the total count. A colour is appended only while
            // the list is shorter than that total, so with a count of 3, a fourth report is
            // dropped.
            if (event.colorsCount > 0) {
                if (customColors.size < event.colorsCount) {
                    customColors.add(event.color)
                    colorsAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onPostResume() {
        super.onPostResume()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Applies a rename to the title and finishes the screen when the device is deleted. Other
     * DeviceEvent messages are ignored here.
     */
    @Subscribe
    fun getDeviceEvent(event: DeviceEvent) {
        if (event.msg == DeviceEvent.DEVICE_UPDATE_NAME) {
            deviceBean.name = event.deviceBean!!.name
            binding.headView.title.text = deviceBean.name
        } else if (event.msg == DeviceEvent.DEVICE_DELETE) {
            finish()
        }
    }

    /**
     * Bulk mesh status. It applies the on state and brightness for this device only.
     */
    @Subscribe
    fun getEvent(event: DevicesEvent) {
        // Offline entries are skipped, so a target device listed after an offline one is still
        // updated.
        for (d in event.devices) {
            if (d.state == MeshDevice.State.offline) {
                continue
            }
            println("light ac --> $isUpdate ${d.state}")
            // Checked per entry after offline ones are skipped. When updates are blocked, the
            // first online entry ends the whole handler.
            if (!isUpdate) {
                return
            }
            // Only the matching address updates the UI, and the loop stops at the first match.
            if (d.address == deviceBean.shortAddress) {
                deviceBean.set_on(d.state == MeshDevice.State.on)
                deviceBean.br = d.brightness
                binding.lightSwitch.isSelected = deviceBean.is_on()!!
                binding.lightOnOff.isSelected = deviceBean.is_on()!!
                if (meshType.lightType != MeshDeviceType.LightType.onOff) {
                    if (!binding.lightSwitch.isSelected) {
                        binding.rlOnOff.visibility = View.VISIBLE
                    } else {
                        binding.rlOnOff.visibility = View.GONE
                    }
                }
                // The flag is set again before each setProgress because each listener that checks
                // it clears it. sbBr's listener returns earlier when sbRunBr is not visible and
                // then leaves it set.
                devicesEventUpdate = true
                val br = deviceBean.br
                binding.brValue.text = "$br%"
                binding.sbBr.progress = br!!
                devicesEventUpdate = true
                binding.sbRunBr.progress = br
                binding.runBrValue.text = "$br%"
                println("deviceBean.br  ==$br")

                binding.whitePick.setCurrentValue(br.toFloat())
                binding.whitePickValue.text = getString(R.string.value_text, br)
                break
            }
        }
    }

    /**
     * Detailed light status for this device. It sets on state and brightness, the white or CCT
     * value by light type, and the RGB bars. It is skipped while isUpdate is false.
     */
    @Subscribe
    fun getLightStatusEvent(event: LightStatusEvent) {
        if (event.address != deviceBean.shortAddress) {
            return
        }
        // Skipped while the user is dragging or within 5 s of a release.
        if (!isUpdate) {
            return
        }
        // A brightness above 0 counts as on. For example, brightness 0 marks the device off and
        // shows rlOnOff for non-onOff types.
        deviceBean.set_on(event.brightness > 0)
        deviceBean.br = event.brightness
        binding.lightSwitch.isSelected = deviceBean.is_on()!!
        binding.lightOnOff.isSelected = deviceBean.is_on()!!
        if (meshType.lightType != MeshDeviceType.LightType.onOff) {
            if (!binding.lightSwitch.isSelected) {
                binding.rlOnOff.visibility = View.VISIBLE
            } else {
                binding.rlOnOff.visibility = View.GONE
            }
        }
        // Each programmatic slider move below is preceded by setting the one-shot flag so no
        // command is sent back.
        devicesEventUpdate = true
        val br = deviceBean.br
        binding.brValue.text = "$br%"
        binding.sbBr.progress = br!!
        devicesEventUpdate = true
        binding.sbRunBr.progress = br
        binding.runBrValue.text = "$br%"
        println("deviceBean.br  ==$br  meshType!!.lightType=${meshType.lightType}")
        if (meshType.lightType == MeshDeviceType.LightType.rgbw) {
            // The reported white is 0..255 and is scaled to percent and truncated. For example,
            // 128 gives 50.19, so 50; 255 gives 100.
            val sv = (event.whiteOrCct * 100 / 255.0f).toInt()
            devicesEventUpdate = true
            binding.sbWhite.progress = sv
            binding.whiteValue.text = "$sv%"
        } else if (meshType.lightType == MeshDeviceType.LightType.cct) {
            // For cct lights the raw value is passed to cctPick without scaling.
            val value = event.whiteOrCct
            binding.cctPick.initViewByValue(value)
        } else if (meshType.lightType == MeshDeviceType.LightType.rgbCct) {
            val value = event.whiteOrCct
            devicesEventUpdate = true
            binding.sbCct.progress = value
            binding.cctValue.text = "$value%"
        }
        // RGB fields are used only for light types that have colour.
        if (meshType.lightType == MeshDeviceType.LightType.rgbw ||
            meshType.lightType == MeshDeviceType.LightType.rgb ||
            meshType.lightType == MeshDeviceType.LightType.rgbCct
        ) {
            // The colour picker is re-seeded only when some channel is non-zero, so an all-zero
            // report keeps the picker's current colour while the bars still go to 0.
            if (event.red != 0 || event.green != 0 || event.blue != 0) {
                val color = Color.rgb(event.red, event.green, event.blue)
                binding.colorPick.initView(color)
            }
            devicesEventUpdate = true
            binding.seekbars.sbR.progress = event.red
            binding.seekbars.redValue.text = "${event.red}"
            println("event.red =${event.red}")
            devicesEventUpdate = true
            binding.seekbars.sbG.progress = event.green
            binding.seekbars.greenValue.text = "${event.green}"
            devicesEventUpdate = true
            binding.seekbars.sbB.progress = event.blue
            binding.seekbars.blueValue.text = "${event.blue}"
        }
        // The brightness picker is updated for every light type, whether or not it is visible.
        binding.whitePick.setCurrentValue(br.toFloat())
        binding.whitePickValue.text = getString(R.string.value_text, br)
    }

    @Subscribe
    fun getGwStatusEvent(event: GwStatusEvent) {
        if (MyConfig.isBluetoothConnect()) {
            return
        }
        this.lifecycleScope.launch(Dispatchers.Main) {
            event.handleGwStatus(this@LightActivity)
        }
    }

    /**
     * MQTT connection changes, handled only when Bluetooth is not connected, on the main thread
     * for the same reason.
     */
    @Subscribe
    fun getConnectEvent(event: MqttConnectEvent) {
        println("MqttConnectEvent -" + event.msg)
        if (MyConfig.isBluetoothConnect()) {
            return
        }

        this.lifecycleScope.launch(Dispatchers.Main) {
            event.handleMqttConnect(this@LightActivity)
        }
    }

    /**
     * Closes this screen whenever a FinishToHomeEvent is posted.
     */
    @Subscribe
    fun getConnectEvent(event: FinishToHomeEvent) {
        finish()
    }

    /**
     * When the deleted colour set is the current one, the strip is emptied. The id itself is kept.
     */
    @Subscribe
    fun getColorEvent(event: CustomColorDeleteEvent) {
        if (event.id == currentCustomColorId) {
            customColors.clear()
            colorsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Sensor readings for this device come as a map. A "LUX" entry updates the illuminance text,
     * and a "DETECTED" entry, which must be a Boolean, picks the detected or not-detected text.
     */
    @Subscribe
    fun getSensorValueEvent(event: SensorValueEvent) {
        if (event.shorAddress == deviceBean.shortAddress) {
            event.value?.let {
                // Each key is handled on its own, so a report with only one key updates only that
                // view.
                val illum = it.get("LUX")
                if (illum != null) {
                    this.lifecycleScope.launch(Dispatchers.Main) {
                        binding.illum.text = "$illum${getString(R.string.lux)}"
                        binding.illum.isSelected = true
                    }
                }
                val value = it.get("DETECTED")
                if (value != null) {
                    this.lifecycleScope.launch(Dispatchers.Main) {
                        // The cast fails if DETECTED holds anything other than a Boolean.
                        binding.motion.text = getString(if (value as Boolean) R.string.detected else R.string.no_detected)
                        binding.motion.isSelected = true
                    }
                }
            }
        }
    }

    /**
     * MQTT device status for this device. Only "device_statue" messages with a matching address
     * are used, and they are skipped while isUpdate is false.
     */
    @Subscribe
    fun getDeviceMqttEvent(event: DeviceMqttEvent) {
        if (event.msg == "device_statue" && event.deviceBean != null && event.deviceBean!!.address == deviceBean.shortAddress) {
            if (!isUpdate) {
                return
            }
            println("DeviceMqttEvent.--${event.deviceBean}")

            // UI changes are moved to the main thread because EventBus delivers on the posting
            // thread.
            this.lifecycleScope.launch(Dispatchers.Main) {
                // The stored bean from DeviceBeanManager is read rather than the event's copy. If
                // none is stored for the address, nothing changes.
                DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)?.let {
                    println("it.br==1111=${it.is_on()}")
                    binding.lightSwitch.isSelected = it.is_on()!!
                    binding.lightOnOff.isSelected = it.is_on()!!

                    if (meshType.lightType != MeshDeviceType.LightType.onOff) {
                        if (!binding.lightSwitch.isSelected) {
                            binding.rlOnOff.visibility = View.VISIBLE
                        } else {
                            binding.rlOnOff.visibility = View.GONE
                        }
                    }

                    println("it.br===${it.br}")
                    // A null brightness skips colour and CCT/white as well, since those updates
                    // sit inside this block.
                    if (it.br != null) {
                        println("it.br=22222==${it.br}")
                        val br = it.br
                        binding.brValue.text = "$br%"
                        devicesEventUpdate = true
                        binding.sbBr.progress = br!!
                        devicesEventUpdate = true
                        binding.sbRunBr.progress = br
                        binding.runBrValue.text = "$br%"

                        binding.whitePick.setCurrentValue(br.toFloat())
                        binding.whitePickValue.text = getString(R.string.value_text, br)

                        println("deviceBean.color=${it.color}")
                        // Each channel move is preceded by the one-shot flag so the stored colour
                        // is not sent back to the device.
                        if (it.color != null) {
                            val color: Int = it.color ?: 0
                            devicesEventUpdate = true
                            binding.seekbars.sbR.setProgress(Color.red(color))
                            binding.seekbars.redValue.text = "" + Color.red(color)
                            devicesEventUpdate = true
                            binding.seekbars.sbG.setProgress(Color.green(color))
                            binding.seekbars.greenValue.text = "" + Color.green(color)
                            devicesEventUpdate = true
                            binding.seekbars.sbB.setProgress(Color.blue(color))
                            binding.seekbars.blueValue.text = "" + Color.blue(color)
                            binding.colorPick.initView(color)
                        }


                        println("deviceBean.cctOrWhite=${it.cctOrWhite}")
                        // The same per-type meaning of cctOrWhite as in initEvent. For rgbw the
                        // value goes to sbWhite unchanged.
                        if (it.cctOrWhite != null) {
                            val c = it.cctOrWhite ?: 0
                            if (meshType.lightType == MeshDeviceType.LightType.cct) {
                                binding.cctPick.initViewByValue(c)
                            } else if (meshType.lightType == MeshDeviceType.LightType.rgbCct) {
                                binding.cctValue.text = "" + c + '%'
                                devicesEventUpdate = true
                                binding.sbCct.progress = c
                            } else if (meshType.lightType == MeshDeviceType.LightType.rgbw) {
                                devicesEventUpdate = true
                                binding.whiteValue.text = "" + c + '%'
                                binding.sbWhite.progress = c
                            }
                        }
                    }
                }
            }
        }
    }
}
