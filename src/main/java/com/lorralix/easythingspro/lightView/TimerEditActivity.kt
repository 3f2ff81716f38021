/*
 * Edits one timed alarm on a mesh light: it creates a new alarm, updates an existing one or
 * deletes it. The intent extras supply isAdd and the device, while an alarm being edited comes
 * through the companion field alarm, which must be set before this screen starts. initView starts
 * hour, minute, month and day from the current clock, then takes them from that alarm when
 * editing. The wheels, dialogs and two child screens change those fields, and doSave turns them
 * into a WeekAlarm or DayAlarm and sends addAlarm or updateAlarm through MeshManager before
 * finishing.
 */
package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.ArrayWheelAdapter
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.SceneBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityTimerEditBinding
import com.lorralix.easythingspro.dialog.ItemDialog
import com.lorralix.easythingspro.utils.AlarmWeekUtils
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.RoleUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.views.DateDialog
import com.lorralix.telinkblemeshlib.MeshCommand.AbstractAlarm
import com.lorralix.telinkblemeshlib.MeshCommand.DayAlarm
import com.lorralix.telinkblemeshlib.MeshCommand.WeekAlarm
import com.lorralix.telinkblemeshlib.MeshCommand.addAlarm
import com.lorralix.telinkblemeshlib.MeshCommand.deleteAlarm
import com.lorralix.telinkblemeshlib.MeshCommand.updateAlarm
import com.lorralix.telinkblemeshlib.MeshDeviceType
import com.lorralix.telinkblemeshlib.MeshManager
import java.util.Calendar

class TimerEditActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityTimerEditBinding

    lateinit var deviceBean: DeviceBean
    var hour = 0
    var min = 0
    /**
     * Repeat days as one int that AlarmWeekUtils and TimerRepeatActivity encode and decode; 0
     * means no day is chosen, and doSave refuses 0 in weekly mode.
     */
    var week = 0
    /**
     * Chooses addAlarm with id 0 when true, or updateAlarm and deleteAlarm with the existing
     * alarm's id when false.
     */
    var isAdd = true
    /**
     * True schedules by weekdays (week); false schedules on a single date (month and day).
     */
    var isWeek = true
    var repeatData: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityTimerEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing isAdd extra counts as adding. The caller must put a DeviceBean under
        // deviceBean, because a missing extra makes the cast throw.
        isAdd = intent.getBooleanExtra("isAdd", true)
        deviceBean = intent.getSerializableExtra("deviceBean") as DeviceBean
        iniData()
        initView()
    }

    private fun iniData() {
        repeatData.add(getString(R.string.monday_abbr))
        repeatData.add(getString(R.string.tuesday_abbr))
        repeatData.add(getString(R.string.wednesday_abbr))
        repeatData.add(getString(R.string.thursday_abbr))
        repeatData.add(getString(R.string.friday_abbr))
        repeatData.add(getString(R.string.saturday_abbr))
        repeatData.add(getString(R.string.sunday_abbr))
    }

    private fun initView() {
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)

        // Seeds new alarms with the current time. month is kept 1-based, so Calendar's March value
        // 2 is stored as 3, which matches months[month - 1] below.
        val calendar = Calendar.getInstance()
        hour = calendar[Calendar.HOUR_OF_DAY]
        min = calendar[Calendar.MINUTE]
        month = calendar[Calendar.MONTH] + 1
        day = calendar[Calendar.DAY_OF_MONTH]
        if (isAdd) {
            binding.headView.title.setText(R.string.add_timing)
            binding.deleteTimer.visibility = View.GONE
        } else {
            binding.headView.title.setText(R.string.timing_editing)
            // Editing needs the companion alarm to be set, or !! throws here.
            actionType = alarm!!.actionType
            // dayType 1 marks a weekly alarm; the WeekAlarm and DayAlarm casts below depend on
            // this check being right.
            isWeek = alarm!!.dayType == 1
            binding.deleteTimer.setVisibility(View.VISIBLE)
            sceneId = alarm!!.sceneID
            // Only fills in the scene name label; the alarm's sceneId is already stored above.
            getScenes(sceneId)
        }
        binding.headView.done.setOnClickListener { doSave() }
        setActionSring()
        binding.week.setSelected(isWeek)
        if (isWeek) {
            binding.rlRepeat.visibility = View.VISIBLE
            binding.rlDatetime.visibility = View.GONE
            if (!isAdd) {
                val weekAlarm: WeekAlarm = alarm as WeekAlarm
                week = weekAlarm.week
                println("week11 =$week")
            }
        } else {
            binding.rlRepeat.setVisibility(View.GONE)
            binding.rlDatetime.setVisibility(View.VISIBLE)
            if (!isAdd) {
                val dayAlarm: DayAlarm = alarm as DayAlarm
                month = dayAlarm.month
                day = dayAlarm.day
            }
        }
        binding.repeat.text = AlarmWeekUtils.getWeekString(this, week)
        // For example, month 3 and day 7 show months[2] followed by " 07".
        binding.datetime.setText(months[month - 1] + " " + String.format("%02d", day))

        // The two toggles only swap the visible panel and the flag. week, month and day keep their
        // values, so switching back shows the earlier choice, and doSave reads only the fields of
        // the selected mode.
        binding.week.setOnClickListener{ v ->
            if (v.isSelected) return@setOnClickListener

            binding.week.setSelected(true)
            binding.day.setSelected(false)
            binding.rlRepeat.visibility =View.VISIBLE
            binding.rlDatetime.visibility =View.GONE
            isWeek = true
        }
        binding.day.setOnClickListener{ v ->
            if (v.isSelected) return@setOnClickListener
            isWeek = false
            binding.week.setSelected(false)
            binding.day.setSelected(true)
            binding.rlRepeat.visibility = View.GONE
            binding.rlDatetime.visibility = View.VISIBLE
        }
        binding.rlRepeat.setOnClickListener{
            doRepeat()

        }
        binding.rlDatetime.setOnClickListener{
            doDate()
        }
        binding.rlAction.setOnClickListener{
            doAction()

        }
        binding.rlScene.setOnClickListener{
            doScene()

        }
        binding.deleteTimer.setOnClickListener{
            doDelete()
        }
        // The index of each list item equals its value, so setCurrentItem(hour) selects that hour
        // and the listeners below read the value back by index.
        val hourList: MutableList<Any> = ArrayList()
        for (i in 0..23) hourList.add(i)
        val minList: MutableList<Any> = ArrayList()
        for (i in 0..59) minList.add(i)
        if (!isAdd) {
            hour = alarm!!.hour
            min = alarm!!.minute
        }
        binding.hourWheel.setCurrentItem(hour)

        binding.minWheel.setCurrentItem(min)

        binding.hourWheel.setTextColorCenter(Color.WHITE)
        binding.minWheel.setTextColorCenter(Color.WHITE)
        binding.hourWheel.setAdapter(ArrayWheelAdapter(hourList))
        binding.minWheel.setAdapter(ArrayWheelAdapter(minList))
        binding.hourWheel.setOnItemSelectedListener { index: Int ->
            hour=hourList[index] as Int
        }
        binding.minWheel.setOnItemSelectedListener { index: Int ->
            min = minList[index] as Int
        }
    }

    private fun doDelete() {

        // The role check runs first, then the device must be known and online; either failure
        // returns before the confirmation dialog.
        if (!RoleUtils.checkRole()) return
        val currentBean = DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)
        if (currentBean == null || !currentBean.is_online!!) {
            ToastUtil.showToast(R.string.the_device_is_offline)
            return
        }
        val dialogFragment = ContentChooseDialog(
            getString(R.string.delete_timing),
            getString(R.string.remove_timing_alert_msg), okColor = getColor(R.color.deleteColor)
        )
        dialogFragment.show(supportFragmentManager, ChooseDialog.TAG)
        dialogFragment.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                showProgress()
                // The delete is sent and the screen closes at once, with no wait for a reply from
                // the device. Result 100 tells the caller this was a deletion, not a save with
                // RESULT_OK.
                MeshManager.getInstance().send(
                    deleteAlarm(
                        this@TimerEditActivity.deviceBean.shortAddress,
                        alarm!!.alarmID
                    )
                )
                setResult(100)
                finish()
            }
        })
    }

    var month = 1
    var day = 1
    /**
     * Lazy because resources can only be read after the activity is created; indexed by month - 1,
     * so the array needs twelve entries.
     */
    val months: Array<String> by lazy { resources.getStringArray(R.array.month_abb) }
    private fun doDate() {
        val dataDialog = DateDialog(this, month, day)
        dataDialog.setListener(object : DateDialog.DateListener {
            // DateDialog receives the 1-based month and hands back the same convention, which the
            // months lookup relies on.
            override fun getDate(month: Int, day: Int) {
                this@TimerEditActivity.month = month
                this@TimerEditActivity.day = day
                binding.datetime.text = (months[month - 1] + " " + String.format("%02d", day))
            }
        })
        dataDialog.show()
    }
    /**
     * Starts as ACTION_TYPE_ON. Any value other than the three constants leaves the label
     * unchanged.
     */
    var actionType = 1
    private fun setActionSring() {
        when (actionType) {
            ACTION_TYPE_ON -> {
                binding.action.setText(R.string.turn_on_the_light)
                binding.rlScene.visibility =View.GONE
            }
            ACTION_TYPE_OFF -> {
                binding.action.setText(R.string.turn_off_the_light)
                binding.rlScene.visibility =View.GONE
            }
            ACTION_TYPE_SCENE -> {
                binding.action.setText( R.string.scene)
                binding.rlScene.setVisibility(View.VISIBLE)
            }
            else -> {}
        }
    }

    /**
     * Lights whose type is onOff get only the first two choices, so position 2 cannot be picked
     * for them.
     */
    private fun doAction() {
        var actionList = arrayListOf(
            getString(R.string.turn_on_the_light),
            getString(R.string.turn_off_the_light),
            getString(R.string.execute_scene)
        )
        val meshDeviceType = MeshDeviceType(deviceBean.type,deviceBean.subtype)
        if (meshDeviceType.lightType === MeshDeviceType.LightType.onOff) {
            actionList = arrayListOf(
                getString(R.string.turn_on_the_light),
                getString(R.string.turn_off_the_light)
            )
        }

        val dialog = ItemDialog(this, actionList)
        dialog.setListener(object : ItemDialog.ItemDialogListener {
            override fun onItemClick(position: Int, item: String) {
                // Positions do not equal action codes: 0 gives on (1), 1 gives off (0), and 2
                // gives scene (2).
                when (position) {
                    0 -> {
                        actionType =1
                    }
                    1 -> {
                        actionType =0
                    }
                    2 -> {
                        actionType =2
                        // Shows the name of the current sceneId as soon as the scene option is
                        // chosen.
                        getScenes(sceneId)
                    }

                    else -> {}
                }
                setActionSring()
            }
        })
        dialog.show()
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the Activity Result API requires.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == RESULT_OK) {
            // A result without a week extra sets week to 0, which doSave then rejects in weekly
            // mode.
            week = it!!.data!!.getIntExtra("week", 0)
            println("week =$week")
            binding.repeat.text = AlarmWeekUtils.getWeekString(this, week)
        }
    }

    private fun doRepeat() {
        val intent = Intent(this, TimerRepeatActivity::class.java)
        intent.putExtra("week", week)
        launcher.launch(intent)
    }

    /**
     * Sent with every alarm, including on and off actions, and given to ScenesActivity as the
     * current selection.
     */
    var sceneId = 1
    val sceneLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            if (data != null) {
                // A RESULT_OK reply must carry a SceneBean under scene, or !! throws.
                val sceneBean =
                    (data.getSerializableExtra("scene") as SceneBean?)!!
                sceneId = sceneBean.sceneId
                binding.scene.text = (sceneBean.name)

            }
        }
    }

    private fun doScene() {
        val intent = Intent(this, ScenesActivity::class.java)
        intent.putExtra("sceneId", sceneId)
        sceneLauncher.launch(intent)
    }

    /**
     * Repeats the role and online checks of doDelete, then builds the alarm for the selected mode,
     * sends it and finishes with RESULT_OK. Nothing waits for the device to confirm.
     */
    private fun doSave() {


        if (!RoleUtils.checkRole()) return
        val currentBean = DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)
        if (currentBean == null || !currentBean.is_online!!) {

            ToastUtil.showToast(R.string.the_device_is_offline)
            return
        }
        if (isWeek) {
            // Only weekly alarms need a day; date alarms skip this check.
            if (week == 0) {
                ToastUtil.showToast(R.string.please_select_at_least_one_repeating_day)

                return
            }
            // New alarms are sent with id 0, and edits reuse the existing alarm's id.
            var alarmId = 0
            if (!isAdd) {
                alarmId = alarm!!.alarmID
            }
            val weekAlarm = WeekAlarm(alarmId)
            weekAlarm.setSceneID(sceneId)
            weekAlarm.setActionType(actionType)
            weekAlarm.setHour(hour)
            weekAlarm.setMinute(min)
            weekAlarm.setWeek(week)
            if (isAdd) {
                MeshManager.getInstance().send(addAlarm(this.deviceBean.shortAddress, weekAlarm))
            } else {
                MeshManager.getInstance()
                    .send(updateAlarm(this.deviceBean.shortAddress, weekAlarm))
            }
        } else {
            var alarmId = 0
            if (!isAdd) {
                alarmId = alarm!!.alarmID
            }
            // Gets the same time, action and scene as the weekly branch, plus the 1-based month
            // and the day.
            val dayAlarm = DayAlarm(alarmId)
            dayAlarm.setHour(hour)
            dayAlarm.setMinute(min)
            dayAlarm.setActionType(actionType)
            dayAlarm.setSceneID(sceneId)
            dayAlarm.setMonth(month)
            dayAlarm.setDay(day)
            if (isAdd) {
                MeshManager.getInstance().send(addAlarm(deviceBean.shortAddress, dayAlarm))
            } else {
                MeshManager.getInstance().send(updateAlarm(deviceBean.shortAddress, dayAlarm))
            }
        }
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Reads the scenes stored for the current network id in the local database and shows the name
     * of the first one whose id matches. If there is no list, no match or an empty list, the label
     * is left as it was.
     */
    private fun getScenes(sceneId: Int) {
        val netId = DataStoreUtils.getString("current_net_id", "")
        var sceneList= DataBase.getAppDatabase().sceneDao()?.getSceneList(netId)
        if (sceneList==null) {
            sceneList=ArrayList<SceneBean>()
        }
        if (sceneList.isNotEmpty()) {
            for (sceneBean in sceneList) {
                if (sceneId == sceneBean.sceneId) {
                    binding.scene.text = (sceneBean.name)
                    break
                }
            }
        }
    }

    companion object {
        private const val ACTION_TYPE_ON: Int = 1
        private const val ACTION_TYPE_OFF: Int = 0
        private const val ACTION_TYPE_SCENE: Int = 2
        /**
         * Shared static state: the caller sets it before opening an edit, and nothing here clears
         * it, so it keeps the last alarm after this screen finishes.
         */
        var alarm:AbstractAlarm? = null
    }
}
