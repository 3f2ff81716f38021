/*
 * Sets the brightness level for the smart switch's short or long press, chosen by the isShort
 * extra. The level lives in DaliSmartSwitchActivity's shared shortAction or longAction, and the
 * bar's listener writes it there on every change. There is no save step, so leaving the screen
 * keeps the last value.
 */
package com.lorralix.easythingspro.dali

import android.os.Bundle
import android.widget.SeekBar
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivityDaliPressBrBinding

class PressBrActivity : BaseToolBarActivity() {
    lateinit var binding:ActivityDaliPressBrBinding
    var br=0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityDaliPressBrBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headView.title.setText(R.string.set_br)
        initToolbar(binding.headView.toolBar)
        val isShort=intent.getBooleanExtra("isShort",false)
        // Starts from the level already stored for that press.
        br= if(isShort)DaliSmartSwitchActivity.shortAction.level else DaliSmartSwitchActivity.longAction.level
        binding.sbBr.setOnSeekBarChangeListener(object :SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(p0: SeekBar, progress: Int, p2: Boolean) {
                br=progress
                if(isShort){
                    DaliSmartSwitchActivity.shortAction.level=br
                }else
                {
                    DaliSmartSwitchActivity.longAction.level=br
                }
                // The float is not formatted, so 127 shows as "50.0% (127)".
                binding.brValue.setText("${br*100/254f}% ($br)")
                if(isShort){
                    DaliSmartSwitchActivity.shortAction.level=br
                }else
                {
                    DaliSmartSwitchActivity.longAction.level=br
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar) {
            }

            override fun onStopTrackingTouch(p0: SeekBar) {
            }

        })
        // Set after the listener is attached, so a change of progress fills the label and writes
        // the same level back.
        binding.sbBr.progress=br
        binding.add.setOnClickListener {
            if (++br > 0xfe) {
                br = 0xfe
            }
            binding.sbBr.progress = br
        }
        binding.cut.setOnClickListener {
            // The buttons stop at 1, while dragging follows the bar's own range.
            if (--br < 1) {
                br = 1
            }
            binding.sbBr.progress = br
        }
    }
}
