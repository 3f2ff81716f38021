/*
 * Add or edit screen for one entertainment entry: a name plus an ordered list of mesh actions kept
 * in `data` and shown by the adapter. In add mode it builds a new bean from the id in the intent;
 * in edit mode it uses the bean the caller stored in the companion and works on a copy of its
 * actions. New actions and action edits come back from other screens as
 * `EntertainmentActionEvent`s. Save or delete writes to the database, calls
 * `DataBase.networkTimeUpdate`, posts an `EntertainmentEvent` so the list screen reloads, and
 * finishes. `roomsMap` is refilled with the current network's rooms keyed by `roomId` and lives in
 * the companion, so it is shared outside this instance.
 */
package com.lorralix.easythingspro.meview.enjoy

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.EnjoyActionAdapter
import com.lorralix.easythingspro.bean.EntertainmentBean
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.dao.MeshEntertainmentActionConverters
import com.lorralix.easythingspro.databinding.ActivityEnjoyAddBinding
import com.lorralix.easythingspro.event.EntertainmentActionEvent
import com.lorralix.easythingspro.event.EntertainmentEvent
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.telinkblemeshlib.MeshEntertainmentAction
import java.util.Collections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EntertainmentAddActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityEnjoyAddBinding
    /**
     * Set from the intent in `initData`, defaulting to add mode when the extra is missing.
     */
    var isAdd: Boolean = false
    /**
     * Remembers which row was opened in `ActionSetActivity`, so an update event redraws that row.
     */
    var currentPosition = 0

    /**
     * The adapter's backing list; in add mode the new bean's actions are this very list.
     */
    val data: ArrayList<MeshEntertainmentAction> = arrayListOf()
    lateinit var adapter: EnjoyActionAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEnjoyAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    private fun initData() {
        val netId = DataStoreUtils.getString("current_net_id", "")
        val dao = DataBase.getAppDatabase().roomDao()
        val networkAndRoomBeans = dao?.getRoomList(netId) ?: arrayListOf()
        // Cleared before refilling because the map is static and may hold rooms from another
        // network; rooms sharing a `roomId` overwrite each other.
        roomsMap.clear()
        networkAndRoomBeans.forEach {
            roomsMap[it.roomId] = it
        }

        isAdd = intent.getBooleanExtra("isAdd", true)
        if (isAdd) {
            val netId = DataStoreUtils.getString("current_net_id", "")
            // Falls back to 1 when the caller passed no id.
            val entId = intent.getIntExtra("enId", 1)
            bean = EntertainmentBean(entId, "",data,netId,0L)
        }else{
            // In edit mode the bean set by the caller must already exist, or reading the lateinit
            // property throws. The actions are copied, so edits reach the caller's bean only on Save.
            data.clear()
            val converters = MeshEntertainmentActionConverters()
            data.addAll(converters.stringToObject(converters.objectToString(bean.actions)))
        }
    }

    private fun initView() {

        if (isAdd) {
            // A new entry has no name and no actions yet, so Save starts disabled; in edit mode it
            // keeps its default state until the name changes.
            binding.headView.done.isEnabled = false
            binding.headView.done.setTextColor(this.getColor(R.color.grayText))
        }else{
            binding.delete.visibility=View.VISIBLE
            // The name is filled in before the text watcher is attached, so this does not trigger
            // `setDoneEnable`.
            binding.name.setText(bean.name)
        }
        binding.name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                setDoneEnable()
            }
        })
        if (isAdd) {
            binding.headView.title.setText(R.string.add_entertainment)
        }else{
            binding.headView.title.setText(R.string.entertainment_editing)
        }

        initToolbar(binding.headView.toolBar)
        binding.headView.done.setText(R.string.save)
        binding.headView.done.setOnClickListener {
            doSave()
        }
        adapter = EnjoyActionAdapter(R.layout.item_target, data)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            currentPosition = position
            val action = data[position]

            val intent = Intent(this, ActionSetActivity::class.java)
            // The action object itself is passed, not a copy, so any change made to it there is
            // already in `data`; the update event then only redraws the row.
            ActionSetActivity.action = action
            intent.putExtra("isAdd", false)
            intent.putExtra("targetId", action.target)
            startActivity(intent)
        }
        adapter.addChildClickViewIds(R.id.deleteAction)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            data.removeAt(position)
            adapter.notifyItemRemoved(position)
            setDoneEnable()
        }
        binding.rlAddAction.setOnClickListener {
            doAddAction()
        }
        binding.delete.setOnClickListener {
            doDelete()
        }
    }

    private fun setDoneEnable() {
        // Enabled only with at least one action and a non-empty name: a name "Party" with zero
        // actions stays disabled.
        binding.headView.done.isEnabled = data.isNotEmpty()&&binding.name.text?.isNotEmpty() == true
        if (binding.headView.done.isEnabled) {
            binding.headView.done.setTextColor(this.getColor(R.color.text_press_selector))
        }else{
            binding.headView.done.setTextColor(this.getColor(R.color.grayText))
        }
    }

    private fun doDelete() {
        val message = getString(R.string.remove_entertainment_alert_msg)
        val okString = this.getString(R.string.remove)
        val color = this.getColor(R.color.deleteColor)
        val dialog = ChooseDialog(
            message,
            okString,
            null,
            color
        )
        dialog.show(supportFragmentManager, ChooseDialog.TAG)
        dialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                // The entry is removed only when the dialog's OK button is pressed.
                delete()
            }
        })
    }

    private fun delete() {
        val dao = DataBase.getAppDatabase().entertainmentDao()
        // Only reachable in edit mode, since the delete button is shown only there, so `bean` is
        // the entry chosen on the list screen.
        dao?.deleteEntertainmentBean(bean)
        DataBase.networkTimeUpdate()
        EventBus.getDefault().post(EntertainmentEvent(bean,EntertainmentEvent.Entertainment_DELETE))
        finish()
    }

    private fun doAddAction() {
        // At most 50 actions per entry; at the cap a dialog replaces opening the target picker.
        if (data.size >= 50) {
            val message = getString(R.string.cannot_add_more_actions)
            val okString = this.getString(R.string.ok)
            val dialog = OneChooseDialog(
                message,
                okString
            )
            dialog.show(supportFragmentManager,"")
            return
        }
        val intent = Intent(this, EntertainmentTargetActivity::class.java)
        startActivity(intent)
    }

    private fun doSave() {
        val name = binding.name.text.toString()
        if (name.isEmpty()) {
            // Leaves without saving when the name is empty.
            return
        }

        bean.name = name
        // In edit mode the caller's bean receives the edited copy only here, so leaving without
        // saving leaves its actions untouched.
        bean.actions = data

        if (isAdd) {
            val dao = DataBase.getAppDatabase().entertainmentDao()
            dao?.insertEntertainmentBean(bean)
            DataBase.networkTimeUpdate()
            EventBus.getDefault().post(EntertainmentEvent(bean,EntertainmentEvent.Entertainment_ADD))
        }else{
            val dao = DataBase.getAppDatabase().entertainmentDao()
            dao?.updateEntertainmentBean(bean)
            DataBase.networkTimeUpdate()
            EventBus.getDefault().post(EntertainmentEvent(bean,EntertainmentEvent.Entertainment_UPDATE))
        }

        finish()
    }

    @Subscribe()
    fun getEvent(event: EntertainmentActionEvent) {
        val msg = event.msg
        if (msg == EntertainmentActionEvent.MeshEntertainmentAction_ADD) {
            val indexs = arrayListOf<Int>()
            for (arithmeticKey in data) {
                indexs.add(arithmeticKey.actionIndex)
            }

            // New action index is one past the highest existing index
            val index = if (indexs.isEmpty()){
                1
            }else{
                // With indices 1, 2 and 4 the new action gets 5; an empty list gives 1.
                Collections.max(indexs)+1
            }
            // An add event must carry an action; `!!` throws if `bean` is null.
            val bean = event.bean!!
            bean.actionIndex = index
            data.add(bean)
            adapter.setList(data)
            setDoneEnable()
        } else if (msg == EntertainmentActionEvent.MeshEntertainmentAction_update) {
            // The action was changed in place, so only the row at `currentPosition` needs
            // redrawing.
            adapter.notifyItemChanged(currentPosition)
        }
    }

    companion object {
        val roomsMap = hashMapOf<Int, RoomBean>()
        /**
         * Must be assigned before edit mode opens, as the list screen's long press does, or
         * reading it throws.
         */
        lateinit var bean: EntertainmentBean
    }
}
