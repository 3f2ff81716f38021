/*
 * Bottom sheet for choosing a power-on state for the mesh address addr and writing it with a mesh
 * command. The stored value selects one of three modes: above 100 means latest, 0 means off, and
 * anything else is a custom level shown on sbBr. Pressing update sends setPowerOnState, then sends
 * getPowerOnState one second later, and reports each step to the listener. showSuccess or showFail
 * then display the outcome and close the dialog after another second. Once the result panel is
 * visible, every button is ignored.
 */
package com.lorralix.easythingspro.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.view.View
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.invisible
import com.lorralix.easythingspro.visible
import com.lorralix.easythingspro.utils.CommandUtils
import com.lorralix.telinkblemeshlib.MeshCommand

class PowerOnDialog(context: Context?, addr:Int, value:Int) :
    Dialog(context!!, R.style.myProgressbar) {
    var addr = 0
    var value = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_power_on)
        // 设置位置和宽度
        val window = window
        val wl = window!!.attributes
        wl.gravity = Gravity.BOTTOM
        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = wl
    }

    /**
     * Binds every lateinit view here, so showSuccess and showFail must only be called after the
     * dialog has been shown at least once, otherwise the lateinit access throws.
     */
    override fun onStart() {
        super.onStart()
        selectLatest = findViewById<ImageView>(R.id.selectLatest)
        selectOff = findViewById<ImageView>(R.id.selectOff)
        selectCustom = findViewById<ImageView>(R.id.selectCustom)
        resultIv = findViewById<ImageView>(R.id.resultIv)
        sbBr = findViewById<SeekBar>(R.id.sbBr)
        brValue = findViewById<TextView>(R.id.brValue)
        rlBr = findViewById<View>(R.id.rlBr)
        result = findViewById<TextView>(R.id.result)
        rlResult = findViewById<View>(R.id.rlResult)
        progressBar = findViewById<ProgressBar>(R.id.progress)
        // Example: value 255 shows only the latest tick and value 0 only the off tick. Value 50
        // shows the custom tick with sbBr at 50 and brValue reading 50%.
        if (value > 100) {
            visible(selectLatest)
            selectLatest.isSelected = true
            gone(selectOff)
            gone(selectCustom)
        } else if (value == 0) {
            gone(selectLatest)
            selectOff.isSelected = true
            visible(selectOff)
            gone(selectCustom)
        } else {
            gone(selectLatest)
            selectCustom.isSelected = true
            gone(selectOff)
            visible(selectCustom)
            visible(rlBr)
            sbBr.progress = value
            brValue.text = value.toString() + "%"
        }

        findViewById<RelativeLayout>(R.id.rlLatest).setOnClickListener {
            // A visible result panel means an update has started, so mode changes are blocked from
            // then on.
            if (rlResult.visibility == View.VISIBLE)
                return@setOnClickListener
            // 255 is above 100, so reopening the dialog with this value lands in the latest branch
            // of onStart.
            value = 255
            invisible(rlBr)
            visible(selectLatest)
            selectLatest.isSelected = true
            gone(selectOff)
            gone(selectCustom)
        }
        findViewById<RelativeLayout>(R.id.rlOff).setOnClickListener {
            if (rlResult.visibility == View.VISIBLE)
                return@setOnClickListener
            value = 0
            invisible(rlBr)
            gone(selectLatest)
            selectOff.isSelected = true
            visible(selectOff)
            gone(selectCustom)
        }
        findViewById<RelativeLayout>(R.id.rlCustom).setOnClickListener {
            if (rlResult.visibility == View.VISIBLE)
                return@setOnClickListener
            visible(rlBr)
            // Custom takes the bar's current position as the value, so a bar left at 40 makes
            // update send 40.
            value = sbBr.progress
            brValue.text = value.toString() + "%"
            gone(selectLatest)
            selectCustom.isSelected = true
            gone(selectOff)
            visible(selectCustom)
        }
        findViewById<TextView>(R.id.cancel).setOnClickListener {
            if (rlResult.visibility == View.VISIBLE)
                return@setOnClickListener
            dismiss()
        }

        findViewById<TextView>(R.id.update).setOnClickListener {
            if (rlResult.visibility == View.VISIBLE)
                return@setOnClickListener
            // Showing rlResult displays the progress state. It also locks every other click
            // handler, because each one checks this panel's visibility.
            visible(rlResult)
            sbBr.isEnabled = false
            gone(resultIv)
            visible(progressBar)
            result.setText(R.string.updating)
            val command: MeshCommand =
                MeshCommand.setPowerOnState(this@PowerOnDialog.addr, value)
            CommandUtils.sendCommand(command)
            listener?.isSetting()
            // The read-back is sent 1000 ms after the write. This dialog does not handle the
            // reply; showSuccess and showFail are the entry points for showing the outcome.
            result.postDelayed({
                val command: MeshCommand =
                    MeshCommand.getPowerOnState(this@PowerOnDialog.addr)
                CommandUtils.sendCommand(command)
                listener?.isGet()
            }, 1000)
        }
        sbBr.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The label follows the thumb while it is dragged, but value only changes when the
            // drag ends, so update sends the last released position.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                brValue.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                value = sbBr.progress
            }
        })
    }

    /**
     * Replaces the spinner with a success icon and text, then dismisses the dialog 1000 ms later;
     * showFail does the same with a failure icon and text.
     */
    fun showSuccess() {
        visible(resultIv)
        resultIv.setImageResource(R.mipmap.loading_chenggong)
        invisible(progressBar)
        result.setText(R.string.update_successful)
        result.postDelayed({ dismiss() }, 1000)
    }

    fun showFail() {
        visible(resultIv)
        resultIv.setImageResource(R.mipmap.loading_shibai)
        invisible(progressBar)
        result.setText(R.string.confirm_fail)
        result.postDelayed({ dismiss() }, 1000)
    }

    /**
     * Optional: if it is unset, update still sends both commands, but no callback is made.
     */
    private var listener: PowerOnDialogListener? = null
    fun setListener(listener: PowerOnDialogListener?) { this.listener = listener }
    lateinit var rlBr: View
    lateinit var rlResult: View
    lateinit var brValue: TextView
    lateinit var resultIv: ImageView
    lateinit var result: TextView
    lateinit var progressBar: ProgressBar
    lateinit var sbBr: SeekBar
    lateinit var selectLatest: ImageView
    lateinit var selectOff: ImageView
    lateinit var selectCustom: ImageView

    interface PowerOnDialogListener {
        fun isSetting()
        fun isGet()
    }

    /**
     * This block runs after the property initializers above it, so the constructor's addr and
     * value replace the zero defaults.
     */
    init {
        this.addr = addr
        this.value = value

    }
}
