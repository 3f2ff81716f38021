/*
 * Keeps one process-wide registry of devices as a list in insertion order plus a map keyed by
 * shortAddress. Every add, delete and clear changes both, so the two hold the same devices.
 */
package com.lorralix.easythingspro.bean

import java.util.ArrayList
import java.util.HashMap

object DeviceBeanManager {

    val devices = ArrayList<DeviceBean>()
    val deviceMap = HashMap<Int, DeviceBean>()

    /**
     * The first device stored for an address wins: a later one with the same shortAddress is
     * refused with false.
     */
    fun addDevice(device: DeviceBean): Boolean {
        if(deviceMap[device.shortAddress] == null) {
            devices.add(device)
            deviceMap[device.shortAddress] = device
            return true
        } else {
            return false
        }
    }

    /**
     * Addresses already stored, or repeated within the input, are skipped silently after their
     * first entry.
     */
    fun addDevice(devices: ArrayList<DeviceBean>) {
        for (d in devices) {
            if (deviceMap[d.shortAddress] == null) {
                DeviceBeanManager.devices.add(d)
                deviceMap[d.shortAddress] = d
            }
        }
    }

    /**
     * Hands out the backing list itself, so edits through it do not reach deviceMap.
     */
    fun getAll(): ArrayList<DeviceBean> {
        return devices
    }
    @get:JvmName("allList")
    val all get() = getAll()

    fun getDeviceBeanByAddress(short_address: Int?): DeviceBean? {
        return deviceMap[short_address]
    }

    /**
     * Returns the removed device, or null when the address was unknown.
     */
    fun delete(short_address: Int): DeviceBean? {
        val device = deviceMap[short_address]
        if(device != null) {
            devices.remove(device)
            deviceMap.remove(short_address)
        }
        return device
    }

    fun clear() {
        devices.clear()
        deviceMap.clear()
    }

}
