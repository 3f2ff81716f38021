/*
 * Shows a bottom dialog with a 0 to 100 seek bar for a white level. The label shows the value
 * followed by an optional unit. Each progress change updates the label and the white field. When
 * an address was given, the change is also scaled to 0 to 255 and sent through MyConfig.msgSend.
 * Callers read the final percentage through getWhite after the user has dragged.
 */
package com.lorralix.easythingspro.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.SeekBar
import android.widget.TextView
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.MyConfig

class WhiteDialog : Dialog {
    var mContext: Context
    private var seekBar: SeekBar? = null
    private var attr: TextView? = null
    private var value: TextView? = null
    /**
     * The property's default JVM getter would also be getWhite(), which would clash with the
     * explicit function below. This annotation renames the getter to white() so both can exist.
     */
    @get:JvmName("white")
    var white: Int = 0
    fun getWhite() = white
    var type = 0
    /**
     * When this is null, moving the slider only updates the dialog and sends nothing.
     */
    var address: Int? = null
    var unit = ""

    /**
     * Sets type, which controls the label text. unit stays empty.
     */
    constructor(
        context: Context,
        white: Int,
        type: Int,
        address: Int? = null
    ) : super(context, R.style.DialogStyle) {
        mContext = context
        this.white = white
        this.type = type
        this.address = address
    }

    /**
     * Sets a unit that is appended to the shown value. type stays 0, so the label is replaced.
     */
    constructor(
        context: Context,
        white: Int,
        unit: String = "",
        address: Int? = null
    ) : super(context, R.style.DialogStyle) {
        mContext = context
        this.white = white
        this.unit = unit
        this.address = address
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_br)
        setCanceledOnTouchOutside(true)
        attr = findViewById<TextView>(R.id.tv_attr)
        seekBar = findViewById<SeekBar>(R.id.sb_br)
        // Only type 0 swaps the label text. Other types keep the layout's own text.
        if (type == 0) {
            attr?.setText(R.string.white_color)
        }
        value = findViewById<TextView>(R.id.brValue)
        value?.setText(white.toString() + unit)
        // The maximum must be set before progress, so that a white value up to 100 is not clipped.
        seekBar?.max = 100
        seekBar?.progress = white

        val drawable = mContext.resources.getDrawable(R.drawable.seekbar_w, null);
        // Copying the old bounds makes the new drawable fill the same area before the next layout
        // pass.
        drawable.bounds = seekBar!!.progressDrawable.bounds
        seekBar?.progressDrawable = drawable
        // Reapplied after the swap so that the replacement drawable is drawn at the current value.
        seekBar?.progress = white
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                value?.text = progress.toString() + unit
                white = progress
                // Scaling rounds upward in integer math. For example, 50 gives (12750 + 99) / 100
                // = 128, 100 gives 255, 0 gives 0, and 1 gives 3.
                if (address != null)
                    // Every step while dragging sends a message, not only the final value; white
                    // keeps the last progress (percent) for callers, the light takes 0-255.
                    MyConfig.msgSend.setWhite(address!!, (white * 255 + 99) / 100)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })


        // Window attributes are applied here, after setContentView, because the window exists only
        // once the dialog is being created.
        val window = window!!
        window.attributes.let {
            it.gravity = Gravity.BOTTOM or Gravity.CENTER
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setAttributes(it)
        }
    }

    override fun onStart() {
        super.onStart()
    }
}
