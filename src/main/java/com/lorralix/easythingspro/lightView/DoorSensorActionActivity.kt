/*
 * Screen for choosing a door sensor's action. initData gathers the option panels into viewList so
 * that viewGone can hide them all before viewVisible shows one. initData must run after the
 * binding is inflated, because it reads the views from it. Tapping the action type row opens
 * DoorSensorActionTypeActivity for a result.
 */
package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.databinding.ActivityDoorSensorActionBinding

class DoorSensorActionActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDoorSensorActionBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoorSensorActionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    /**
     * The panels switched between as a group: brightness, white, CCT, color, the scene list and
     * the no-scene text.
     */
    val viewList = ArrayList<View>()
    private fun initData() {

        viewList.add(binding.rlBr)
        viewList.add(binding.rlWhite)
        viewList.add(binding.rlCct)
        viewList.add(binding.clColor)
        viewList.add(binding.rcv)
        viewList.add(binding.noSceneText)


    }
    /**
     * Hides every panel in viewList. It does nothing useful until initData has filled the list.
     */
    fun viewGone(){
        for (view in viewList){
            view.visibility = View.GONE
        }
    }

    fun viewVisible(view : View){
        view.visibility = View.VISIBLE
    }

    private fun initView() {
        binding.rgbDisk.setOnClickListener {

        }
        binding.rgbBar.setOnClickListener {

        }
        binding.rlActionType.setOnClickListener{
            doType()
        }
    }

    private fun doType() {
        val intent = Intent(this, DoorSensorActionTypeActivity::class.java)
        launcher.launch(intent)
    }

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity starts.
     */
    var launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

    }
}
