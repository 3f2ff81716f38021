/*
 * Room DAO for entertainment_info. Rows are read and bulk-deleted per network id, and written or
 * removed as whole entities.
 */
package com.lorralix.easythingspro.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.lorralix.easythingspro.bean.EntertainmentBean

@Dao
interface EntertainmentDao {

    @Query("SELECT * FROM entertainment_info where network_id = :network_id")
    fun getEntertainmentBeanList(network_id: String): List<EntertainmentBean>

    /**
     * With the default abort strategy, a duplicate primary key makes the whole call throw.
     */
    @Insert
    fun insertEntertainmentBean(vararg entertainmentBean: EntertainmentBean)

    // 大于 0 为更新成功的个数
    @Update
    fun updateEntertainmentBean(vararg entertainmentBean: EntertainmentBean): Int

    /**
     * Rows are matched by primary key; entities that have no matching row are ignored.
     */
    @Delete
    fun deleteEntertainmentBean(vararg entertainmentBean: EntertainmentBean)

    @Query("delete from entertainment_info where network_id = :network_id")
    fun deleteEntertainmentBean(network_id: String)

    @Query("delete from entertainment_info")
    fun deleteAll()
}
