/*
 * Holds the AppDatabase for the whole process and refreshes the timestamp on the current network
 * row. setAppDatabase must run before any other member is used, or the lateinit property throws.
 */
package com.lorralix.easythingspro.dao

import com.lorralix.easythingspro.utils.DataStoreUtils

object DataBase {
    /**
     * The JvmName pair stops the property accessors from clashing on the JVM with the explicit
     * getAppDatabase and setAppDatabase functions.
     */
    @get:JvmName("appDatabase") @set:JvmName("appDatabase")
    lateinit var appDatabase: AppDatabase
    fun getAppDatabase() = appDatabase
    fun setAppDatabase(db: AppDatabase) { appDatabase = db }

        /*
    * 更新網絡表的時間戳
    * */
    fun networkTimeUpdate() {
        // Looks up the network id stored under current_net_id. When no row matches, nothing is
        // written. The time is stored in whole seconds, so 1700000000999 ms becomes "1700000000".
        val networkBean = appDatabase.networkDao()
            ?.getNetwork(DataStoreUtils.getString("current_net_id", ""))
        networkBean?.let {
            networkBean.updateTimestamp = (System.currentTimeMillis() / 1000).toString()
            appDatabase.networkDao()?.updateNetwork(it)
        }
    }
}
