/*
 * Controls one DALI group through a gateway. The screen reads the gateway id, group id and group
 * name from its launch intent. Each button, seek bar and number field then turns input into a map
 * of data-point names to values and passes it to UartDaliManager.updateDataPoints with that
 * gateway and group. Each numeric channel pairs a seek bar with a text field: moving the bar
 * rewrites the field, and committing the field clamps the value and moves the bar. Brightness, X,
 * Y and colour temperature go out as one key each, while red, green, blue, white and amber are
 * sent together through setColor. A field commits on Done or when it loses focus, and focus is
 * dropped both when a bar drag starts and when a layout pass finds the keyboard closed.
 */
package com.lorralix.easythingspro.dali

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivityDaliLightGroupBinding
import com.lorralix.easythingspro.gone
import com.lorralix.telinkblemeshlib.models.UartDaliManager

class DaliGroupLightActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliLightGroupBinding

    /**
     * Group address from the "groupId" extra, or 0 when the extra is missing; every update call
     * passes it as the target id.
     */
    private var deviceId = 0
    /**
     * Gateway id from the "gwId" extra, or 0 when absent; it is the first argument of every
     * updateDataPoints call.
     */
    var gwId = 0
    /**
     * Group name from "groupName", or empty text when absent; it is used only as the toolbar
     * title.
     */
    var name = ""
    /**
     * Last field that gained focus, set only by the focus listener and never reset to null, so
     * keyBoard and disMissKeyboard may call clearFocus on a field that no longer holds focus.
     */
    var focusView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliLightGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With these extras missing, every command goes to gateway 0 and group 0.
        gwId = intent.getIntExtra("gwId", 0)
        deviceId = intent.getIntExtra("groupId", 0)
        name = intent.getStringExtra("groupName") ?: ""


        //bar初始化
        binding.headView.done.gone()
        binding.headView.title.text = name
        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)

        // The switch buttons each send a single ON_OFF key and change no bar or field, so the
        // screen does not reflect the new state.
        binding.allOn.setOnClickListener {
            val hashMapOf = hashMapOf("ON_OFF" to true)
            // Debug print to standard output only; it has no effect on what is sent.
            println("hashMapOf=$hashMapOf daliGroupBean.groupId=$deviceId")
            UartDaliManager.getInstance().updateDataPoints(this.gwId, deviceId, hashMapOf)
        }
        binding.allOff.setOnClickListener {
            val hashMapOf = hashMapOf("ON_OFF" to false)
            println("hashMapOf=$hashMapOf daliGroupBean.groupId=$deviceId")
            UartDaliManager.getInstance().updateDataPoints(this.gwId, deviceId, hashMapOf)
        }

        // On Done the keyboard is hidden and the field loses focus before editBr commits. Clearing
        // focus can also fire the focus listener below, which calls editBr too, so the commit may
        // run from both places. The lambda returns true for every action id, so the IME's own
        // handling of other actions does not run.
        binding.etBr.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                v.clearFocus()
                editBr(v)
            }
            return@setOnEditorActionListener true
        }
        // The field mirrors the bar on every progress change, including changes set from code, but
        // BRIGHTNESS is sent only once, when the drag ends.
        binding.sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etBr.setText("$progress")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Dropping focus here commits a half-typed field through its focus listener before
                // the drag moves any bar.
                disMissKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // A null bar is read as 0, and BRIGHTNESS 0 is then sent.
                val progress = seekBar?.progress ?: 0
                binding.etBr.setText("$progress")
                val hashMapOf = hashMapOf("BRIGHTNESS" to progress)
                UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, hashMapOf)
            }
        })


        // Same Done handling as the brightness field, committing through editX.
        binding.etX.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                v.clearFocus()
                editX(v)
            }
            return@setOnEditorActionListener true
        }
        // The X, Y and CCT bars follow the brightness pattern: the field follows every move, and
        // one single-key update is sent when the drag ends.
        binding.sbX.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etX.setText("$progress")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                disMissKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etX.setText("${seekBar!!.progress}")
                val progress = seekBar.progress
                val hashMapOf = hashMapOf("X" to progress)
                UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, hashMapOf)
            }
        })


        binding.etY.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                v.clearFocus()
                editY(v)
            }
            return@setOnEditorActionListener true
        }
        binding.sbY.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etY.setText("$progress")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                disMissKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etY.setText("${seekBar!!.progress}")
                val progress = seekBar.progress
                val hashMapOf = hashMapOf("Y" to progress)
                UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, hashMapOf)
            }
        })


        binding.etCct.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                v.clearFocus()
                editCct(v)
            }
            return@setOnEditorActionListener true
        }
        binding.sbCct.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.etCct.setText("$progress")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                disMissKeyboard()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.etCct.setText("${seekBar!!.progress}")
                val progress = seekBar.progress
                val hashMapOf = hashMapOf("COLOR_TEMPERATURE" to progress)
                UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, hashMapOf)
            }
        })



        binding.etRed.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                v.clearFocus()
                editRed(v)
            }
            return@setOnEditorActionListener true
        }
        // Colour bars never send only their own channel. On release, setColor reads all five bars,
        // so a red drag also resends the current green, blue, white and amber values.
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


        binding.etGreen.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                v.clearFocus()
                editGreen(v)
            }
            return@setOnEditorActionListener true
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

        binding.etBlue.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                v.clearFocus()
                editBlue(v)
            }
            return@setOnEditorActionListener true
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


        binding.etWhite.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                v.clearFocus()
                editWhite(v)
            }
            return@setOnEditorActionListener true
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


        binding.etA.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                v.clearFocus()
                editA(v)
            }
            return@setOnEditorActionListener true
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

        // One focus listener covers all nine fields, so each commit function runs whenever its
        // field loses focus, whether from Done, a bar drag or the keyboard closing.
        listOf(
            binding.etBr,
            binding.etX,
            binding.etY,
            binding.etCct,
            binding.etRed,
            binding.etGreen,
            binding.etBlue,
            binding.etWhite,
            binding.etA
        ).forEach { tv ->
            tv.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // Recorded so that disMissKeyboard and keyBoard know which field to unfocus.
                    focusView = v
                    //设置光标位置
                    tv.setSelection(tv.text.length)
                } else {
                    // The view id selects the commit function; a field whose id is not listed here
                    // loses focus without sending anything.
                    when (v.id) {
                        R.id.etBr -> editBr(tv)
                        R.id.etX -> editX(tv)
                        R.id.etY -> editY(tv)
                        R.id.etCct -> editCct(tv)
                        R.id.etRed -> editRed(tv)
                        R.id.etGreen -> editGreen(tv)
                        R.id.etBlue -> editBlue(tv)
                        R.id.etWhite -> editWhite(tv)
                        R.id.etA -> editA(tv)
                    }
                }
            }
        }

        // Registered last, after the focus listeners exist, because the watcher clears focus and
        // so triggers the commits wired above.
        keyBoard()
    }

    /**
     * Commits the amber field: empty text is replaced with the bar's current value, values above
     * 254 become 254, then all colour channels are sent from the seek bars. Text that is not a
     * plain integer falls back to the bar's current value. Negative values are not clamped here.
     */
    private fun editA(v: TextView) {
        if (v.text.isEmpty()) v.setText(binding.sbA.progress.toString())
        var v1 = v.text.toString().toIntOrNull() ?: binding.sbA.progress
        if (v1 > 254) v1 = 254
        // The bar is set before setColor because setColor reads the bars, not the text, so the
        // typed amber value is sent only once it is in sbA.
        binding.sbA.progress = v1
        setColor()
    }

    /**
     * Same steps as editA for the white channel: fill empty text from the bar, cap at 254, move
     * sbWhite, then send all five colours.
     */
    private fun editWhite(v: TextView) {
        if (v.text.isEmpty()) v.setText(binding.sbWhite.progress.toString())
        var v1 = v.text.toString().toIntOrNull() ?: binding.sbWhite.progress
        if (v1 > 254) v1 = 254
        binding.sbWhite.progress = v1
        setColor()
    }

    /**
     * Same steps as editA for the blue channel, moving sbBlue before setColor reads it.
     */
    private fun editBlue(v: TextView) {
        if (v.text.isEmpty()) v.setText(binding.sbBlue.progress.toString())
        var v1 = v.text.toString().toIntOrNull() ?: binding.sbBlue.progress
        if (v1 > 254) v1 = 254
        binding.sbBlue.progress = v1
        setColor()
    }

    /**
     * Same steps as editA for the green channel, moving sbGreen before setColor reads it.
     */
    private fun editGreen(v: TextView) {
        if (v.text.isEmpty()) v.setText(binding.sbGreen.progress.toString())
        var v1 = v.text.toString().toIntOrNull() ?: binding.sbGreen.progress
        if (v1 > 254) v1 = 254
        binding.sbGreen.progress = v1
        setColor()
    }

    /**
     * Example: typing "300" gives 300, which is capped to 254. sbRed is then set to 254, its
     * listener rewrites the field if the bar's value changed, and setColor sends RED 254 with the
     * other four bars' current values.
     */
    private fun editRed(v: TextView) {
        if (v.text.isEmpty()) v.setText(binding.sbRed.progress.toString())
        var v1 = v.text.toString().toIntOrNull() ?: binding.sbRed.progress
        if (v1 > 254) v1 = 254
        binding.sbRed.progress = v1
        setColor()
    }

    /**
     * Commits a colour temperature clamped to 1000..10000, so "500" becomes 1000 and "12000"
     * becomes 10000. Unlike the colour fields, it sends v1 itself before moving the bar, so the
     * value sent is v1 and not whatever the bar holds afterwards.
     */
    private fun editCct(v: TextView) {
        if (v.text.isEmpty()) v.setText(binding.sbCct.progress.toString())
        var v1 = v.text.toString().toIntOrNull() ?: binding.sbCct.progress
        if (v1 > 10000) v1 = 10000
        else if (v1 < 1000) v1 = 1000
        val hashMapOf = hashMapOf("COLOR_TEMPERATURE" to v1)
        UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, hashMapOf)
        // Moving the bar rewrites etCct through onProgressChanged when the value changes. It does
        // not send again, because the bar listener sends only when a drag ends.
        binding.sbCct.progress = v1
    }

    /**
     * Commits Y with only an upper cap: 70000 becomes 0xFFFE (65534), and there is no lower bound
     * here. The single Y key is sent, and then the bar follows.
     */
    private fun editY(v: TextView) {
        if (v.text.isEmpty()) v.setText(binding.sbY.progress.toString())
        var v1 = v.text.toString().toIntOrNull() ?: binding.sbY.progress
        if (v1 > 0xFFFE) v1 = 0xFFFE
        val hashMapOf = hashMapOf("Y" to v1)
        UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, hashMapOf)
        binding.sbY.progress = v1
    }

    /**
     * Same as editY but for the X key and sbX.
     */
    private fun editX(v: TextView) {
        if (v.text.isEmpty()) v.setText(binding.sbX.progress.toString())
        var v1 = v.text.toString().toIntOrNull() ?: binding.sbX.progress
        if (v1 > 0xFFFE) v1 = 0xFFFE
        val hashMapOf = hashMapOf("X" to v1)
        UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, hashMapOf)
        binding.sbX.progress = v1
    }

    /**
     * Commits brightness capped at 254, so "300" sends BRIGHTNESS 254. Text that is not an
     * integer, such as "12a", resends the bar's current value. Empty text is first replaced by the
     * bar's value, so the field is not left blank.
     */
    private fun editBr(v: TextView) {
        if (v.text.isEmpty()) v.setText(binding.sbBr.progress.toString())
        var v1 = v.text.toString().toIntOrNull() ?: binding.sbBr.progress
        if (v1 > 254) v1 = 254
        val hashMapOf = hashMapOf("BRIGHTNESS" to v1)
        UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, hashMapOf)
        binding.sbBr.progress = v1
    }

    /**
     * Watches for the soft keyboard closing. The baseline is the gap between the screen height and
     * the visible frame at call time. Each later layout pass instead takes the decor view height
     * minus the visible frame and compares it with that baseline. A gap more than 200 px above the
     * baseline counts as the keyboard being up; anything else clears the last focused field, which
     * commits its text through the focus listener.
     */
    fun keyBoard() {
        val screenHeight = ScreenUtils.getScreenHeight()
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)
        val keyHeight = screenHeight - r.height()
        // The listener is never removed and runs on every global layout, so the else branch also
        // runs on layouts unrelated to the keyboard; clearFocus on a view that is not focused does
        // nothing.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val r2 = Rect()
            val h = window.decorView.height
            window.decorView.getWindowVisibleDisplayFrame(r2)

            val newKeyHeight = h - r2.height()
            // Example: with a baseline of 0, a visible frame shrunk by 900 px gives 900 - 0 > 200,
            // so the keyboard is up. Once it closes, the gap returns near 0 and focus is cleared.
            if (newKeyHeight - keyHeight > 200) {
                println("key 1")
            } else {
                println("key 2")
                focusView?.clearFocus()
            }
        }

    }

    /**
     * Builds one five-key map from the bar positions, not from the text fields, so every caller
     * must move the relevant bar before calling.
     */
    private fun setColor() {
        val map = HashMap<String, Any>(5)
        map["RED"] = binding.sbRed.progress
        map["GREEN"] = binding.sbGreen.progress
        map["BLUE"] = binding.sbBlue.progress
        map["WHITE"] = binding.sbWhite.progress
        map["AMBER"] = binding.sbA.progress
        UartDaliManager.getInstance().updateDataPoints(gwId, deviceId, map)
    }


    /**
     * Clears focus first so the field commits through its focus listener. It then hides the
     * keyboard with the decor view's window token rather than currentFocus, which may be null once
     * focus is cleared.
     */
    private fun disMissKeyboard() {
        focusView?.clearFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            window.decorView.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }
}
