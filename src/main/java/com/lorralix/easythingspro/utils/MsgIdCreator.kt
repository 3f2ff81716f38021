/*
 * Hands out increasing ids from one atomic counter shared by all threads; each read of msgId
 * consumes a new id.
 */
package com.lorralix.easythingspro.utils

import java.util.concurrent.atomic.AtomicLong

/** Message ids for gateway requests: a counter started at the launch time, so none repeats. */
object MsgIdCreator {
    private val counter = AtomicLong(System.currentTimeMillis())

    /**
     * The getter is renamed so it does not clash on the JVM with getMsgId().
     */
    @get:JvmName("msgId")
    val msgId: String
        get() = getMsgId()

    fun getMsgId(): String = counter.incrementAndGet().toString()
}
