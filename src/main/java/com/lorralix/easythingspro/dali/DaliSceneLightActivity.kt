/*
 * Edits the stored values of one DALI device within one scene on a gateway, and previews each
 * change on the light as it is made. A slider release, a keyboard Done or a value field losing
 * focus clamps the value, keeps slider and text field in step, and sends the value live through
 * UartDaliManager.updateDataPoints. Each channel's select box instead marks that channel with a
 * mask value and covers its controls. Pressing done opens a DaliDialog whose OK sends the whole
 * scene with setDeviceSceneValue. The outcome comes back as a DaliExecuteEvent in getEvent, which
 * on success copies the values into DaliScenesDevicesActivity.deviceValueMap, sets RESULT_OK and
 * finishes shortly after.
 */
package com.lorralix.easythingspro.dali

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.event.DaliExecuteEvent
import com.lorralix.easythingspro.databinding.ActivityDaliLightSceneBinding
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.Subscribe

/**
 * State is filled once in onCreate from the launching intent and the device store; every later
 * handler reads gwId, deviceId and device to address its updates.
 */
class DaliSceneLightActivity : BaseToolBarActivity() {

    /**
     * Gateway address from the "gwId" extra (0 when absent); getEvent ignores results from any
     * other gateway.
     */
    var gwId: Int = 0
    /**
     * Device address from the "deviceId" extra; it keys every live update, the lookup in
     * deviceValueMap and the filter in getEvent.
     */
    private var deviceId: Int = 0
    /**
     * Scene number from the "sceneId" extra, used only when the scene is sent in updateScene.
     */
    var sceneId: Int = 0
    /**
     * Shown in the confirm dialog next to the device name; empty when the extra is missing.
     */
    var sceneName = ""
    /**
     * Null until done is first pressed; showLog replaces it on each press, and getEvent updates
     * whichever dialog it holds.
     */
    var daliDialog: DaliDialog? = null
    /**
     * Loaded in onCreate before showControlByType, setColor or updateScene read its deviceType, so
     * it must be set before any of them run.
     */
    lateinit var device: UartDaliDevice

    /**
     * Created in onCreate; every handler reaches the views through it, so none may run before
     * setContentView.
     */
    lateinit var binding: ActivityDaliLightSceneBinding

    /**
     * Gives the base toolbar activity the device address read from the intent.
     */
    override fun getDeviceId(): Int {
        return deviceId
    }

    /**
     * Changes the address used by later updates and event filtering; the device object loaded in
     * onCreate is not reloaded.
     */
    fun setDeviceId(deviceId: Int) {
        this.deviceId = deviceId
    }

    @android.annotation.SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityDaliLightSceneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The done button is relabelled; its click runs the save flow set below.
        binding.headView.done.setText(R.string.update);
        initToolbar(binding.headView.toolBar)
        // Intent extras are read first because the device lookup below needs both addresses.
        gwId = intent.getIntExtra("gwId", 0)
        deviceId = intent.getIntExtra("deviceId", 0)
        sceneId = intent.getIntExtra("sceneId", 0)
        sceneName = intent.getStringExtra("sceneName") ?: ""

        // Looked up by both device and gateway address; the device's name becomes the title and
        // its type decides which rows show.
        device = UartDaliDeviceManager.getInstance(this).getDevice(deviceId, gwId)
        binding.headView.title.text = device.commonName
        // Clearing focus first commits any value still being typed, so it is in place before the
        // dialog opens and the scene is sent. updateScene is called only from the dialog's OK
        // button.
        binding.headView.done.setOnClickListener {
            focusView?.clearFocus()
            showLog()
        }

