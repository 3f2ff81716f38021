/*
 * Shows and edits one mesh device's natural light schedule, a list of hourly points, for each of
 * four modes. onCreate reads the DeviceBean. initData registers the listener and asks the device
 * for its state, with a 4 s timeout that closes the screen. The enabled/disabled callbacks choose
 * the mode and post msg_get_natural, which starts fetching points into datas. The get-end callback
 * sorts the result into none, invalid or complete, and caches complete lists in naturalLight1..4
 * with a per-mode ModeStates. Saving either toggles enable only or streams the whole schedule, and
 * isSetNatural makes the fetch callbacks ignore traffic while a set is running.
 */
package com.lorralix.easythingspro.meview

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.databinding.ActivityNaturalBinding
import com.lorralix.easythingspro.dialog.ExecuteDialog
import com.lorralix.easythingspro.dialog.ModeDialog
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.NaturalLightManager
import com.lorralix.telinkblemeshlib.models.NaturalLight
import com.lorralix.telinkblemeshlib.models.NaturalLight.Item
import com.lorralix.telinkblemeshlib.models.NaturalLight.Template

class NaturalActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityNaturalBinding
    /**
     * Handler message that clears isGetState and starts fetching points for the current mode;
     * posted by the enabled/disabled callbacks.
     */
    val msg_get_natural = 0
    /**
     * Stays null until the first enabled/disabled callback or a radio selection; isEditPointEnable
     * returns false while it is null.
     */
    var mode: NaturalLight.Mode? = null
    lateinit var deviceBean: DeviceBean
    var modeDialog: ModeDialog? = null

    /**
     * naturalLight is the schedule shown and the one doSave sends; naturalLight1..4 cache one
     * schedule per mode so switching back needs no device round trip.
     */
    var naturalLight: NaturalLight? = null
    var naturalLight1: NaturalLight? = null
    var naturalLight2: NaturalLight? = null
    var naturalLight3: NaturalLight? = null
    var naturalLight4: NaturalLight? = null
    /**
     * Per-mode status: NotSCAN at start; NoPoint after a reset or an empty invalid reply;
     * PointInvalid after invalid data with points; PointRight after a full fetch or a finished
     * save.
     */
    var modeStates1: ModeStates = ModeStates.NotSCAN
    var modeStates2: ModeStates = ModeStates.NotSCAN
    var modeStates3: ModeStates = ModeStates.NotSCAN
    var modeStates4: ModeStates = ModeStates.NotSCAN


    /**
     * Posted with a 4000 ms delay by doResetAll and removed by naturalLightManagerDidResetOK; if
     * it fires, a failure dialog is shown.
     */
    val msg_reset_timeout = 1
    /**
     * Posted with a 4000 ms delay by initData and removed by the enabled/disabled callbacks; if it
     * fires, the screen closes.
     */
    val msg_request_timeout = 2

    enum class ModeStates {
        NotSCAN, NoPoint, PointInvalid, PointRight
    }

    /**
     * Mirrors the enable toggle; device callbacks set it, and doSave sends it.
     */
    var isEnable: Boolean = true
    /**
     * True from a full doSave until naturalLightManagerDidSetEnd; meanwhile the item, end, invalid
     * and reset callbacks return early.
     */
    var isSetNatural: Boolean = false
    /**
     * Point being edited; it is handed to NaturalPointActivity through that class's static field
     * and read back in onActivityResult.
     */
    var currentItem: Item? = null
    /**
     * Runs on the main looper, so every message touches views on the UI thread.
     */
    var handler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == msg_get_natural) {
            isGetState = false
            NaturalLightManager.getInstance().startGetNaturalLight(deviceBean.getShortAddress(), mode)
        } else if (msg.what == msg_reset_timeout) {
            dismissProgress()
            ExecuteDialog(this, getString(R.string.confirm_fail), R.mipmap.loading_shibai).show()
        }else if(msg.what == msg_request_timeout){
            // Any exception from the toast is swallowed so finish still runs.
            try {
                ToastUtil.showToast(R.string.request_timeout)
            }catch (exception: Exception){}
            finish()
        }
        // Returning true marks the message as handled.
        true
    }
    /**
     * True between a state query and the start of a fetch; here it is read only by a log line.
     */
    var isGetState:Boolean = true
    /**
     * Points for the current mode in arrival order; cleared on mode switch, template choice or
     * reset.
     */
    var datas: ArrayList<Item> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNaturalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extra is required: the non-null cast fails if it is absent.
        deviceBean = intent.getSerializableExtra("deviceBean") as DeviceBean

        // initProgressBar runs before initData because initData calls showProgress at once;
        // initData precedes initView, which reads isEnable.
        initProgressBar()
        initData()
        initView()
    }

    private fun initData() {
        showProgress()
        isGetState = true
        // The callback is set before the query so the reply is not missed; a repeat call, from a
        // mode switch, just re-registers it.
        NaturalLightManager.getInstance().setCallback(NaturalLightListener())
        NaturalLightManager.getInstance().getCurrentState(deviceBean.getShortAddress())
        // Cancelled only by naturalLightManagerDidStateEnabled or
        // naturalLightManagerDidStateDisabled; without one of those the activity finishes after 4
        // s.
        handler.sendEmptyMessageDelayed(msg_request_timeout,4000)
    }

    private fun initView() {
        binding.headView.title.text = deviceBean.getName()
        binding.headView.done.setText(R.string.save)
        binding.headView.done.setOnClickListener {
            doSave()
        }
        initToolbar(binding.headView.toolBar)

        // Shows enabled until the device reports otherwise.
        binding.naturalEnable.isSelected = isEnable

        // Only the local flag changes; nothing is sent until doSave.
        binding.naturalEnable.setOnClickListener { view: View ->
            view.isSelected = !view.isSelected
            isEnable = view.isSelected
        }

        // The early returns matter: the enabled callback sets mode before checking the button, so
        // the programmatic check finds the same mode and triggers no second fetch.
        binding.radioGroup.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            binding.naturalView.dismissBox()
            when (checkedId) {
                R.id.model1 -> {
                    if (mode == NaturalLight.Mode.mode1) {
                        return@setOnCheckedChangeListener
                    }
                    mode = NaturalLight.Mode.mode1
                    // No cache for this mode: clear the view and query again; mode is already set,
                    // so the enabled callback goes straight to fetching this mode.
                    if (naturalLight1 == null) {
                        naturalLight = null
                        datas.clear()
                        binding.naturalView.setNewDatas(datas)
                        initData()
                    } else {
                        naturalLight = naturalLight1
                        datas.clear()
                        datas.addAll(naturalLight!!.items)
                        binding.naturalView.setNewDatas(datas)
                    }
                }

                // Same handling as mode1, using naturalLight2; modes 3 and 4 below follow the same
                // pattern.
                R.id.model2 -> {
                    if (mode == NaturalLight.Mode.mode2) {
                        return@setOnCheckedChangeListener
                    }
                    mode = NaturalLight.Mode.mode2
                    if (naturalLight2 == null) {
                        naturalLight = null
                        datas.clear()
                        binding.naturalView.setNewDatas(datas)
                        initData()
                    } else {
                        naturalLight = naturalLight2
                        datas.clear()
                        datas.addAll(naturalLight!!.items)
                        binding.naturalView.setNewDatas(datas)
                    }
                }

                R.id.model3 -> {
                    if (mode == NaturalLight.Mode.mode3) {
                        return@setOnCheckedChangeListener
                    }
                    mode = NaturalLight.Mode.mode3
                    if (naturalLight3 == null) {
                        naturalLight = null
                        datas.clear()
                        binding.naturalView.setNewDatas(datas)
                        initData()
                    } else {
                        naturalLight = naturalLight3
                        datas.clear()
                        datas.addAll(naturalLight!!.items)
                        binding.naturalView.setNewDatas(datas)
                    }
                }

                R.id.model4 -> {
                    if (mode == NaturalLight.Mode.mode4) {
                        return@setOnCheckedChangeListener
                    }
                    mode = NaturalLight.Mode.mode4
                    if (naturalLight4 == null) {
                        naturalLight = null
                        datas.clear()
                        binding.naturalView.setNewDatas(datas)
                        initData()
                    } else {
                        naturalLight = naturalLight4
                        datas.clear()
                        datas.addAll(naturalLight!!.items)
                        binding.naturalView.setNewDatas(datas)
                    }
                }
            }
        }

        /**
         * 设置Point
         */
        binding.naturalView.setOnClickListener { view ->
            if (view is LinearLayout) {
                println("click to point")
                // Editing is refused once this mode's schedule is known to be valid or invalid;
                // only NotSCAN and NoPoint allow it.
                if (!isEditPointEnable()) {
                    ToastUtil.showToast(R.string.reset_natural_tip)
                    return@setOnClickListener
                }
                // A fresh Item copies the tapped point; currentBean is assumed set by the view
                // when a point is clicked.
                currentItem = Item()
                val currentBean = binding.naturalView.currentBean!!
                currentItem!!.cct = currentBean.cct
                currentItem!!.brightness = currentBean.brightness
                currentItem!!.hour = currentBean.hour
                NaturalPointActivity.currentItem = currentItem
                val intent = Intent(this, NaturalPointActivity::class.java)
                intent.putExtra("deviceName", deviceBean.getName())
                intent.putExtra("address", deviceBean.getShortAddress())
                // Request code 0 is the one onActivityResult matches.
                startActivityForResult(intent, 0)
            } else if (view is TextView) {
                println("click to TextView")
                if (!isEditPointEnable()) {
                    ToastUtil.showToast(R.string.reset_natural_tip)
                    return@setOnClickListener
                }
                doTemplate()
            }
        }

        /**
         * 设置模板
         */
        binding.rlTemplate.setOnClickListener { doTemplate() }

        /**
         * 恢复自然光数据
         */
        binding.resetAll.setOnClickListener { doResetAll() }
    }

    /**
     * 恢复自然光数据
     */
    private fun doResetAll() {
        // Asks for confirmation; on OK sends disable and then reset to the device, and waits up to
        // 4 s for naturalLightManagerDidResetOK.
        val title = getString(R.string.resetAll) + "?"
        val content = getString(R.string.sure_reset_all_tip)
        val okBtn = getString(R.string.reset)
        val cancelBtn = getString(R.string.cancel)
        val color = getColor(R.color.deleteColor)
        val dialog = ContentChooseDialog(title, content, okBtn, cancelBtn, okColor = color)
        dialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                showProgress()
                MyConfig.msgSend.setOnOff(deviceBean.getShortAddress(), 1)
                val commandDisable = MeshCommand.disableNaturalLight(deviceBean.getShortAddress())
                MeshManager.getInstance().send(commandDisable)
                val commandReset = MeshCommand.resetNaturalLight(deviceBean.getShortAddress())
                MeshManager.getInstance().send(commandReset)
                // Cleared by naturalLightManagerDidResetOK; if it fires, a failure dialog is
                // shown.
                handler.sendEmptyMessageDelayed(msg_reset_timeout,4000)
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    private fun doTemplate() {
        // Same guard as point clicks, so a template cannot overwrite a schedule already known for
        // this mode.
        if (!isEditPointEnable()) {
            ToastUtil.showToast(R.string.reset_natural_tip)
            return
        }
        // A new dialog is built on each call; each choice only replaces the local schedule, and
        // nothing is sent until doSave.
        modeDialog = ModeDialog(this)
        modeDialog!!.show()
        modeDialog?.setListener(object : ModeDialog.ModeClickListener {
            override fun onModeStandard() {
                naturalLight = NaturalLight.makeTemplateNaturalLight(Template.standard)
                datas.clear()
                datas.addAll(naturalLight!!.items)
                binding.naturalView.setNewDatas(datas)
            }

            override fun onModeOffice() {
                naturalLight = NaturalLight.makeTemplateNaturalLight(Template.office)
                datas.clear()
                datas.addAll(naturalLight!!.items)
                binding.naturalView.setNewDatas(datas)
            }

            override fun onModeHealth() {
                naturalLight = NaturalLight.makeTemplateNaturalLight(Template.standard)
                datas.clear()
                datas.addAll(naturalLight!!.items)
                binding.naturalView.setNewDatas(datas)
            }
        })
    }

    /**
     * 保存
     */
    private fun doSave() {
        // Two paths: if editing is blocked, only enable or disable is sent; otherwise the whole
        // schedule is streamed.
        if (naturalLight == null) {
            ToastUtil.showToast(R.string.notSetNatural)
            return
        }
        MyConfig.msgSend.setOnOff(deviceBean.getShortAddress(), 1);
        // Blocked path: the saved dialog appears after a fixed 500 ms with no reply from the
        // device.
        if (!isEditPointEnable()) {
            showProgress()
            if (isEnable) {
                println("commandEnable")
                val commandEnable = MeshCommand.enableNaturalLight(deviceBean.getShortAddress(), mode)
                MeshManager.getInstance().send(commandEnable)
            } else {
                println("commandDisable")
                val commandDisable = MeshCommand.disableNaturalLight(deviceBean.getShortAddress())
                MeshManager.getInstance().send(commandDisable)
            }
            handler.postDelayed({
                dismissProgress()
                ExecuteDialog(this, getString(R.string.saved)).show()
            }, 500)
            return
        }

        // No timeout is set here; progress ends in naturalLightManagerDidSetEnd.
        showProgress()
        isSetNatural = true
        NaturalLightManager.getInstance().startSetNaturalLight(deviceBean.getShortAddress(), naturalLight, mode, isEnable)
    }

    /**
     * True only when a mode is chosen and its state is NotSCAN or NoPoint. Example: after 24
     * points are fetched for mode1, modeStates1 is PointRight, so this returns false.
     */
    private fun isEditPointEnable(): Boolean {
        mode?.let {
            when (it) {
                NaturalLight.Mode.mode1 -> {
                    if (modeStates1 == ModeStates.PointInvalid || modeStates1 == ModeStates.PointRight) return false
                }

                NaturalLight.Mode.mode2 -> {
                    if (modeStates2 == ModeStates.PointInvalid || modeStates2 == ModeStates.PointRight) return false
                }

                NaturalLight.Mode.mode3 -> {
                    if (modeStates3 == ModeStates.PointInvalid || modeStates3 == ModeStates.PointRight) return false
                }

                NaturalLight.Mode.mode4 -> {
                    if (modeStates4 == ModeStates.PointInvalid || modeStates4 == ModeStates.PointRight) return false
                }

                else -> {}
            }
        } ?: return false
        return true
    }

    /**
     * Relies on datas holding one entry per hour in hour order, so the item for hour 5 is
     * datas[5]; the edited values are copied into it in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                val item = datas[currentItem!!.hour]
                item.cct = currentItem!!.cct
                item.brightness = currentItem!!.brightness
                item.hour = currentItem!!.hour
                binding.naturalView.setNewDatas(datas)
                // Keeps the selection box on the edited hour after the redraw.
                binding.naturalView.updateBox(item.hour)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending timeouts so they cannot finish the activity or show dialogs after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        ToastUtil.dismissToast()
        NaturalLightManager.getInstance().stopGetNaturalLight()
        NaturalLightManager.getInstance().stopSetNaturalLight()
    }

    /**
     * Each callback first ignores events for other addresses, since the manager reports for the
     * whole mesh.
     */
    inner class NaturalLightListener : NaturalLightManager.Callback() {
        /**
         * Cancels the request timeout. If a mode is already chosen, as after a mode switch, that
         * mode is fetched; otherwise the device's mode is adopted, mode1 if null, and its button
         * is checked.
         */
        override fun naturalLightManagerDidStateEnabled(manager: NaturalLightManager, address: Int, mode: NaturalLight.Mode?) {
            if (address != deviceBean.getShortAddress()) {
                return
            }
            println("naturalLightManagerDidStateEnabled mode=$mode")
            handler.removeMessages(msg_request_timeout)
            isEnable = true
            binding.naturalEnable.isSelected = true
            if(this@NaturalActivity.mode!=null){
                handler.sendEmptyMessage(msg_get_natural)
                return
            }
            this@NaturalActivity.mode =  mode ?: NaturalLight.Mode.mode1
            when (this@NaturalActivity.mode) {
                NaturalLight.Mode.mode1 -> {
                    binding.model1.isChecked = true
                }
                NaturalLight.Mode.mode2 -> {
                    binding.model2.isChecked = true
                }
                NaturalLight.Mode.mode3 -> {
                    binding.model3.isChecked = true
                }
                NaturalLight.Mode.mode4 -> {
                    binding.model4.isChecked = true
                }
                else -> {}
            }
            handler.sendEmptyMessage(msg_get_natural)
        }

        /**
         * No mode comes with this event, so the current one is kept, mode1 if none; no radio
         * button is checked here.
         */
        override fun naturalLightManagerDidStateDisabled(manager: NaturalLightManager, address: Int) {
            println("naturalLightManagerDidStateDisabled mode=${mode}")
            if (address != deviceBean.getShortAddress()) {
                return
            }
            mode = mode?: NaturalLight.Mode.mode1
            handler.removeMessages(msg_request_timeout)
            isEnable = false
            binding.naturalEnable.isSelected = false
            handler.sendEmptyMessage(msg_get_natural)
        }

        /**
         * If no points arrived, the mode becomes NoPoint and stays editable; if some did, it
         * becomes PointInvalid and editing is blocked until a reset.
         */
        override fun naturalLightManagerDidGetInvalidData(manager: NaturalLightManager, address: Int, mode: NaturalLight.Mode?) {
            println("naturalLightManagerDidGetInvalidData isSetNatural =${isSetNatural}  isGetState =${isGetState}")
            if(address != deviceBean.getShortAddress()){
                return
            }
            if (isSetNatural) {
                return
            }
            dismissProgress()
            if (datas.isEmpty()) {
                binding.naturalView.showNoNatural()

                // With no mode there is no state to record.
                if (this@NaturalActivity.mode == null) {
                    return
                }
                when (this@NaturalActivity.mode) {
                    NaturalLight.Mode.mode1 -> modeStates1 = ModeStates.NoPoint

                    NaturalLight.Mode.mode2 -> modeStates2 = ModeStates.NoPoint

                    NaturalLight.Mode.mode3 -> modeStates3 = ModeStates.NoPoint

                    NaturalLight.Mode.mode4 -> modeStates4 = ModeStates.NoPoint

                    else -> {}
                }
            } else {
                // invalid
                println("showInvalidData 111")
                binding.naturalView.showInvalidData()
                when (this@NaturalActivity.mode) {
                    NaturalLight.Mode.mode1 -> modeStates1 = ModeStates.PointInvalid

                    NaturalLight.Mode.mode2 -> modeStates2 = ModeStates.PointInvalid

                    NaturalLight.Mode.mode3 -> modeStates3 = ModeStates.PointInvalid

                    NaturalLight.Mode.mode4 -> modeStates4 = ModeStates.PointInvalid

                    else -> {}
                }
            }
        }

        /**
         * The item is asserted non-null; each one is appended and the view redrawn, so the list
         * grows in arrival order.
         */
        override fun naturalLightManagerDidGetItem(manager: NaturalLightManager, address: Int,item: Item?, mode: NaturalLight.Mode?) {
            if(address != deviceBean.getShortAddress()){
                return
            }
            println("naturalLightManagerDidGetItem $mode   isSetNatural =$isSetNatural  item=${item!!.hour}")
            if (isSetNatural) {
                return
            }
            datas.add(item)
            binding.naturalView.setNewDatas(datas)
        }

        /**
         * Clears every cache and sets all four states to NoPoint, so each mode becomes editable
         * again.
         */
        override fun naturalLightManagerDidResetOK(manager: NaturalLightManager, address: Int) {
            if(address != deviceBean.getShortAddress()){
                return
            }
            println("naturalLightManagerDidResetOK")
            if (isSetNatural) {
                return
            }
            dismissProgress()
            // Stops the reset timeout from showing a failure after this success.
            handler.removeMessages(msg_reset_timeout)
            ExecuteDialog(this@NaturalActivity, getString(R.string.reset) + "!").show()
            naturalLight = null
            naturalLight1 = null
            modeStates1 = ModeStates.NoPoint
            naturalLight2 = null
            modeStates2 = ModeStates.NoPoint
            naturalLight3 = null
            modeStates3 = ModeStates.NoPoint
            naturalLight4 = null
            modeStates4 = ModeStates.NoPoint

            datas.clear()
            binding.naturalView.dismissBox()
            binding.naturalView.showNoNatural()
        }

        /**
         * Caches a separate list of the sent points for the current mode and marks it PointRight,
         * so later saves of that mode only toggle enable.
         */
        override fun naturalLightManagerDidSetEnd(manager: NaturalLightManager, address: Int) {
            if(address != deviceBean.getShortAddress()){
                return
            }
            println("naturalLightManagerDidSetEnd")
            isSetNatural = false
            ExecuteDialog(this@NaturalActivity, getString(R.string.saved)).show()
            when (mode) {
                NaturalLight.Mode.mode1 -> {
                    modeStates1 = ModeStates.PointRight
                    naturalLight1 = NaturalLight()
                    val items: ArrayList<Item> = ArrayList()
                    items.addAll(naturalLight!!.items)
                    naturalLight1?.setItems(items)
                }

                NaturalLight.Mode.mode2 -> {
                    modeStates2 = ModeStates.PointRight
                    naturalLight2 = NaturalLight()
                    val items2: ArrayList<Item> = ArrayList()
                    items2.addAll(naturalLight!!.items)
                    naturalLight2?.setItems(items2)
                }

                NaturalLight.Mode.mode3 -> {
                    modeStates3 = ModeStates.PointRight
                    naturalLight3 = NaturalLight()
                    val items3: ArrayList<Item> = ArrayList()
                    items3.addAll(naturalLight!!.items)
                    naturalLight3?.setItems(items3)
                }

                NaturalLight.Mode.mode4 -> {
                    modeStates4 = ModeStates.PointRight
                    naturalLight4 = NaturalLight()
                    val items4: ArrayList<Item> = ArrayList()
                    items4.addAll(naturalLight!!.items)
                    naturalLight4?.setItems(items4)
                }

                else -> {}
            }

            dismissProgress()
        }

        /**
         * Sorts the fetch by count: 0 points shows an empty view, 1 to 23 shows invalid data, and
         * either way the mode's state is left unchanged. 24 or more builds naturalLight and caches
         * a copy.
         */
        override fun naturalLightManagerDidGetEnd(manager: NaturalLightManager, address: Int) {
            if(address != deviceBean.getShortAddress()){
                return
            }
            println("naturalLightManagerDidGetEnd")
            if (isSetNatural) {
                return
            }
            dismissProgress()

            if (datas.isEmpty()) {
                // no data
                binding.naturalView.showNoNatural()
            } else if (datas.size < 24) {
                // invalid
                println("showInvalidData 2222")
                binding.naturalView.showInvalidData()
            } else {
                // naturalLight is given datas itself, while each per-mode cache below gets a new
                // list holding the same items.
                naturalLight = NaturalLight()
                naturalLight!!.setItems(datas)

                // Example: 24 points fetched for mode2 give naturalLight2 a new 24-entry list and
                // set modeStates2 to PointRight.
                when (mode) {
                    NaturalLight.Mode.mode1 -> {
                        naturalLight1 = NaturalLight()
                        val items: ArrayList<Item> = ArrayList()
                        items.addAll(datas)
                        naturalLight1?.setItems(items)
                        modeStates1 = ModeStates.PointRight
                    }

                    NaturalLight.Mode.mode2 -> {
                        naturalLight2 = NaturalLight()
                        val items2: ArrayList<Item> = ArrayList()
                        items2.addAll(datas)
                        naturalLight2?.setItems(items2)
                        modeStates2 = ModeStates.PointRight
                    }

                    NaturalLight.Mode.mode3 -> {
                        naturalLight3 = NaturalLight()
                        val items3: ArrayList<Item> = ArrayList()
                        items3.addAll(datas)
                        naturalLight3?.setItems(items3)
                        modeStates3 = ModeStates.PointRight
                    }

                    NaturalLight.Mode.mode4 -> {
                        naturalLight4 = NaturalLight()
                        val items4: ArrayList<Item> = ArrayList()
                        items4.addAll(datas)
                        naturalLight4?.setItems(items4)
                        modeStates4 = ModeStates.PointRight
                    }

                    else -> {}
                }

            }
        }

    }

}
