/*
 * Lets the user bind a smart switch to the mesh device whose address arrives in the "shorAddr"
 * extra, then save or remove that binding. The switch id comes either from the text field or from
 * a QR scan, and both paths parse it through MeshCommand.getSmartSwitchId into switchId. The
 * key-layout radio group and the key tiles keep buttonCount and buttonPosition in step. Short and
 * long press actions are chosen in ShortPressActivity and LongPressActivity, which receive the
 * current choice through their static fields and return the new one as a result. Save and unlink
 * both refuse to run while switchId is 0, and their delayed progress callbacks run on the shared
 * handler.
 */
package com.lorralix.easythingspro.lightView

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivitySmartSwitchBinding
import com.lorralix.easythingspro.dialog.ExecuteDialog
import com.lorralix.easythingspro.utils.ToastUtil
import com.lorralix.telinkblemeshlib.MeshCommand
import com.lorralix.telinkblemeshlib.MeshManager
import com.xuexiang.xqrcode.ui.CaptureActivity

class SmartSwitchActivity : BaseToolBarActivity() {
    lateinit var binding: ActivitySmartSwitchBinding
    /**
     * Stays 0 if the "shorAddr" extra is absent; it is passed unchanged to both the save and the
     * delete commands.
     */
    var addr = 0
    /**
     * 0 is treated as "no valid id": doDone and unlick show the invalid-id dialog instead of
     * sending anything. Both the text watcher and the scan result overwrite it.
     */
    var switchId: Long = 0

    /**
     * 1 key,2 keys,4 keys
     */
    var currentKeySize = 4

