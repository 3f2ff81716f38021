/*
 * Lets the user view and edit the sunrise and sunset actions stored on one mesh light, and push
 * the phone's time, timezone and location to it. onCreate reads the device from the intent, and
 * initData sends queries for both actions and for the device clock, timezone and location. The
 * @Subscribe handlers fill the activity's fields and widgets when matching events arrive, then
 * re-run initSunriseType or initSunsetType to choose which rows are visible. Dialogs and the scene
 * pickers change the same fields. doSave reads those fields and the selected state of the toggle
 * views, and sends one action per side when the device is online.
 */
package com.lorralix.easythingspro.lightView

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.ToastUtils
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythings.view.BrDialog
import com.lorralix.easythings.view.CctDialog
import com.lorralix.easythingspro.MyApplication
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.SceneBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.dao.SceneDao
import com.lorralix.easythingspro.databinding.ActivitySunBinding
import com.lorralix.easythingspro.dialog.ItemDialog
import com.lorralix.easythingspro.dialog.LocationDialog
import com.lorralix.easythingspro.event.DateTimeEvent
import com.lorralix.easythingspro.event.LocationEvent
import com.lorralix.easythingspro.event.SunriseSunsetEvent
import com.lorralix.easythingspro.event.TimeZoneEvent
import com.lorralix.easythingspro.utils.CommandUtils
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.RoleUtils
import com.lorralix.easythingspro.utils.TimezoneUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.views.ColorDialog
import com.lorralix.easythingspro.views.TimerDialog
import com.lorralix.easythingspro.views.WhiteDialog
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat

class SunActivity : BaseToolBarActivity(){
    /**
     * Set in onCreate from the intent extra. Its shortAddress addresses every command sent here
     * and filters every incoming event.
     */
    lateinit var deviceBean: DeviceBean
    lateinit var binding: ActivitySunBinding
    /**
     * Built in initData from the device type and subtype. Its light type decides which custom rows
     * appear and whether the type picker opens at all.
     */
    lateinit var meshType: MeshDeviceType
    /**
     * Shared by both duration pickers and replaced on each open. The dismiss listener reads
     * whichever dialog is current, which is the one just shown.
     */
    var timerDialog: TimerDialog?=null
    /**
     * SWITCH, SCENE and CUSTOM match the order of labels added to types in initData. This lets the
     * ItemDialog position be stored directly as the type.
     */
    val SWITCH=0
    val SCENE=1
    val CUSTOM=2
    /**
     * Both sides start as SWITCH until the device reports its stored action through
     * getSunriseSunsetEvent.
     */
    var sunriseType=SWITCH
    var sunsetType=SWITCH
    /**
     * These ids are sent only when the matching side is SCENE. They are updated by the scene
     * picker results or by the device reply.
     */
    var sunriseSceneId=1
    var sunsetSceneId=1
    /**
     * Durations are held in seconds. The duration dialogs clamp them to 0..65535.
     */
    var sunriseDuration: Int = 0
    var sunsetDuration: Int = 0
    /**
     * Brightness, white and CCT are held as percentages. A color of -1 is the ARGB int for opaque
     * white, so Color.red, green and blue each give 255.
     */
    var riseBr: Int =100
    var riseWhite: Int =100
    var riseCct: Int =100
    var riseColor: Int =-1
    var setBr: Int =100
    var setWhite: Int =100
    var setCct: Int =100
    var setColor: Int =-1

