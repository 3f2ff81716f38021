/*
 * Lets the user pick the weekdays on which a timer repeats and returns them as a seven-bit mask.
 * The mask arrives in the "week" extra and is unpacked into the choose flags. Each tap on a row
 * flips one flag and repacks the mask at once. Both the back button and the toolbar navigation
 * return that mask with RESULT_OK.
 */
package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.RepeatAdapter
import com.lorralix.easythingspro.databinding.ActivityRepeatBinding

class TimerRepeatActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityRepeatBinding
    val data = ArrayList<String>()
    /**
     * Index 0 is Monday through index 6 Sunday, matching the order of data.
     */
    val choose: ArrayList<Boolean> = arrayListOf(false, false, false, false, false, false, false)
    lateinit var adapter: RepeatAdapter
    /**
     * Bit 0 stands for Sunday and bits 1 to 6 for Monday to Saturday.
     */
    var week = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRepeatBinding.inflate(layoutInflater)
        week = intent.getIntExtra("week", 0)
        setContentView(binding.root)
        initData()
        initView()
    }

    private fun initData() {
        data.add(getString(R.string.monday))
        data.add(getString(R.string.tuesday))
        data.add(getString(R.string.wednesday))
        data.add(getString(R.string.thursday))
        data.add(getString(R.string.friday))
        data.add(getString(R.string.saturday))
        data.add(getString(R.string.sunday))
        val binaryString = week.toString(2)
        // The string is padded to seven digits and then reversed, so that character index equals
        // bit number. For week = 5: "101" becomes "0000101" and then "1010000". Index 0 sets
        // Sunday (choose[6]) and index 2 sets Tuesday (choose[1]).
        val paddedBinaryString = "%7s".format(binaryString).replace(" ", "0").reversed()
        paddedBinaryString.forEachIndexed { index, c ->
            if (index == 0) {
                if (c == '1') {
                    choose[6] = true
                }
            } else {
                if (c == '1') {
                    choose[index - 1] = true
                }
            }
        }

    }

    private fun initView() {
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(R.string.repeat)
        binding.headView.done.visibility = View.GONE
        adapter = RepeatAdapter(R.layout.item_press, data,choose)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { _, view, position ->
            choose[position] = !choose[position]
            // The mask is recomputed on every tap, so either exit path returns the current
            // selection.
            week = getWeekValue()
            adapter.choose = choose
            adapter.notifyDataSetChanged()
        }
    }

    //没有点击 0 点击 1
    private fun getWeekValue(): Int {
        // Positions run from most significant (0) to least significant (6). Sunday goes to
        // position 6 (bit 0) and weekday index i goes to position 5 - i. For example, Monday plus
        // Sunday gives "0000011" = 3, which initData decodes back to the same two days.
        val binaryArray = arrayListOf(0,0,0,0,0,0,0)
        choose.forEachIndexed() { index, it ->
            if(index==6){
                if (it) {
                    binaryArray[index] = 1
                }
            }else{
                if (it) {
                    binaryArray[5-index] = 1
                }
            }
        }
        val binaryString = binaryArray.joinToString("") { it.toString() }
        println("week -s> $binaryString")
        val decimalValue = binaryString.toInt(2)
        return decimalValue
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity. RESULT_OK is
        // returned even when nothing was changed.
        setResult()

        super.onBackPressed()
    }

    private fun setResult() {
        val intent = Intent()
        intent.putExtra("week", week)
        setResult(RESULT_OK, intent)
    }

    override fun onNavigationOnClick() {
        setResult()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
