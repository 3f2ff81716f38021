/*
 * Renames the scene that the caller places in the static sceneBean, using the name editing screen
 * it extends. After the role check it sets the name on that bean, updates the database, posts
 * SCENE_UPDATE_NAME and closes.
 */
package com.lorralix.easythingspro.sceneview

import com.lorralix.easythingspro.NameEditActivity
import com.lorralix.easythingspro.bean.SceneBean
import com.lorralix.easythingspro.dao.DataBase
import com.lorralix.easythingspro.event.SceneEvent
import com.lorralix.easythingspro.utils.DataStoreUtils
import com.lorralix.easythingspro.utils.RoleUtils

import org.greenrobot.eventbus.EventBus

class SceneNameEditActivity : NameEditActivity() {

    companion object {
        var sceneBean: SceneBean? = null
    }


    override fun doUpdateName(name:String) {
        // When the role check fails, it returns without showing progress or changing anything.
        if(!RoleUtils.checkRole()) return

        showProgress()

        DataStoreUtils.getString("current_net_id","")

        // The shared bean is changed in place before it is saved.
        sceneBean!!.name=name

        DataBase.appDatabase.sceneDao()?.let { it.updateScene(sceneBean!!) }
        DataBase.networkTimeUpdate()
        EventBus.getDefault().post(SceneEvent(sceneBean,SceneEvent.SCENE_UPDATE_NAME))
        finish()

    }





}
