/*
 * Builds or edits one MeshEntertainmentAction for a single mesh target, which may be all lights, a
 * room or a device. The action lives in a companion field: add mode creates a fresh one, and edit
 * mode reads the one already stored there. Each property (on/off, brightness, white, colour
 * temperature, colour) has its own selection toggle and value dialog. On done, only the selected
 * properties are written and the others are cleared, the action is posted as an add or update
 * event, and the screen closes.
 */
package com.lorralix.easythingspro.meview.enjoy

import android.graphics.drawable.ColorDrawable
import android.os.Bundle

import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythings.view.BrDialog
import com.lorralix.easythings.view.CctDialog
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.DeviceBeanManager
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityTargetSetBinding
import com.lorralix.easythingspro.dialog.WheelDialog
import com.lorralix.easythingspro.event.EntertainmentActionEvent
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.views.ColorDialog
import com.lorralix.easythingspro.views.WhiteDialog
import com.lorralix.telinkblemeshlib.MeshEntertainmentAction

import org.greenrobot.eventbus.EventBus

class ActionSetActivity : BaseToolBarActivity() {

	companion object{
		/**
		 * Shared across instances. In edit mode it must already hold the action before the
		 * activity starts, or the `!!` in initData throws.
		 */
		var action :MeshEntertainmentAction? = null
	}

	lateinit var binding:ActivityTargetSetBinding
	var isAdd = true
	var isOn = true
	var br = 50
	var white = 100
	var cct = 50
	/**
	 * Opaque red in ARGB, used as the colour until a stored or picked one replaces it.
	 */
	var color = 0xFFFF0000.toInt()
	/**
	 * These flags decide which properties doDone copies into the action; an unselected property is
	 * written as null.
	 */
	var switchSelect = false
	var brSelect = false
	var whiteSelect = false
	var cctSelect = false
	var colorSelect = false
	/**
	 * Delay in seconds, picked from delayList, which holds 1 to 60.
	 */
	var delay:Int = 1
	val delayList = ArrayList<Int>()
	var targetId = 0
	val roomsMap = HashMap<Int,RoomBean>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityTargetSetBinding.inflate(layoutInflater)
		setContentView(binding.root)

