/*
 * Shows a toolbar titled as the gateway list above a RecyclerView of item_press rows, reusing the
 * short-press screen's layout binding.
 */
package com.lorralix.easythingspro.meview

import android.os.Bundle
import android.view.View
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.GatewaysAdapter
import com.lorralix.easythingspro.databinding.ActivityShortPressBinding

class GatewaysActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityShortPressBinding
    lateinit var adapter: GatewaysAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShortPressBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The toolbar's done button is hidden, since this screen has nothing to confirm.
        binding.headView.done.visibility = View.GONE
        binding.headView.title.setText(R.string.gateway_title)

        val toolBar = binding.headView.toolBar
        initToolbar(toolBar)

        // The adapter starts with an empty list, and nothing in this class adds items.
        adapter = GatewaysAdapter(R.layout.item_press, arrayListOf())
        binding.rcv.adapter = adapter


        adapter.setOnItemClickListener { _,_,_ ->

        }
    }
}
