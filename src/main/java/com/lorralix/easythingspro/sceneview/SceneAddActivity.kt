/*
 * Creates a new scene. On start it picks a free scene number from 1 to 16 that no scene in
 * ScenesFragment.data already uses. The screen offers a background picker and a name field, and
 * the save button is enabled only while the name is non-empty. Saving builds a SceneBean from the
 * chosen background position, the name, the free number and the current network id. It inserts the
 * bean into the database, posts a SceneEvent and then asks through AddSceneDialog whether to go on
 * to SceneActionActivity.
 */
package com.lorralix.easythingspro.sceneview

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import com.lorralix.commonpart.dialogFragments.ChooseDialog
import com.lorralix.commonpart.dialogFragments.DialogClickListener
import com.lorralix.easypixels.BaseToolBarActivity
import com.lorralix.easypixels.mainview.ScenesFragment
import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.adapter.RoomBgAdapter
import com.lorralix.easythingspro.bean.Contents
import com.lorralix.easythingspro.bean.SceneBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.databinding.ActivityRoomAddBinding
import com.lorralix.easythingspro.dialog.AddSceneDialog
import com.lorralix.easythingspro.event.SceneEvent
import com.lorralix.easythingspro.utils.DataStoreUtils

import org.greenrobot.eventbus.EventBus

class SceneAddActivity : BaseToolBarActivity(){

    lateinit var binding: ActivityRoomAddBinding

    /**
     * Position of the selected background in Contents.sceneBgs. It starts at 0, is passed to the
     * adapter as the first highlight and is saved as the scene's first field.
     */
    var index=0
    /**
     * Scene number given to the new scene. It keeps the default 1 when initData finds no free
     * number.
     */
    var sceneShorAddr=1
    lateinit var adapter: RoomBgAdapter;
    val data = Contents.sceneBgs


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityRoomAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()

    }

    // Picks the first scene id (1..16) not yet used by an existing scene
    private fun initData(){

        val allSceneIds= arrayListOf<Int>()
        for (i in 1 until 17){
            allSceneIds.add(i)
        }
        val userSceneIds= arrayListOf<Int>()
        for(scene in ScenesFragment.data){
            userSceneIds.add(scene.sceneId)
        }

        // Leaves only the unused numbers, in ascending order. For example, if the existing ids are
        // 1, 2 and 4, the list becomes 3, 5, 6 and so on up to 16, so 3 is chosen.
        allSceneIds.removeAll(userSceneIds)

        if(allSceneIds.size>0){
            sceneShorAddr=allSceneIds[0]
        }
        println("user" +"-"+ userSceneIds)
        println("allSceneIds" +"-"+ allSceneIds)


    }



    private fun initView(){
        binding.headView.title.text=getString(R.string.add_scene)
        binding.nameText.text=getString(R.string.scene_name)
        binding.roomName.setHint(R.string.please_input_the_scene_name)
        binding.textView3.setText(R.string.scene_background)

        initToolbar(binding.headView.toolBar)

        //背景。
        adapter=RoomBgAdapter(R.layout.item_roombg,data,index)
        binding.rcv.adapter=adapter

        // The position is stored both here and in the adapter, and the whole list is redrawn so
        // the highlight moves to the tapped item.
        adapter.setOnItemClickListener{ adapter, view, position ->
            index=position
            this.adapter.currentIndex=position
            this.adapter.notifyDataSetChanged()
        }

        binding.headView.done.setText(R.string.save)
        binding.headView.done.setOnClickListener {
            doSave()
        }
        // Starts disabled because the name field is empty at first; the watcher below turns it on.
        binding.headView.done.isEnabled=false
        binding.roomName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Any text enables saving, including text made only of spaces.
            override fun afterTextChanged(s: Editable?) {
                if(s==null){
                    binding.headView.done.isEnabled=false
                }else{
                    if(s.toString().isEmpty()){
                        binding.headView.done.isEnabled=false
                    }else{
                        binding.headView.done.isEnabled=true
                    }
                }
            }
        })

    }

    private fun doSave(){
        val nameString = binding.roomName.text.toString()
        // This guard still runs because doSave is also reached by clicks while the field is empty.
        if(nameString.isEmpty()){
            return
        }
        var name:String
        // Names of 25 or more characters are cut to their first 25. A 30-character name keeps 25,
        // and a 25-character name is unchanged.
        if(nameString.length>=25){

            name = nameString.substring(0,25);
        }else{
            name = nameString
        }

        // Network id of the current network, or an empty string if none is stored.
        val sid = DataStoreUtils.getString("current_net_id","")
        println("sceneShorAddr- "+sceneShorAddr)

        val sceneBean = SceneBean(index,name,sceneShorAddr.toInt(),sid,0L)

        // If sceneDao() returns null the insert is skipped, but the timestamp update, the event
        // and the dialog still follow.
        DataBase.appDatabase.sceneDao()?.let { it.insertScene(sceneBean) }
        DataBase.networkTimeUpdate()
        EventBus.getDefault().post(SceneEvent(sceneBean))
        show(sceneBean)


    }





    /**
     * A null bean closes the screen at once; doSave always passes a bean.
     */
    fun show(sceneBean: SceneBean?) {
        if(sceneBean==null)
            finish()
        else {
            val dialog = AddSceneDialog()
            dialog.show(supportFragmentManager, ChooseDialog.TAG)
            dialog.setListener(object : DialogClickListener() {


                override fun onOkClick() {
                    super.onOkClick()
                    // The next screen receives the new scene under the key "sceneBean", and this
                    // screen closes on either dialog button.
                    startActivity(Intent(this@SceneAddActivity,SceneActionActivity::class.java).putExtra("sceneBean",sceneBean))
                    finish()

                }

                override fun onCancelClick() {
                    super.onCancelClick()
                    finish()

                }
            })
        }

    }

}
