/*
 * Wraps one Preferences DataStore of string values behind blocking getters and suspend or blocking
 * setters. init must run before any read or write, because dataStore is lateinit and throws until
 * it is set.
 */
package com.lorralix.easythingspro.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * String settings in a Preferences DataStore ("settings"). Reads block, as callers use the value
 * at once; init again (a new process) drops the old store and reopens the same file.
 */
object DataStoreUtils {
    /**
     * Parent job of the current store's scope; cancelling it closes that store.
     */
    private var job: Job? = null
    private lateinit var dataStore: DataStore<Preferences>

    fun init(context: Context) {
        // Only one open store per file is allowed: the old one is closed before the file is reopened.
        job?.let { runBlocking { it.cancelAndJoin() } }
        val newJob = SupervisorJob().also { job = it }
        val app = context.applicationContext
        dataStore = PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + newJob)) {
            app.preferencesDataStoreFile("settings")
        }
    }

    fun getString(key: String, default: String = ""): String = runBlocking {
        // first() takes the current snapshot, and a missing key gives default. runBlocking blocks
        // the calling thread, the main thread included, until the data is read.
        dataStore.data.first()[stringPreferencesKey(key)]
    } ?: default

    suspend fun putString(key: String, value: String) {
        // edit suspends until the value is written, so a later getString sees it.
        dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    /** For threads that are not coroutines, such as sign-in callbacks. */
    fun putStringBlock(key: String, value: String) = runBlocking { putString(key, value) }
}
