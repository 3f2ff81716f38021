/*
 * Lets the user choose or type a new whole-number value for one attribute and hands it back to the
 * launching screen as an activity result. onCreate reads the starting value and attribute type
 * from the intent. A when on attrType then sets the upper limit, default value, input length and
 * unit, and shows either a two-row chooser or a text field. A TextWatcher keeps currentValue in
 * step with the field. doSave, reached from the toolbar button or a chooser row, checks the value
 * against maxValue and finishes with RESULT_OK.
 */
package com.lorralix.easythingspro.lightView

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivityAttrValueBinding
import com.lorralix.easythingspro.gone
import com.lorralix.easythingspro.invisible
import com.lorralix.easythingspro.visible
import com.lorralix.easythingspro.utils.ToastUtil
import java.io.Serializable

class AttrValueActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityAttrValueBinding
    /**
     * Read from the "shorAddr" extra; 0 when the extra is absent.
     */
    var addr = 0
    /**
     * Null means no usable value yet; doSave returns without doing anything while it is null.
     */
    var currentValue: Int? = null
    /**
     * Never changed here, so the displayed range always starts at 0.
     */
    var minValue = 0
    /**
     * Set by the attrType branch; a type matched by no branch keeps 0, so any positive entry is
     * rejected.
     */
    var maxValue = 0
    var attr = 0
    var attrType = 0

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAttrValueBinding.inflate(layoutInflater)
        setContentView(binding.root)
        addr = intent.getIntExtra("shorAddr", 0)
        attr = intent.getIntExtra("attr", 0)
        attrType = intent.getIntExtra("attrType", 0)
        // -1 stands for "no value passed", so a caller that really sends -1 gets the type's
        // default instead.
        val value = intent.getIntExtra("currentValue", -1)
        if (value != -1) currentValue = value
        val toolbar: Toolbar = binding.headView.toolBar
        initToolbar(toolbar)
        binding.headView.done.gone()
        binding.headView.rightIv.setImageResource(R.drawable.complete_selector)
        binding.headView.rightIv.visible()
        binding.headView.title.text = getString(R.string.new_value)
        binding.headView.rightIv.setOnClickListener {
            doSave()
        }
        // Each branch sets maxValue, reveals its views and fills currentValue with that type's
        // default when the caller gave none.
        when (attrType) {
            // Uses a two-row chooser instead of the text field; the toolbar save button is hidden
            // because tapping a row saves at once. Any non-zero start value marks the second row.
            48 -> {
                maxValue = 1
                binding.rlAuto.visible()
                binding.rlIndependent.visible()
                binding.headView.rightIv.gone()
                if (currentValue == null) currentValue = 0
                if (currentValue == 0) {
                    binding.selectAuto.visible()
                    binding.selectIndependent.invisible()
                } else {
                    binding.selectAuto.invisible()
                    binding.selectIndependent.visible()
                }
                binding.rlAuto.setOnClickListener {
                    currentValue = 0
                    binding.selectAuto.visible()
                    binding.selectIndependent.invisible()
                    doSave()
                }
                binding.rlIndependent.setOnClickListener {
                    currentValue = 1
                    binding.selectAuto.invisible()
                    binding.selectIndependent.visible()
                    doSave()
                }
            }
            33 -> {
                maxValue = 15
                binding.clValue.visible()
                binding.defaultValue.visible()
                binding.defaultValue.setOnClickListener {
                    binding.etNewValue.setText("1")
                }
                if (currentValue == null) currentValue = 1
                // Two characters allow up to 99, so entries from 16 to 99 pass the filter and are
                // refused later by doSave.
                binding.etNewValue.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
                // The watcher is attached only after this when block, so this first setText does
                // not pass through afterTextChanged; currentValue already holds the same number.
                binding.etNewValue.setText("" + currentValue)
            }
            36 -> {
                maxValue = 1000
                binding.clValue.visible()
                binding.defaultValue.visible()
                binding.valueUnit.setText(R.string.brightness_simple)
                binding.defaultValue.setOnClickListener {
                    binding.etNewValue.setText("0")
                }
                if (currentValue == null) currentValue = 0
                binding.etNewValue.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                binding.etNewValue.setText("" + currentValue)
            }
            // No length filter here, so very long input is possible; it is handled by the
            // Int.MAX_VALUE fallback in the watcher.
            37 -> {
                maxValue = 65535
                binding.clValue.visible()
                binding.defaultValue.visible()
                binding.valueUnit.setText(R.string.seconds_simple)
                binding.defaultValue.setOnClickListener {
                    binding.etNewValue.setText("60")
                }
                if (currentValue == null) currentValue = 60
                binding.etNewValue.setText("" + currentValue)
            }
            38 -> {
                maxValue = 1000
                binding.clValue.visible()
                binding.defaultValue.visible()
                binding.valueUnit.setText(R.string.brightness_simple)
                binding.defaultValue.setOnClickListener {
                    binding.etNewValue.setText("0")
                }
                if (currentValue == null) currentValue = 0
                binding.etNewValue.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
                binding.etNewValue.setText("" + currentValue)
            }
            39 -> {
                maxValue = 100
                binding.clValue.visible()
                binding.defaultValue.visible()
                binding.valueUnit.setText("%")
                binding.defaultValue.setOnClickListener {
                    binding.etNewValue.setText("100")
                }
                if (currentValue == null) currentValue = 100
                binding.etNewValue.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
                binding.etNewValue.setText("" + currentValue)
            }
            41 -> {
                maxValue = 100
                binding.clValue.visible()
                binding.defaultValue.visible()
                binding.valueUnit.setText("%")
                binding.defaultValue.setOnClickListener {
                    binding.etNewValue.setText("100")
                }
                if (currentValue == null) currentValue = 100
                binding.etNewValue.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
                binding.etNewValue.setText("" + currentValue)
            }
            42 -> {
                maxValue = 100
                binding.clValue.visible()
                binding.defaultValue.visible()
                binding.valueUnit.setText("%")
                binding.defaultValue.setOnClickListener {
                    binding.etNewValue.setText("0")
                }
                if (currentValue == null) currentValue = 0
                binding.etNewValue.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
                binding.etNewValue.setText("" + currentValue)
            }
            40 -> {
                maxValue = 65535
                binding.clValue.visible()
                binding.defaultValue.visible()
                binding.valueUnit.setText(R.string.seconds_simple)
                binding.defaultValue.setOnClickListener {
                    binding.etNewValue.setText("60")
                }
                if (currentValue == null) currentValue = 60
                binding.etNewValue.setText("" + currentValue)
            }
        }

        // Fills the range text with 0 and this type's limit, for example 0 and 100 for type 39.
        binding.valueRange.text = getString(R.string.value_range, minValue, maxValue)

        binding.etNewValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Moves the cursor to the end after any change, including the text set by the
                // default button.
                if (binding.etNewValue.isFocusable) binding.etNewValue.setSelection(binding.etNewValue.text.length)
                // An empty field clears currentValue, so saving an empty field does nothing and
                // shows no message.
                if (s == null || s.toString().isEmpty()) {
                    currentValue = null
                } else {
                    // Text that does not fit an Int becomes Int.MAX_VALUE, which is always above
                    // maxValue. For example, "99999999999" for type 37 is refused with the
                    // out-of-range toast rather than ignored.
                    currentValue = s.toString().toIntOrNull() ?: Int.MAX_VALUE
                }
            }
        })
        // Places the cursor after the existing digits whenever the field gains focus.
        binding.etNewValue.onFocusChangeListener =
            View.OnFocusChangeListener { v, b ->
                if (b) binding.etNewValue.setSelection(binding.etNewValue.text.length)
            }
    }

    private fun doSave() {
        // Leaves the screen open and silent when there is no value.
        val newValue = currentValue ?: return
        // Only the upper bound is checked. For example, type 39 with 150 shows the toast and stays
        // open, while 100 is accepted.
        if (newValue > maxValue) {
            ToastUtil.showToast(R.string.out_range)
            return
        }
        val intent = Intent()
        // The Int is stored under "currentValue" through the Serializable overload of putExtra.
        intent.putExtra("currentValue", newValue as Serializable)
        setResult(RESULT_OK, intent)
        // The caller receives the result only after this screen closes.
        finish()
    }
}