        // Brightness field Done action: hides the keyboard, clamps the typed value and sends it
        // live. The lambda returns true for every action, so the action always counts as handled.
        binding.etBr.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                // When the field had focus, clearing it also fires the focus listener set further
                // down, which runs editBr with the same empty-field and clamp steps before this
                // handler goes on.
                v.clearFocus()
                // An emptied field gets the slider's value back, so the parse below always sees
                // text and an empty entry resends the current value.
                if (v.text.isEmpty())
                    v.setText(binding.sbBr.progress.toString())
                // Text that is not a number, or a number too large for Int, falls back to the
                // slider's value.
                var p = v.text.toString().toIntOrNull() ?: binding.sbBr.progress
                // Capped at 254: a typed 300 becomes 254, so a typed value never equals the 255
                // that showControlByType reads as a selected, masked brightness.
                if (p > 254)
                    p = 254

                val dps: MutableMap<String, Any> = HashMap()
                dps["BRIGHTNESS"] = p
                UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, dps)
                // Setting the slider fires its onProgressChanged when the value changes, which
                // writes the clamped number back into the field.
                binding.sbBr.progress = p
            }
            true
        }
        // Every change, including ones set from code, is mirrored into the field, but the device
        // gets a value only when the finger is lifted, so dragging does not send a stream of
        // updates.
        binding.sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etBr.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // A null seekBar sends 0; the other sliders use !! instead.
                val progress = seekBar?.progress ?: 0
                binding.etBr.setText(progress.toString())

                val dps: MutableMap<String, Any> = HashMap()
                dps["BRIGHTNESS"] = progress
                UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, dps)
            }
        })
        // X field Done action, with the same steps as brightness but a cap of 65534.
        binding.etX.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                v.clearFocus()
                if (v.text.isEmpty())
                    v.setText(binding.sbX.progress.toString())
                var p = v.text.toString().toIntOrNull() ?: binding.sbX.progress
                // Capped one below 65535, the value showControlByType and updateScene use for a
                // selected X; a typed 70000 becomes 65534.
                if (p > 65534)
                    p = 65534
                val dps: MutableMap<String, Any> = HashMap()
                dps["X"] = p
                UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, dps)
                binding.sbX.progress = p
            }
            true
        }
        // Same mirror-then-send-on-release pattern as brightness, keyed "X".
        binding.sbX.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etX.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etX.setText(seekBar!!.progress.toString())
                val p = seekBar.progress
                val dps: MutableMap<String, Any> = HashMap()
                dps["X"] = p
                UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, dps)
            }
        })
        // Y field, with the same steps and cap as X.
        binding.etY.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                v.clearFocus()
                if (v.text.isEmpty())
                    v.setText(binding.sbY.progress.toString())
                var p = v.text.toString().toIntOrNull() ?: binding.sbY.progress
                if (p > 65534)
                    p = 65534
                val dps: MutableMap<String, Any> = HashMap()
                dps["Y"] = p
                UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, dps)
                binding.sbY.progress = p
            }
            true
        }
        binding.sbY.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etY.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etY.setText(seekBar!!.progress.toString())
                val p = seekBar.progress
                val dps: MutableMap<String, Any> = HashMap()
                dps["Y"] = p
                UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, dps)
            }
        })
        // Colour temperature Done action; unlike the other fields it also clamps from below.
        binding.etCct.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                v.clearFocus()
                if (v.text.isEmpty())
                    v.setText(binding.sbCct.progress.toString())
                var p = v.text.toString().toIntOrNull() ?: binding.sbCct.progress
                // Clamped to 1000..10000: a typed 500 becomes 1000 and 12000 becomes 10000, both
                // well below the 65535 that marks a selected value.
                if (p > 10000)
                    p = 10000
                else if (p < 1000)
                    p = 1000

                val dps: MutableMap<String, Any> = HashMap()
                dps["COLOR_TEMPERATURE"] = p
                UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, dps)
                binding.sbCct.progress = p
            }
            true
        }
        binding.sbCct.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etCct.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etCct.setText(seekBar!!.progress.toString())
                val p = seekBar.progress
                val dps: MutableMap<String, Any> = HashMap()
                dps["COLOR_TEMPERATURE"] = p
                UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, dps)
            }
        })
        // Red field Done action. Colour fields send nothing on their own: they move their slider
        // and let setColor send all colour channels in one update.
        binding.etRed.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                v.clearFocus()
                if (v.text.isEmpty())
                    v.setText(binding.sbRed.progress.toString())
                // Same fallback and 254 cap as brightness, keeping 255 free for a selected
                // channel.
                var progress = v.text.toString().toIntOrNull() ?: binding.sbRed.progress
                if (progress > 254)
                    progress = 254
                binding.sbRed.progress = progress
                setColor()
            }
            true
        }
        // Colour sliders mirror into their field on each change and call setColor when released.
        binding.sbRed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etRed.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etRed.setText(seekBar!!.progress.toString())
                setColor()
            }
        })
        // Green follows the red pattern exactly; blue and white below do the same with their own
        // slider and field.
        binding.etGreen.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                v.clearFocus()
                if (v.text.isEmpty())
                    v.setText(binding.sbGreen.progress.toString())
                var progress = v.text.toString().toIntOrNull() ?: binding.sbGreen.progress
                if (progress > 254)
                    progress = 254
                binding.sbGreen.progress = progress
                setColor()
            }
            true
        }
        binding.sbGreen.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etGreen.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etGreen.setText(seekBar!!.progress.toString())
                setColor()
            }
        })
        binding.etBlue.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                v.clearFocus()
                if (v.text.isEmpty())
                    v.setText(binding.sbBlue.progress.toString())
                var progress = v.text.toString().toIntOrNull() ?: binding.sbBlue.progress
                if (progress > 254)
                    progress = 254
                binding.sbBlue.progress = progress
                setColor()
            }
            true
        }
        binding.sbBlue.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etBlue.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etBlue.setText(seekBar!!.progress.toString())
                setColor()
            }
        })
        binding.etWhite.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                v.clearFocus()
                if (v.text.isEmpty())
                    v.setText(binding.sbWhite.progress.toString())
                var progress = v.text.toString().toIntOrNull() ?: binding.sbWhite.progress
                if (progress > 254)
                    progress = 254
                binding.sbWhite.progress = progress
                setColor()
            }
            true
        }
        binding.sbWhite.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etWhite.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etWhite.setText(seekBar!!.progress.toString())
                setColor()
            }
        })
        // Amber uses the sbA slider and the etA field; setColor includes it only for "DT8 RGBWA"
        // devices.
        binding.etA.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                v.clearFocus()
                if (v.text.isEmpty())
                    v.setText(binding.sbA.progress.toString())
                var progress = v.text.toString().toIntOrNull() ?: binding.sbA.progress
                if (progress > 254)
                    progress = 254
                binding.sbA.progress = progress
                setColor()
            }
            true
        }
        binding.sbA.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etA.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etA.setText(seekBar!!.progress.toString())
                setColor()
            }
        })

        // Runs after every slider listener is attached, so the saved values it loads into the
        // sliders also fill the text fields through onProgressChanged.
        showControlByType(device)

        // The shadows swallow clicks so the covered controls can't be used
        for (v in arrayOf(
            binding.brShadow,
            binding.xShadow,
            binding.yShadow,
            binding.cctShadow,
            binding.redShadow,
            binding.greenShadow,
            binding.blueShadow,
            binding.whiteShadow,
            binding.amberShadow
        )) {
            v.setOnClickListener { }
        }
        // Each select box toggles its selected state; when selected, the shadow covers that row
        // and updateScene stores the mask value instead of the slider's value. Nothing goes to the
        // device until the scene is saved.
        binding.selectBr.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                binding.brShadow.visible()
            } else {
                binding.brShadow.gone()
            }
            // The keyboard is hidden through the decor view's token, so it closes whichever field
            // opened it.
            disMissKeyboard(it)
        }
        binding.selectX.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                binding.xShadow.visible()
            } else {
                binding.xShadow.gone()
            }
            disMissKeyboard(it)
        }
        binding.selectY.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                binding.yShadow.visible()
            } else {
                binding.yShadow.gone()
            }
            disMissKeyboard(it)
        }
        binding.selectCct.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                binding.cctShadow.visible()
            } else {
                binding.cctShadow.gone()
            }
            disMissKeyboard(it)
        }
        binding.selectRed.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                binding.redShadow.visible()
            } else {
                binding.redShadow.gone()
            }
            disMissKeyboard(it)
        }
        binding.selectGreen.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                binding.greenShadow.visible()
            } else {
                binding.greenShadow.gone()
            }
            disMissKeyboard(it)
        }
        binding.selectBlue.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                binding.blueShadow.visible()
            } else {
                binding.blueShadow.gone()
            }
            disMissKeyboard(it)
        }
        binding.selectWhite.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                binding.whiteShadow.visible()
            } else {
                binding.whiteShadow.gone()
            }
            disMissKeyboard(it)
        }
        binding.selectAmber.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                binding.amberShadow.visible()
            } else {
                binding.amberShadow.gone()
            }
            disMissKeyboard(it)
        }
        // Focus handling for all nine value fields: losing focus commits the field the same way
        // Done does.
        for (i in listOf(
            binding.etBr,
            binding.etX,
            binding.etY,
            binding.etCct,
            binding.etRed,
            binding.etGreen,
            binding.etBlue,
            binding.etWhite,
            binding.etA,
        )) {
            i.setOnFocusChangeListener { it, focused ->
                if (focused) {
                    // Remembered so the done button and keyBoard can clear it, which commits the
                    // pending value.
                    focusView = it
                    // The cursor goes to the end so typing appends to the shown number.
                    i.setSelection(i.text.length)
                } else {
                    // The view id picks the commit function; an id not listed here does nothing.
                    when (it.id) {
                        R.id.etBr -> {
                            editBr(i)
                        }

                        R.id.etX -> {
                            editX(i)
                        }

                        R.id.etY -> {
                            editY(i)
                        }

                        R.id.etCct -> {
                            editCct(i)
                        }

                        R.id.etRed -> {
                            editRed(i)
                        }

                        R.id.etGreen -> {
                            editGreen(i)
                        }

                        R.id.etBlue -> {
                            editBlue(i)
                        }

                        R.id.etWhite -> {
                            editWhite(i)
                        }

                        R.id.etA -> {
                            editA(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the soft keyboard for the whole window.
     */
    private fun disMissKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * The field that last gained focus; it is not reset when focus is lost.
     */
    var focusView: View? = null
    /**
     * Watches layout changes to tell whether the keyboard is open, and clears focus from the last
     * field when it seems closed, which commits that field. The baseline gap between screen height
     * and visible height is measured once, when this is called.
     */
    fun keyBoard() {
        val screenHeight = ScreenUtils.getScreenHeight()
        //获取界面可见高度
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val rowVisible = rect.height()
        // Baseline example: a 2340 px screen with 2200 px visible gives 140 for the space that is
        // always covered.
        val heightDifference = screenHeight - rowVisible
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            //界面出现变化都会调用这个监听事件
            val rect1 = Rect()
            //获取当前界面可视部分
            window.decorView.getWindowVisibleDisplayFrame(rect1)
            //获取屏幕的高度
            val s = window.decorView.height
            // This gap uses the decor view's height rather than ScreenUtils' screen height used
            // for the baseline.
            val by = s - rect1.height()
            // With a decor height of 2340 and 1400 visible, by is 940 and 940 - 140 = 800 > 200,
            // so the keyboard counts as open; when it closes the difference falls near 0 and focus
            // is cleared.
            if (by - heightDifference > 200) {
                println("key 1")
            } else {
                println("key 2")
                focusView?.clearFocus()
            }
        }
    }

    /**
     * Commit for the amber field on focus loss, matching its Done handler: empty fallback, cap at
     * 254, move the slider, send the colours.
     */
    private fun editA(v: TextView) {
        if (v.text.isEmpty())
            v.setText(binding.sbA.progress.toString())
        var progress = v.text.toString().toIntOrNull() ?: binding.sbA.progress
        if (progress > 254)
            progress = 254
        binding.sbA.progress = progress
        setColor()
    }

    /**
     * Same commit as editA for the white channel.
     */
    private fun editWhite(v: TextView) {
        if (v.text.isEmpty())
            v.setText(binding.sbWhite.progress.toString())
        var progress = v.text.toString().toIntOrNull() ?: binding.sbWhite.progress
        if (progress > 254)
            progress = 254
        binding.sbWhite.progress = progress
        setColor()
    }

    /**
     * Same commit as editA for the blue channel.
     */
    private fun editBlue(v: TextView) {
        if (v.text.isEmpty())
            v.setText(binding.sbBlue.progress.toString())
        var progress = v.text.toString().toIntOrNull() ?: binding.sbBlue.progress
        if (progress > 254)
            progress = 254
        binding.sbBlue.progress = progress
        setColor()
    }

    /**
     * Same commit as editA for the green channel.
     */
    private fun editGreen(v: TextView) {
        if (v.text.isEmpty())
            v.setText(binding.sbGreen.progress.toString())
        var progress = v.text.toString().toIntOrNull() ?: binding.sbGreen.progress
        if (progress > 254)
            progress = 254
        binding.sbGreen.progress = progress
        setColor()
    }

    /**
     * Same commit as editA for the red channel.
     */
    private fun editRed(v: TextView) {
        if (v.text.isEmpty())
            v.setText(binding.sbRed.progress.toString())
        var progress = v.text.toString().toIntOrNull() ?: binding.sbRed.progress
        if (progress > 254)
            progress = 254
        binding.sbRed.progress = progress
        setColor()
    }

    /**
     * Commit for colour temperature on focus loss: clamps to 1000..10000, sends the value live,
     * then moves the slider.
     */
    private fun editCct(v: TextView) {
        if (v.text.isEmpty())
            v.setText(binding.sbCct.progress.toString())
        var p = v.text.toString().toIntOrNull() ?: binding.sbCct.progress
        if (p > 10000)
            p = 10000
        else if (p < 1000)
            p = 1000
        val dps: MutableMap<String, Any> = HashMap()
        dps["COLOR_TEMPERATURE"] = p
        UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, dps)
        binding.sbCct.progress = p
    }

    /**
     * Commit for Y on focus loss, capped at 65534 like its Done handler.
     */
    private fun editY(v: TextView) {
        if (v.text.isEmpty())
            v.setText(binding.sbY.progress.toString())
        var p = v.text.toString().toIntOrNull() ?: binding.sbY.progress
        if (p > 65534)
            p = 65534
        val dps: MutableMap<String, Any> = HashMap()
        dps["Y"] = p
        UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, dps)
        binding.sbY.progress = p
    }

    /**
     * Commit for X on focus loss, capped at 65534 like its Done handler.
     */
    private fun editX(v: TextView) {
        if (v.text.isEmpty())
            v.setText(binding.sbX.progress.toString())
        var p = v.text.toString().toIntOrNull() ?: binding.sbX.progress
        if (p > 65534)
            p = 65534
        val dps: MutableMap<String, Any> = HashMap()
        dps["X"] = p
        UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, dps)
        binding.sbX.progress = p
    }

    /**
     * Commit for brightness on focus loss, capped at 254 like its Done handler.
     */
    private fun editBr(v: TextView) {
        if (v.text.isEmpty())
            v.setText(binding.sbBr.progress.toString())
        var p = v.text.toString().toIntOrNull() ?: binding.sbBr.progress
        if (p > 254)
            p = 254
        val dps: MutableMap<String, Any> = HashMap()
        dps["BRIGHTNESS"] = p
        UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, dps)
        binding.sbBr.progress = p
    }

    /**
     * Sends the scene with all nine keys whatever the device type; rows hidden by
     * showControlByType still add their slider's current value, and the type is passed on to
     * setDeviceSceneValue.
     */
    private fun updateScene() {
        // A selected box stores the mask value (255 / 65535) instead of the slider's value
        val dps: MutableMap<String, Any> = HashMap()
        dps["BRIGHTNESS"] = if (binding.selectBr.isSelected) 255 else binding.sbBr.progress
        dps["X"] = if (binding.selectX.isSelected) 65535 else binding.sbX.progress
        dps["Y"] = if (binding.selectY.isSelected) 65535 else binding.sbY.progress
        dps["COLOR_TEMPERATURE"] = if (binding.selectCct.isSelected) 65535 else binding.sbCct.progress
        dps["RED"] = if (binding.selectRed.isSelected) 255 else binding.sbRed.progress
        dps["GREEN"] = if (binding.selectGreen.isSelected) 255 else binding.sbGreen.progress
        dps["BLUE"] = if (binding.selectBlue.isSelected) 255 else binding.sbBlue.progress
        dps["WHITE"] = if (binding.selectWhite.isSelected) 255 else binding.sbWhite.progress
        dps["AMBER"] = if (binding.selectAmber.isSelected) 255 else binding.sbA.progress
        // This only sends; success or failure arrives later through getEvent, which is also where
        // the values are stored.
        UartDaliManager.getInstance().setDeviceSceneValue(gwId, deviceId, sceneId, dps, device.deviceType)
    }

    /**
     * Opens the confirm dialog showing the device and scene names. OK hides the buttons, shows the
     * updating tip and sends the scene. The result arrives later through getEvent.
     */
    fun showLog() {
        // A new dialog is built and shown on each press, and the previous reference is replaced.
        daliDialog = DaliDialog(this).also {
            it.show()
        }
        daliDialog?.setSceneText(device.commonName, sceneName)
        daliDialog?.setListener(object : DialogClickListener() {
            override fun onOkClick() {
                super.onOkClick()
                // After goneBtn and the updating tip, the dialog is next changed by getEvent,
                // which dismisses it on success or calls shouBtn on failure.
                daliDialog?.goneBtn()
                daliDialog?.setTip(getString(R.string.updating))
                updateScene()
            }
        })
    }

    /**
     * Live colour preview: sends the current red, green, blue and white slider values in one
     * update, whatever the select boxes say.
     */
    private fun setColor() {
        val dps: MutableMap<String, Any> = HashMap()
        dps["RED"] = binding.sbRed.progress
        dps["GREEN"] = binding.sbGreen.progress
        dps["BLUE"] = binding.sbBlue.progress
        dps["WHITE"] = binding.sbWhite.progress
        // Amber is added only for the exact type string "DT8 RGBWA"; a "DT8 RGBW" device gets four
        // channels.
        if (device.deviceType == "DT8 RGBWA")
            dps["AMBER"] = binding.sbA.progress
        UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, dps)
    }

    /**
     * Shows the rows for the device's type and loads the values saved for this device into them.
     */
    fun showControlByType(device: UartDaliDevice) {
        // Saved values are looked up by device address alone; with no entry the sliders keep their
        // layout defaults.
        val dps = DaliScenesDevicesActivity.deviceValueMap[deviceId]
        binding.clX.gone()
        binding.clY.gone()
        binding.clRed.gone()
        binding.clGreen.gone()
        binding.clBlue.gone()
        binding.clA.gone()
        binding.clCct.gone()
        binding.clWhite.gone()
        // Brightness is always shown; a type that matches none of the cases below shows brightness
        // only.
        binding.clBr.visible()
        when (device.deviceType) {
            "DT6" -> {
            }

            "DT8 CCT" -> {
                binding.clCct.visible()
            }

            "DT8 XY" -> {
                binding.clX.visible()
                binding.clY.visible()
            }

            "DT8 RGBW" -> {
                binding.clRed.visible()
                binding.clGreen.visible()
                binding.clBlue.visible()
                binding.clWhite.visible()
            }

            "DT8 RGBWA" -> {
                binding.clRed.visible()
                binding.clGreen.visible()
                binding.clBlue.visible()
                binding.clWhite.visible()
                binding.clA.visible()
            }
        }
        // A stored 255 (65535 for X, Y and colour temperature) means the channel is masked: its
        // box is selected and the shadow covers it; any other value goes to the slider. Stored
        // values must be Int, or the casts throw.
        if (dps != null) {
            if (dps.containsKey("BRIGHTNESS")) {
                when (dps["BRIGHTNESS"] as Int) {
                    255 -> {
                        binding.selectBr.isSelected = true
                        binding.brShadow.visible()
                    }

                    else -> {
                        binding.sbBr.progress = dps["BRIGHTNESS"] as Int
                    }
                }
            }
            // Only the channels that belong to the device type are read; other stored keys are
            // ignored.
            when (device.deviceType) {
                "DT6" -> {}
                "DT8 XY" -> {
                    if (dps["X"] != null) {
                        when (dps["X"] as Int) {
                            65535 -> {
                                binding.selectX.isSelected = true
                                binding.xShadow.visible()
                            }

                            else -> {
                                binding.sbX.progress = dps["X"] as Int
                            }
                        }
                    }
                    if (dps["Y"] != null) {
                        when (dps["Y"] as Int) {
                            65535 -> {
                                binding.selectY.isSelected = true
                                binding.yShadow.visible()
                            }

                            else -> {
                                binding.sbY.progress = dps["Y"] as Int
                            }
                        }
                    }
                }

                "DT8 CCT" -> {
                    // A missing colour temperature leaves the method early; as this is the last
                    // step, the effect is the same as skipping the branch.
                    if (dps["COLOR_TEMPERATURE"] == null) return
                    when (dps["COLOR_TEMPERATURE"] as Int) {
                        65535 -> {
                            binding.selectCct.isSelected = true
                            binding.cctShadow.visible()
                        }

                        else -> {
                            binding.sbCct.progress = dps["COLOR_TEMPERATURE"] as Int
                        }
                    }
                }

                "DT8 RGBW" -> {
                    if (dps["RED"] != null) {
                        when (dps["RED"] as Int) {
                            255 -> {
                                binding.selectRed.isSelected = true
                                binding.redShadow.visible()
                            }

                            else -> {
                                binding.sbRed.progress = dps["RED"] as Int
                            }
                        }
                    }
                    if (dps["GREEN"] != null) {
                        when (dps["GREEN"] as Int) {
                            255 -> {
                                binding.selectGreen.isSelected = true
                                binding.greenShadow.visible()
                            }

                            else -> {
                                binding.sbGreen.progress = dps["GREEN"] as Int
                            }
                        }
                    }
                    if (dps["BLUE"] != null) {
                        when (dps["BLUE"] as Int) {
                            255 -> {
                                binding.selectBlue.isSelected = true
                                binding.blueShadow.visible()
                            }

                            else -> {
                                binding.sbBlue.progress = dps["BLUE"] as Int
                            }
                        }
                    }
                    if (dps["WHITE"] != null) {
                        when (dps["WHITE"] as Int) {
                            255 -> {
                                binding.selectWhite.isSelected = true
                                binding.whiteShadow.visible()
                            }

                            else -> {
                                binding.sbWhite.progress = dps["WHITE"] as Int
                            }
                        }
                    }
                }

                "DT8 RGBWA" -> {
                    if (dps["RED"] != null) {
                        when (dps["RED"] as Int) {
                            255 -> {
                                binding.selectRed.isSelected = true
                                binding.redShadow.visible()
                            }

                            else -> {
                                binding.sbRed.progress = dps["RED"] as Int
                            }
                        }
                    }
                    if (dps["GREEN"] != null) {
                        when (dps["GREEN"] as Int) {
                            255 -> {
                                binding.selectGreen.isSelected = true
                                binding.greenShadow.visible()
                            }

                            else -> {
                                binding.sbGreen.progress = dps["GREEN"] as Int
                            }
                        }
                    }
                    if (dps["BLUE"] != null) {
                        when (dps["BLUE"] as Int) {
                            255 -> {
                                binding.selectBlue.isSelected = true
                                binding.blueShadow.visible()
                            }

                            else -> {
                                binding.sbBlue.progress = dps["BLUE"] as Int
                            }
                        }
                    }
                    if (dps["WHITE"] != null) {
                        when (dps["WHITE"] as Int) {
                            255 -> {
                                binding.selectWhite.isSelected = true
                                binding.whiteShadow.visible()
                            }

                            else -> {
                                binding.sbWhite.progress = dps["WHITE"] as Int
                            }
                        }
                    }
                    if (dps["AMBER"] != null) {
                        when (dps["AMBER"] as Int) {
                            255 -> {
                                binding.selectAmber.isSelected = true
                                binding.amberShadow.visible()
                            }

                            else -> {
                                binding.sbA.progress = dps["AMBER"] as Int
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives execution results delivered through EventBus; only results for this device on this
     * gateway change the dialog.
     */
    @Subscribe
    fun getEvent(event: DaliExecuteEvent) {
        if (event.daliAddress != deviceId) return
        if (event.gatewayAddress == gwId) {
            // Two result kinds are handled alike: cmdType 1 with cmd 14, 52 or 53, and any cmdType
            // from 64 through 79 inclusive. All other results are ignored.
            if (event.cmdType == 1 && (event.cmd == 14 || event.cmd == 52 || event.cmd == 53)) {
                // On success the sent values are stored and the screen closes; on failure the
                // buttons come back so OK can be pressed again to resend.
                if (event.status) {
                    daliDialog?.setTip(R.string.updated)
                    daliDialog?.dismissDialog()
                    updateValue()
                } else {
                    daliDialog?.setTip(R.string.failed_to_update)
                    daliDialog?.shouBtn()
                }
            }else if ((64..79).contains(event.cmdType)){
                if (event.status) {
                    daliDialog?.setTip(R.string.updated)
                    daliDialog?.dismissDialog()
                    updateValue()
                } else {
                    daliDialog?.setTip(R.string.failed_to_update)
                    daliDialog?.shouBtn()
                }
            }
        }
    }
    /**
     * Copies what was just sent into the shared map, then returns RESULT_OK and closes the screen.
     */
    private fun updateValue() {
        // The map entry is changed in place, so DaliScenesDevicesActivity sees the new values
        // through its shared map; with no entry nothing is stored but the screen still finishes.
        val dpsValue = DaliScenesDevicesActivity.deviceValueMap[deviceId]
        dpsValue?.apply {
            this["BRIGHTNESS"] = if (binding.selectBr.isSelected) 255 else binding.sbBr.progress
            // Unlike updateScene, only brightness and the keys for the device type are written,
            // with the same 255 / 65535 mask values.
            when(device.deviceType){
                "DT6" -> {}
                "DT8 XY" -> {
                    this["X"] = if (binding.selectX.isSelected) 65535 else binding.sbX.progress
                    this["Y"] = if (binding.selectY.isSelected) 65535 else binding.sbY.progress
                }
                "DT8 CCT" -> {
                    this["COLOR_TEMPERATURE"] = if (binding.selectCct.isSelected) 65535 else binding.sbCct.progress
                }
                "DT8 RGBW" -> {
                    this["RED"] = if (binding.selectRed.isSelected) 255 else binding.sbRed.progress
                    this["GREEN"] = if (binding.selectGreen.isSelected) 255 else binding.sbGreen.progress
                    this["BLUE"] = if (binding.selectBlue.isSelected) 255 else binding.sbBlue.progress
                    this["WHITE"] = if (binding.selectWhite.isSelected) 255 else binding.sbWhite.progress
                }
                "DT8 RGBWA" -> {
                    this["RED"] = if (binding.selectRed.isSelected) 255 else binding.sbRed.progress
                    this["GREEN"] = if (binding.selectGreen.isSelected) 255 else binding.sbGreen.progress
                    this["BLUE"] = if (binding.selectBlue.isSelected) 255 else binding.sbBlue.progress
                    this["WHITE"] = if (binding.selectWhite.isSelected) 255 else binding.sbWhite.progress
                    this["AMBER"] = if (binding.selectAmber.isSelected) 255 else binding.sbA.progress
                }
            }
        }
        setResult(Activity.RESULT_OK)
        // finish is posted to the main thread 1050 ms later, after getEvent has already dismissed
        // the dialog.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, 1050)

    }
}
