/*
 * Shows a list of the timed alarms stored on one mesh device and lets the user switch them on or
 * off, edit them, add new ones or delete them. Opening the screen sends a time sync and an alarm
 * query to the device. Replies come back one at a time as AlarmEvent objects through the EventBus
 * handler getAlarm, which appends each new alarm to the shared data list the adapter displays.
 * Editing and adding both go to TimerEditActivity through launcher. When that returns, the list is
 * either cleared and queried again, or the edited alarm is removed.
 */
package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.adapter.AlarmAdapter
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.databinding.ActivityTimerBinding
import com.lorralix.easythingspro.event.AlarmEvent
import com.lorralix.easythingspro.utils.RoleUtils
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import org.greenrobot.eventbus.Subscribe

class TimerActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityTimerBinding
    lateinit var deviceBean: DeviceBean
    /**
     * The same list object is handed to the adapter, so changes here show after the adapter is
     * notified.
     */
    val data = ArrayList<MeshCommand.AbstractAlarm>()
    /**
     * IDs already present in data, so that an alarm the device reports twice is added only once.
     */
    val alarmIds = ArrayList<Int>()
    lateinit var adapter: AlarmAdapter
    /**
     * The alarm last opened for editing; the launcher removes it from data when the editor reports
     * a delete.
     */
    var currentAlarm: MeshCommand.AbstractAlarm? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTimerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Throws if the starting intent carries no DeviceBean under this key.
        deviceBean = intent.getSerializableExtra("deviceBean") as DeviceBean
        initData()
        initView()
    }

    private fun initData() {
        /**
         * 同步时间
         */
        MeshManager.getInstance().send(MeshCommand.syncDatetime(deviceBean.shortAddress));
        // The reply is not returned here; alarms arrive later as AlarmEvent in getAlarm.
        MeshManager.getInstance().send(MeshCommand.getAlarm(deviceBean.shortAddress, 0));

    }

    private fun initView() {
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(com.lorralix.easythingspro.R.string.timing)
        binding.headView.done.visibility = View.GONE
        binding.headView.rightIv.visibility = View.VISIBLE
        binding.headView.rightIv.setImageResource(com.lorralix.easythingspro.R.mipmap.add)
        binding.headView.rightIv.setOnClickListener {
            doAddTimer()
        }
        binding.srf.isEnabled = false
        adapter = AlarmAdapter(com.lorralix.easythingspro.R.layout.item_timer, data)
        binding.rcv.adapter = adapter
        adapter.addChildClickViewIds(com.lorralix.easythingspro.R.id.timerEnable)
        // Only the enable switch is handled here. It needs the role check and an online device. It
        // then flips the view's selection, copies that state into the alarm and sends enableAlarm
        // without waiting for any reply.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if(!RoleUtils.checkRole()){
                return@setOnItemChildClickListener
            }
            val device = DeviceBeanManager.getDeviceBeanByAddress(deviceBean.shortAddress)
            if (device == null || !device.is_online()!!) {
                ToastUtil.showToast(com.lorralix.easythingspro.R.string.the_device_is_offline)
                return@setOnItemChildClickListener
            }
            view.isSelected = !view.isSelected
            val alarm = data[position]
            alarm.isEnabled = view.isSelected
            MeshManager.getInstance().send(
                MeshCommand.enableAlarm(deviceBean.shortAddress, alarm.alarmID, alarm.isEnabled)
            )
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val alarm = data[position]
            // The alarm object goes to the editor through a static field on TimerEditActivity, not
            // through the intent.
            TimerEditActivity.alarm = alarm
            currentAlarm = alarm
            val intent = Intent(this, TimerEditActivity::class.java)
            intent.putExtra("isAdd", false)
            intent.putExtra("deviceBean", this.deviceBean)
            launcher.launch(intent)
        }
    }

    private fun doAddTimer() {
        if(!RoleUtils.checkRole()){
            return
        }
        val intent = Intent(this, TimerEditActivity::class.java)
        intent.putExtra("isAdd", true)
        intent.putExtra("deviceBean", deviceBean)
        launcher.launch(intent)
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    {
        if (it.resultCode == RESULT_OK) {
            println("刷新定时")
            //刷新定时
            data.clear()
            // Clearing alarmIds too is required; otherwise getAlarm would reject every reported
            // alarm as a duplicate and the list would stay empty.
            alarmIds.clear()
            adapter.notifyDataSetChanged()
            MeshManager.getInstance().send(MeshCommand.getAlarm(deviceBean.shortAddress, 0));
        } else if (it.resultCode == 100) {
            //删除
            currentAlarm?.let { alarm ->
                data.remove(alarm)
                // This handles the editor's result code 100 as a delete. The stored alarm is
                // removed locally without querying the device again.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Ignores events for other devices, events with a null alarm and alarm IDs already listed.
     */
    @Subscribe
    fun getAlarm(event: AlarmEvent) {
        if (event.shorAddress == deviceBean.shortAddress) {
            val alarm = event.alarm
            if (alarm != null && !alarmIds.contains(alarm.alarmID)) {
                data.add(alarm)
                alarmIds.add(alarm.alarmID)
                adapter.setList(data)
            }
        }
    }
}
