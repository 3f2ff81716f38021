/*
 * Keeps one shared registry of Device objects in two collections, a list in insertion order and a
 * map keyed by meshAddress; addDevice, deleteDevice and clear change both so they hold the same
 * devices.
 */
package com.lorralix.hcz.citrontool.bean

import com.lorralix.easythingspro.bean.Device
import java.util.ArrayList
import java.util.HashMap

/*
* Device data management
* */
object DeviceManager {
    private val devices = ArrayList<Device>()
    private val deviceMap = HashMap<Int, Device>()
    /**
     * Returns the live list itself, not a copy.
     */
    fun getDevices(): ArrayList<Device> {
        return devices
    }

    fun getDeviceMap(): HashMap<Int, Device> {
        return deviceMap
    }

    /**
     * A meshAddress already present returns false and only copies meshDevice onto the stored
     * Device; otherwise both collections get the new one and it returns true.
     */
    fun addDevice(device: Device): Boolean {
        val deviceMapD = deviceMap[device.meshAddress]
        if (deviceMapD == null) {
            devices.add(device)
            deviceMap[device.meshAddress] = device
            return true
        } else {
            deviceMapD.meshDevice = device.meshDevice
            return false
        }

    }

    fun getDeviceByAddress(meshAddress: Int): Device? {
        return deviceMap[meshAddress]
    }

    /**
     * Gives Java callers allList(), the same live list as getAll.
     */
    @get:JvmName("allList")
    val all get() = getAll()

    fun getAll(): ArrayList<Device> {
        return devices
    }


    fun deleteDevice(meshAddress: Int) {
        val deviceMapD = deviceMap[meshAddress]
        if (deviceMapD != null) {
            deviceMap.remove(meshAddress)
            devices.remove(deviceMapD)
        }
    }

    fun clear() {
        devices.clear()
        deviceMap.clear()
    }
}
