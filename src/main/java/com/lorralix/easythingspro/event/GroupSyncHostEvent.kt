/*
 * Carries an address, a group number and a nullable sync tag for one update.
 */
package com.lorralix.easythingspro.event

class GroupSyncHostEvent(val address:Int,val groupSyncTag:String?,val group: Int,override val msg: String= GroupSyncHostEvent) : BaseEvent(msg) {

    companion object{
        const val GroupSyncHostEvent="GroupSyncHostEvent"
    }
}
