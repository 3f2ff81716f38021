/*
 * Edits one scene entry of one mesh light. It reads the device and the scene from the intent
 * extras and, for an existing scene, asks the device for that scene's stored values. It shows only
 * the setting rows that the light type supports, and dialogs update the shared fields when they
 * close. On save it builds a MeshCommand.Scene from those fields and sends addOrUpdateScene to the
 * device. DeviceSceneEvent replies go to getScene, which overwrites the same fields and labels.
 */
package com.lorralix.easythingspro.sceneview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythings.view.BrDialog
import com.lorralix.easythings.view.CctDialog
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.SceneBean
import com.lorralix.easythingspro.databinding.ActivityActionSetBinding
import com.lorralix.easythingspro.event.DeviceSceneEvent
import com.lorralix.easythingspro.utils.RoleUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.views.ColorDialog
import com.lorralix.easythingspro.views.TimerDialog
import com.lorralix.easythingspro.views.WhiteDialog
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager

import org.greenrobot.eventbus.Subscribe

class ActionSetActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityActionSetBinding
    /**
     * True when the scene is new: no detail request is sent, so the defaults below are what gets
     * saved unless the user changes them.
     */
    var isAdd = false
    lateinit var sceneBean: SceneBean
    /**
     * Set in onCreate before any other use, which is why later code dereferences it with !!.
     */
    var meshType: MeshDeviceType? = null
    lateinit var deviceBean: DeviceBean
    /**
     * Duration parts; doSave combines them into total seconds and doTime caps that total at 65535.
     */
    var hour = 0
    var minute = 0
    var seconds = 0

    /**
     * -1 is 0xFFFFFFFF, opaque white as an ARGB int.
     */
    var color: Int =-1
    var br = 100
    var onoff = true

    /**
     * cct is sent to the device unchanged, while white is kept as a percent and scaled to 0..255
     * only when saving.
     */
    var cct = 100
    var white = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActionSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both casts throw if the extras are missing, so callers must always supply deviceBean and
        // sceneBean.
        deviceBean = intent.getSerializableExtra("deviceBean") as DeviceBean
        sceneBean = intent.getSerializableExtra("sceneBean") as SceneBean
        isAdd = intent.getBooleanExtra("isAdd", false)
        // lightType from this object decides which rows are shown and which Scene fields doSave
        // fills.
        meshType = MeshDeviceType(deviceBean.type, deviceBean.subtype)
        // The detail request is sent before the views exist; its reply arrives later through
        // getScene and overwrites the defaults that initView shows.
        initDate()
        initView()
    }

    private fun initDate() {
        if (!isAdd) {
            MeshManager.getInstance().send(
                MeshCommand.getSceneDetail(
                    deviceBean.shortAddress,
                    sceneBean.sceneId
                )
            );

        }
    }

    private fun initView() {
        // Rows are first hidden by light type; since onoff starts true, the block below hides
        // nothing on first display.
        initViewByType()
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)
        binding.headView.title.text = getString(R.string.action_editing)
        binding.headView.done.text = getString(R.string.save)
        binding.headView.done.setOnClickListener { doSave() }
        binding.onOff.isSelected = onoff
        if (!onoff) {
            binding.rlBr.visibility = View.GONE
            binding.rlColor.visibility = View.GONE
            binding.rlCct.visibility = View.GONE
            binding.rlW.visibility = View.GONE
        }
        binding.onOff.setOnClickListener { doOnOff() }
        binding.color.setImageDrawable(ColorDrawable(color))
        binding.rlColor.setOnClickListener { doColor() }

        binding.br.text = "$br%"
        binding.rlBr.setOnClickListener { doBr() }

        binding.cct.text = "$cct%"
        binding.rlCct.setOnClickListener { doCct() }

        binding.white.text = "$white%"
        binding.rlW.setOnClickListener { doWhite() }

        binding.duration.text =
            "$hour${getString(R.string.hours_simple)}$minute${getString(R.string.minutes_simple)}$seconds${getString(R.string.seconds_simple)}"
        binding.rlDuration.setOnClickListener { doTime() }
    }

    private fun doSave() {

        // When the role check fails, nothing is sent and no message is shown.
        if (RoleUtils.checkRole()){
            val deviceBeanByAddress =
                DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)
            // is_online() is forced with !!, so a null online state throws here.
            if (deviceBeanByAddress != null && deviceBeanByAddress.is_online()!!) {
                val scene = MeshCommand.Scene(sceneBean.sceneId)
                // When the action is off, only brightness 0 is set; getScene reads brightness 0
                // back as off.
                if (onoff) {
                    when (meshType!!.lightType) {
                        // onOff and dim lights both carry only brightness.
                        MeshDeviceType.LightType.onOff -> {
                            scene.brightness = br
                        }

                        MeshDeviceType.LightType.dim -> {
                            scene.brightness = br
                        }

                        MeshDeviceType.LightType.rgb -> {
                            scene.red = Color.red(color)
                            scene.green = Color.green(color)
                            scene.blue = Color.blue(color)
                            scene.brightness = br
                        }

                        MeshDeviceType.LightType.cct -> {
                            scene.ctOrW = cct
                            scene.brightness = br
                        }

                        MeshDeviceType.LightType.rgbw -> {
                            // White goes from percent to 0..255, e.g. 50 becomes 50*255/100f =
                            // 127.5, truncated to 127.
                            scene.ctOrW = (white * 255 / 100f).toInt()
                            scene.red = Color.red(color)
                            scene.green = Color.green(color)
                            scene.blue = Color.blue(color)
                            scene.brightness = br
                        }

                        // Unlike rgbw, rgbCct sends the cct percent without scaling.
                        MeshDeviceType.LightType.rgbCct -> {
                            scene.ctOrW = cct
                            scene.red = Color.red(color)
                            scene.green = Color.green(color)
                            scene.blue = Color.blue(color)
                            scene.brightness = br
                        }

                        else -> {}
                    }
                } else {
                    scene.brightness = 0x00
                }

                // Total seconds, e.g. 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723.
                scene.duration = hour * 3600 + minute * 60 + seconds
                println("${deviceBean.shortAddress} scene add ${scene.getSceneID()}")
                val command = MeshCommand.addOrUpdateScene(deviceBean.shortAddress, scene)
                MeshManager.getInstance().send(command)
                // RESULT_OK is returned only after the command is sent; when the device is offline
                // the screen stays open and shows a toast.
                setResult(RESULT_OK)
                finish()
            } else {
                ToastUtil.showToast(R.string.the_device_is_offline)
            }
        }

    }

    private fun initViewByType() {
        val s = "meshType!!.lightType 111->${meshType!!.lightType}"
        println(s)
        when (meshType!!.lightType) {
            MeshDeviceType.LightType.onOff -> {
                binding.rlBr.visibility = View.GONE
                binding.rlColor.visibility = View.GONE
                binding.rlCct.visibility = View.GONE
                binding.rlW.visibility = View.GONE
            }

            MeshDeviceType.LightType.dim -> {
                binding.rlColor.visibility = View.GONE
                binding.rlCct.visibility = View.GONE
                binding.rlW.visibility = View.GONE
            }

            MeshDeviceType.LightType.rgb -> {
                binding.rlCct.visibility = View.GONE
                binding.rlW.visibility = View.GONE
            }

            MeshDeviceType.LightType.cct -> {
                binding.rlColor.visibility = View.GONE
                binding.rlW.visibility = View.GONE
            }

            MeshDeviceType.LightType.rgbw -> {
                binding.rlCct.visibility = View.GONE
            }

            MeshDeviceType.LightType.rgbCct -> {
                binding.rlW.visibility = View.GONE
            }

            else -> {}
        }
    }

    /**
     * Restores the rows that initViewByType keeps for each type when the action is switched back
     * on; onOff lights have no rows, so they fall to else.
     */
    private fun initViewByOn(){
        when(meshType!!.lightType){
            MeshDeviceType.LightType.dim->{
                binding.rlBr.visibility = View.VISIBLE
            }
            MeshDeviceType.LightType.rgb->{
                binding.rlBr.visibility = View.VISIBLE
                binding.rlColor.visibility = View.VISIBLE
            }
            MeshDeviceType.LightType.cct->{
                binding.rlBr.visibility = View.VISIBLE
                binding.rlCct.visibility = View.VISIBLE
            }
            MeshDeviceType.LightType.rgbw->{
                binding.rlBr.visibility = View.VISIBLE
                binding.rlColor.visibility = View.VISIBLE
                binding.rlW.visibility = View.VISIBLE
            }
            MeshDeviceType.LightType.rgbCct->{
                binding.rlBr.visibility = View.VISIBLE
                binding.rlColor.visibility = View.VISIBLE
                binding.rlCct.visibility = View.VISIBLE
            }
            else ->{

            }
        }
    }

    private fun doOnOff() {
        // The button's selected state is toggled first and then copied into onoff, so the two stay
        // equal.
        binding.onOff.isSelected = !binding.onOff.isSelected
         onoff = binding.onOff.isSelected
        if (onoff) {
            initViewByOn()
        }else{
            // Hiding every value row while off matches doSave, which sends only brightness 0 in
            // that case.
            binding.rlBr.visibility = View.GONE
            binding.rlColor.visibility = View.GONE
            binding.rlCct.visibility = View.GONE
            binding.rlW.visibility = View.GONE
        }
    }

    private fun doColor() {
        // The listener is set after show; color is read back from the dialog only when it is
        // dismissed, however it closes.
        val colorDialog = ColorDialog(this, color, deviceBean.shortAddress)
        colorDialog.show()
        colorDialog.setOnDismissListener {
            color = colorDialog.color
            binding.color.setImageDrawable(ColorDrawable(color))

        }
    }

    private fun doBr() {

        val dialog = BrDialog(this, br, address = deviceBean.shortAddress)
        dialog.show()
        dialog.setOnDismissListener {
            br = dialog.br
            // Unlike the other labels, brightness is formatted through the value_text string
            // resource.
            binding.br.text = getString(R.string.value_text, br)
        }
    }

    private fun doCct() {
        val dialog = CctDialog(this, cct, address = deviceBean.shortAddress)
        dialog.show()
        dialog.setOnDismissListener {
            cct = dialog.cct
            binding.cct.text = "$cct%"
        }
    }

    private fun doWhite() {
        val dialog = WhiteDialog(this, white, "%", deviceBean.shortAddress)
        dialog.show()
        dialog.setOnDismissListener {
            white = dialog.white
            binding.white.text = "$white%"
        }
    }

    private fun doTime() {
        val dialog2 = TimerDialog(this, hour, minute, seconds)
        dialog2.show()
        dialog2.setOnDismissListener {
            var time = dialog2.getTime()
            // The cap keeps the duration at 65535 seconds, e.g. 70000 becomes 65535 = 18 h 12 min
            // 15 s.
            if (time > 65535) {
                time = 65535
            }
            // The total is split back into fields, e.g. 3723 gives 1 h, 3723/60%60 = 2 min and 3
            // s.
            hour = time / 3600
            minute = time / 60 % 60
            seconds = time % 60
            binding.duration.text =
                "${hour}${getString(R.string.hours_simple)}${minute}${getString(R.string.minutes_simple)}${seconds}${
                    getString(R.string.seconds_simple)
                }"
        }
    }

    /**
     * Handles the scene detail reply that initDate requested; it only changes state when such an
     * event is delivered to this activity.
     */
    @Subscribe
    fun getScene(event: DeviceSceneEvent) {
        val scene = event.scene
        // Replies for other scene ids, or events without a scene, are ignored.
        if (scene != null && scene.sceneID == sceneBean.sceneId) {
            // An all-zero colour leaves the current color unchanged rather than setting black.
            if (scene.red != 0 || scene.green != 0 || scene.blue != 0) {
                color = Color.rgb(scene.red, scene.green, scene.blue)
            }
            // br is replaced only by a positive brightness, so an off scene keeps the previous
            // brightness value for the UI.
            if (scene.brightness > 0) {
                br = scene.brightness
            }
            // Brightness 0 is read as off, the same rule doSave uses when writing.
            onoff = (scene.brightness > 0)
            // ctOrW fills both cct (raw) and white (scaled back to percent), e.g. 127 gives white
            // 127*100/255f = 49.8, truncated to 49, so a saved 50 comes back as 49.
            cct = scene.ctOrW
            white = (scene.ctOrW * 100 / 255f).toInt()
            // Same split as doTime, written with % 3600 first: 3723 gives 1 h, 2 min, 3 s.
            hour = scene.duration / 3600
            minute = (scene.duration % 3600) / 60
            seconds = (scene.duration % 3600) % 60
            binding.onOff.isSelected = onoff
            binding.color.setImageDrawable(ColorDrawable(color))
            binding.br.text = "$br%"
            binding.cct.text = "$cct%"
            binding.white.text = "$white%"
            binding.duration.text =
                "${hour}${getString(R.string.hours_simple)}${minute}${getString(R.string.minutes_simple)}${seconds}${
                    getString(R.string.seconds_simple)
                }"

            // Rows are only hidden here, never shown again, so for an on scene they stay as
            // initViewByType left them.
            if (!onoff) {
                binding.rlBr.visibility = (View.GONE)
                binding.rlColor.visibility = (View.GONE)
                binding.rlCct.visibility = (View.GONE)
                binding.rlW.visibility = (View.GONE)
            }
        }


    }
}
