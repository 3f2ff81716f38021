/*
 * Shows a bottom-anchored colour picker dialog where the user picks a colour either on an HSV
 * wheel or with three RGB seekbars, and keeps the current choice in `color`. onCreate inflates the
 * layout and sizes the window. onStart, which runs after it, seeds both pickers from `color` and
 * wires the listeners. Wheel changes rebuild `color` and, when an address is given, pass it to
 * MyConfig.msgSend.setColor. Releasing a seekbar rebuilds `color` from the three bar values.
 */
package com.lorralix.easythingspro.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.databinding.DialogColorBinding
import com.lorralix.easythingspro.interfaces.ColorPickHSVCallback

/**
 * The JvmName annotation renames the property getter to color() so that it does not clash on the
 * JVM with the explicit getColor() below.
 */
class ColorDialog(var mContext: Context, @get:JvmName("color") var color: Int, val address: Int? = null) :
    Dialog(mContext, R.style.DialogStyle) {
    fun getColor() = color

    /**
     * Assigned in onCreate; onStart and getSbColor read it, so they depend on onCreate having run
     * first.
     */
    lateinit var binding: DialogColorBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires this call before setContentView; requesting a window feature after
        // content is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(true)
        binding = DialogColorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val window = window!!
        val lp = window.attributes

        /*设置显示的位置*/
        lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

        // The dialog spans the full screen width and is only as tall as its content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // A transparent drawable replaces the default dialog frame, so only the inflated layout is
        // visible.
        window.setBackgroundDrawable(ColorDrawable(0))
        // The attributes object is reassigned so the gravity and size changes take effect.
        window.attributes = lp
    }

    /**
     * Runs every time the dialog is shown, so both pickers are re-seeded from the latest `color`
     * and the listeners are set again.
     */
    override fun onStart() {
        super.onStart()
        binding.apply {
            colorPick.initView(color)
            // For example, colour 0xFF336699 gives red 51, green 102 and blue 153.
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            dialogSeekbars.sbR.progress = red
            dialogSeekbars.sbG.progress = green
            dialogSeekbars.sbB.progress = blue
            dialogSeekbars.redValue.text = "$red"
            dialogSeekbars.greenValue.text = "$green"
            dialogSeekbars.blueValue.text = "$blue"
            colorPick.setColorCallback(object : ColorPickHSVCallback {
                override fun onChangeColor(hsv: FloatArray) {
                    // Each wheel move overwrites `color`; the seekbars are not moved to match.
                    color = Color.HSVToColor(hsv)
                    address?.let { MyConfig.msgSend.setColor(address, color) }
                }

                override fun onStopChangeColor(hsv: FloatArray, sendHsv: FloatArray) {
                }
            })
            // Bar mode hides the wheel with INVISIBLE, which keeps its space, while disk mode
            // hides the bars with GONE.
            binding.rgbBar.setOnClickListener {
                this.rgbBar.isSelected = true
                this.rgbDisk.isSelected = false
                this.dialogSeekbars.llSeekBars.visibility = View.VISIBLE
                this.colorPick.visibility = View.INVISIBLE
            }
            // The wheel tab starts selected on every start; the initial visibilities come from the
            // layout.
            rgbDisk.isSelected = true
            binding.rgbDisk.setOnClickListener {
                this.rgbDisk.isSelected = true
                this.rgbBar.isSelected = false
                this.dialogSeekbars.llSeekBars.visibility = View.GONE
                this.colorPick.visibility = View.VISIBLE
            }
            binding.dialogSeekbars.sbR.setOnSeekBarChangeListener(object :
                OnSeekBarChangeListener {
                // This also fires when onStart sets progress, so the labels follow programmatic
                // changes too.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    binding.dialogSeekbars.redValue.text = "$progress"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                // `color` is recomputed only when the thumb is released, not while it is dragging.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    getSbColor()
                }
            })
            binding.dialogSeekbars.sbG.setOnSeekBarChangeListener(object :
                OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    binding.dialogSeekbars.greenValue.text = "$progress"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    getSbColor()
                }
            })
            binding.dialogSeekbars.sbB.setOnSeekBarChangeListener(object :
                OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    binding.dialogSeekbars.blueValue.text = "$progress"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    getSbColor()
                }
            })
        }

    }

    /**
     * Color.rgb sets alpha to 255, so the result is always opaque; for example, bars at 51, 102
     * and 153 give 0xFF336699.
     */
    private fun getSbColor() {
        color = Color.rgb(
            binding.dialogSeekbars.sbR.progress,
            binding.dialogSeekbars.sbG.progress,
            binding.dialogSeekbars.sbB.progress
        )
    }

}
