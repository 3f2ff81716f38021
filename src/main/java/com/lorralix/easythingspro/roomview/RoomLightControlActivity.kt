/*
 * Controls every light of one room at once, sending each change as a mesh command built by
 * MeshCommand, through MyConfig.getMsgSend(), or both, always keyed by the room's id. onCreate
 * reads the RoomBean and builds the running-mode name lists. onStart resets every slider and the
 * colour picker to defaults, then attaches the listeners, and initView wires the running-mode
 * controls. Three tab buttons switch between the colour disk, the RGB sliders and the running-mode
 * group. Sliders and the picker send live values while dragging; on release they cancel the
 * message interval and send the final value once more with a trailing false argument.
 */
package com.lorralix.easythingspro.roomview

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.visible
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.databinding.ActivityAllLightBinding
import com.lorralix.easythingspro.dialog.WheelDialog
import com.lorralix.easythingspro.event.MqttConnectEvent
import com.lorralix.easythingspro.event.mqttevent.GwStatusEvent
import com.lorralix.easythingspro.imp.AwsMqttImp
import com.lorralix.easythingspro.interfaces.ColorPickHSVCallback
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

/**
 * Holds the room being controlled and the chosen default and custom running-mode numbers. These
 * numbers are 1-based and index the name lists at value minus 1.
 */
class RoomLightControlActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityAllLightBinding
    lateinit var roombean: RoomBean
    /**
     * Default running-mode names, 20 of them after onCreate. List position p is shown for mode
     * number p+1.
     */
    val defaultModes = ArrayList<String>()
    /**
     * 1-based default mode number, so 1 shows defaultModes[0]. doMode stores the picked position
     * plus 1 here, and run, stopRun and the tab click all read it.
     */
    var currentDefaultMode: Int = 1

    /**
     * Custom running-mode names, 6 of them after onCreate, indexed the same way as defaultModes.
     */
    val customModes = ArrayList<String>()
    /**
     * 1-based custom mode number, kept within 1..6 by doMode, which only offers positions in
     * customModes.
     */
    var currentCustomMode: Int = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllLightBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The screen needs a RoomBean under the "roomBean" extra; the as-cast throws when it is
        // absent, so later roombean.roomId reads can assume it is set.
        roombean = intent.getSerializableExtra("roomBean") as RoomBean
        // mode names are consecutive string resources
        for(i in 0..19){
            // i runs 0 to 19 inclusive, adding 20 names; the custom loop below adds 6.
            defaultModes.add(getString(2131820752+i))
        }
        for(i in 0..5){
            customModes.add(getString(2131820739+i))
        }

    }

    /**
     * onStart runs each time the screen becomes visible again, so the resets and listener setup
     * below repeat on every return, not just once.
     */
    override fun onStart() {
        super.onStart()
        binding.headView.title.setText(com.lorralix.easythingspro.R.string.all_lights)
        binding.headView.done.visibility = View.GONE
        initToolbar(binding.headView.toolBar)
        // initView also resets the speed slider to 8 and re-attaches the running-mode listeners.
        initView()
        binding.rgbDisk.isSelected = true
        binding.lightSwitch.isSelected = true
        binding.lightOnOff.isSelected = true

        // Setting progress in code calls onProgressChanged. Detaching first keeps listeners from
        // an earlier onStart from sending the reset values (100% white, 50% CCT, full brightness,
        // zero RGB) to the room; fresh listeners are attached further down.
        binding.sbWhite.setOnSeekBarChangeListener(null)
        binding.sbCct.setOnSeekBarChangeListener(null)
        binding.sbBr.setOnSeekBarChangeListener(null)
        binding.sbRunBr.setOnSeekBarChangeListener(null)
        binding.seekbars.sbR.setOnSeekBarChangeListener(null)
        binding.seekbars.sbG.setOnSeekBarChangeListener(null)
        binding.seekbars.sbB.setOnSeekBarChangeListener(null)
        binding.sbWhite.progress = 100
        binding.whiteValue.text = "100%"

        binding.cctValue.text = "50%"
        binding.sbCct.progress = 50


        binding.brValue.text = "100%"
        binding.sbBr.progress = 100

        binding.sbRunBr.progress = 100
        binding.runBrValue.text = "100%"

        binding.seekbars.sbR.progress = 0
        binding.seekbars.redValue.text = "0"
        binding.seekbars.sbG.progress = 0
        binding.seekbars.greenValue.text = "0"
        binding.seekbars.sbB.progress = 0
        binding.seekbars.blueValue.text = "0"
        binding.colorPick.initView(Color.RED)
        // Colour-disk tab shows the picker, hides the RGB sliders and running group, and restores
        // the brightness, CCT and white rows. The three tab buttons are kept mutually exclusive by
        // hand in each handler.
        binding.rgbDisk.setOnClickListener {
            binding.rgbDisk.isSelected = true
            binding.run.isSelected = false
            binding.rgbBar.isSelected = false
            binding.colorPick.visibility = View.VISIBLE
            binding.seekbars.llSeekBars.visibility = View.GONE
            binding.runGroup.gone()
            binding.rlBr.visible()
            binding.rlCct.visible()
            binding.rlWhite.visible()
        }

        binding.rgbBar.setOnClickListener {
            binding.rgbDisk.isSelected = false
            binding.run.isSelected = false
            binding.rgbBar.isSelected = true
            // INVISIBLE rather than GONE keeps the picker's layout space reserved while the slider
            // panel is shown.
            binding.colorPick.visibility = View.INVISIBLE
            binding.seekbars.llSeekBars.visibility = View.VISIBLE
            binding.rlBr.visible()
            binding.rlCct.visible()
            binding.rlWhite.visible()
            binding.runGroup.gone()
        }

        // The running tab hides all static-colour rows and shows only the running group with its
        // own brightness slider.
        binding.run.setOnClickListener {
            binding.run.isSelected = true
            binding.rgbDisk.isSelected = false
            binding.rgbBar.isSelected = false
            binding.colorPick.visibility = View.INVISIBLE
            binding.seekbars.llSeekBars.visibility = View.GONE
            binding.rlBr.gone()
            binding.rlCct.gone()
            binding.rlWhite.gone()
            binding.runGroup.visible()
        }
        // The toggled state is the on/off value sent on both paths, with true sent as 1. rlOnOff
        // is shown while the room is off and hidden when it is on.
        binding.lightSwitch.setOnClickListener { view ->
            view.isSelected = !view.isSelected
            binding.lightOnOff.isSelected = view.isSelected
            MeshCommand.turnOnOff(roombean.roomId, view.isSelected, 0)
            MyConfig.getMsgSend().setOnOff(roombean.roomId, if (view.isSelected) 1 else 0)
            binding.lightOnOff.isSelected = view.isSelected
            if (!view.isSelected) {
                binding.rlOnOff.visibility = View.VISIBLE
            } else {
                binding.rlOnOff.visibility = View.GONE
            }
        }
        // Same toggle from the lightOnOff control, kept in step with lightSwitch. It hides rlOnOff
        // only when turning on and leaves its visibility alone when turning off.
        binding.lightOnOff.setOnClickListener { view: View ->
            view.isSelected = !view.isSelected
            binding.lightSwitch.isSelected = view.isSelected
            MeshCommand.turnOnOff(roombean.roomId, view.isSelected, 0)
            MyConfig.getMsgSend().setOnOff(roombean.roomId, if (view.isSelected) 1 else 0)
            if (view.isSelected) {
                binding.rlOnOff.visibility = View.GONE
            }
        }

        binding.colorPick.setColorCallback(object : ColorPickHSVCallback {
            override fun onChangeColor(hsv: FloatArray) {
                // hsv holds hue in degrees, then saturation and value from 0 to 1; for example [0,
                // 1, 1] gives pure red, so setRgb receives 255, 0, 0.
                val color = Color.HSVToColor(hsv)
                // The mesh command goes out on every change; the message path runs only while
                // Bluetooth is connected.
                MeshCommand.setRgb(roombean.roomId, Color.red(color), Color.green(color), Color.blue(color))
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.getMsgSend().setColor(roombean.roomId, color)
                }
            }

            // On release the repeating send is cancelled and one final setColor goes out whatever
            // the Bluetooth state, with a trailing false that the live calls lack.
            override fun onStopChangeColor(hsv: FloatArray, sendHsv: FloatArray) {
                val color = Color.HSVToColor(hsv)
                MyConfig.getMsgSend().cancelInterval()
                MyConfig.getMsgSend().setColor(roombean.roomId, color,false)
            }
        })


        // The red, green and blue sliders share one pattern. The label shows the raw progress
        // number, not a percentage, and each change goes to the mesh command at once and to the
        // message path only over Bluetooth.
        binding.seekbars.sbR.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, b: Boolean) {
                    binding.seekbars.redValue.text = progress.toString() + ""
                    MeshCommand.setRed(roombean.roomId, seekBar!!.progress)
                    if (MyConfig.isBluetoothConnect()) {
                        MyConfig.getMsgSend().setRed(roombean.roomId, progress)
                    }


            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // A null seekBar falls back to 100 before the final red send.
                val progress = seekBar?.progress?:100
                MyConfig.getMsgSend().cancelInterval()
                MyConfig.getMsgSend().setRed(roombean.roomId, progress,false)



            }
        })
        // Green slider, same flow as red: live mesh and Bluetooth-gated sends while dragging, then
        // cancelInterval and a final send on release.
        binding.seekbars.sbG.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, b: Boolean) {
                binding.seekbars.greenValue.text = progress.toString() + ""
                MeshCommand.setGreen(roombean.roomId, seekBar!!.progress)
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.getMsgSend().setGreen(roombean.roomId, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = seekBar?.progress?:100
                MyConfig.getMsgSend().cancelInterval()
                MyConfig.getMsgSend().setGreen(roombean.roomId, progress,false)
            }
        })
        // Blue slider, same flow as red and green.
        binding.seekbars.sbB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, b: Boolean) {

                binding.seekbars.blueValue.text = progress.toString() + ""
                MeshCommand.setBlue(roombean.roomId, seekBar!!.progress)
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.getMsgSend().setBlue(roombean.roomId, progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = seekBar?.progress?:100
                MyConfig.getMsgSend().cancelInterval()
                MyConfig.getMsgSend().setBlue(roombean.roomId, progress,false)
            }
        })

        //亮度百分比
        binding.sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Brightness is shown as a percentage and mirrored into the running-brightness slider.
            // SeekBar does not notify when progress is set to its current value, so the two
            // listeners stop after one exchange instead of looping.
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, fromUser: Boolean) {
                if(binding.sbRunBr.visibility != View.VISIBLE){
                    return
                }
                binding.brValue.text = "$i%"
                MeshCommand.setBrightness(roombean.roomId, i)
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.getMsgSend().setBr(roombean.roomId, i)
                }
                binding.runBrValue.text = "$i%"
                binding.sbRunBr.progress = i
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                MyConfig.getMsgSend().cancelInterval()
                MyConfig.getMsgSend().setBr(roombean.roomId, seekBar!!.progress,false)
            }
        })

        // This listener sends no mesh command itself. When the value differs, setting
        // sbBr.progress below fires sbBr's listener, and that listener issues
        // MeshCommand.setBrightness.
        binding.sbRunBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, fromUser: Boolean) {
                if(binding.sbRunBr.visibility != View.VISIBLE){
                    return
                }
                binding.runBrValue.text = "$i%"
                binding.brValue.text = "$i%"
                binding.sbBr.progress = i
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.getMsgSend().setBr(roombean.roomId, i)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // The final running-brightness value goes out through the same setBr call as the main
            // brightness slider.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                MyConfig.getMsgSend().cancelInterval()
                MyConfig.getMsgSend().setBr(roombean.roomId, seekBar!!.progress,false)

            }
        })
        //白光调节，通过setWhite改变
        binding.sbWhite.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, i: Int, fromUser: Boolean) {
                binding.whiteValue.text = "$i%"
                // White goes through setWhite: the 0–100 percentage scaled to 0–255, rounded up so
                // a light's report (value*100/255) reads back the same percentage; 50 gives 128.
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.getMsgSend().setWhite(roombean.roomId, (i * 255 + 99) / 100)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                MyConfig.getMsgSend().cancelInterval()
                // The release send uses the same scaling as the live one: 100% gives
                // (25500+99)/100 = 255, and 0% stays 0.
                MyConfig.getMsgSend().setWhite(roombean.roomId, (seekBar!!.progress * 255 + 99) / 100,false)
            }
        })

        //色温调节，通过ctl改变
        binding.sbCct.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, i: Int, fromUser: Boolean) {
                // Colour temperature is shown as a percentage starting at 50. The mesh call and
                // setCct both receive the raw 0-based progress, unlike white, which is rescaled.
                binding.cctValue.text = "$i%"
                MeshCommand.setColorTemperature(roombean.roomId, seekBar!!.progress)
                if (MyConfig.isBluetoothConnect()) {
                    MyConfig.getMsgSend().setCct(roombean.roomId, i)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                MyConfig.getMsgSend().cancelInterval()
                MyConfig.getMsgSend().setCct(roombean.roomId, seekBar!!.progress,false)
            }
        })
    }

    /**
     * Running-mode controls start with the default tab selected; switching tabs only changes the
     * label and which list doMode offers.
     */
    private fun initView(){
        binding.defaultMode.isSelected = true
        binding.defaultMode.setOnClickListener {
            binding.defaultMode.isSelected  = true
            binding.customMode.isSelected = false
            // Shows the name for the remembered number; for example, currentDefaultMode 3 shows
            // defaultModes[2].
            binding.runMode.text = defaultModes[currentDefaultMode-1]

        }
        binding.customMode.setOnClickListener {
            binding.defaultMode.isSelected = false
            binding.customMode.isSelected = true
            binding.runMode.text = customModes[currentCustomMode-1]

        }
        binding.llRunMode.setOnClickListener {
            doMode()
        }
        binding.runBtn.setOnClickListener {
            startRun()
        }
        // The speed slider and its label start at 8 on every onStart.
        binding.sbSpeed.progress = 8
        binding.speedValue.text = "8"
        binding.sbSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar?, i: Int, fromUser: Boolean) {
                binding.speedValue.text = i.toString()
                // Speed is inverted before sending: 15 minus the slider value. The default 8 sends
                // 7, and a higher slider sends a smaller number. This is sent on every change with
                // no Bluetooth check.
                val command = MeshCommand.updateLightRunningSpeed(roombean.roomId, 15-seekBar!!.progress)
                MeshManager.getInstance().sendSample(command)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * The run button's selected state is the running flag. It is flipped first, then either run or
     * stopRun follows, and the label is refreshed last.
     */
    private fun startRun(){
        binding.runBtn.isSelected = !binding.runBtn.isSelected
        if(binding.runBtn.isSelected){
            run()
        }else{
            stopRun()
        }
        setRunBtnText()
    }

    private fun run(){
        // Mode type is 1 when the default tab is selected and 2 for custom; stopRun uses 0.
        val mode = MeshCommand.LightRunningMode(roombean.roomId, if(binding.defaultMode.isSelected) 1 else 2)
        mode.setDefaultMode(currentDefaultMode)
        mode.setCustomMode(currentCustomMode)


        // The mesh command is always sent, but setRun goes through the message path only when
        // Bluetooth is not connected, the reverse of the slider listeners.
        MeshManager.getInstance().send(MeshCommand.updateLightRunningMode(mode))
        if (!MyConfig.isBluetoothConnect()) {
            MyConfig.getMsgSend().setRun(roombean.roomId, if(binding.defaultMode.isSelected) 1 else 2, mode.getDefaultMode(), currentCustomMode, mode.getCustomModeId())
        }

        // The current speed is sent after the mode, using the same inversion as the speed slider:
        // 15 minus progress.
        val command = MeshCommand.updateLightRunningSpeed(roombean.roomId, 15-binding.sbSpeed.progress)
        MeshManager.getInstance().sendSample(command)

    }

    /**
     * Stops by sending mode type 0 with the remembered mode numbers over the mesh when Bluetooth
     * is connected; otherwise AwsMqttImp.stopRun handles it.
     */
    private fun stopRun(){
        val mode = MeshCommand.LightRunningMode(roombean.roomId, 0)
        mode.setDefaultMode(currentDefaultMode)
        mode.setCustomMode(currentCustomMode)

        if(MyConfig.isBluetoothConnect()) {
            MeshManager.getInstance().send(MeshCommand.updateLightRunningMode(mode))
        }else{
            AwsMqttImp.stopRun(roombean.roomId)
        }
    }


    /**
     * The wheel opens at the remembered mode's position, number minus 1. Only the default list
     * gets a title.
     */
    private fun doMode() {
        val dialog: WheelDialog<String> =
            if (binding.defaultMode.isSelected) WheelDialog(this, defaultModes,currentDefaultMode-1,getString(com.lorralix.easythingspro.R.string.default_title)) else
                WheelDialog(this, customModes,currentCustomMode-1)
        dialog.setListener(object : WheelDialog.ItemDialogListener<String> {
            // position is 0-based, so picking the third entry stores 3. Only the mode matching the
            // selected tab is set on the LightRunningMode.
            override fun onItemClick(position: Int, item: String) {
                println(position.toString() + "  -- " + item)
                binding.runMode.text = item
                val mode = MeshCommand.LightRunningMode(roombean.roomId, if(binding.defaultMode.isSelected) 1 else 2)
                if(binding.defaultMode.isSelected){
                    mode.setDefaultMode(position+1)
                    currentDefaultMode = position+1
                }else{
                    mode.setCustomMode(position+1)
                    currentCustomMode = position+1
                }
                // setRun goes through the message path whatever the Bluetooth state, and no mesh
                // command is sent here.
                MyConfig.getMsgSend().setRun(roombean.roomId,if(binding.defaultMode.isSelected) 1 else 2,mode.getDefaultMode(),currentCustomMode,mode.getCustomModeId())

                // Choosing a mode marks the room as running without toggling, so a later
                // run-button press calls stopRun.
                binding.runBtn.isSelected = true
                setRunBtnText()
            }
        })
        dialog.show()
    }

    /**
     * The label follows the selected state: stop while running, start otherwise.
     */
    private fun setRunBtnText(){
        if(binding.runBtn.isSelected){
            binding.runBtn.text = getString(com.lorralix.easythingspro.R.string.stop)
        }else{
            binding.runBtn.text = getString(com.lorralix.easythingspro.R.string.start)
        }
    }
    /**
     * Ignored while Bluetooth is connected. Any status other than exactly "ONLINE" shows the
     * gateway-off notice on the main thread.
     */
    @Subscribe
    fun getGwStatusEvent(event: GwStatusEvent){
        if(MyConfig.isBluetoothConnect()){return}
        lifecycleScope.launch(Dispatchers.Main) {
            if(event.status != "ONLINE"){
                showLost(com.lorralix.easythingspro.R.string.gateway_connect_off)
            }
        }

    }

    /**
     * Closes the screen on connection lost or reconnecting, but only when Bluetooth is not
     * connected. Other messages are only printed.
     */
    @Subscribe
    fun getConnectEvent(event: MqttConnectEvent){
        println("MqttConnectEvent -"+event.msg)
        if(MyConfig.isBluetoothConnect()){return}
        lifecycleScope.launch(Dispatchers.Main) {
            if (event.msg == MqttConnectEvent.MQTT_CONNECT_LOST
                || event.msg == MqttConnectEvent.MQTT_RECONNECTING) {
                finish()
            }
        }
    }
}
