/*
 * Room DAO for network_info. It lists every network, finds one by id, and inserts, updates, or
 * deletes whole entities.
 */
package com.lorralix.easythingspro.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.lorralix.easythingspro.bean.NetworkBean

@Dao
interface NetworkDao {

    @Query("SELECT * FROM network_info")
    fun getAllNetworks():List<NetworkBean>

    /**
     * Null when no row matches.
     */
    @Query("SELECT * FROM network_info where network_id = :network_id")
    fun getNetwork(network_id:String):NetworkBean?


    @Insert
    fun insertNetwork(vararg networks:NetworkBean)

    // 大于 0 为更新成功的个数
    @Update
    fun updateNetwork(vararg networks: NetworkBean):Int

    /**
     * A single-entity overload next to the vararg one. Both return the number of rows matched by
     * primary key, which is 0 when the row is missing.
     */
    @Update
    fun updateNetwork(networks: NetworkBean):Int

    @Delete
    fun deleteNetwork(vararg networks:NetworkBean)

    @Query("delete from network_info")
    fun deleteAll()
}

/**
 * Lets Kotlin callers write dao.allNetworks. Each access runs the query again.
 */
val NetworkDao.allNetworks get() = getAllNetworks()
