/*
 * Room DAO for room_info. Rooms are listed per network in roomId order, looked up by network plus
 * roomId, and written or deleted as entities.
 */
package com.lorralix.easythingspro.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.lorralix.easythingspro.bean.RoomBean

@Dao
interface RoomDao {

    @Query("SELECT * FROM room_info where network_id == :network_id ORDER BY roomId")
    fun getRoomList(network_id: String): List<RoomBean>

    /**
     * The default abort strategy makes a duplicate primary key throw.
     */
    @Insert
    fun insertRoom(vararg roomBeans: RoomBean)

    @Update
    fun updateRoom(vararg roomBeans: RoomBean):Int

    @Delete
    fun deleteRoom(vararg roomBeans: RoomBean)

    /**
     * Both network_id and roomId must match. Returns null otherwise.
     */
    @Query("select * from room_info where network_id == :network_id and roomId == :roomId")
    fun getRoom(network_id: String,roomId: Int):RoomBean?

    @Query("delete from room_info where network_id = :network_id")
    fun deleteRoom(network_id:String)

    @Query("delete from room_info")
    fun deleteAll()
}
