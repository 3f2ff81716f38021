/*
 * Scene record shaped like RoomBean; network_id and id lack Expose, unlike imgIndex, name and
 * sceneId.
 */
package com.lorralix.easythingspro.bean

import com.google.gson.annotations.Expose
import java.io.Serializable

data class SceneBean (
    @Expose
    var imgIndex: Int,
    @Expose
    var name: String,
    @Expose
    var sceneId:Int,

    var network_id: String?,
    var id: Long,
):Serializable
