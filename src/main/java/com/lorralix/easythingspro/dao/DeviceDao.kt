/*
 * Room DAO for device_info. It reads devices for one network, either as a list or as LiveData,
 * writes whole entities, and deletes by entity, short address, network, or everything at once.
 */
package com.lorralix.easythingspro.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.lorralix.easythingspro.bean.DeviceBean

@Dao
interface DeviceDao {

    @Query("SELECT * FROM device_info where network_id = :network_id")
    fun getDeviceList(network_id: String?): List<DeviceBean>

    /**
     * The LiveData runs the query again and emits a new list each time device_info changes.
     */
    @Query("SELECT * FROM device_info where network_id = :network_id")
    fun getDeviceLive(network_id: String): LiveData<List<DeviceBean>>

    /**
     * The default conflict strategy aborts, so inserting a device whose primary key already exists
     * throws.
     */
    @Insert
    fun insertDevice(vararg users: DeviceBean)

    // 大于 0 为更新成功的个数
    @Update
    fun updateDevice(vararg users: DeviceBean): Int

    @Delete
    fun deleteDevice(vararg users: DeviceBean)

    /**
     * Filters on the short address only, with no network condition, and returns null when no row
     * matches.
     */
    @Query("select * from device_info where short_address == :shortAddress")
    fun getDeviceByShortAddress(shortAddress: Int): DeviceBean?

    @Query("delete from device_info where short_address == :shortAddress")
    fun deleteDeviceByShortAddress(shortAddress: Int)

    @Query("delete from device_info where network_id == :network_id")
    fun deleteDevice(network_id: String)

    @Query("delete from device_info")
    fun deleteAll()
}
