/*
 * Data class holding an address and float coordinates; msg is a constructor property, so it takes
 * part in equals and copy.
 */
package com.lorralix.easythingspro.event

data class LocationEvent(val address:Int,val longitude: Float,val latitude: Float,override val msg: String= LocationEvent) : BaseEvent(msg)
{
    companion object{
        val LocationEvent="LocationEvent"
    }
}
