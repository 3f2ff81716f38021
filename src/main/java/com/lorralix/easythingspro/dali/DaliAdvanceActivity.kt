/*
 * Advanced settings screen for a gateway. It reads gwId from its intent (0 if absent) and, when
 * the smart switch row is tapped, opens DaliSmartSwitchActivity with that gwId.
 */
package com.lorralix.easythingspro.dali

import android.content.Intent
import android.os.Bundle
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.databinding.ActivityDaliAdvanceBinding

class DaliAdvanceActivity : BaseToolBarActivity() {

    var gwId:Int=0x00
    lateinit var binding: ActivityDaliAdvanceBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliAdvanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headView.title.setText(R.string.advanced_settings)
        initToolbar(binding.headView.toolBar)
        gwId = intent.getIntExtra("gwId", 0x00)
        // The gwId is passed on under the same "gwId" key this screen reads, so the next screen
        // targets the same gateway.
        binding.rlSmartSwitch.setOnClickListener {
            val intent = Intent(this, DaliSmartSwitchActivity::class.java)
            intent.putExtra("gwId",gwId)
            startActivity(intent)
        }

    }
}
