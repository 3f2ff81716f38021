/*
 * Screen for choosing a new time zone, date and time for a gateway and sending them over MQTT.
 * onCreate shows the current values passed in the intent, fills the new-value labels from the
 * phone's clock and zone, and opens a picker dialog for each row. Each picker writes its choice
 * back into a label when it is dismissed, and doUpdate sends the label texts as they stand. A
 * 5-second handler message shows failure unless getEvent gets a reply for this gateway first and
 * removes that message.
 */
package com.lorralix.easythingspro.meview

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.databinding.ActivityTimezoneSetBinding
import com.lorralix.easythingspro.dialog.UpdatingDialog
import com.lorralix.easythingspro.event.mqttevent.SetDataTimeEvent
import com.lorralix.easythingspro.imp.AwsMqttImp
import com.lorralix.easythingspro.utils.TimezoneUtils
import com.lorralix.easythingspro.views.DateDialog
import com.lorralix.easythingspro.views.TimeDialog
import com.lorralix.easythingspro.views.TimeZoneDialog
import com.lorralix.easythingspro.visible
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

class TimeZoneSetActivity : BaseToolBarActivity() {

    /**
     * Runs only for the delayed message queued in doUpdate; returning true marks the message
     * handled.
     */
    val handler = Handler(Looper.getMainLooper()) {
        executeDialog?.showFail()
        true
    }

    private var executeDialog: UpdatingDialog? = null
    /**
     * Picked values used to seed the dialogs; month is 1-based, year is never changed after
     * onCreate.
     */
    var hour = 0
    var min = 0
    var month = 0
    var day = 0
    var year = 0
    lateinit var networkBean: NetworkBean

    var timeZone = ""
    var dataTime = ""

    lateinit var binding : ActivityTimezoneSetBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityTimezoneSetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //设置标题栏监听
        binding.headView.title.setText(R.string.timezone_datatime)
        binding.headView.cancel.visible()
        binding.headView.done.setText(R.string.update)
        binding.headView.cancel.setOnClickListener {
            finish()
        }
        binding.headView.done.setOnClickListener {
            doUpdate()
        }

        networkBean = intent.getSerializableExtra("network") as NetworkBean
        timeZone  = intent.getStringExtra("timeZone")?:""
        dataTime  = intent.getStringExtra("dataTime")?:""


        val instance = Calendar.getInstance()

        hour = instance.get(Calendar.HOUR_OF_DAY)
        min = instance.get(Calendar.MINUTE)
        // Calendar.MONTH counts from 0, so January is stored as 1 here.
        month = instance.get(Calendar.MONTH) + 1
        day = instance.get(Calendar.DAY_OF_MONTH)
        year = instance.get(Calendar.YEAR)

        binding.currentTimezone.text = "${timeZone}"
        binding.currentDataTime.text = dataTime

        val currentSystemTimeZone = TimezoneUtils.currentTimeZone
        // doTimeZone parses this text assuming the sign sits right after "UTC", e.g. "UTC+08:00".
        binding.newTimezone.text = "UTC" + currentSystemTimeZone

        // Zero-padded to year-MM-dd, e.g. month 3 and day 7 give "-03-07".
        binding.newData.text = "$year-${"%02d".format(month)}-${"%02d".format(day)}"
        binding.newTime.text = "${"%02d".format(hour)}:${"%02d".format(min)}"


        binding.rlTimeZone.setOnClickListener {
            doTimeZone()
        }

        binding.rlData.setOnClickListener {
            doDate()
        }
        binding.rlTime.setOnClickListener {
            doTime()
        }

    }

    private fun doTimeZone() {
        val time = binding.newTimezone.text.toString()
        // 1 when the offset is not positive, 0 otherwise
        val timeZone = if (!time.contains("+")) 1 else 0
        // skip the "UTC" prefix and the sign, e.g. "UTC+08:00" -> "08:00"
        val hourInt= time.substring(4).split(":")[0].toInt()
        // A label without a colon, e.g. "UTC+8", gives hour 8 and minute 0.
        val minInt = if (time.contains(":")){
            time.substring(4).split(":")[1].toInt()
        }else{
            0
        }
        val dialog = TimeZoneDialog(this,hourInt,minInt,timeZone)
        // The label is replaced with whatever string the dialog reports once it closes.
        dialog.setOnDismissListener {
            val time = dialog.getTime()
            binding.newTimezone.text = time
        }
        dialog.show()

    }

    fun getExecuteDialog(): UpdatingDialog? {
        return executeDialog
    }

    fun setExecuteDialog(executeDialog: UpdatingDialog?) {
        this.executeDialog = executeDialog
    }

    private fun doUpdate() {
        // Timeout is queued with what = 0 so getEvent can cancel it with removeMessages(0); with
        // no reply within 5000 ms the handler calls showFail.
        handler.sendEmptyMessageDelayed(0,5000)
        executeDialog = UpdatingDialog(this)
        executeDialog!!.showUpdating()
        // Sends "year-MM-dd HH:mm" built from the labels, plus the zone label text unchanged.
        AwsMqttImp.setDateTime(binding.newData.text.toString() + " " + binding.newTime.text.toString(),binding.newTimezone.text.toString())

    }

    private fun doDate() {
        // Only month and day are edited; the year stays as read in onCreate.
        val date = DateDialog(this,month,day)
        date.setOnDismissListener {
            val data = date.getData()
            month = data.first
            day = data.second
            binding.newData.text = "$year-${"%02d".format(month)}-${"%02d".format(day)}"
        }
        date.show()
        date.dishandle()
    }

    private fun doTime() {
        val dialog = TimeDialog(this,hour,min)
        dialog.show()
        dialog.setOnDismissListener {
            val time = dialog.getTime()
            binding.newTime.text = time
            // Expects "HH:mm", e.g. "09:05" gives hour 9 and minute 5.
            val split = time.split(":")
            hour = split[0].toInt()
            min = split[1].toInt()
        }
    }

    @Subscribe()
    fun getEvent(event : SetDataTimeEvent){
        // Replies for other gateways are ignored, so the timeout keeps running for them.
        if (event.gwId == AwsMqttImp.gatewayId){
            handler.removeMessages(0)
            // The event may arrive off the main thread, so dialog updates are posted to it.
            runOnUiThread{
                // Only the exact string "OK" counts as success; any other result shows failure.
                if (event.result == "OK"){
                    executeDialog?.showSuccess()
                    lifecycleScope.launch {
                        // The one-second pause leaves the success state visible before the screen
                        // closes; lifecycleScope cancels it if the activity is destroyed first.
                        delay(1000)
                        finish()

                    }
                }else{
                    executeDialog?.showFail()
                }
            }
        }
    }
}
