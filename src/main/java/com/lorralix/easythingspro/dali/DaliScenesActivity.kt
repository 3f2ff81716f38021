/*
 * Lists sixteen scene entries for the gateway id passed in the intent and lets the user run a
 * scene or open its device list. Tapping a row's active view asks UartDaliManager to execute that
 * scene on the gateway. Tapping elsewhere on the row opens DaliScenesDevicesActivity with the
 * scene's name, id and gateway id. Execution results come back as DaliExecuteEvent through the
 * EventBus subscriber, which shows a success or failure dialog.
 */
package com.lorralix.easythingspro.dali

import android.content.Intent
import android.os.Bundle
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.daliAdapter.DaliScenesAdapter
import com.lorralix.easythingspro.dali.event.DaliExecuteEvent
import com.lorralix.easythingspro.dali.model.DaliSceneBean
import com.lorralix.easythingspro.databinding.ActivityDaliScenesBinding
import com.lorralix.easythingspro.dialog.ExecuteDialog
import com.lorralix.easythingspro.gone
import com.lorralix.telinkblemeshlib.models.UartDaliManager
import org.greenrobot.eventbus.Subscribe

class DaliScenesActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityDaliScenesBinding
    /**
     * Defaults to 0 when the intent has no "gwId" extra, and getEvent filters incoming events
     * against this value.
     */
    var gwId = 0
    val scenes = ArrayList<DaliSceneBean>()
    lateinit var adapter: DaliScenesAdapter
    var executeDialog: ExecuteDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliScenesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar(binding.headView.toolBar)
        binding.headView.title.setText(R.string.scenes)
        binding.headView.done.gone()
        gwId = intent.getIntExtra("gwId", 0)
        // Scene ids run from 0 to 15 and match list positions, so position 3 holds sceneId 3 named
        // "S3".
        for (i in 0 until 16) {
            scenes.add(DaliSceneBean(i, "S$i"))
        }
        adapter = DaliScenesAdapter(R.layout.item_dali_scenes, scenes)
        binding.rcv.adapter = adapter
        // Only child views registered here trigger the child click listener; a tap anywhere else
        // on the row goes to the item click listener below.
        adapter.addChildClickViewIds(R.id.active)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            UartDaliManager.getInstance().executeScene(gwId,
                scenes[position].sceneId
            )
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, DaliScenesDevicesActivity::class.java)
            intent.putExtra("name", scenes[position].sceneName)
            intent.putExtra("sceneId", scenes[position].sceneId)
            intent.putExtra("gwId", gwId)
            startActivity(intent)
        }
    }

    fun showSuccess() {
        // Each result builds a new dialog and overwrites the stored reference.
        executeDialog = ExecuteDialog(this, getString(R.string.executed))
        executeDialog?.show()
    }

    fun showFail() {
        executeDialog = ExecuteDialog(this, getString(R.string.fail_execute), R.mipmap.loading_shibai)
        executeDialog?.show()
    }

    @Subscribe
    fun getEvent(event: DaliExecuteEvent) {
        if (event.gatewayAddress != gwId) return
        // Only cmdType 2 with cmd 10 is treated as a scene execution result; other commands from
        // the same gateway are ignored.
        if (event.cmdType == 2 && event.cmd == 10) {
            if (event.status) showSuccess()
            else showFail()
        }
    }
}
