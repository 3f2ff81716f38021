/*
 * Announces a scene change, and the message names the kind: add, delete, name update or background
 * update. Add is the default.
 */
package com.lorralix.easythingspro.event

import com.lorralix.easythingspro.bean.SceneBean

/**
 * sceneBean can be null, so handlers must check it whatever the message is.
 */
class SceneEvent(val sceneBean: SceneBean?, override val msg: String = SCENE_ADD): BaseEvent(msg){
    companion object {
        val SCENE_ADD = "scene add"
        val SCENE_DELETE = "scene delete"
        val SCENE_UPDATE_NAME = "scene update name"
        val SCENE_UPDATE_BG = "scene update bg"
    }
}
