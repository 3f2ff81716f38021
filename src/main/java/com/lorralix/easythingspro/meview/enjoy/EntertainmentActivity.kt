/*
 * Lists the saved entertainment entries for the current network id, and lets the user run one over
 * the mesh, stop it, long-press one to edit it, or open the add screen with a fresh id. `initData`
 * loads rows into `data`, and `initView` hands that same list to the adapter. The
 * `EntertainmentEvent` subscriber reloads from the database and refreshes the adapter, so the add
 * and edit screens reach this list only through that event. While an entry runs, a result panel
 * replaces the list and the toolbar's done button, relabelled as stop, replaces the add icon.
 * Toolbar navigation and back both stop the mesh manager.
 */
package com.lorralix.easythingspro.meview.enjoy

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lorralix.commonpart.dialogFragments.OneChooseDialog
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.EnjoyAdapter
import com.lorralix.easythingspro.bean.EntertainmentBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityEnjoyBinding
import com.lorralix.easythingspro.event.EntertainmentEvent
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.telinkblemeshlib.MeshEntertainmentManager
import java.util.Collections
import org.greenrobot.eventbus.Subscribe

class EntertainmentActivity : BaseToolBarActivity() {
    lateinit var binding: ActivityEnjoyBinding
    /**
     * The same list instance is handed to the adapter, so `initData` clears and refills it in
     * place instead of replacing it.
     */
    private val data: ArrayList<EntertainmentBean> = arrayListOf()
    lateinit var adapter: EnjoyAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEnjoyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    fun getData(): ArrayList<EntertainmentBean> {
        return data
    }
    private fun initData() {
        // Clearing first keeps a reload from an event from doubling the entries; a null dao leaves
        // the list empty.
        data.clear()
        val netId = DataStoreUtils.getString("current_net_id", "")
        val dao = DataBase.getAppDatabase().entertainmentDao()
        val meshEntertainmentBeans = dao?.getEntertainmentBeanList(netId) ?: arrayListOf()
        data.addAll(meshEntertainmentBeans)
        println("enjoy ->$data")
    }

    private fun initView() {
        binding.headView.title.setText(R.string.entertainment)
        binding.emptyView.emptyText.setText(R.string.no_entertainment_msg)
        initToolbar(binding.headView.toolBar)
        // The done button serves as the stop button and stays hidden until an entry starts
        // running.
        binding.headView.done.visibility = View.GONE
        binding.headView.done.setText(R.string.stop)

        binding.headView.rightIv.visibility = View.VISIBLE
        binding.headView.rightIv.setImageResource(R.mipmap.add)
        binding.headView.rightIv.setOnClickListener {
            doAdd()
        }
        binding.emptyView.emptyAddBtn.setOnClickListener {
            doAdd()
        }
        binding.headView.done.setOnClickListener {
            doStop()
        }
        // The adapter is built after `initData`, so it starts with the loaded rows.
        adapter = EnjoyAdapter(R.layout.item_enjoy, data)
        binding.rcv.adapter = adapter

        // Shows the empty view with its own add button only when nothing was loaded.
        initEmpty()
        // The later visibility lines win, so after a tap the stop button is shown and the add icon
        // is hidden while the entry's actions run.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = data[position]
            binding.headView.done.visibility = View.GONE
            binding.headView.rightIv.visibility = View.VISIBLE
            MeshEntertainmentManager.getInstance().start(item.actions)
            binding.result.visibility=View.VISIBLE
            binding.rcv.visibility=View.INVISIBLE
            binding.resultTv.text=getString(R.string.entertainment_running_msg,item.name)
            binding.headView.rightIv.visibility = View.GONE
            binding.headView.done.visibility = View.VISIBLE
        }
        // The entry is passed through the static `EntertainmentAddActivity.bean` rather than an
        // intent extra, and edit mode reads it from there; returning true consumes the long press.
        adapter.setOnItemLongClickListener { _, view, position ->
            val item = data[position]
            val intent = Intent(this, EntertainmentAddActivity::class.java)
            intent.putExtra("isAdd", false)
            EntertainmentAddActivity.bean = item
            startActivity(intent)
            return@setOnItemLongClickListener true
        }
    }

    private fun doStop() {
        binding.result.visibility=View.GONE
        binding.rcv.visibility=View.VISIBLE
        binding.headView.rightIv.visibility = View.VISIBLE
        binding.headView.done.visibility = View.GONE
        MeshEntertainmentManager.getInstance().stop()
    }

    private fun doAdd() {
        // At most 8 entries; at the cap a dialog is shown and the add screen is not opened.
        if (data.size >= 8) {
            val message = getString(R.string.cannot_add_more_entertainment)
            val okString = this.getString(R.string.ok)
            val dialog = OneChooseDialog(
                message,
                okString
            )
            dialog.show(supportFragmentManager,"")

            return
        }
        val intent = Intent(this, EntertainmentAddActivity::class.java)
        val indexs = arrayListOf<Int>()
        for (arithmeticKey in data) {
            indexs.add(arithmeticKey.entId)
        }

        // New id is one past the highest existing id
        val enId = if (indexs.isEmpty()) 1 else {
            // With ids 1, 3 and 4 the max is 4, giving 5; gaps left by deleted ids are not reused.
            val max = Collections.max(indexs) + 1;max;
        }
        intent.putExtra("enId", enId)
        intent.putExtra("isAdd", true)
        startActivity(intent)
    }

    private fun initEmpty() {
        if (data.isEmpty()) {
            binding.emptyView.clEmpty.visibility = View.VISIBLE
        } else {
            binding.emptyView.clEmpty.visibility = View.GONE
        }
    }

    @Subscribe()
    fun getEvent(event: EntertainmentEvent) {
        initData()
        initEmpty()
        adapter.setList(data)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNavigationOnClick() {
        super.onNavigationOnClick()
        MeshEntertainmentManager.getInstance().stop()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        MeshEntertainmentManager.getInstance().stop()
    }
}
