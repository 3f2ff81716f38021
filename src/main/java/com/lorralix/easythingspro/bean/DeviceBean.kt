/*
 * Holds one mesh device's identity and last known state (online, on, brightness, colour) as a
 * serializable data class. Fields marked @Expose are the ones Gson keeps when it is built to drop
 * unexposed fields, so id, network and state stay out of that JSON.
 */
package com.lorralix.easythingspro.bean

import com.google.gson.annotations.Expose

import java.io.Serializable

data class DeviceBean(
        var id: Long,

        @get:JvmName("shortAddress") @Expose var shortAddress: Int,

        @Expose var mac: String,

        @Expose var type: Int,

        @Expose var subtype: Int,

        @get:JvmName("name") @Expose var name: String,

        var network_id: String? = "",

        @get:JvmName("isOnline") var is_online: Boolean? = false,

        @get:JvmName("isOn") @set:JvmName("setOn") var is_on: Boolean? = false,

        var br: Int? = 100,

        var cctOrWhite: Int? = null,

        var color: Int? = null


) : Serializable
{
        // Gives shortAddress 1, type and subtype 1, empty mac and name, and leaves the optional
        // fields at their defaults (brightness 100, offline, off).
        constructor() : this(0, 0x01, "", 1, 1, "")
        // The JvmName renames on the property accessors stop these functions from clashing with
        // the JVM getter and setter signatures Kotlin would otherwise generate.
        fun getShortAddress() = shortAddress
        fun getName() = name
        fun is_online() = is_online
        fun is_on() = is_on
        fun set_on(on: Boolean?) { is_on = on }
}
