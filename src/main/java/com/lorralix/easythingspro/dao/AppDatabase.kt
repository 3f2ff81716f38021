/*
 * Declares the Room database that holds five entity tables and gives out one DAO per table. Room
 * generates the implementation, and DataBase stores the single instance.
 */
package com.lorralix.easythingspro.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.lorralix.easythingspro.bean.DeviceBean
import com.lorralix.easythingspro.bean.EntertainmentBean
import com.lorralix.easythingspro.bean.NetworkBean
import com.lorralix.easythingspro.bean.RoomBean
import com.lorralix.easythingspro.bean.SceneBean

/**
 * Raise version 3, and supply a migration, whenever any entity's columns change. exportSchema
 * writes the schema of each version to a JSON file.
 */
@Database(
    entities = [NetworkBean::class,
        DeviceBean::class,
        RoomBean::class,
        SceneBean::class,
        EntertainmentBean::class],
    version = 3,
    exportSchema = true
)
@TypeConverters(
    MeshEntertainmentActionConverters::class,
    RoomColorConverters::class,
    SceneColorConverters::class
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun networkDao(): NetworkDao
    abstract fun deviceDao(): DeviceDao
    abstract fun roomDao(): RoomDao
    abstract fun sceneDao(): SceneDao
    abstract fun entertainmentDao(): EntertainmentDao
}
