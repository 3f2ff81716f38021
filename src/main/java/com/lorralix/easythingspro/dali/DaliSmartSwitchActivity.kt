/*
 * Configures the buttons of a smart switch that works through a DALI gateway over the mesh. The
 * screen reads a gateway id from its intent, binds that gateway on the mesh manager at start, and
 * releases it in finish. The switch id comes from typed hex text or a QR scan, and the key layout
 * and selected key come from a radio group and index tiles. Short and long press actions are
 * chosen on a separate screen and kept in companion fields, which are read back when that screen
 * returns. Save builds a SmartSwitchActions from all this state and sends it; unlink sends a
 * delete for the selected key after confirmation.
 */
package com.lorralix.easythingspro.dali

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivitySmartSwitchBinding
import com.lorralix.easythingspro.dialog.ExecuteDialog
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager
import com.xuexiang.xqrcode.ui.CaptureActivity

/**
 * Holds all switch settings as mutable fields that the click listeners write and that doDone and
 * unlick read when the user commits.
 */
class DaliSmartSwitchActivity : BaseToolBarActivity() {
    /**
     * Passed unchanged as the address for the delete command; nothing shown assigns it after
     * construction.
     */
    var addr = 0
    /**
     * Taken from the launching intent, falling back to 0 when the extra is absent; it is also
     * forwarded to the picker screen and used for device lookups.
     */
    var gwId = 0
    /**
     * A value of 0 means no usable id, so save and unlink both stop at the invalid-id dialog.
     */
    var switchId: Long = 0
    lateinit var binding: ActivitySmartSwitchBinding

    var longPressActions: ArrayList<String> = arrayListOf()
    var shortPressActions: ArrayList<String> = arrayListOf()

    var shortPressId: Byte = 0
    var longPressId: Byte = 0


    /**
     * Null makes doDone use a per-command default, for example 100 for brightness or 255 for a
     * single colour channel.
     */
    var shortPressValue: Int? = null
    var shortBr = 0
    var shortSceneId = 0
    var longBr = 0
    var longSceneId = 0

    /**
     * These four defaults match the four-key branch of the radio listener and the index43 tile
     * that initView preselects, so the first save is consistent without any click.
     */
    var currentKeySize = 4
    var currentKeyPosition = 3
    var buttonCount: Byte = 7
    var buttonPosition = "key4TopLeft"


