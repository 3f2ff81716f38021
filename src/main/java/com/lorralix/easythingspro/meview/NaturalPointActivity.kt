/*
 * Works on the shared companion item in place. onCreate fills the hour wheel and both sliders from
 * it, each released slider sends a preview to the device at address, and doSave writes the three
 * values back into that same object before finishing. A back press finishes without touching the
 * item.
 */
package com.lorralix.easythingspro.meview

import android.os.Bundle
import android.widget.SeekBar
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.ArrayWheelAdapter
import com.lorralix.easythingspro.bean.MyConfig
import com.lorralix.easythingspro.databinding.ActivityNaturalPointBinding
import com.lorralix.telinkblemeshlib.models.NaturalLight

/**
 * Edits one point of the natural-light curve: its hour, brightness and colour temperature. The
 * point comes in and goes back through currentItem; RESULT_OK means it was saved. A released
 * slider previews the value on the device.
 */
class NaturalPointActivity : BaseToolBarActivity() {
    companion object {
        /**
         * Shared with the caller, which sets it to the point being edited; when it is null,
         * onCreate puts a default item here so doSave has something to fill.
         */
        var currentItem: NaturalLight.Item? = null
    }

    lateinit var binding: ActivityNaturalPointBinding

    /** The colour temperatures the curve can hold, cold to warm (table keys of NaturalLight). */
    private val ccts = NaturalLight.CT_KELVIN_VALUES.keys.sorted()
    private var address = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNaturalPointBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val item = currentItem ?: NaturalLight.Item().also { currentItem = it }
        address = intent.getIntExtra("address", 0)
        binding.headView.title.text = intent.getStringExtra("deviceName") ?: ""
        binding.headView.done.setText(R.string.save)
        binding.headView.done.setOnClickListener { doSave() }
        initToolbar(binding.headView.toolBar)

        // Wheel position i shows hour i, so the position is the hour itself: position 7 shows
        // 07:00 and doSave stores hour 7.
        binding.wheelView.setAdapter(ArrayWheelAdapter((0 until 24).map { String.format("%02d:00", it) }))
        binding.wheelView.setCyclic(false)
        binding.wheelView.setCurrentItem(item.hour)

        binding.dimSeek.max = 100
        binding.dimSeek.setOnSeekBarChangeListener(object : Slider() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.dimValue.text = getString(R.string.value_text, progress)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Sent only when the finger lifts, so a drag sends one brightness message rather
                // than one per step.
                MyConfig.msgSend.setBr(address, seekBar.progress, false)
            }
        })
        // The listener is already set, so this assignment usually updates dimValue through
        // onProgressChanged; the explicit set below is needed because a brightness of 0 equals the
        // starting progress and fires no callback.
        binding.dimSeek.progress = item.brightness
        binding.dimValue.text = getString(R.string.value_text, item.brightness)

        // The slider works in indexes into ccts, not in cct values: with n keys it runs 0..n-1,
        // and ccts[progress] turns an index back into a cct.
        binding.cctSeek.max = ccts.size - 1
        binding.cctSeek.setOnSeekBarChangeListener(object : Slider() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.cctValue.text = "${NaturalLight.getKelvinFromCct(ccts[progress])}K"
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                MyConfig.msgSend.setCct(address, ccts[seekBar.progress], false)
            }
        })
        // An item.cct not among the keys gives -1, which becomes index 0, so the point is shown
        // and then saved with the first sorted key.
        val index = ccts.indexOf(item.cct).coerceAtLeast(0)
        binding.cctSeek.progress = index
        binding.cctValue.text = "${NaturalLight.getKelvinFromCct(ccts[index])}K"
    }

    private fun doSave() {
        currentItem?.apply {
            hour = binding.wheelView.currentItem
            brightness = binding.dimSeek.progress
            cct = ccts[binding.cctSeek.progress]
        }
        setResult(RESULT_OK)
        finish()
    }

    private abstract class Slider : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) {}
    }
}
