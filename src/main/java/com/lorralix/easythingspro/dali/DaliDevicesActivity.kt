/*
 * Lists the DALI devices stored for one gateway and lets the user add, remove or open each one.
 * The shared devices list backs the adapter, so every insert or removal changes the list first and
 * then tells the adapter the same index; the empty view is shown whenever the list becomes empty.
 * Manual adds and deletes go to UartDaliManager and are then posted on EventBus as a
 * DaliDeviceEvent. Tapping a row opens DaliDeviceSetActivity and records currentPosition, which
 * the type-update event and the removal result later use to find that row.
 */
package com.lorralix.easythingspro.dali

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.ContentChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.DaliDevicesAdapter
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.dali.event.DaliDeviceEvent
import com.lorralix.easythingspro.databinding.ActivityDaliDevicesBinding
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DaliDevicesActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliDevicesBinding
    /**
     * Falls back to 0 when the launching intent carries no "gwId" extra.
     */
    var gwId = 0
    /**
     * The one row delete panel revealed by a long press; the previous one is hidden before another
     * is shown or a row is opened, so these handlers keep at most one visible.
     */
    var lastShowView: View? = null
    lateinit var adapter: DaliDevicesAdapter
    val devices = arrayListOf<UartDaliDevice>()
    /**
     * Index of the row last opened for settings; -1 until a row has been opened.
     */
    var currentPosition = -1
    /**
     * Type string given to the new UartDaliDevice on save; set by the radio group and reset to
     * "DT6" each time the add panel opens.
     */
    var currentType:String = "DT6"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        gwId = intent.getIntExtra("gwId", 0)
        initToolbar(binding.headView.toolBar)
        // Read once here; after this the list changes only through this screen's add, delete and
        // result paths.
        devices.addAll(UartDaliManager.getInstance().getExistDevices(gwId,this))
        binding.headView.title.setText(R.string.edit_devices)
        binding.headView.done.gone()
        binding.headView.rightIv.visible()
        binding.headView.rightIv.setImageResource(R.mipmap.add)
        binding.headView.rightIv.setOnClickListener {
            doAdd()
        }
        adapter = DaliDevicesAdapter(R.layout.item_dali_device, devices)
        binding.rcv.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            lastShowView?.gone()
            // The device is identified to the settings screen by its DALI address and gateway, not
            // by its list index.
            val intent = Intent(this@DaliDevicesActivity, DaliDeviceSetActivity::class.java).putExtra("daliAddress",devices[position].daliAddress).putExtra("gwId",gwId)
            startActivityForResult(intent, 0)
            currentPosition = position
        }
        adapter.setOnItemLongClickListener { adapter, view, position ->
            lastShowView?.gone()
            lastShowView = view.findViewById(R.id.llDelete)
            lastShowView?.visible()
            // Returning true consumes the long press, so the ordinary item click does not also
            // fire.
            true
        }
        // Child views must be registered here before the child click listener below receives their
        // taps.
        adapter.addChildClickViewIds(R.id.llDelete,R.id.delete)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id==R.id.delete){
                doDeleteDevice(position)
            }else{
                val v=view.findViewById<View>(R.id.llDelete)
                v.gone()
            }
        }
        // An empty listener makes the add overlay clickable, so taps on it are consumed instead of
        // reaching the list beneath.
        binding.RlAdd.setOnClickListener {  }
        binding.cancel.setOnClickListener {
            binding.RlAdd.gone()
        }
        binding.save.setOnClickListener {
            doSave()
        }
        if(devices.isEmpty()){
            binding.emptyView.clEmpty.visible()
            binding.emptyView.emptyAddBtn.gone()
            binding.emptyView.emptyText.setText(R.string.no_dali_device_tip_2)
        }
        // Each radio button maps to one type string; any other id leaves currentType unchanged.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when(checkedId){
                R.id.dt6->{
                    currentType="DT6"
                }
                R.id.dt8Cct->{
                    currentType="DT8 CCT"
                }
                R.id.dt8RgbW->{
                    currentType="DT8 RGBW"
                }
                R.id.dt8RgbWA->{
                    currentType="DT8 RGBWA"
                }
                R.id.dt8Xy->{
                    currentType="DT8 XY"
                }
            }
        }

    }

    private fun doDeleteDevice(position:Int) {
        // Users whose network role is "MEMBER" cannot delete and get a toast instead.
        if (Contents.currentNetRole== "MEMBER") {
            ToastUtil.showToast(R.string.status_msg_no_permission)
            return
        }
        // Both device and position are captured now and used unchanged when OK is pressed.
        val device=devices[position]
        val title= "${getString(R.string.delete)} ${device.commonName}?"
        val msg= getString(R.string.remove_dali_device_alert_msg)
        val okTitle= getString(R.string.remove)
        val okColor = getColor(R.color.deleteColor)
        val dialog=ContentChooseDialog(
            title,msg,okTitle,null, null, okColor,
        )
        dialog.show(supportFragmentManager,ChooseDialog.TAG)
        dialog.setListener(object : DialogClickListener(){
            override fun onOkClick() {
                // The manager is updated and the event posted before the row leaves the list and
                // adapter.
                UartDaliManager.getInstance().deleteDeviceManually(device, this@DaliDevicesActivity)
                EventBus.getDefault().post(DaliDeviceEvent(device, DaliDeviceEvent.msg_remove))
                devices.removeAt(position)
                adapter.notifyItemRemoved(position)
                if(devices.isEmpty()){
                    binding.emptyView.clEmpty.visible()
                    binding.emptyView.emptyAddBtn.gone()
                    binding.emptyView.emptyText.setText(R.string.no_dali_device_tip_2)
                }
            }
        })

    }

    private fun doAdd() {
        // Addresses run 0–63, so at 64 devices the lookup below could find no free address.
        if (devices.size>=64){
            ToastUtil.showToast(R.string.can_not_add_device)
            return
        }
        binding.RlAdd.visible()
        // suggest the lowest DALI address (0-63) not yet in use
        val allIds= arrayListOf<Int>()
        for (i in 0 until 64) {
            allIds.add(i)
        }
        val currentIds= arrayListOf<Int>()
        for (device in devices) {
            currentIds.add(device.daliAddress)
        }
        allIds.removeAll(currentIds)
        // Example: with devices at addresses 0, 1 and 3, the free list begins 2, 4, 5…, so the
        // field shows 2.
        val canUseId=allIds[0]
        binding.addrEt.setText("$canUseId")
        currentType="DT6"
        binding.dt6.isChecked=true
        // Validates the field as the user types; rangeTip shows only when the entry is non-empty,
        // at most 63 and unused.
        binding.addrEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()){
                    binding.rangeTip.gone()
                    binding.outRangeTip.visible()
                    binding.outRangeTip.setText(R.string.please_input_an_address)
                }else if (s.toString().toInt()>63){
                    binding.rangeTip.gone()
                    binding.outRangeTip.visible()
                    binding.outRangeTip.setText(R.string.the_address_is_out_of_range_0_63)
                }else if (currentIds.contains(s.toString().toInt())){
                    binding.rangeTip.gone()
                    binding.outRangeTip.visible()
                    binding.outRangeTip.setText(R.string.the_address_already_exists)
                }else{
                    binding.rangeTip.visible()
                    binding.outRangeTip.gone()
                }
            }
        })
    }

    private fun doSave() {
        // An empty field, an address above 63 or one already in use leaves the panel open and saves nothing.
        if (binding.addrEt.text.toString().isEmpty()){
            return
        }
        // The field is assumed to hold digits only; the value is parsed once and reused for both
        // checks below.
        val address=binding.addrEt.text.toString().toInt()
        if (address>63){
            return
        }
        // This duplicate check reads the live list rather than the snapshot the watcher uses.
        if (devices.any { it.daliAddress == address }){
            return
        }
        binding.RlAdd.gone()
        // The new device takes the typed address, this screen's gateway and the currently selected
        // type.
        val device=UartDaliDevice(address,gwId,currentType)
        UartDaliManager.getInstance().addNewDeviceManually(device,this)
        devices.add(device)
        // The device is appended, so its index is size-1; with five devices after the add, index 4
        // is notified.
        adapter.notifyItemInserted(devices.size-1)
        if (devices.isNotEmpty()){
            // Hides an empty view left visible from when the list had no devices.
            binding.emptyView.clEmpty.gone()
        }
        // Announces the added device to other EventBus subscribers once the local list is updated.
        EventBus.getDefault().post(DaliDeviceEvent(device,DaliDeviceEvent.msg_add))
    }

    @Subscribe
    fun getEvent(event: DaliDeviceEvent){
        // Only type updates are handled here: the new type is copied onto the row last opened from
        // this list and that row is redrawn.
        if (event.msg==DaliDeviceEvent.msg_update_type) {
            devices[currentPosition].deviceType = event.device.deviceType
            adapter.notifyItemChanged(currentPosition)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // result 100: the opened device was removed on the settings screen
        if (requestCode==0&&resultCode==100){
            // With -1 no row has been opened yet, so nothing is removed.
            if (currentPosition != -1) {
                devices.removeAt(currentPosition)
                adapter.notifyItemRemoved(currentPosition)
                if (devices.isEmpty()) {
                    binding.emptyView.clEmpty.visible()
                    binding.emptyView.emptyAddBtn.gone()
                    binding.emptyView.emptyText.setText(R.string.no_dali_device_tip_2)
                }
            }
        }
    }
}