		initData()
		initView()
	}

	private fun initData(){
		for (i in 1..60){
			delayList.add(i)
		}
		val netId =  DataStoreUtils.getString("current_net_id","")
		// With a null room DAO the map stays empty, so every room target is labelled as unknown.
		val roomList =  DataBase.appDatabase.roomDao()?.getRoomList(netId) ?: ArrayList()
		roomList.forEach {
			roomsMap[it.roomId] = it
		}
		// If the extra is missing, the screen defaults to add mode.
		isAdd = intent.getBooleanExtra("isAdd",true)
		targetId = intent.getIntExtra("targetId",0)
		if (isAdd){
			action = MeshEntertainmentAction(targetId)
		}else{
			// Only properties the stored action actually sets are loaded and marked selected; the
			// rest keep their field defaults and stay unselected.
			action!!.let { action->
				if (action.on != null) {
					isOn = action.on!!
					switchSelect = true
				}
				if (action.brightness != null) {
					br = action.brightness!!
					brSelect = true
				}
				if (action.white != null) {
					white = action.white!!
					whiteSelect = true
				}
				if (action.colorTemperature != null) {
					cct = action.colorTemperature!!
					cctSelect = true
				}

				if (action.rgb != null) {
					// The action keeps rgb without alpha, so full alpha is added for display, for
					// example 0x00FF00 becomes 0xFF00FF00.
					color = action.rgb!!.or(0xFF000000.toInt())
					colorSelect = true
				}
				delay = action.delay
			}
		}
	}

	private fun initView(){

		// 0xFFFF addresses all lights, addresses above 0xFF are rooms, the rest are devices
		if (targetId == 0xFFFF){
			binding.name.setText(R.string.all_lights)
		}else if (targetId > 0xFF){
			// Room ids are looked up in the map built from the current network's room list.
			val room = roomsMap[targetId]
			if (room != null) {
				binding.name.text = room.name
			}else{
				binding.name.setText(R.string.unknown_target)
			}
		}else{
			val device = DeviceBeanManager.getDeviceBeanByAddress(targetId)
			if (device != null) {
				binding.name.text = device.name
			}else{
				binding.name.setText(R.string.unknown_target)
			}
		}

		binding.delay.text = "${delay}s"
		binding.switchSelect.isSelected = switchSelect
		binding.brSelect.isSelected = brSelect
		binding.whiteSelect.isSelected = whiteSelect
		binding.cctSelect.isSelected = cctSelect
		binding.colorSelect.isSelected = colorSelect
		binding.onOffSwitch.isSelected = isOn
		binding.brValue.text = getString(R.string.value_text, br)
		binding.cctValue.text = getString(R.string.value_text, cct)
		binding.whiteValue.text = getString(R.string.value_text, white)
		binding.color.setImageDrawable(ColorDrawable(color))

		binding.headView.title.setText(R.string.action_editing)
		val toolbar = binding.headView.toolBar
		initToolbar(toolbar)

		binding.headView.done.setOnClickListener {
			doDone()
		}

		// Each toggle flips the view's selected state and copies it into the matching flag, so the
		// view and the flag stay in step.
		binding.switchSelect.setOnClickListener {
			it.isSelected = !it.isSelected
			switchSelect = it.isSelected
		}
		binding.brSelect.setOnClickListener {
			it.isSelected = !it.isSelected
			brSelect = it.isSelected
		}
		binding.whiteSelect.setOnClickListener {
			it.isSelected = !it.isSelected
			whiteSelect = it.isSelected
		}
		binding.cctSelect.setOnClickListener {
			it.isSelected = !it.isSelected
			cctSelect = it.isSelected
		}
		binding.colorSelect.setOnClickListener {
			it.isSelected = !it.isSelected
			colorSelect = it.isSelected
		}

		binding.onOffSwitch.setOnClickListener {
			it.isSelected = !it.isSelected
			isOn = it.isSelected
			// Unlike the other controls here, tapping the switch immediately sends an on/off
			// command (1 or 0) to the target, besides recording isOn.
			MyConfig.msgSend.setOnOff(targetId,if (it.isSelected)1 else 0)
		}

		binding.rlDelay.setOnClickListener {
			doDelay()
		}
		binding.rlBr.setOnClickListener {
			doBr()
		}

		binding.rlWhite.setOnClickListener {
			doWhite()
		}

		binding.rlCct.setOnClickListener {
			doCct()
		}

		binding.rlColor.setOnClickListener {
			doColor()
		}
	}

	private fun doColor(){
		val colorDialog = ColorDialog(this, color,targetId)
		colorDialog.show()
		// The value is read back whenever the dialog is dismissed, however it was closed.
		colorDialog.setOnDismissListener {
			color = colorDialog.color
			binding.color.setImageDrawable(ColorDrawable(color))
		}
	}

	private fun doBr(){
		val brDialog = BrDialog(this, br, address = targetId)
		brDialog.show()
		brDialog.setOnDismissListener {
			br = brDialog.br
			binding.brValue.text = getString(R.string.value_text, br)
		}
	}

	private fun doCct(){
		val cctDialog = CctDialog(this, cct,"%",targetId)
		cctDialog.show()
		cctDialog.setOnDismissListener {
			cct = cctDialog.cct
			binding.cctValue.text = getString(R.string.value_text, cct)
		}
	}

	private fun doWhite(){
		val whiteDialog = WhiteDialog(this, white,"%",targetId)
		whiteDialog.show()
		whiteDialog.setOnDismissListener {
			white = whiteDialog.white
			binding.whiteValue.text = getString(R.string.value_text, white)
		}
	}

	private fun doDelay(){
		// The wheel opens at the current delay. Only an item click changes delay and its label.
		val wheelDialog = WheelDialog(this, delayList, delay, "   ")
		wheelDialog.setListener(object : WheelDialog.ItemDialogListener<Int> {
			override fun onItemClick(position: Int, item: Int) {
				delay = item
				binding.delay.text = "${delay}s"
			}
		})
		wheelDialog.show()
	}

	/**
	 * Each property is set or cleared from its flag, so an edited action loses any property the
	 * user deselected.
	 */
	private fun doDone(){
		if (switchSelect){
			action?.on = isOn
		}else{
			action?.on = null
		}
		if (brSelect){
			action?.brightness = br
		}else{
			action?.brightness = null
		}
		if (whiteSelect){
			action?.white = white
		}else{
			action?.white = null
		}
		if (cctSelect){
			action?.colorTemperature = cct
		}else{
			action?.colorTemperature = null
		}
		if (colorSelect){
			// Alpha is stripped before storing, for example 0xFFFF0000 becomes 0xFF0000, which
			// mirrors the OR done when loading.
			action?.rgb = color.and(0xFFFFFF)
		}else{
			action?.rgb = null
		}
		action?.delay = delay

		// The same shared action object is posted in both cases; isAdd only chooses the event
		// type.
		if (isAdd){
			EventBus.getDefault().post(EntertainmentActionEvent(action,EntertainmentActionEvent.MeshEntertainmentAction_ADD))
		}else{
			EventBus.getDefault().post(EntertainmentActionEvent(action,EntertainmentActionEvent.MeshEntertainmentAction_update))
		}

		finish()
	}
}
