/*
 * Lets the user pick one of sixteen scenes as the target of either the short-press or the
 * long-press action held in DaliSmartSwitchActivity. The boolean "isShort" extra decides which
 * shared action object is read to highlight the current choice and which one a click writes into.
 */
package com.lorralix.easythingspro.dali

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.daliAdapter.PressScenesAdapter
import com.lorralix.easythingspro.dali.model.DaliSceneBean
import com.lorralix.easythingspro.databinding.ActivityDaliDevicesBinding

class PressScenesActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliDevicesBinding
    var selectScene = 0;
    val scenes = ArrayList<DaliSceneBean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.headView.title.text = getString(R.string.scene)
        val toolBar: Toolbar = binding.headView.toolBar
        initToolbar(toolBar)
        // The range is inclusive, so it builds 16 scenes with ids 0 to 15 labelled S0 to S15, and
        // a list position always equals its sceneId.
        for (i in 0..15) {
            scenes.add(
                DaliSceneBean(i, "S$i")
            )
        }
        val isShort = intent.getBooleanExtra("isShort", false)
        selectScene =
            if (isShort) DaliSmartSwitchActivity.shortAction.sceneId else DaliSmartSwitchActivity.longAction.sceneId
        val pressScenesAdapter =
            PressScenesAdapter(R.layout.item_dali_device, scenes, selectScene)
        binding.rcv.adapter = pressScenesAdapter
        // A click writes the chosen sceneId into the shared action object itself rather than
        // returning it as a result, then closes the screen.
        pressScenesAdapter.setOnItemClickListener { adapter, view, position ->
            if (isShort) {
                DaliSmartSwitchActivity.shortAction.sceneId = scenes[position].sceneId
            } else
                DaliSmartSwitchActivity.longAction.sceneId = scenes[position].sceneId
            finish()
        }
    }

    val handler = Handler(Looper.getMainLooper()) { true }
}
