/*
 * Lists sixteen DALI groups for the gateway passed in as gwId. Tapping a row opens the per-group
 * device screen, and each row's buttons send a group on/off command through UartDaliManager.
 */
package com.lorralix.easythingspro.dali

import android.content.Intent
import android.os.Bundle
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.dali.daliAdapter.DaliGroupsAdapter
import com.lorralix.easythingspro.dali.model.DaliGroupBean
import com.lorralix.easythingspro.databinding.ActivityDaliScenesBinding
import com.lorralix.easythingspro.gone
import com.lorralix.telinkblemeshlib.models.UartDaliManager

class DaliGroupsActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityDaliScenesBinding

    lateinit var adapter: DaliGroupsAdapter

    var gwId = 0
    val groups = arrayListOf<DaliGroupBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDaliScenesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        gwId =intent.getIntExtra("gwId",0)
        val toolbar = binding.headView.toolBar
        initToolbar(toolbar)
        // Rows G0 to G15 get groupId 0x80 or i; for example, G5 gets 0x85 (133). This value is the
        // address used for the on/off command.
        for (i in 0 until 16) {
            groups.add(DaliGroupBean(0x80 or i, "G$i"))
        }
        binding.headView.title.setText(R.string.groups)
        val done = binding.headView.done
        done.gone()
        adapter = DaliGroupsAdapter(R.layout.item_dali_groups, groups)
        binding.rcv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            startActivity(Intent(this, DaliGroupDevicesActivity::class.java).apply {
                putExtra("name", groups[position].groupName)
                // The device screen receives the plain row position (0 to 15), not the 0x80-based
                // groupId stored in the bean.
                putExtra("groupId", position)
                putExtra("gwId", gwId)
            })
        }
        adapter.addChildClickViewIds(R.id.allOn, R.id.allOff)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val daliGroupBean = groups[position]
            // ON_OFF is true only for allOn; allOff, the only other registered child view, yields
            // false.
            val hashMapOf = hashMapOf<String, Any>(
                "ON_OFF" to (view.id==R.id.allOn)
            )
            println("hashMapOf=$hashMapOf daliGroupBean.groupId=${daliGroupBean.groupId}")
            UartDaliManager.getInstance().updateDataPoints(gwId, daliGroupBean.groupId, hashMapOf )

        }
    }
}
