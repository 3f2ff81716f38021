/*
 * Door-sensor settings screen with three rows: the id row opens DoorSensorIdActivity, and the open
 * and close rows both open DoorSensorActionActivity, passing the current action code in the
 * "action" extra. Each row has its own result launcher, so the callback that runs tells which row
 * the result belongs to.
 */
package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.databinding.ActivityDoorSensorBinding

class DoorSensorActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDoorSensorBinding
    /**
     * Nothing in this class assigns openAction or closeAction, so both are sent as 0.
     */
    var openAction: Int = 0
    var closeAction: Int = 0
    /**
     * The launchers are registered in property initializers, which run when the activity is
     * constructed, before it reaches STARTED; the Activity Result API requires registration before
     * that point.
     */
    var launcher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

    }
    var launcherOpen: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

    }
    var launcherClose: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoorSensorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.rlDoorId.setOnClickListener { doId() }
        binding.rlDoorOpen.setOnClickListener { doOpen() }
        binding.rlDoorClose.setOnClickListener { doClose() }
    }

    private fun doId() {
        val intent = Intent(this, DoorSensorIdActivity::class.java)
        launcher.launch(intent)
    }

    /**
     * doOpen and doClose differ only in the code sent and the launcher used, so one screen serves
     * both events.
     */
    private fun doOpen() {
        val intent = Intent(this, DoorSensorActionActivity::class.java)
        intent.putExtra("action", openAction)
        launcherOpen.launch(intent)
    }

    private fun doClose() {
        val intent = Intent(this, DoorSensorActionActivity::class.java)
        intent.putExtra("action", closeAction)
        launcherClose.launch(intent)

    }
}
