/*
 * Carries a device as a flat serializable record with snake_case names and a firmware version.
 * Every field is required and non-null, unlike DeviceBean.
 */
package com.lorralix.easythingspro.bean

import java.io.Serializable

data class DeviceBeanUpload(var short_address: Int,
                            var mac: String,
                            var main_type: Int,
                            var sub_type: Int,
                            var firmware_version: String,
                            var name: String,
                            var network_id: String,
                            var is_online: Boolean,
                            var is_on: Boolean) : Serializable