    /**
     * Labels for the type picker, filled once in initData. Each index equals the matching type
     * constant.
     */
    var types=ArrayList<String>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         binding = ActivitySunBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The activity needs a serialized DeviceBean under "deviceBean". If the extra is missing,
        // the non-null cast throws.
        deviceBean = intent.getSerializableExtra("deviceBean") as DeviceBean
        // initData only sends commands and fills types. initView then wires the views and lays out
        // rows using meshType, which initData has just set.
        initData()
        initView()
    }

    /**
     * Sends the read queries without waiting for any reply. The screen is filled later by the
     * subscribers below, while initView draws defaults in the meantime.
     */
    private fun initData() {
        meshType=MeshDeviceType(deviceBean.type,deviceBean.subtype)
        types.add(getString(R.string.on_off))
        types.add(getString(R.string.scene))
        types.add(getString(R.string.custom_title))
        // Type byte 28 is used for the sunrise action everywhere in this activity, and 29 for
        // sunset. getSunriseSunsetEvent routes replies by the same byte.
        MeshManager.getInstance().send(
            MeshCommand.getSunriseSunset(
                deviceBean.shortAddress,
                28.toByte()
            )
        )

        MeshManager.getInstance().send(
            MeshCommand.getSunriseSunset(
                deviceBean.shortAddress,
                29.toByte()
            )
        )


        // The date query goes through CommandUtils, while the timezone and location queries go
        // straight to MeshManager.
        val meshCommand = MeshCommand.getDatetime(deviceBean.shortAddress)
        CommandUtils.sendCommand(meshCommand)
        MeshManager.getInstance().send(MeshCommand.getTimezone(deviceBean.shortAddress))
        MeshManager.getInstance().send(MeshCommand.getLocation(deviceBean.shortAddress))

    }

    /**
     * Created as a property initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. A non-OK result or a missing intent leaves
     * sunriseSceneId and its label unchanged.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode== RESULT_OK){
            val data= it.data
            if (data!=null){
                val bean: SceneBean = data.getSerializableExtra("scene") as SceneBean
                sunriseSceneId=bean.sceneId
                binding.sunriseScene.setText(bean.name)
            }
        }
    }
    /**
     * Sunset counterpart of launcher. It writes sunsetSceneId and the sunset scene label from the
     * returned "scene" extra.
     */
    val launcher2: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode== RESULT_OK){
            val data= it.data
            if (data!=null){
                val bean: SceneBean = data.getSerializableExtra("scene") as SceneBean
                sunsetSceneId=bean.sceneId
                binding.sunsetScene.setText(bean.name)
            }
        }
    }
    /**
     * Wires every click handler, lays out rows for the default types and shows the default values.
     * Later device replies overwrite these through the event handlers.
     */
    private fun initView() {
        val toolbar: Toolbar = binding.headView.toolBar
        initToolbar(toolbar)
        binding.headView.title.setText(R.string.sunrise_sunset)
        binding.headView.done.setText(R.string.save)
        binding.headView.done.setOnClickListener {
            doSave()
        }

        // The enabled flag lives only in the view's selected state, which doSave reads back as
        // isEnabled.
        binding.sunriseEnable.setOnClickListener{
            doRiseEnable(it)
        }
        binding.sunsetEnable.setOnClickListener{
            doSetEnable(it)
        }

        binding.sunriseLight.setOnClickListener {
            // The light switch state is likewise kept only in isSelected. doSave sends it as isOn
            // for SWITCH actions.
            it.isSelected=!it.isSelected
            if (it.isSelected){
                binding.sunriseLightText.setText(R.string.turn_on_the_light)
            }else{
                binding.sunriseLightText.setText(R.string.turn_off_the_light)
            }
        }
        binding.sunsetLight.setOnClickListener {
            it.isSelected=!it.isSelected
            if (it.isSelected){
                binding.sunsetLightText.setText(R.string.turn_on_the_light)
            }else{
                binding.sunsetLightText.setText(R.string.turn_off_the_light)
            }
        }
        // Runs before any device reply, so the first layout reflects SWITCH on both sides and
        // hides the type arrows for onOff lights.
        initSunriseType()
        initSunsetType()

        binding.rlSunriseType.setOnClickListener {
            doRiseType()
        }
        binding.rlSunsetType.setOnClickListener {
            doSetType()
        }

        binding.rlSunriseScene.setOnClickListener {
            doRiseScene()
        }
        binding.rlSunsetScene.setOnClickListener {
            doSetScene()
        }

        binding.rlSunriseBr.setOnClickListener {
            doRiseBr()
        }
        binding.rlSunriseCct.setOnClickListener {
            doRiseCct()
        }
        binding.rlSunriseColor.setOnClickListener {
            doRiseColor()
        }
        binding.rlSunriseWhite.setOnClickListener {
            doRiseWhite()
        }

        binding.rlSunsetBr.setOnClickListener {
            doSetBr()
        }
        binding.rlSunsetCct.setOnClickListener {
            doSetCct()
        }
        binding.rlSunsetColor.setOnClickListener {
            doSetColor()
        }
        binding.rlSunsetWhite.setOnClickListener {
            doSetWhite()
        }
        binding.rlSync.setOnClickListener {
            doSync()
        }
        binding.rlSunriseDuration.setOnClickListener {
            doRiseDuration()
        }
        binding.rlSunsetDuration.setOnClickListener {
            doSetDuration()
        }


        // Initial labels come from the field defaults, so they read 100% and show a white swatch.
        binding.sunriseBr.setText("$riseBr%")
        binding.sunriseWhite.setText("$riseWhite%")
        binding.sunriseCct.setText("$riseCct%")

        binding.sunriseColor.setImageDrawable(ColorDrawable(riseColor))
        binding.sunsetBr.setText("$setBr%")
        binding.sunsetWhite.setText("$setWhite%")
        binding.sunsetCct.setText("$setCct%")

        binding.sunsetColor.setImageDrawable(ColorDrawable(setColor))

        // Shows the same text setSetDurationText(0) would produce, built by hand.
        binding.sunsetDuration.setText("0"+getString(R.string.hours_simple)+"0"+getString(
            R.string.minutes_simple)+"0"+getString(R.string.seconds_simple))
        binding.sunriseDuration.setText("0"+getString(R.string.hours_simple)+"0"+getString(
            R.string.minutes_simple)+"0"+getString(R.string.seconds_simple))


    }

    /**
     * Splits the stored seconds into hours, minutes and seconds to seed the dialog. For example,
     * 3725 gives 1 h, 2 min, 5 s.
     */
    private fun doRiseDuration() {
        val hours: Int = sunriseDuration / 3600
        val minutes:Int = sunriseDuration % 3600/60
        val second:Int = sunriseDuration % 3600%60
        timerDialog=TimerDialog(this, hours, minutes,second)
        // The value is committed on any dismissal. A picked time above 65535 seconds is stored as
        // 65535, which displays as 18 h 12 min 15 s.
        timerDialog!!.setOnDismissListener(DialogInterface.OnDismissListener {
            var time: Int = timerDialog!!.getTime()
            if (time>65535){
                time=65535
            }
            sunriseDuration=time
            setRiseDurationText(time)
        })
        timerDialog?.show()
    }
    /**
     * Sunset counterpart of doRiseDuration, writing sunsetDuration and the sunset duration label.
     */
    private fun doSetDuration() {
        val hours:Int = sunsetDuration / 3600
        val minutes:Int = sunsetDuration % 3600/60
        val second:Int = sunsetDuration % 3600%60
        timerDialog=TimerDialog(this, hours,minutes,second)
        timerDialog!!.setOnDismissListener(DialogInterface.OnDismissListener {
            var time: Int = timerDialog!!.getTime()
            if (time>65535){
                time=65535
            }
            sunsetDuration=time
            setSetDurationText(time)
        })
        timerDialog?.show()
    }

    private fun doSave() {
        // Saving is gated by RoleUtils.checkRole. When it returns false, nothing is sent and no
        // toast comes from this method.
        if (!RoleUtils.checkRole()) return
        // Looks the device up again by address to get its current online flag, rather than using
        // the copy from the intent. A missing device or an offline one leads to the offline toast.
        val deviceBean =DeviceBeanManager.getDeviceBeanByAddress(this.deviceBean.shortAddress)
        if (deviceBean!=null&&deviceBean.is_online()!!){
            // Exactly one action is built per side, with its class chosen by sunriseType. The
            // sunrise command is sent before the sunset one, with no wait between them.
            if (sunriseType== SWITCH){
                val action= MeshCommand.SunriseSunsetOnOffAction(28.toByte())
                action.isEnabled=binding.sunriseEnable.isSelected
                action.isOn=binding.sunriseLight.isSelected
                action.duration=sunriseDuration
                doSetSun(action)
            }else if (sunriseType== SCENE){
                // A scene action carries only the enabled flag and the scene id. Duration and
                // colors are not set.
                val action= MeshCommand.SunriseSunsetSceneAction(28.toByte())
                action.isEnabled=binding.sunriseEnable.isSelected
                action.sceneID=sunriseSceneId
                doSetSun(action)
            }else if (sunriseType== CUSTOM){
                val action= MeshCommand.SunriseSunsetCustomAction(28.toByte())
                action.isEnabled=binding.sunriseEnable.isSelected
                action.duration=sunriseDuration
                // Which row is visible decides the meaning of ctOrW. A white percentage is scaled
                // to 0..255, so 50 becomes 127 (127.5 truncated), while CCT is sent as the raw
                // percentage. For dim or rgb lights neither row is visible, and ctOrW keeps the
                // action's own default.
                if (binding.rlSunriseWhite.visibility==View.VISIBLE){
                    action.ctOrW= (riseWhite * 255 / 100.toFloat()).toInt()
                }else if (binding.rlSunriseCct.visibility==View.VISIBLE){
                    action.ctOrW= riseCct
                }
                action.brightness=riseBr
                // Takes the RGB channels from the ARGB int and drops alpha. The default -1 sends
                // 255, 255, 255.
                action.red = Color.red(riseColor)
                action.green = Color.green(riseColor)
                action.blue= Color.blue(riseColor)
                doSetSun(action)
            }


            // Same construction for sunset with type byte 29, reading the sunset toggles and set*
            // fields.
            if (sunsetType== SWITCH){
                val action= MeshCommand.SunriseSunsetOnOffAction(29.toByte())
                action.isEnabled=binding.sunsetEnable.isSelected
                action.isOn=binding.sunsetLight.isSelected
                action.duration=sunsetDuration
                doSetSun(action)
            }else if (sunsetType== SCENE){
                val action= MeshCommand.SunriseSunsetSceneAction(29.toByte())
                action.isEnabled=binding.sunsetEnable.isSelected
                action.sceneID=sunsetSceneId
                doSetSun(action)
            }else if (sunsetType== CUSTOM){
                val action= MeshCommand.SunriseSunsetCustomAction(29.toByte())
                action.isEnabled=binding.sunsetEnable.isSelected
                action.duration=sunsetDuration
                if (binding.rlSunsetWhite.visibility== View.VISIBLE){
                    action.ctOrW= (setWhite * 255 / 100.toFloat()).toInt()
                }else if (binding.rlSunsetCct.visibility== View.VISIBLE){
                    action.ctOrW= setCct
                }
                action.brightness=setBr
                action.red = Color.red(setColor)
                action.green = Color.green(setColor)
                action.blue= Color.blue(setColor)
                doSetSun(action)
            }

            return
        }
        ToastUtil.showToast(R.string.the_device_is_offline)
    }

    /**
     * Wraps any of the three action kinds in a set command for this device's address and sends it
     * through MeshManager.
     */
    private fun doSetSun(action: MeshCommand.SunriseSunsetAction) {
        println(" save sun ")
         val meshCommand=MeshCommand.setSunriseSunsetAction(deviceBean.shortAddress,action)
        MeshManager.getInstance().send(meshCommand)
    }

    /**
     * Pushes phone state to an online device in order: date and time, then timezone, then location
     * if one is known. It then re-reads all three so the screen shows what the device now holds.
     */
    private fun doSync()  {
        val deviceBean =DeviceBeanManager.getDeviceBeanByAddress(this.deviceBean.shortAddress)
        if (deviceBean!=null&&deviceBean.is_online()!!){
            val get = TimezoneUtils.getCurrentTimeZone()
            // TimezoneUtils gives signed "hours:minutes"; the hour is sent unsigned, the sign apart.
            val split: List<String> = get.split(":")
            println("currentTimeZone->$get")
            // For example, "+08:00" gives hour 8 and minute 0, and "-05:30" gives 5 and 30, with
            // the sign sent separately. A string without a colon makes split.get(1) throw, and a
            // non-numeric part makes toInt throw.
            val hour:Int? = split.get(0).trimStart('+', '-').toInt()
            val min:Int? = split.get(1).toInt()

            //2. 下发当前时间
            val meshCommand = MeshCommand.syncDatetime(deviceBean.shortAddress)
            MeshManager.getInstance().send(meshCommand)

           //3. 下发时区信息
           MeshManager.getInstance().send(MeshCommand.setTimezone(
                deviceBean.shortAddress,
                hour!!,
                min!!,
                TimezoneUtils.getCurrentTimeZoneNagative()
            ))

            //4. 下发位置

            val lastKnownLocation = getLastKnownLocation()
            // Without a last known location, only a log line is written. Time and timezone have
            // already been sent by this point.
            if (lastKnownLocation==null){
                println(" no location")
            }else{
                // setLocation takes longitude before latitude. Both are narrowed from Double to
                // Float.
                MeshManager.getInstance().send(
                    MeshCommand.setLocation(
                        deviceBean.shortAddress,
                        lastKnownLocation.longitude.toFloat(),
                        lastKnownLocation.latitude.toFloat()
                    )
                )
            }

            // Re-queries the same three values that initData asks for. The subscribers refresh the
            // screen when the resulting events arrive.
            val mCommand = MeshCommand.getDatetime(deviceBean.shortAddress)
            CommandUtils.sendCommand(mCommand)
            MeshManager.getInstance().send(MeshCommand.getTimezone(deviceBean.shortAddress))
            MeshManager.getInstance().send(MeshCommand.getLocation(deviceBean.shortAddress))
            return
        }
        ToastUtil.showToast(R.string.the_device_is_offline)


    }

    /**
     * Flips the sunrise enabled toggle and its label. doRiseType also forces it on whenever a new
     * type is picked.
     */
    private fun doRiseEnable(view: View) {
        view.isSelected =!view.isSelected
        if (view.isSelected){
            binding.sunriseEnableText.setText(R.string.enabled)
        }else{
            binding.sunriseEnableText.setText(R.string.disabled)
        }
    }

    private fun doSetEnable(view: View) {
        view.isSelected =!view.isSelected
        if (view.isSelected){
            binding.sunsetEnableText.setText(R.string.enabled)
        }else{
            binding.sunsetEnableText.setText(R.string.disabled)
        }
    }

    /**
     * The dialog opens at the current percentage. Whatever value it holds at dismissal is stored
     * and shown.
     */
    private fun doRiseBr() {
        checkRole()
        val brDialog=BrDialog(this,riseBr)
        brDialog.show()
        brDialog.setOnDismissListener(DialogInterface.OnDismissListener {
            riseBr=brDialog.br
            binding.sunriseBr.setText("$riseBr%")
        })

    }

    /**
     * Writes the same value to riseWhite and riseCct, so the two stay equal after any edit. doSave
     * then picks between them by which row is visible.
     */
    private fun doRiseWhite() {
        checkRole()
        val whiteDialog=WhiteDialog(this,riseWhite)
        whiteDialog.show()
        whiteDialog.setOnDismissListener(DialogInterface.OnDismissListener {
            riseWhite=whiteDialog.getWhite()
            riseCct=whiteDialog.getWhite()
            binding.sunriseWhite.setText("$riseWhite%")
        })


    }

    /**
     * Mirror of doRiseWhite: the CCT result is copied into riseWhite as well.
     */
    private fun doRiseCct() {
        checkRole()
        val cctDialog=CctDialog(this,riseCct)
        cctDialog.show()
        cctDialog.setOnDismissListener(DialogInterface.OnDismissListener {
            riseCct=cctDialog.getCct()
            riseWhite=cctDialog.getCct()
            binding.sunriseCct.setText("$riseCct%")
        })

    }

    /**
     * The chosen ARGB color is stored whole. Only its RGB channels reach the device in doSave.
     */
    private fun doRiseColor() {
        checkRole()
        val colorDialog=ColorDialog(this,riseColor)
        colorDialog.show()
        colorDialog.setOnDismissListener(DialogInterface.OnDismissListener {
            riseColor=colorDialog.getColor()
           binding.sunriseColor.setImageDrawable(ColorDrawable(riseColor))
        })
    }

    /**
     * Sunset counterpart of doRiseBr, writing setBr and its label.
     */
    private fun doSetBr() {
        checkRole()
        val brDialog=BrDialog(this,setBr)
        brDialog.show()
        brDialog.setOnDismissListener(DialogInterface.OnDismissListener {
            setBr=brDialog.br
            binding.sunsetBr.setText("$setBr%")
        })
    }

    /**
     * Sunset counterpart of doRiseWhite. setWhite and setCct both take the dialog value.
     */
    private fun doSetWhite() {
        checkRole()
        val whiteDialog=WhiteDialog(this,setWhite)
        whiteDialog.show()
        whiteDialog.setOnDismissListener(DialogInterface.OnDismissListener {
            setWhite=whiteDialog.getWhite()
            setCct=whiteDialog.getWhite()
            binding.sunsetWhite.setText("$setWhite%")
        })
    }

    /**
     * Sunset counterpart of doRiseCct. setCct and setWhite both take the dialog value.
     */
    private fun doSetCct() {
        checkRole()
        val cctDialog=CctDialog(this,setCct)
        cctDialog.show()
        cctDialog.setOnDismissListener(DialogInterface.OnDismissListener {
            setCct=cctDialog.getCct()
            setWhite=cctDialog.getCct()
            binding.sunsetCct.setText("$setCct%")
        })
    }
    /**
     * Sunset counterpart of doRiseColor, writing setColor and its swatch.
     */
    private fun doSetColor() {
        checkRole()
        val colorDialog=ColorDialog(this,setColor)
        colorDialog.show()
        colorDialog.setOnDismissListener(DialogInterface.OnDismissListener {
            setColor=colorDialog.getColor()
            binding.sunsetColor.setImageDrawable(ColorDrawable(setColor))
        })
    }

    /**
     * Passes the current id as "sceneId" to ScenesActivity. The chosen scene comes back through
     * launcher, not through this method.
     */
    private fun doRiseScene() {
        val intent= Intent(this,ScenesActivity::class.java)
        intent.putExtra("sceneId",sunriseSceneId)
        launcher.launch(intent)
    }

    /**
     * Same as doRiseScene, but the result returns through launcher2 and updates the sunset side.
     */
    private fun doSetScene() {
        val intent= Intent(this,ScenesActivity::class.java)
        intent.putExtra("sceneId",sunsetSceneId)
        launcher2.launch(intent)
    }

    /**
     * onOff lights cannot open the picker, so their type stays SWITCH. Picking an item stores its
     * position as the type, re-lays the rows and marks the side enabled.
     */
    private fun doRiseType() {
        if (meshType.getLightType()== MeshDeviceType.LightType.onOff) return
        val dialog = ItemDialog(this, types)
        dialog.setListener(object : ItemDialog.ItemDialogListener{
            override fun onItemClick(position: Int, item: String) {
                binding.sunriseType.setText(item)
                sunriseType=position
                initSunriseType()
                binding.sunriseEnable.setSelected(true)
                binding.sunriseEnableText.setText(R.string.enabled)
            }
        })
        dialog.show()
    }

    /**
     * Sunset counterpart of doRiseType, sharing the same types list and onOff rule.
     */
    private fun doSetType() {
        if (meshType.getLightType()== MeshDeviceType.LightType.onOff) return
        val dialog = ItemDialog(this, types)
        dialog.setListener(object : ItemDialog.ItemDialogListener{
            override fun onItemClick(position: Int, item: String) {
                binding.sunsetType.setText(item)
                sunsetType=position
                initSunsetType()
                binding.sunsetEnable.setSelected(true)
                binding.sunsetEnableText.setText(R.string.enabled)
            }
        })
        dialog.show()
    }

    /**
     * Sets the type label and row visibility from sunsetType. SWITCH shows the light and duration
     * rows. SCENE shows the scene row and looks up its name. CUSTOM shows duration plus the rows
     * the light type supports. A value outside the three types changes only the arrow.
     */
    private fun initSunsetType() {
        if (meshType.getLightType()== MeshDeviceType.LightType.onOff){
            binding.setTypeNext.visibility=View.GONE
        }
        if (sunsetType== SWITCH){
            binding.sunsetType.setText(R.string.on_off)
            binding.rlSunsetLight.visibility=View.VISIBLE
            binding.rlSunsetDuration.visibility=View.VISIBLE
            binding.rlSunsetScene.visibility=View.GONE
            // Custom rows are hidden here, so a later switch to CUSTOM starts from none and
            // showSetCustom only has to turn rows on.
            goneSetCustom()
        }else if (sunsetType== SCENE){
            binding.sunsetType.setText(R.string.scene)
            binding.rlSunsetLight.visibility=View.GONE
            binding.rlSunsetDuration.visibility=View.GONE
            binding.rlSunsetScene.visibility=View.VISIBLE
            goneSetCustom()
            getScenes(sunsetSceneId,false)
        }else if (sunsetType== CUSTOM){
            binding.sunsetType.setText(R.string.custom_title)
            binding.rlSunsetLight.visibility=View.GONE
            binding.rlSunsetDuration.visibility=View.VISIBLE
            binding.rlSunsetScene.visibility=View.GONE
            showSetCustom()
        }
    }

    /**
     * Sunrise counterpart of initSunsetType, driven by sunriseType and the sunrise rows.
     */
    private fun initSunriseType() {
        if (meshType.getLightType()== MeshDeviceType.LightType.onOff){
            binding.riseTypeNext.visibility=View.GONE
        }
        if (sunriseType== SWITCH){
            binding.sunriseType.setText(R.string.on_off)
            binding.rlSunriseLight.visibility=View.VISIBLE
            binding.rlSunriseDuration.visibility=View.VISIBLE
            binding.rlSunriseScene.visibility=View.GONE
            goneRiseCustom()
        }else if (sunriseType== SCENE){
            binding.sunriseType.setText(R.string.scene)
            binding.rlSunriseLight.visibility=View.GONE
            binding.rlSunriseDuration.visibility=View.GONE
            binding.rlSunriseScene.visibility=View.VISIBLE
            goneRiseCustom()
            getScenes(sunriseSceneId,true)

        }else if (sunriseType== CUSTOM){
            binding.sunriseType.setText(R.string.custom_title)
            binding.rlSunriseLight.visibility=View.GONE
            binding.rlSunriseDuration.visibility=View.VISIBLE
            binding.rlSunriseScene.visibility=View.GONE
            showRiseCustom()
        }
    }

    /**
     * Hides all four sunrise custom rows. The CUSTOM branch relies on this having run earlier,
     * because showRiseCustom never hides rows.
     */
    private fun goneRiseCustom() {
        binding.rlSunriseBr.visibility=View.GONE
        binding.rlSunriseColor.visibility=View.GONE
        binding.rlSunriseCct.visibility=View.GONE
        binding.rlSunriseWhite.visibility=View.GONE
    }

    /**
     * Light type to rows: dim shows brightness; rgb adds color; rgbw adds color and white; rgbCct
     * adds color and CCT; cct shows brightness and CCT. A light type not listed here shows no
     * custom rows.
     */
    private fun showRiseCustom() {
        when(meshType.getLightType()){
            MeshDeviceType.LightType.onOff->{
                binding.riseTypeNext.visibility=View.GONE
            }
            MeshDeviceType.LightType.dim->{
                binding.rlSunriseBr.visibility=View.VISIBLE
            }
            MeshDeviceType.LightType.rgb->{
                binding.rlSunriseBr.visibility=View.VISIBLE
                binding.rlSunriseColor.visibility=View.VISIBLE
            }
            MeshDeviceType.LightType.rgbw->{
                binding.rlSunriseBr.visibility=View.VISIBLE
                binding.rlSunriseColor.visibility=View.VISIBLE
                binding.rlSunriseWhite.visibility=View.VISIBLE
            }
            MeshDeviceType.LightType.rgbCct->{
                binding.rlSunriseBr.visibility=View.VISIBLE
                binding.rlSunriseColor.visibility=View.VISIBLE
                binding.rlSunriseCct.visibility=View.VISIBLE
            }
            MeshDeviceType.LightType.cct->{
                binding.rlSunriseBr.visibility=View.VISIBLE
                binding.rlSunriseCct.visibility=View.VISIBLE
            }
        }

    }

    /**
     * Sunset counterpart of goneRiseCustom.
     */
    private fun goneSetCustom() {
        binding.rlSunsetBr.visibility=View.GONE
        binding.rlSunsetColor.visibility=View.GONE
        binding.rlSunsetCct.visibility=View.GONE
        binding.rlSunsetWhite.visibility=View.GONE
    }

    /**
     * Same light-type table as showRiseCustom, applied to the sunset rows.
     */
    private fun showSetCustom() {
        when(meshType.getLightType()){
            MeshDeviceType.LightType.onOff->{
                binding.setTypeNext.visibility=View.GONE
            }
            MeshDeviceType.LightType.dim->{
                binding.rlSunsetBr.visibility=View.VISIBLE
            }
            MeshDeviceType.LightType.rgb->{
                binding.rlSunsetBr.visibility=View.VISIBLE
                binding.rlSunsetColor.visibility=View.VISIBLE
            }
            MeshDeviceType.LightType.rgbw->{
                binding.rlSunsetBr.visibility=View.VISIBLE
                binding.rlSunsetColor.visibility=View.VISIBLE
                binding.rlSunsetWhite.visibility=View.VISIBLE
            }
            MeshDeviceType.LightType.rgbCct->{
                binding.rlSunsetBr.visibility=View.VISIBLE
                binding.rlSunsetColor.visibility=View.VISIBLE
                binding.rlSunsetCct.visibility=View.VISIBLE
            }
            MeshDeviceType.LightType.cct->{
                binding.rlSunsetBr.visibility=View.VISIBLE
                binding.rlSunsetCct.visibility=View.VISIBLE
            }
        }
    }


    /**
     * Only the MEMBER role produces the no-permission toast. OWNER, ADMIN and any other value,
     * including null, do nothing.
     */
    private fun checkRole() {
        when(Contents.currentNetRole){
            "OWNER"->{

            }
            "ADMIN"->{

            }
            "MEMBER"->{
                ToastUtil.showToast(R.string.status_msg_no_permission)
                return
            }
        }
    }


    /**
     * Events for other addresses are ignored. Hour and minute are not padded, so hour 8 minute 0
     * reads "UTC+8:0", while sunrise and sunset are padded to two digits, as in "06:05".
     */
    @Subscribe
    fun getTimeZone(event: TimeZoneEvent){
         if (event.address== deviceBean.shortAddress){
             binding.timezone.setText("UTC${if (event.isNegative) "-" else "+"}${event.hour}:${event.minute}")
             binding.sunrise.setText("${String.format("%02d",event.sunriseHour)}:${String.format("%02d",event.sunriseMinute)}")
             binding.sunset.setText("${String.format("%02d",event.sunsetHour)}:${String.format("%02d",event.sunsetMinute)}")

         }
    }

    /**
     * Only the date of the matching device is shown. The pattern puts literal slashes and colons
     * around the fields, with two spaces between date and time.
     */
    @Subscribe
    fun getDate(event: DateTimeEvent){
        println("device set getDate ${deviceBean.shortAddress}")
        println("device set getDate ${event.shortAddress}")
        println("device set getDate ${event.date}")
        if (event.shortAddress==deviceBean.shortAddress){
            val simpleDateFormat = SimpleDateFormat("yyyy'/'MM'/'dd  HH':'mm':'ss")
            binding.time.setText(simpleDateFormat.format(event.date))
        }
    }

    /**
     * Longitude and latitude are shown as their default string forms, after filtering by address.
     */
    @Subscribe
    fun getLocationEvent(event: LocationEvent){
        println("getLocationEvent $event")
        if (event.address== deviceBean.shortAddress){
            binding.longitude.setText(""+event.longitude)
            binding.latitude.setText(""+event.latitude)
        }

    }

    /**
     * Events for other devices or without an action are dropped. Type 28 updates the sunrise side,
     * and any other type updates sunset. actionType 1, 2 and 4 map to SWITCH, SCENE and CUSTOM.
     * Another actionType keeps the current type but still refreshes the enabled state and layout.
     */
    @Subscribe
    fun getSunriseSunsetEvent(event: SunriseSunsetEvent){
        if (event.address!= deviceBean.shortAddress) return
        if (event.action ==null) return
        if (event.action!!.type==28.toByte()){
            binding.sunriseEnable.isSelected=event.action!!.isEnabled
            if ( event.action!!.isEnabled){
                binding.sunriseEnableText.setText(R.string.enabled)
            }else{
                binding.sunriseEnableText.setText(R.string.disabled)
            }
            if (event.action!!.actionType==0x01.toByte()){
                sunriseType= SWITCH
                // The cast assumes actionType 1 always arrives as an on/off action. Any other
                // class here throws ClassCastException.
                val action=event.action as MeshCommand.SunriseSunsetOnOffAction
                binding.sunriseLight.isSelected= action.isOn
                if (binding.sunriseLight.isSelected){
                    binding.sunriseLightText.setText(R.string.turn_on_the_light)
                }else{
                    binding.sunriseLightText.setText(R.string.turn_off_the_light)
                }
                 sunriseDuration =action.duration
                setRiseDurationText(sunriseDuration)
            }else if(event.action!!.actionType==0x02.toByte()){
                val action=event.action as MeshCommand.SunriseSunsetSceneAction
                sunriseType= SCENE
                 sunriseSceneId=action.sceneID
                getScenes(sunriseSceneId,true)

            }else if(event.action!!.actionType==0x04.toByte()){
                sunriseType= CUSTOM
                val action=event.action as MeshCommand.SunriseSunsetCustomAction
                sunriseDuration =action.duration
                setRiseDurationText(sunriseDuration)
                 riseBr =action.brightness
                riseCct =action.ctOrW
                // Converts the 0..255 value back to a percentage with truncation. 255 reads as
                // 100, and 127 reads as 49. riseCct keeps the raw value.
                riseWhite=(action.ctOrW * 100 / 255.toFloat()).toInt()

                // Color.rgb sets alpha to 255, so the stored color is always opaque.
                riseColor = Color.rgb(action.red,action.green, action.blue)

                binding.sunriseBr.setText("$riseBr%")
                binding.sunriseCct.setText("$riseCct%")
                binding.sunriseWhite.setText("$riseWhite%")
                binding.sunriseColor.setImageDrawable(ColorDrawable(riseColor))


            }
            // Re-lays the rows because sunriseType may have changed. For SCENE this also looks up
            // the scene name a second time.
            initSunriseType()
        }else{
            // Sunset branch, which mirrors the sunrise one field for field.
            binding.sunsetEnable.isSelected=event.action!!.isEnabled
            if (event.action!!.isEnabled){
                binding.sunsetEnableText.setText(R.string.enabled)
            }else{
                binding.sunsetEnableText.setText(R.string.disabled)
            }
            if (event.action!!.actionType==0x01.toByte()){
                sunsetType= SWITCH
                val action=event.action as MeshCommand.SunriseSunsetOnOffAction
                binding.sunsetLight.isSelected= action.isOn
                if (binding.sunsetLight.isSelected){
                    binding.sunsetLightText.setText(R.string.turn_on_the_light)
                }else{
                    binding.sunsetLightText.setText(R.string.turn_off_the_light)
                }
                sunsetDuration =action.duration
                setSetDurationText(sunsetDuration)
            }else if(event.action!!.actionType==0x02.toByte()){
                val action=event.action as MeshCommand.SunriseSunsetSceneAction
                sunsetType= SCENE
                sunsetSceneId=action.sceneID
                getScenes(sunsetSceneId,false)
            }else if(event.action!!.actionType==0x04.toByte()){
                sunsetType= CUSTOM
                val action=event.action as MeshCommand.SunriseSunsetCustomAction
                sunsetDuration=action.duration
                setSetDurationText(sunsetDuration)
                setBr=action.brightness
                setCct=action.ctOrW
                // Same truncating conversion as the sunrise branch, so ctOrW 127 shows as 49%.
                setWhite=(action.ctOrW * 100 / 255.toFloat()).toInt()
                setColor = Color.rgb(action.red,action.green, action.blue)

                binding.sunsetBr.setText("$setBr%")
                binding.sunsetCct.setText("$setCct%")
                binding.sunsetWhite.setText("$setWhite%")
                binding.sunsetColor.setImageDrawable(ColorDrawable(setColor))
            }
            initSunsetType()


        }
    }

    /**
     * Reads the current net id, loads that net's scenes from the local database and sets the label
     * from the first scene whose id matches. A null list, an empty list or no match leaves the
     * label unchanged.
     */
    private fun getScenes(sceneId: Int, isRise: Boolean) {
        val netId= DataStoreUtils.getString("current_net_id", "")
        val dao: SceneDao? = DataBase.getAppDatabase().sceneDao()
        var list: List<SceneBean>? = dao?.getSceneList(netId)
        if (list ==null){
            list=ArrayList<SceneBean>()
        }

        if (list.isNotEmpty()){
            for (sceneBean in list){
                if (sceneId==sceneBean.sceneId){
                    if (isRise){
                        binding.sunriseScene.setText(sceneBean.name)
                    }else{
                        binding.sunsetScene.setText(sceneBean.name)
                    }
                    break
                }
            }
        }

    }

    /**
     * Formats seconds as hours, minutes and seconds with localized unit suffixes and no zero
     * padding. For example, 3725 gives 1, 2 and 5 with those suffixes.
     */
    private fun setRiseDurationText(duration: Int) {
        val hours: Int = duration / 3600
        val minutes:Int = duration % 3600/60
        val second:Int = duration % 3600%60
        binding.sunriseDuration.setText(
            hours.toString()+getString(R.string.hours_simple)+
                    minutes+getString(R.string.minutes_simple)+
                    second+getString(R.string.seconds_simple)
        )
    }
    /**
     * Sunset counterpart of setRiseDurationText.
     */
    private fun setSetDurationText(duration: Int) {
        val hours: Int = duration / 3600
        val minutes:Int = duration % 3600/60
        val second:Int = duration % 3600%60
        binding.sunsetDuration.setText(
            hours.toString()+getString(R.string.hours_simple)+
                    minutes+getString(R.string.minutes_simple)+
                    second+getString(R.string.seconds_simple)
        )
    }



    /**
     * Needs either fine or coarse location permission; without both, it shows a toast and returns
     * null. Among enabled providers, it keeps the fix with the smallest accuracy radius, so 20 m
     * from one provider beats 500 m from another.
     */
    private fun getLastKnownLocation(): Location? {
        val locationProviders: List<String>
        var bestLocation: Location? = null
        val locationManager = MyApplication.application.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ToastUtils.showShort(R.string.noLocationPermission)
            return bestLocation
        }
        locationProviders = locationManager.getProviders(true)
        // keep the most accurate last known location among enabled providers
        for (provider in locationProviders) {
            val l = locationManager.getLastKnownLocation(provider) ?: continue
            if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = l
            }
        }
        return bestLocation
    }
    /**
     * Shows LocationDialog. Its OK button opens this app's system details screen through
     * locationLauncher, where permissions can be granted.
     */
    private fun doLocation(){
        val locationDialog = LocationDialog(this)
        locationDialog.oneClickListener = object :LocationDialog.OneClickListener{
            override fun onOkClick(position: Int) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                locationLauncher.launch(intent)
            }
        }
        locationDialog.show()
    }
    /**
     * Asks the fused location client for its last location without waiting for the result. The
     * outcome is only printed, and failures print a stack trace.
     */
    private fun getLastLocationNewMethod() {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        fusedLocationProviderClient.lastLocation.addOnSuccessListener(object:OnSuccessListener<Location?> {
            override fun onSuccess(location: Location?) {

                if (location != null) {
                    println("l--22location>" + location.altitude)
                    println("l--22--location>" + location.longitude)
                }
                println("l--22--location>nulllll")
            }
        }).addOnFailureListener(object:OnFailureListener {
            override fun onFailure(e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Registered at construction like the other launchers. Its callback is empty, so returning
     * from settings triggers nothing here.
     */
    val locationLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

}
