/*
 * Changes the background of an existing scene that the caller places in the static sceneBean
 * before starting the activity. The current imgIndex becomes the first highlight. Taps update both
 * currentIndex and the adapter. Saving writes the choice back into that same bean, updates it in
 * the database, posts SCENE_UPDATE_BG and closes.
 */
package com.lorralix.easythingspro.sceneview

import android.os.Bundle

import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.RoomBgAdapter
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.SceneBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityRoomBgBinding
import com.lorralix.easythingspro.event.SceneEvent
import com.lorralix.easythingspro.utils.DataStoreUtils

import org.greenrobot.eventbus.EventBus

class SceneBgActivity : BaseToolBarActivity(){
    lateinit var binding: ActivityRoomBgBinding
    lateinit var adapter: RoomBgAdapter;
    val data = Contents.sceneBgs
    var currentIndex=0
    companion object {
        /**
         * Must be set before launch, because initView and doSave dereference it with !!. It is
         * changed in place, so holders of the same object see the new imgIndex.
         */
        var sceneBean: SceneBean? = null

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding=ActivityRoomBgBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }


    private fun initView(){
        currentIndex= sceneBean!!.imgIndex
        binding.headView.title.text=getString(R.string.scene_background)
        binding.headView.done.setText(R.string.save)
        initToolbar(binding.headView.toolBar)
        binding.headView.done.setOnClickListener { doSave() }

        adapter=RoomBgAdapter(R.layout.item_roombg,data,currentIndex);
        binding.rcv.adapter=adapter
        adapter.setOnItemClickListener{ adapter, view, position ->
            this.adapter.currentIndex=position
            currentIndex=position
            this.adapter.notifyDataSetChanged()
        }

    }



    private fun doSave(){

        DataStoreUtils.getString("current_net_id","")
        sceneBean!!.imgIndex = currentIndex

        // The database update is skipped when sceneDao() is null, while the event is still posted.
        DataBase.appDatabase.sceneDao()?.let { it.updateScene(sceneBean!!) }
        DataBase.networkTimeUpdate()
        EventBus.getDefault().post(SceneEvent(sceneBean,SceneEvent.SCENE_UPDATE_BG))
        finish()

    }
}
