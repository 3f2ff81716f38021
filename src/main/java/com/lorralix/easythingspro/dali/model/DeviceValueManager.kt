/*
 * Single shared map of DeviceValue objects keyed by their id, so adding a value with the same id
 * replaces the older one.
 */
package com.lorralix.easythingspro.dali.model

object DeviceValueManager {
    private val values = HashMap<Int, DeviceValue>()

    fun add(deviceValue: DeviceValue){
        values[deviceValue.id] = deviceValue
    }

    /**
     * Returns null when no value with this id has been added since the last clear.
     */
    fun getValue(id: Int): DeviceValue?{
        return values[id]
    }

    fun clear(){
        values.clear()
    }
}
