/*
 * Controls one DALI light on a gateway, picked by the gateway id and DALI address in the intent.
 * Only the controls its device type supports are shown, and switch clicks, slider releases and
 * committed text become data-point maps sent through UartDaliManager.updateDataPoints. Start-up
 * and reload request the live data points and arm a 3000 ms handler timeout; a
 * DaliDeviceStateEvent fills the controls and cancels it, while the timeout or a failed
 * DaliExecuteEvent shows the reload view. Each field mirrors its slider, and text is committed on
 * Done or on focus loss, which a keyboard-height watcher forces when the keyboard closes.
 */
package com.lorralix.easythingspro.dali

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
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.event.DaliDeviceStateEvent
import com.lorralix.easythingspro.dali.event.DaliExecuteEvent
import com.lorralix.easythingspro.dali.model.DeviceValue
import com.lorralix.easythingspro.dali.model.DeviceValueManager
import com.lorralix.easythingspro.databinding.ActivityDaliLightBinding
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.visible
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager
import com.lorralix.telinkblemeshlib.models.UartDaliDevice
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.Subscribe

class DaliLightActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliLightBinding

    /**
     * DALI address and gateway id are read from the intent in onCreate and default to 0 when the
     * extra is absent; together they pick the device and address every command and state request.
     */
    var daliAddress = 0
    var gwId = 0
    /**
     * Looked up once in onCreate; its deviceType string selects which controls are shown, how
     * state events are read and whether setColor adds AMBER.
     */
    lateinit var device: UartDaliDevice
    /**
     * The text field that last gained focus. keyBoard and disMissKeyboard clear its focus, which
     * runs the focus listener's commit for that field. It is never reset to null, so it can still
     * point at a field that has already lost focus, where clearFocus does nothing.
     */
    var focusView: View? = null
    /**
     * True while a state reply is still awaited. It starts true because onCreate requests state at
     * once. The state event, the failure event and the timeout set it false, and reload sets it
     * back to true; getFailEvent acts only while it is true.
     */
    var isMsg = true

    // Shows the reload view when no device state arrived in time
    val handler = Handler(Looper.getMainLooper()) {
        // Runs for message 0, either delayed 3000 ms after a state request or posted without delay
        // by getFailEvent; returning true marks the message handled.
        dismissProgress()
        visible(binding.llReload)
        isMsg = false
        true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliLightBinding.inflate(layoutInflater)
        setContentView(binding.root)

        gwId = intent.getIntExtra("gwId", 0)
        daliAddress = intent.getIntExtra("daliAddress", 0)
        // This lookup must run before anything reads device, since the title, showControlByType
        // and setColor all use it.
        device = UartDaliDeviceManager.getInstance(this).getDevice(daliAddress, gwId)

        gone(binding.headView.done)

        binding.headView.title.text = device.commonName
        initToolbar(binding.headView.toolBar)

        initProgressBar()
        // The progress indicator stays until the state event, the timeout or a failure event
        // dismisses it.
        showProgress()

        // Requests the live values; the reply arrives later as a DaliDeviceStateEvent, and
        // getEvent removes the timeout message posted next. If no reply comes within 3000 ms, the
        // handler shows the reload view.
        UartDaliManager.getInstance().getDeviceActualDataPoints(gwId, daliAddress)
        handler.sendEmptyMessageDelayed(0, 3000)

        // Until the real state arrives, the switch starts from the cached on/off value in
        // DeviceValueManager, or off when nothing is cached for this address; off also shows
        // rlOnOff.
        binding.onOffSwitch.isSelected = (DeviceValueManager.getValue(daliAddress)?.isOnOff) ?: false
        if (!binding.onOffSwitch.isSelected) {
            visible(binding.rlOnOff)
        }
        // Toggles power. The new selected state is copied to rlOnOff and sent as ON_OFF. It then
        // shows rlOnOff when off and hides it when on, and doOnOff writes it to the cache.
        binding.onOffSwitch.setOnClickListener {
            it.isSelected = !(it.isSelected)
            binding.rlOnOff.isSelected = it.isSelected
            UartDaliManager.getInstance().updateDataPoints(
                gwId,
                daliAddress,
                HashMap<String, Any>().apply { put("ON_OFF", it.isSelected) })
            if (!it.isSelected) {
                visible(binding.rlOnOff)
            } else {
                gone(binding.rlOnOff)
            }
            doOnOff()
        }
        // rlOnOff is shown while the light is off. Clicking it flips its own state, copies that to
        // the switch and sends the switch value as ON_OFF. When the new state is on, it hides
        // itself and shows the switch.
        binding.rlOnOff.setOnClickListener {
            it.isSelected = !(it.isSelected)
            binding.onOffSwitch.isSelected = it.isSelected
            UartDaliManager.getInstance().updateDataPoints(
                gwId,
                daliAddress,
                HashMap<String, Any>().apply { put("ON_OFF", binding.onOffSwitch.isSelected) })
            if (it.isSelected) {
                gone(it) ; visible(binding.onOffSwitch)
            }
            doOnOff()
        }

        // Done on the keyboard commits the brightness text. clearFocus runs first, and when the
        // field held focus it also fires the focus listener set up below, which runs editBr on the
        // same text.
        binding.etBr.setOnEditorActionListener { va, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                va.clearFocus()
                // An empty field is refilled with the slider's current value, so committing
                // nothing resends the current brightness.
                if (va.text.isEmpty()) {
                    va.text = binding.sbBr.progress.toString()
                }
                // Text that is not a whole number fitting in an Int, such as a lone minus sign,
                // falls back to the slider value. Values above 254 are capped, so typing 300 sends
                // 254.
                var s = va.text.toString().toIntOrNull() ?: binding.sbBr.progress
                if (s > 254) s = 254

                UartDaliManager.getInstance()
                    .updateDataPoints(gwId, daliAddress, HashMap<String, Any>().apply {
                        put(
                            "BRIGHTNESS",
                            s
                        )
                    })
                // Setting progress fires onProgressChanged, which rewrites the field with the
                // value the slider now holds.
                binding.sbBr.progress = s
            }
            // Returning true consumes every editor action, whether it is Done or not.
            true
        }

        // Slider moves only update the text. A brightness command is sent once, when the drag ends
        // in onStopTrackingTouch, and programmatic progress changes send nothing.
        binding.sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etBr.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Clears focus first, so a typed value still pending in any field is committed
                // before the drag; then it hides the keyboard.
                disMissKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val s = seekBar?.progress ?: 0
                binding.etBr.setText(s.toString())
                UartDaliManager.getInstance()
                    .updateDataPoints(gwId, daliAddress, HashMap<String, Any>().apply {
                        put(
                            "BRIGHTNESS",
                            s
                        )
                    })
            }
        })

        // Same commit path as brightness, but for X with a cap of 65534; for example, 70000 is
        // sent as 65534.
        binding.etX.setOnEditorActionListener { va, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                va.clearFocus()
                if (va.text.isEmpty()) {
                    va.text = binding.sbX.progress.toString()
                }
                var s = va.text.toString().toIntOrNull() ?: binding.sbX.progress

                if (s > 65534) s = 65534
                UartDaliManager.getInstance()
                    .updateDataPoints(gwId, daliAddress, HashMap<String, Any>().apply {
                        put(
                            "X",
                            s
                        )
                    })
                binding.sbX.progress = s
            }
            true
        }

        // Works like the brightness slider: the text follows progress, and X is sent only when the
        // drag ends.
        binding.sbX.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etX.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                disMissKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etX.setText(seekBar!!.progress.toString())
                val s = seekBar.progress
                UartDaliManager.getInstance()
                    .updateDataPoints(gwId, daliAddress, HashMap<String, Any>().apply {
                        put(
                            "X",
                            s
                        )
                    })
            }
        })

        // Y uses the same flow and the same 65534 cap as X.
        binding.etY.setOnEditorActionListener { va, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                va.clearFocus()
                if (va.text.isEmpty()) {
                    va.text = binding.sbY.progress.toString()
                }
                var s = va.text.toString().toIntOrNull() ?: binding.sbY.progress

                if (s > 65534) s = 65534
                UartDaliManager.getInstance()
                    .updateDataPoints(gwId, daliAddress, HashMap<String, Any>().apply {
                        put(
                            "Y",
                            s
                        )
                    })
                binding.sbY.progress = s
            }
            true
        }

        binding.sbY.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etY.setText(progress.toString())

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                disMissKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etY.setText(seekBar!!.progress.toString())
                val s = seekBar.progress
                UartDaliManager.getInstance()
                    .updateDataPoints(gwId, daliAddress, HashMap<String, Any>().apply {
                        put(
                            "Y",
                            s
                        )
                    })
            }
        })

        // Colour temperature is clamped at both ends, to 1000 through 10000, so 500 is sent as
        // 1000 and 12000 as 10000.
        binding.etCct.setOnEditorActionListener { va, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                va.clearFocus()
                if (va.text.isEmpty()) {
                    va.text = binding.sbCct.progress.toString()
                }
                var s = va.text.toString().toIntOrNull() ?: binding.sbCct.progress
                if (s > 10000) s = 10000 else if (s < 1000) s = 1000
                UartDaliManager.getInstance()
                    .updateDataPoints(gwId, daliAddress, HashMap<String, Any>().apply {
                        put(
                            "COLOR_TEMPERATURE",
                            s
                        )
                    })
                binding.sbCct.progress = s
            }
            true
        }

        binding.sbCct.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etCct.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                disMissKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etCct.setText(seekBar!!.progress.toString())
                val s = seekBar.progress
                UartDaliManager.getInstance()
                    .updateDataPoints(gwId, daliAddress, HashMap<String, Any>().apply {
                        put(
                            "COLOR_TEMPERATURE",
                            s
                        )
                    })
            }
        })

        // Colour channels do not send their own key. The clamped value is written to the slider
        // first, and then setColor sends all channels together, read from the sliders. The slider
        // write must therefore come before setColor.
        binding.etRed.setOnEditorActionListener { va, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                va.clearFocus()
                if (va.text.isEmpty()) {
                    va.text = binding.sbRed.progress.toString()
                }
                var s = va.text.toString().toIntOrNull() ?: binding.sbRed.progress
                if (s > 254) s = 254
                binding.sbRed.progress = s
                setColor()
            }
            true
        }

        // Releasing any colour slider resends the full colour map through setColor.
        binding.sbRed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etRed.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                disMissKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etRed.setText(seekBar!!.progress.toString())
                setColor()
            }
        })

        binding.etGreen.setOnEditorActionListener { va, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                va.clearFocus()
                if (va.text.isEmpty()) {
                    va.text = binding.sbGreen.progress.toString()
                }
                var s = va.text.toString().toIntOrNull() ?: binding.sbGreen.progress
                if (s > 254) s = 254
                binding.sbGreen.progress = s
                setColor()
            }
            true
        }

        binding.sbGreen.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etGreen.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                disMissKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etGreen.setText(seekBar!!.progress.toString())
                setColor()
            }
        })

        binding.etBlue.setOnEditorActionListener { va, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                va.clearFocus()
                if (va.text.isEmpty()) {
                    va.text = binding.sbBlue.progress.toString()
                }
                var s = va.text.toString().toIntOrNull() ?: binding.sbBlue.progress
                if (s > 254) s = 254
                binding.sbBlue.progress = s
                setColor()
            }
            true
        }

        binding.sbBlue.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etBlue.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                disMissKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etBlue.setText(seekBar!!.progress.toString())
                setColor()
            }
        })

        binding.etWhite.setOnEditorActionListener { va, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                va.clearFocus()
                if (va.text.isEmpty()) {
                    va.text = binding.sbWhite.progress.toString()
                }
                var s = va.text.toString().toIntOrNull() ?: binding.sbWhite.progress
                if (s > 254) s = 254
                binding.sbWhite.progress = s
                setColor()
            }
            true
        }

        binding.sbWhite.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etWhite.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                disMissKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etWhite.setText(seekBar!!.progress.toString())
                setColor()
            }
        })

        // A is capped at 254 like the other channels; setColor includes it only for DT8 RGBWA
        // devices.
        binding.etA.setOnEditorActionListener { va, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                va.clearFocus()
                if (va.text.isEmpty()) {
                    va.text = binding.sbA.progress.toString()
                }
                var s = va.text.toString().toIntOrNull() ?: binding.sbA.progress
                if (s > 254) s = 254
                binding.sbA.progress = s
                setColor()
            }
            true
        }

        binding.sbA.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etA.setText(progress.toString())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                disMissKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etA.setText(seekBar!!.progress.toString())
                setColor()
            }
        })

        // Runs after device is loaded and sets which control rows are visible before any state
        // arrives.
        showControlByType(device)
        // Every field gets the same focus listener. Gaining focus records the field and moves the
        // cursor to the end of its text; losing focus commits the text through the edit function
        // that matches the view id.
        arrayListOf(
            binding.etBr,
            binding.etX,
            binding.etY,
            binding.etCct,
            binding.etRed,
            binding.etGreen,
            binding.etBlue,
            binding.etWhite,
            binding.etA,
        ).forEach { text ->
            text.onFocusChangeListener =
                View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        focusView = v
                        text.setSelection(text.text.length)
                    } else {
                        // Losing focus is the shared commit point. It is reached through Done,
                        // through disMissKeyboard when a slider drag starts, and through keyBoard
                        // when the keyboard closes.
                        when (v.id) {
                            R.id.etA -> {
                                editA(text)
                            }

                            R.id.etBlue -> {
                                editBlue(text)
                            }

                            R.id.etBr -> {
                                editBr(text)
                            }

                            R.id.etCct -> {
                                editCct(text)
                            }

                            R.id.etGreen -> {
                                editGreen(text)
                            }

                            R.id.etRed -> {
                                editRed(text)
                            }

                            R.id.etWhite -> {
                                editWhite(text)
                            }

                            R.id.etX -> {
                                editX(text)
                            }

                            R.id.etY -> {
                                editY(text)
                            }
                        }
                    }
                }
        }
        keyBoard()

        // Reload repeats the start-up request. It hides the reload view, shows progress, requests
        // state again and re-arms the 3000 ms timeout. It also sets isMsg, so a failure event is
        // handled again.
        binding.reload.setOnClickListener {
            gone(binding.llReload)
            showProgress()
            UartDaliManager.getInstance().getDeviceActualDataPoints(gwId, daliAddress)
            handler.sendEmptyMessageDelayed(0, 3000)
            isMsg = true
        }
    }

    // Clears the focused input when the soft keyboard is hidden
    fun keyBoard() {
        // The baseline is taken once at setup: screen height minus the visible frame height, which
        // covers bars that shrink the frame even without a keyboard. For a 2400 px screen and a
        // 2300 px visible frame, the baseline is 100.
        val distanceThread = ScreenUtils.getScreenHeight()
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)
        val excludeNaBar = distanceThread - r.height()
        // Runs on every layout pass. With a 2400 px decor view, a 1400 px visible frame and a
        // baseline of 100, the gap is 900, above 200, so the keyboard counts as shown. Once the
        // frame returns to 2300 the gap is 0, and the focused field loses focus, which commits its
        // value.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val m = window.decorView.height
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            if (m - rect.height() - excludeNaBar > 200) {
                println("key 1")
            } else {
                println("key 2")
                focusView?.clearFocus()
            }
        }
    }

    /**
     * Commits the A text on focus loss. Empty text is refilled from the slider, unparsable text
     * falls back to the slider value, and values above 254 become 254. The slider is set before
     * setColor reads it.
     */
    private fun editA(v: TextView) {
        if (v.text.isEmpty()) {
            v.text = binding.sbA.progress.toString()
        }
        var s = v.text.toString().toIntOrNull() ?: binding.sbA.progress
        if (s > 254) s = 254
        binding.sbA.progress = s
        setColor()
    }

    /**
     * Same steps as editA, for white; each colour edit function sends the whole colour map, not
     * just its own channel.
     */
    private fun editWhite(v: TextView) {
        if (v.text.isEmpty()) {
            v.text = binding.sbWhite.progress.toString()
        }
        var s = v.text.toString().toIntOrNull() ?: binding.sbWhite.progress
        if (s > 254) s = 254
        binding.sbWhite.progress = s
        setColor()
    }

    private fun editBlue(v: TextView) {
        if (v.text.isEmpty()) {
            v.text = binding.sbBlue.progress.toString()
        }
        var s = v.text.toString().toIntOrNull() ?: binding.sbBlue.progress
        if (s > 254) s = 254
        binding.sbBlue.progress = s
        setColor()
    }

    private fun editGreen(v: TextView) {
        if (v.text.isEmpty()) {
            v.text = binding.sbGreen.progress.toString()
        }
        var s = v.text.toString().toIntOrNull() ?: binding.sbGreen.progress
        if (s > 254) s = 254
        binding.sbGreen.progress = s
        setColor()
    }

    /**
     * Red follows the same steps: refill, parse, cap at 254, set the slider, then send the full
     * colour map.
     */
    private fun editRed(v: TextView) {
        if (v.text.isEmpty()) {
            v.text = binding.sbRed.progress.toString()
        }
        var s = v.text.toString().toIntOrNull() ?: binding.sbRed.progress
        if (s > 254) s = 254
        binding.sbRed.progress = s
        setColor()
    }

    /**
     * Unlike the colour fields, CCT, X, Y and brightness send their own key directly. Here the
     * value is clamped to 1000 through 10000, sent, and then written back to the slider.
     */
    private fun editCct(v: TextView) {
        if (v.text.isEmpty()) {
            v.text = binding.sbCct.progress.toString()
        }
        var s = v.text.toString().toIntOrNull() ?: binding.sbCct.progress
        if (s > 10000) s = 10000 else if (s < 1000) s = 1000
        UartDaliManager.getInstance()
            .updateDataPoints(gwId, daliAddress, HashMap<String, Any>().apply {
                put(
                    "COLOR_TEMPERATURE",
                    s
                )
            })
        binding.sbCct.progress = s
    }

    /**
     * Y is capped at 65534 before sending; the slider write afterwards also rewrites the text
     * through onProgressChanged.
     */
    private fun editY(v: TextView) {
        if (v.text.isEmpty()) {
            v.text = binding.sbY.progress.toString()
        }
        var s = v.text.toString().toIntOrNull() ?: binding.sbY.progress
        if (s > 65534) s = 65534
        UartDaliManager.getInstance()
            .updateDataPoints(gwId, daliAddress, HashMap<String, Any>().apply {
                put(
                    "Y",
                    s
                )
            })
        binding.sbY.progress = s
    }

    private fun editX(v: TextView) {
        if (v.text.isEmpty()) {
            v.text = binding.sbX.progress.toString()
        }
        var s = v.text.toString().toIntOrNull() ?: binding.sbX.progress
        if (s > 65534) s = 65534
        UartDaliManager.getInstance()
            .updateDataPoints(gwId, daliAddress, HashMap<String, Any>().apply {
                put(
                    "X",
                    s
                )
            })
        binding.sbX.progress = s
    }

    /**
     * Brightness commit on focus loss, capped at 254, so 255 becomes 254 both in the command and
     * on the slider.
     */
    private fun editBr(v: TextView) {
        if (v.text.isEmpty()) {
            v.text = binding.sbBr.progress.toString()
        }
        var s = v.text.toString().toIntOrNull() ?: binding.sbBr.progress
        if (s > 254) s = 254
        UartDaliManager.getInstance()
            .updateDataPoints(gwId, daliAddress, HashMap<String, Any>().apply {
                put(
                    "BRIGHTNESS",
                    s
                )
            })
        binding.sbBr.progress = s
    }

    /**
     * Keeps the on/off state in the DeviceValueManager cache, which onCreate reads to preset the
     * switch. With no entry for this address, it adds a new DeviceValue built from the address,
     * true, the current switch state and fixed values for the remaining fields. Otherwise it only
     * updates isOnOff.
     */
    fun doOnOff() {
        val item = DeviceValueManager.getValue(daliAddress)
        val isSelect = binding.onOffSwitch.isSelected
        if (item == null) {
            DeviceValueManager.add(
                DeviceValue(
                    daliAddress,
                    true,
                    isSelect,
                    125,
                    33333,
                    33333,
                    125,
                    125,
                    125,
                    125,
                    125
                )
            )
        } else {
            DeviceValueManager.getValue(daliAddress)?.isOnOff = isSelect
        }
    }

    /**
     * Builds one map with RED, GREEN, BLUE and WHITE from the slider positions and adds AMBER only
     * when deviceType is exactly DT8 RGBWA. It sends the map in a single updateDataPoints call.
     * Because it reads sliders rather than text, callers set the changed slider first.
     */
    private fun setColor() {
        val map = HashMap<String, Any>()
        map["RED"] = binding.sbRed.progress
        map["GREEN"] = binding.sbGreen.progress
        map["BLUE"] = binding.sbBlue.progress
        map["WHITE"] = binding.sbWhite.progress
        if (device.deviceType == "DT8 RGBWA") {
            map["AMBER"] = binding.sbA.progress
        }
        UartDaliManager.getInstance().updateDataPoints(gwId, daliAddress, map)
    }

    /**
     * Hides every optional row, keeps brightness visible, then shows rows by deviceType. DT8 CCT
     * adds colour temperature; DT8 RGBW adds red, green, blue and white; DT8 RGBWA adds amber as
     * well; DT8 XY adds X and Y. DT6, null or any other type leaves only brightness.
     */
    fun showControlByType(device: UartDaliDevice) {
        gone(binding.clX)
        gone(binding.clY)
        gone(binding.clRed)
        gone(binding.clGreen)
        gone(binding.clBlue)
        gone(binding.clA)
        gone(binding.clCct)
        gone(binding.clWhite);
        visible(binding.clBr)

        when (device.deviceType as String?) {
            "DT6" -> {
            }

            "DT8 CCT" -> {
                visible(binding.clCct)
            }

            "DT8 RGBW" -> {
                visible(binding.clRed)
                visible(binding.clGreen)
                visible(binding.clBlue)
                visible(binding.clWhite)
            }

            "DT8 RGBWA" -> {
                visible(binding.clRed)
                visible(binding.clGreen)
                visible(binding.clBlue)
                visible(binding.clWhite)
                visible(binding.clA)
            }

            "DT8 XY" -> {
                visible(binding.clX)
                visible(binding.clY)
            }
        }
    }

    /**
     * Clearing focus first commits the focused field through its focus listener. The keyboard is
     * hidden with the decor view's token, so this also works when no field holds focus.
     */
    private fun disMissKeyboard() {
        focusView?.clearFocus()
        val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Applies a device-state reply. It acts only on msg_device_state and returns early when
     * dataPoints is null, which leaves the timeout pending, so the reload view still appears.
     * ON_OFF must be a Boolean and BRIGHTNESS an Int, and the per-type keys must match deviceType,
     * since the casts throw otherwise.
     */
    @Subscribe
    fun getEvent(event: DaliDeviceStateEvent) {
        if (event.msg == DaliDeviceStateEvent.msg_device_state) {
            val map = event.dataPoints ?: return
            isMsg = false
            dismissProgress()
            // Shows the controls and cancels the pending timeout, so the reload view does not
            // appear after good data.
            visible(binding.scrollView)
            handler.removeMessages(0)
            val isOnOff = map["ON_OFF"] as Boolean
            val br = map["BRIGHTNESS"] as Int
            binding.onOffSwitch.isSelected = isOnOff
            binding.rlOnOff.isSelected = isOnOff
            // Both the switch and rlOnOff take the reported state; rlOnOff stays visible only
            // while the light is off.
            visible(binding.onOffSwitch)
            if (isOnOff) {
                gone(binding.rlOnOff)
            } else {
                visible(binding.rlOnOff)
            }
            // Setting progress syncs each field's text through onProgressChanged but sends no
            // command, since only drag end, Done or focus loss send.
            binding.sbBr.progress = br

            when (device.deviceType as String?) {
                "DT6" -> {
                }

                "DT8 CCT" -> {
                    val cct = map["COLOR_TEMPERATURE"] as Int
                    binding.sbCct.progress = cct
                }

                "DT8 RGBW" -> {
                    val r = map["RED"] as Int
                    val g = map["GREEN"] as Int
                    val b = map["BLUE"] as Int
                    val w = map["WHITE"] as Int
                    binding.sbRed.progress = r
                    binding.sbGreen.progress = g
                    binding.sbBlue.progress = b
                    binding.sbWhite.progress = w
                }

                "DT8 RGBWA" -> {
                    val r = map["RED"] as Int
                    val g = map["GREEN"] as Int
                    val b = map["BLUE"] as Int
                    val w = map["WHITE"] as Int
                    val a = map["AMBER"] as Int
                    binding.sbRed.progress = r
                    binding.sbGreen.progress = g
                    binding.sbBlue.progress = b
                    binding.sbWhite.progress = w
                    binding.sbA.progress = a
                }

                "DT8 XY" -> {
                    val x = map["X"] as Int
                    val y = map["Y"] as Int
                    binding.sbX.progress = x
                    binding.sbY.progress = y
                }
            }
        }
    }

    /**
     * Turns a failed execute result for this gateway and address into the reload view, but only
     * while a state reply is awaited. Removing the delayed message and posting it without delay
     * runs the same handler as the timeout, which hides progress and shows the reload view.
     */
    @Subscribe
    fun getFailEvent(event: DaliExecuteEvent) {
        if (isMsg && event.gatewayAddress == gwId && event.daliAddress == daliAddress && !event.status) {
            isMsg = false
            handler.removeMessages(0)
            handler.sendEmptyMessage(0)
        }
    }
}
