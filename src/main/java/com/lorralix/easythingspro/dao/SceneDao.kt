/*
 * Room DAO for scene_info. Scenes are read and bulk-deleted per network, and inserted, updated, or
 * deleted as entities.
 */
package com.lorralix.easythingspro.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.lorralix.easythingspro.bean.SceneBean

@Dao
interface SceneDao {

    /**
     * Ordered by sceneId, so callers get a stable order; an empty list when the network has none.
     */
    @Query("SELECT * FROM scene_info where network_id = :network_id ORDER BY sceneId")
    fun getSceneList(network_id: String): List<SceneBean>

    @Insert
    fun insertScene(vararg sceneBeans: SceneBean)

    // 大于 0 为更新成功的个数
    @Update
    fun updateScene(vararg sceneBeans: SceneBean):Int

    /**
     * Deletes by primary key; entities with no matching row are ignored.
     */
    @Delete
    fun deleteScene(vararg sceneBeans: SceneBean)

    @Query("delete from scene_info where network_id = :network_id")
    fun deleteScene(network_id:String)

    @Query("delete from scene_info")
    fun deleteAll()
}
