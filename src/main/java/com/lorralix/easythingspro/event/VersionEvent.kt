/*
 * Reports a version string for one address, and msg defaults to the companion constant.
 */
package com.lorralix.easythingspro.event

class VersionEvent(val version : String,val addr : Int,override val msg: String = VersionEvent) :
    BaseEvent(msg) {
    companion object{
        const val VersionEvent = "VersionEvent"
    }
}