    /**
     * id of 2 keys,or 4keys
     */
    var currentKeyPosition = 3
    /**
     * Built on first use in showInvalidate and then reused, so repeated invalid attempts show the
     * same fragment instance.
     */
    var invalidateDialog: OneChooseDialog? = null
    lateinit var shortPressActions: Array<String>
    lateinit var longPressActions: Array<String>
    /**
     * The initial value must appear in MeshCommand.SmartSwitchActions.ShortPress.all. Otherwise
     * indexOf returns -1 and the label lookup in initView throws.
     */
    var shortPressId: Byte = 3
    var longPressId: Byte = 0
    /**
     * null means the chosen action carries no extra value; doDone then substitutes a per-action
     * default.
     */
    var shortPressValue:Int?=null
    /**
     * Paired with buttonPosition by the radio listener: 9 with "key1", 8 with the two-key layout
     * and 7 with the four-key layout. The key tiles change only the position, never the count.
     */
    var buttonCount: Byte = 7// default key4TopLeft
    var buttonPosition = "key4TopLeft"// default key4TopLeft
    /**
     * Bound to the main looper because the delayed callbacks dismiss the progress bar and open
     * dialogs.
     */
    val handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySmartSwitchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        addr = intent.getIntExtra("shorAddr", 0)
        // Must run before initView, which indexes into the action arrays that initData loads.
        initData()
        initView()
    }

    override fun onDestroy() {
        // Drops any pending save or delete callback so it cannot dismiss progress or open a dialog
        // on a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun initData() {
        initProgressBar()
        shortPressActions = resources.getStringArray(R.array.shortPress)
        longPressActions = resources.getStringArray(R.array.longPress)
    }

    private fun initView() {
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
        binding.index43.isSelected = true// top left default
        binding.index44.isSelected = false
        binding.switchId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, including the setText done after a scan, so switchId always
                // reflects whatever the field currently shows.
                switchId = MeshCommand.getSmartSwitchId(s.toString().trim())
            }
        })
        // Switching layout resets the selection to that layout's default key. For example, count2
        // gives currentKeySize 2, buttonCount 8, "key2Left" and highlights index22. The count1
        // branch touches no tile flags because the single-key layout has only one key.
        binding.radioGroup.setOnCheckedChangeListener { _, i ->
            when (i) {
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
        // In the two-key layout, index21 maps to "key2Right" and index22 to "key2Left".
        // buttonCount keeps the 8 set by the radio listener.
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
        // In the four-key layout the tiles map as follows: index41 to "key4TopRight", index42 to
        // "key4BottomRight", index43 to "key4TopLeft" and index44 to "key4BottomLeft". Each tile
        // clears the other three highlights so that exactly one stays selected.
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
        // Each label is found by the id's position in the MeshCommand list, so the string arrays
        // must list their entries in the same order as ShortPress.all and LongPress.all.
        binding.longPress.text =
            longPressActions[MeshCommand.SmartSwitchActions.LongPress.all.indexOf(longPressId)]
        val s = shortPressActions[MeshCommand.SmartSwitchActions.ShortPress.all.indexOf(shortPressId)]
        binding.shortPress.text =s
    }

    private fun doDone() {
        println("smartSwitchId==$switchId")
        if(switchId==0L){
            showInvalidate()
            return
        }
        showProgress()
        val actions = MeshCommand.SmartSwitchActions()
        actions.buttonCount = buttonCount
        actions.buttonPosition = buttonPosition
        actions.shortPress = shortPressId
        // Only the action ids that carry a value fill the extra fields. 53 sets brightness and 54
        // sets cct, each defaulting to 100. 58 unpacks a packed colour, so the default 0xff0000
        // gives red 255, green 0 and blue 0. 55, 56 and 57 set a single channel, defaulting to
        // 255.
        if (shortPressId == 53.toByte()){
            actions.brightness=shortPressValue?:100
        }else if (shortPressId==54.toByte()){
            actions.cct=shortPressValue?:100
        }else if (shortPressId==58.toByte()){
           val colorValue=shortPressValue?:0xff0000
            actions.red=Color.red(colorValue)
            actions.green=Color.green(colorValue)
            actions.blue=Color.blue(colorValue)
        }else if (shortPressId==55.toByte()){
            actions.red=shortPressValue?:255
        }else if (shortPressId==56.toByte()){
            actions.green=shortPressValue?:255
        }else if (shortPressId==57.toByte()){
            actions.blue=shortPressValue?:255
        }

        actions.longPress = longPressId
        val s = " actions.buttonCount =${actions.buttonCount}" +
                "  buttonPosition =$buttonPosition shortPressId=$shortPressId longPressId=$longPressId    rgb ${actions.red}  ${actions.green}  ${actions.blue}"
        println(s)

        // The "saved" confirmation is not tied to any device reply. It appears after a fixed 4000
        // ms delay, whatever happens to the sent commands.
        val saveSmartSwitch = MeshCommand.saveSmartSwitch(addr, switchId, actions)
        MeshManager.getInstance().sendCommands(saveSmartSwitch, 1000)
        handler.postDelayed({
            dismissProgress()
           ExecuteDialog(this@SmartSwitchActivity, getString(R.string.saved)).show()
        }, 4000)
    }

    private fun showInvalidate() {
       // Created lazily, so the fragment is only built once an invalid id is actually hit.
       if(invalidateDialog==null){
           invalidateDialog = OneChooseDialog(getString(R.string.id_invalidate_tip), getString(R.string.ok))
       }
        invalidateDialog?.show(supportFragmentManager,"")
    }

    private fun unlick() {
        if(switchId==0L){
            showInvalidate()
            return
        }
        // Nothing is sent unless the user confirms with the delete button.
        val chooseDialog = ChooseDialog(
                getString(R.string.sure_delete_smart_set_tip),
                getString(R.string.delete),
                getString(R.string.cancel),
                getColor(R.color.deleteColor)
        )
        chooseDialog.show(supportFragmentManager, "")
        // Setting the listener right after show is enough, because the click can only arrive once
        // the dialog is on screen.
        chooseDialog.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                showProgress()

                println("addr =$addr smartSwitchId=$switchId  buttonPosition=$buttonPosition")

                // Removes only the binding for the key position currently selected on screen, not
                // every key of the switch.
                val deleteSavedSmartSwitch = MeshCommand.deleteSavedSmartSwitch(addr, switchId, buttonPosition)
                MeshManager.getInstance().send(deleteSavedSmartSwitch)
                // As with saving, the "deleted" dialog follows a fixed 1000 ms delay rather than
                // any reply.
                handler.postDelayed({
                    dismissProgress()
                    ExecuteDialog(this@SmartSwitchActivity, getString(R.string.deleted)).show()
                }, 1000)
            }
        })
    }

    private fun doShort() {
        val intent = Intent(this, ShortPressActivity::class.java)
        // The current choice is handed over through static fields rather than intent extras, so
        // they must be set before launch.
        ShortPressActivity.currentId=shortPressId
        ShortPressActivity.shortPressSetValue=shortPressValue
        shortLauncher.launch(intent)
    }

    private fun doLong() {
        val intent = Intent(this, LongPressActivity::class.java)
        LongPressActivity.currentId = longPressId
        longLauncher.launch(intent)
    }

    /**
     * Registered during field initialisation, which is needed because launchers have to exist
     * before the activity starts. A missing "id" extra falls back to 1.
     */
    val shortLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data = it.data ?: return@registerForActivityResult
            shortPressId = data.getByteExtra("id", 1)
            // -1 is used as a sentinel for "no value" and is turned back into null on the next
            // line.
            shortPressValue = data.getIntExtra("shortPressSetValue",-1)
            if (shortPressValue==-1){shortPressValue=null}
           val s = shortPressActions[MeshCommand.SmartSwitchActions.ShortPress.all.indexOf(shortPressId)]
          // The label appends the value in a format that suits the action. For example, id 53 with
          // value 80 shows "<label> 80%", and id 58 with 0x00ff00 shows "<label> 0,255,0". Actions
          // without a value show only the label.
          if (shortPressId==53.toByte()){
              binding.shortPress.text =s+" "+shortPressValue+"%"
          }else if (shortPressId==54.toByte()){
              binding.shortPress.text =s+" "+shortPressValue+"%"
          }else if (shortPressId==58.toByte()){
             val colorValue= shortPressValue?:0xff0000
              binding.shortPress.text =s+" "+Color.red(colorValue)+","+Color.green(colorValue)+","+Color.blue(colorValue)
          }else if (shortPressId==55.toByte()){
              binding.shortPress.text =s+" "+shortPressValue
          }else if (shortPressId==56.toByte()){
              binding.shortPress.text =s+" "+shortPressValue
          }else if (shortPressId==57.toByte()){
              binding.shortPress.text =s+" "+shortPressValue
          }else{
              binding.shortPress.text =s
          }
        }
    }
    /**
     * Long-press actions carry no extra value, so only the id and its label are updated.
     */
    val longLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data = it.data ?: return@registerForActivityResult
            longPressId = data.getByteExtra("id", 1)
            binding.longPress.text =
                longPressActions[MeshCommand.SmartSwitchActions.LongPress.all.indexOf(longPressId)]
        }
    }
    private fun doScanQRCode() {
         // 跳转到扫描界面扫描条码
         val intent = Intent(this, CaptureActivity::class.java)
         // The capture screen reads its theme from this extra key.
         intent.putExtra("com.xuexiang.xqrcode.ui.KEY_CAPTURE_THEME", R.style.XQRCodeTheme)
         launcher.launch(intent)
     }

     /**
      * Only result_type 1 is parsed as a switch id. The id is shown as eight uppercase hex digits,
      * so for example 0x1A2B appears as "00001A2B".
      */
     val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
     ) {
         val data = it.data
         if (data != null) {
             val bundle = data.extras
             if (bundle != null) {
               if (bundle.getInt("result_type") == 1) {
                     val result = bundle.getString("result_data")
                     val smartSwitchId=MeshCommand.getSmartSwitchId(result)
                     println("result=$result")
                     println("smartSwitchId=$smartSwitchId")
                     switchId=smartSwitchId
                     // setText triggers the text watcher, which parses the displayed hex text
                     // again and assigns switchId a second time.
                     binding.switchId.setText(String.format("%08X", switchId))
                     // Moves the cursor to the end of the newly set text.
                     binding.switchId.setSelection(binding.switchId.text.length)
                 } else if (bundle.getInt("result_type") == 2) {
                     ToastUtil.showToast("")
                 }
             }
         }
     }
}
