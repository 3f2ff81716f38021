/*
 * Lets the user pick a long-press action for a smart switch and returns it to the caller. Labels
 * come from the longPress string array and codes from
 * MeshCommand.SmartSwitchActions.LongPress.all. Clicking a row puts the code at that position in
 * the "id" extra, sets RESULT_OK and closes the screen.
 */
package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.PressActionAdapter
import com.lorralix.easythingspro.databinding.ActivityShortPressBinding
import com.lorralix.telinkblemeshlib.MeshCommand

class LongPressActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityShortPressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShortPressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()

    }

    private fun initView() {
       initToolbar(binding.headView.toolBar)
        binding.headView.done.visibility = View.GONE
        binding.headView.title.setText(R.string.long_press_action)
        val simpleArray = resources.getStringArray(R.array.longPress)
        val simpleArray1 = MeshCommand.SmartSwitchActions.LongPress.all
        // Labels and codes are matched by index, so both lists must have the same order and
        // length. A row past the end of the code list fails when it is clicked.
        val adapter = PressActionAdapter(R.layout.item_press, simpleArray.toMutableList(), simpleArray1, currentId)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            intent.putExtra("id", simpleArray1[position])
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    companion object {
        /**
         * This companion field is shared by every instance. It is read only when the adapter is
         * built, so it must be set before the activity starts; this class never changes it.
         */
        var currentId: Byte = 0
    }
}
