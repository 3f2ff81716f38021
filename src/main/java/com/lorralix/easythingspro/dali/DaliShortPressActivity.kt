/*
 * Reads isShort and gwId from the intent, then redraws the target rows and the five action rows
 * from shared state on every onResume, so values set on the picker screens show up on return.
 * Edits go straight into DaliSmartSwitchActivity's fields through the target and action
 * properties; nothing is handed back in the result intent.
 */
package com.lorralix.easythingspro.dali

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.daliAdapter.PressAdapter
import com.lorralix.easythingspro.databinding.ActivityDaliShortPressBinding
import com.lorralix.easythingspro.dialog.ItemDialog
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.MeshCommand.UartDali.DaliAction

/**
 * Edits the short ("isShort" true) or long press action of DaliSmartSwitchActivity in place: the
 * target type (broadcast, group, device) and the action. Levels and scenes are picked on
 * PressBrActivity and PressScenesActivity, groups and devices on PressGroupsActivity and
 * PressDevicesActivity, which write into the same shared action and target.
 */
class DaliShortPressActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliShortPressBinding
    lateinit var adapter: PressAdapter
    private var isShort = true
    /**
     * Gateway id from the intent, 0 when absent; it is only passed on to the group and device
     * pickers.
     */
    private var gwId = 0

    /** Action types by row: none, off, level, last level, recall scene. */
    private val types = intArrayOf(-1, 1, 0, 11, 10)
    /**
     * Order of the target-type dialog rows: the index of the picked row maps straight to its
     * TargetType here.
     */
    private val targetTypes = arrayOf(DaliAction.Target.TargetType.broadcast,
        DaliAction.Target.TargetType.group, DaliAction.Target.TargetType.device)

    /**
     * Every read and write goes to one of DaliSmartSwitchActivity's two shared targets, chosen by
     * isShort, so isShort must be set from the intent before the first access; onCreate does this
     * before onResume first reads it.
     */
    private var target: DaliAction.Target
        get() = if (isShort) DaliSmartSwitchActivity.shortTarget else DaliSmartSwitchActivity.longTarget
        set(value) {
            if (isShort) DaliSmartSwitchActivity.shortTarget = value else DaliSmartSwitchActivity.longTarget = value
        }
    /**
     * The same isShort switch, over the shared short and long press actions.
     */
    private var action: DaliAction.Action
        get() = if (isShort) DaliSmartSwitchActivity.shortAction else DaliSmartSwitchActivity.longAction
        set(value) {
            if (isShort) DaliSmartSwitchActivity.shortAction = value else DaliSmartSwitchActivity.longAction = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliShortPressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra means the short press, matching the field's default.
        isShort = intent.getBooleanExtra("isShort", true)
        gwId = intent.getIntExtra("gwId", 0)
        binding.headView.title.setText(if (isShort) R.string.short_press_action else R.string.long_press_action)
        binding.headView.done.gone()
        initToolbar(binding.headView.toolBar)
        binding.lightNext.gone()
        adapter = PressAdapter(R.layout.item_dali_short, mutableListOf())
        binding.rcv.layoutManager = LinearLayoutManager(this)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> selectAction(position) }
        binding.rlType.setOnClickListener { chooseTargetType() }
        binding.rlLight.setOnClickListener { chooseTarget() }
        // The result is OK from the start, so the caller sees success however the screen is
        // closed; the edits already live in the shared fields.
        setResult(RESULT_OK)
    }

    override fun onResume() {
        super.onResume()
        // Redrawing on every resume picks up a level, scene, group or device that a picker screen
        // just set.
        refresh()
    }

    private fun refresh() {
        val t = target
        binding.typeName.text = getString(targetName(t.targetType))
        when (t.targetType) {
            // Group targets show as G plus the id, for example group 5 as G5; device targets show
            // the light label and the address.
            DaliAction.Target.TargetType.group -> binding.light.text = "G${t.groupId}"
            DaliAction.Target.TargetType.device -> binding.light.text = getString(R.string.light) + " " + t.deviceAddress
            else -> binding.light.text = ""
        }
        // A broadcast has no group or device to pick, so that row is hidden and cannot be tapped.
        if (t.targetType == DaliAction.Target.TargetType.broadcast) binding.rlLight.gone() else binding.rlLight.visible()
        val a = action
        // Row order matches types. The level row shows level*100/254 as a percent, so a level of
        // 127 reads 50.0% (127).
        adapter.setList(listOf(
            getString(R.string.switch_action_00),
            getString(R.string.off),
            getString(R.string.set_br_to_) + "${a.level * 100 / 254f}% (${a.level})",
            getString(R.string.go_to_the_last_brightness),
            getString(R.string.recall_scene, "S${a.sceneId}")
        ))
        // Marks the row whose type equals the current action type: type 11 marks row 3, and a type
        // missing from types gives -1.
        adapter.index = types.indexOf(a.actionType.toInt())
        adapter.notifyDataSetChanged()
    }

    private fun targetName(type: DaliAction.Target.TargetType) = when (type) {
        DaliAction.Target.TargetType.group -> R.string.group
        DaliAction.Target.TargetType.device -> R.string.light
        else -> R.string.broadcast
    }

    /** A new action of the row's type keeps the level and scene already chosen. */
    private fun selectAction(position: Int) {
        val old = action
        // Assigning through the property puts the new action into the shared short or long slot at
        // once.
        action = DaliAction.Action(types[position]).also {
            it.level = old.level
            it.sceneId = old.sceneId
        }
        // Rows 2 and 4 need a value from another screen and are redrawn in onResume on return; the
        // other rows are redrawn now.
        when (position) {
            2 -> startActivity(Intent(this, PressBrActivity::class.java).putExtra("isShort", isShort))
            4 -> startActivity(Intent(this, PressScenesActivity::class.java).putExtra("isShort", isShort))
            else -> refresh()
        }
    }

    /** The group or device of the target is picked on PressGroupsActivity or PressDevicesActivity. */
    private fun chooseTarget() {
        val picker = if (target.targetType == DaliAction.Target.TargetType.group) PressGroupsActivity::class.java
            else PressDevicesActivity::class.java
        // The current device address is sent along even when the target is a group.
        startActivity(Intent(this, picker).putExtra("isShort", isShort).putExtra("gwId", gwId)
            .putExtra("daliAddress", target.deviceAddress))
    }

    private fun chooseTargetType() {
        val dialog = ItemDialog(this, ArrayList(targetTypes.map { getString(targetName(it)) }))
        dialog.setListener(object : ItemDialog.ItemDialogListener {
            override fun onItemClick(position: Int, item: String) {
                // A new Target is built only when the type changes, so picking the current type
                // again keeps its group id or device address.
                if (targetTypes[position] != target.targetType) target = DaliAction.Target(targetTypes[position])
                refresh()
            }
        })
        dialog.show()
    }
}