    /**
     * Created on first need and then reused, so repeated invalid attempts show the same dialog
     * instance.
     */
    var invalidateDialog: OneChooseDialog? = null
    /**
     * Bound to the main looper, so the delayed callbacks that dismiss progress and open dialogs
     * run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmartSwitchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        gwId = intent.getIntExtra("gwId", 0)
        initData()
        initView()
    }

    private fun initData() {
        initProgressBar()
        // Must run before any command is sent; finish undoes it with resetUartDaliGateway.
        MeshManager.getInstance().setUartDaliGateway(gwId)
        // Both lists are built once from the brightness and scene fields as they are at this
        // moment, which is 0. Later changes to those fields do not rebuild the text.
        shortPressActions.add(getString(R.string.switch_action_00))
        shortPressActions.add(getString(R.string.off))
        shortPressActions.add(getString(R.string.set_br_to_) + shortBr / 254f + "% ($shortBr)")
        shortPressActions.add(getString(R.string.go_to_the_last_brightness))
        shortPressActions.add(getString(R.string.recall_scene, shortSceneId.toString()))
        longPressActions.add(getString(R.string.switch_action_00))
        longPressActions.add(getString(R.string.off))
        longPressActions.add(getString(R.string.set_br_to_) + longBr / 254f + "% ($longBr)")
        longPressActions.add(getString(R.string.go_to_the_last_brightness))
        longPressActions.add(getString(R.string.recall_scene, longSceneId.toString()))
    }

    private fun initView() {
        // The count selector starts hidden, so the layout stays on the four-key defaults unless
        // that selector is shown elsewhere.
        gone(binding.btnCount)
        gone(binding.radioGroup)
        binding.headView.title.setText(R.string.smart_switch_settings)
        binding.headView.done.setText(R.string.save)
        binding.headView.done.setOnClickListener { doDone() }
        initToolbar(binding.headView.toolBar)
        binding.scan.setOnClickListener { doScanQRCode() }
        binding.rlIndex1.visibility = View.GONE
        binding.rlIndex2.visibility = View.GONE
        binding.rlIndex4.visibility = View.VISIBLE
        binding.index41.isSelected = false
        binding.index42.isSelected = false
        binding.index43.isSelected = true
        binding.index44.isSelected = false
        // Each edit re-parses the trimmed text through getSmartSwitchId, so switchId always
        // follows the field rather than the last scan.
        binding.switchId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                switchId = MeshCommand.getSmartSwitchId(s.toString().trim())
            }
        })
        // Each layout sets its own button count: 1 key gives 9, 2 keys give 8, 4 keys give 7. It
        // also resets the selected tile to a fixed default for that layout.
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.count1 -> {
                    currentKeySize = 1
                    currentKeyPosition = 1
                    binding.rlIndex1.visibility = View.VISIBLE
                    binding.rlIndex2.visibility = View.GONE
                    binding.rlIndex4.visibility = View.GONE
                    buttonPosition = "key1"
                    buttonCount = 9
                }
                R.id.count2 -> {
                    currentKeySize = 2
                    currentKeyPosition = 2
                    binding.rlIndex1.visibility = View.GONE
                    binding.rlIndex2.visibility = View.VISIBLE
                    binding.rlIndex4.visibility = View.GONE
                    binding.index21.isSelected = false
                    binding.index22.isSelected = true
                    buttonPosition = "key2Left"
                    buttonCount = 8
                }
                R.id.count4 -> {
                    currentKeySize = 4
                    currentKeyPosition = 3
                    binding.rlIndex1.visibility = View.GONE
                    binding.rlIndex2.visibility = View.GONE
                    binding.rlIndex4.visibility = View.VISIBLE
                    binding.index41.isSelected = false
                    binding.index42.isSelected = false
                    binding.index43.isSelected = true
                    binding.index44.isSelected = false
                    buttonPosition = "key4TopLeft"
                    buttonCount = 7
                }
            }
        }
        // The tile handlers keep exactly one tile in each group selected and store the matching
        // position string that save and delete send.
        binding.index21.setOnClickListener {
            binding.index21.isSelected = true
            binding.index22.isSelected = false
            currentKeyPosition = 1
            buttonPosition = "key2Right"
        }
        binding.index22.setOnClickListener {
            binding.index21.isSelected = false
            binding.index22.isSelected = true
            currentKeyPosition = 2
            buttonPosition = "key2Left"
        }
        binding.index41.setOnClickListener {
            binding.index41.isSelected = true
            binding.index42.isSelected = false
            binding.index43.isSelected = false
            binding.index44.isSelected = false
            currentKeyPosition = 1
            buttonPosition = "key4TopRight"
        }
        binding.index42.setOnClickListener {
            binding.index41.isSelected = false
            binding.index42.isSelected = true
            binding.index43.isSelected = false
            binding.index44.isSelected = false
            currentKeyPosition = 2
            buttonPosition = "key4BottomRight"
        }
        binding.index43.setOnClickListener {
            binding.index41.isSelected = false
            binding.index42.isSelected = false
            binding.index43.isSelected = true
            binding.index44.isSelected = false
            currentKeyPosition = 3
            buttonPosition = "key4TopLeft"
        }
        binding.index44.setOnClickListener {
            binding.index41.isSelected = false
            binding.index42.isSelected = false
            binding.index43.isSelected = false
            binding.index44.isSelected = true
            currentKeyPosition = 4
            buttonPosition = "key4BottomLeft"
        }
        binding.rlShortPress.setOnClickListener { doShort() }
        binding.rlLongPress.setOnClickListener { doLong() }
        binding.unlink.setOnClickListener { unlick() }
        // Both labels are drawn from the companion state, so anything left there by an earlier
        // visit shows up immediately.
        binding.shortPress.text = getActionString(shortTarget, shortAction)
        binding.longPress.text = getActionString(longTarget, longAction)

    }

    // Action types: -1 none, 0 level, 1 off, 10 recall scene, 11 last brightness
    private fun getActionString(target: MeshCommand.UartDali.DaliAction.Target, action: MeshCommand.UartDali.DaliAction.Action): String {
        // Starts empty; for device and group targets an action type outside the listed codes
        // leaves it empty. Only the broadcast branch falls back to a bare label.
        var actionString = ""
        when (target.targetType) {
            MeshCommand.UartDali.DaliAction.Target.TargetType.device -> {
                val deviceAddress = target.deviceAddress
                // The device name comes from the stored device list, keyed by both address and
                // gateway, so the same address on another gateway is a different entry.
                val device = UartDaliDeviceManager.getInstance(this).getDevice(deviceAddress, gwId)
                when (action.actionType.toInt()) {
                    -1 -> {
                        actionString = getString(R.string.switch_action_00)
                    }
                    1 -> {
                        actionString = device.commonName + "\n" + getString(R.string.off)
                    }
                    0 -> {
                        val level = action.level
                        // The multiply happens before the float divide. For example, level 127
                        // gives 12700 / 254f = 50.0, shown as "50.0% (127)".
                        actionString = device.commonName + "\n" + (level * 100 / 254f).toString() + "% ($level)"
                    }
                    11 -> {
                        actionString = device.commonName + "\n" + getString(R.string.last_br)
                    }
                    10 -> {
                        val sceneId = action.sceneId
                        actionString = device.commonName + "\n" + getString(R.string.recall_scene, "S$sceneId")
                    }
                }
            }
            MeshCommand.UartDali.DaliAction.Target.TargetType.group -> {
                val groupId = target.groupId
                when (action.actionType.toInt()) {
                    -1 -> {
                        actionString = getString(R.string.switch_action_00)
                    }
                    1 -> {
                        actionString = getString(R.string.off)
                        // Group labels put "G" and the group id on the first line and the action
                        // on the second.
                        actionString = "G$groupId\n$actionString"
                    }
                    0 -> {
                        val level = action.level
                        actionString = (level * 100 / 254f).toString() + "% ($level)"
                        actionString = "G$groupId\n$actionString"
                    }
                    11 -> {
                        actionString = getString(R.string.last_br)
                        actionString = "G$groupId\n$actionString"
                    }
                    10 -> {
                        val sceneId = action.sceneId
                        actionString = getString(R.string.recall_scene, "S$sceneId")
                        actionString = "G$groupId\n$actionString"
                    }
                }
            }
            MeshCommand.UartDali.DaliAction.Target.TargetType.broadcast -> {
                when (action.actionType.toInt()) {
                    -1 -> {
                        actionString = getString(R.string.switch_action_00)
                    }
                    1 -> {
                        actionString = getString(R.string.off)
                        actionString = getString(R.string.broadcast) + "\n" + actionString
                    }
                    0 -> {
                        val level = action.level
                        actionString = (level * 100 / 254f).toString() + "% ($level)"
                        actionString = getString(R.string.broadcast) + "\n" + actionString
                    }
                    11 -> {
                        actionString = getString(R.string.last_br)
                        actionString = getString(R.string.broadcast) + "\n" + actionString
                    }
                    10 -> {
                        val sceneId = action.sceneId
                        actionString = getString(R.string.recall_scene, "S$sceneId")
                        actionString = getString(R.string.broadcast) + "\n" + actionString
                    }
                    else -> {
                        actionString = getString(R.string.broadcast)
                    }
                }
            }
            else -> {
            }
        }
        return actionString
    }


    private fun doDone() {
        println("smartSwitchId==$switchId")
        // The id check comes before showProgress so an invalid id never leaves a spinner on
        // screen.
        if (switchId == 0L) {
            showInvalidate()
            return
        }
        showProgress()

        val actions: MeshCommand.SmartSwitchActions = MeshCommand.SmartSwitchActions()
        actions.setButtonCount(buttonCount)
        actions.setButtonPosition(buttonPosition)
        actions.setShortPress(shortPressId)
        // Only the short press carries an extra value, and the command id decides which setter
        // receives it. Any other id sends no value.
        if (shortPressId == 53.toByte()) {
            actions.setBrightness(shortPressValue ?: 100)
        } else if (shortPressId == 54.toByte()) {
            actions.setCct(shortPressValue ?: 100)
        } else if (shortPressId == 58.toByte()) {
            // The default -0x10000 is 0xFFFF0000, so Color splits it into red 255, green 0 and
            // blue 0.
            val rgbValue: Int = shortPressValue ?: -0x10000
            actions.setRed(Color.red(rgbValue))
            actions.setGreen(Color.green(rgbValue))
            actions.setBlue(Color.blue(rgbValue))
        } else if (shortPressId == 55.toByte()) {
            actions.setRed(shortPressValue ?: 255)
        } else if (shortPressId == 56.toByte()) {
            actions.setGreen(shortPressValue ?: 255)
        } else if (shortPressId == 57.toByte()) {
            actions.setBlue(shortPressValue ?: 255)
        }

        actions.setLongPress(longPressId)
        println(
                " actions.buttonCount =" + actions.buttonCount + "  buttonPosition =" + buttonPosition + " shortPressId=" + shortPressId + " longPressId=" + longPressId + "    rgb " + actions.getRed() + "  " + actions.getGreen() + "  " + actions.getBlue()
        )
        // Every field in actions must be set before this call, because it turns them into the
        // outgoing command list.
        val commands = MeshCommand.saveSmartSwitch(0, switchId, actions)
        MeshManager.getInstance().sendCommands(commands, 1000)
        // The progress bar is dismissed and the saved dialog shown after a fixed 4 s. This timing
        // does not depend on any reply from the mesh.
        handler.postDelayed({
            dismissProgress()
            ExecuteDialog(this, getString(R.string.saved)).show()
        }, 4000)
    }

    private fun showInvalidate() {
        if (invalidateDialog == null) {
            invalidateDialog = OneChooseDialog(getString(R.string.id_invalidate_tip), getString(R.string.ok))
        }
        invalidateDialog?.show(supportFragmentManager, "")
    }

    private fun unlick() {
        if (switchId == 0L) {
            showInvalidate()
            return
        }
        // The delete is only sent from the OK callback, so cancelling the dialog sends nothing.
        val chooseDialog = ChooseDialog(getString(R.string.sure_delete_smart_set_tip), getString(R.string.delete), getString(R.string.cancel), getColor(R.color.deleteColor))
        chooseDialog.show(supportFragmentManager, "")
        chooseDialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                showProgress()
                println("addr =" + addr + " smartSwitchId=" + switchId + "  buttonPosition=" + buttonPosition)
                // The currently selected buttonPosition is passed, so the key chosen in the tiles
                // at confirm time is the one targeted.
                val command = MeshCommand.deleteSavedSmartSwitch(addr, switchId, buttonPosition)
                MeshManager.getInstance().send(command)
                // As with save, the deleted dialog appears after a fixed 1 s, not in response to
                // the gateway.
                handler.postDelayed({
                    dismissProgress()
                    ExecuteDialog(this@DaliSmartSwitchActivity, getString(R.string.deleted)).show()
                }, 1000)
            }
        })

    }

    private fun doShort() {
        // Both press types open the same screen; the isShort flag and the gateway id tell it which
        // press it serves and where to look up devices.
        val intent = Intent(this, DaliShortPressActivity::class.java)
        intent.putExtra("isShort", true)
        intent.putExtra("gwId", gwId)
        shortLauncher.launch(intent)
    }

    private fun doLong() {
        val intent = Intent(this, DaliShortPressActivity::class.java)
        intent.putExtra("isShort", false)
        intent.putExtra("gwId", gwId)
        longLauncher.launch(intent)
    }

    /**
     * The result code and data are ignored: the label is redrawn from the companion fields whether
     * the screen was confirmed or backed out of. Registration as a property initializer runs
     * during construction, which satisfies AndroidX's rule that launchers be registered before the
     * activity starts.
     */
    val shortLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val actionString = getActionString(shortTarget, shortAction)
        binding.shortPress.text = actionString
    }

    val longLauncher: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result ->
        val actionString = getActionString(longTarget, longAction)
        binding.longPress.text = actionString
    }

    private fun doScanQRCode() {
        val intent = Intent(this, CaptureActivity::class.java)
        // The extra key and style are passed to the scanner so it uses this app's capture theme.
        intent.putExtra(
                "com.xuexiang.xqrcode.ui.KEY_CAPTURE_THEME",
                R.style.XQRCodeTheme
        )
        launcher.launch(intent)
    }

    // Scan result: result_type 1 carries the switch id in result_data, 2 means the scan failed
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data: Intent? = result.data
            // A cancelled scan with no data or extras falls through every check and leaves the
            // current id untouched.
            if (data != null) {
                val extra: Bundle? = data.extras
                if (extra != null) {
                    if (extra.getInt("result_type") == 1) {
                        val result = extra.getString("result_data")
                        val smartSwitchId: Long = MeshCommand.getSmartSwitchId(result)
                        println("result=$result")
                        println("smartSwitchId=$smartSwitchId")
                        switchId = smartSwitchId
                        // For example, id 0x1A2B is shown as "00001A2B". setText fires the
                        // TextWatcher, which parses that text again into switchId, so the field
                        // and the stored id stay in step.
                        binding.switchId.setText(java.lang.String.format("%08X", switchId))
                        // Moves the cursor to the end of the new text so further typing appends.
                        binding.switchId.setSelection(binding.switchId.text.length)
                    } else if (extra.getInt("result_type") == 2) {
                        ToastUtil.showToast("")
                    }
                }
            }
        }

    /**
     * These live in the companion rather than on the instance, so they survive this activity being
     * recreated. They are the shared hand-off point the labels are redrawn from.
     */
    companion object {
        var shortTarget = MeshCommand.UartDali.DaliAction.Target(MeshCommand.UartDali.DaliAction.Target.TargetType.broadcast)
        var longTarget = MeshCommand.UartDali.DaliAction.Target(MeshCommand.UartDali.DaliAction.Target.TargetType.broadcast)

        /**
         * An action type of -1 is the "no action" case that getActionString renders as the default
         * action label.
         */
        var shortAction = MeshCommand.UartDali.DaliAction.Action(-1)
        var longAction = MeshCommand.UartDali.DaliAction.Action(-1)


    }

    /**
     * Pairs with setUartDaliGateway in initData, releasing the gateway binding when the screen is
     * closed through finish.
     */
    override fun finish() {
        super.finish()
        MeshManager.getInstance().resetUartDaliGateway()
    }
}
