/*
 * Lets the user pick one scene from those stored for the current network and hands it back as a
 * result. onCreate reads the preselected id, fills data with scenes, then builds the list. The
 * adapter is built with that same data list and the selected id, so initData must run before
 * initView. Tapping a row moves the highlight and sets RESULT_OK carrying the tapped SceneBean
 * under "scene".
 */
package com.lorralix.easythingspro.lightView

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.SceneActivityAdapter
import com.lorralix.easythingspro.bean.SceneBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityShortPressBinding
import com.lorralix.easythingspro.utils.DataStoreUtils

class ScenesActivity : BaseToolBarActivity() {

    lateinit var binding: ActivityShortPressBinding
    /**
     * Selected scene id; starts from the "sceneId" extra (0 when absent) and then follows the last
     * tapped row.
     */
    var sceneAddr = 0
    /**
     * The adapter receives this same list instance, so refilling it in getScenes changes what the
     * list shows.
     */
    val data = ArrayList<SceneBean>()
    lateinit var adapter: SceneActivityAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShortPressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    private fun initData() {
        sceneAddr = intent.getIntExtra("sceneId", 0)
        getScenes()
    }

    /**
     * Only scenes for the network key stored under "current_net_id" are loaded; a null DAO or an
     * empty result leaves data empty.
     */
    fun getScenes() {
        data.clear()
        val netKey: String = DataStoreUtils.getString(
            "current_net_id",
            ""
        )
        val list =
            DataBase.appDatabase.sceneDao()?.getSceneList(netKey)
                ?: mutableListOf()
        if (list.isEmpty()) {
            showEmpty()
        } else {
            data.clear()
            data.addAll(list)
        }
    }

    private fun initView() {
        val toolbar = binding.headView.toolBar
        initToolbar(toolbar)
        binding.headView.title.setText(R.string.scene)
        binding.headView.done.visibility = View.GONE

        binding.rcv.apply {
            layoutManager = LinearLayoutManager(this@ScenesActivity)
        }
        adapter = SceneActivityAdapter(R.layout.item_press, data, sceneAddr).apply {
            binding.rcv.adapter = this
        }
        adapter.setOnItemClickListener { adapter, view, position ->
            sceneAddr = data[position].sceneId
            // The adapter holds its own copy of the selected id, so it must be updated before
            // notifyDataSetChanged redraws the highlight.
            this.adapter.sceneAddr = sceneAddr
            this.adapter.notifyDataSetChanged()
            val intent = Intent()
            intent.putExtra("scene", data[position])
            // The result is replaced on every tap, so the caller receives the last scene tapped.
            setResult(RESULT_OK, intent)
        }
    }

    private fun showEmpty() {

    }

}
