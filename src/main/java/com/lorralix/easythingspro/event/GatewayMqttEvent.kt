/*
 * Holds one gateway notification: id, event kind, message text and a Data payload whose four
 * fields may each be null.
 */
package com.lorralix.easythingspro.event

data class GatewayMqttEvent(val data:Data,val id:String,val event:String,val message:String){
    data class Data(val gatewayId:String?,val role:String?,val operator:String?,val state:String?)

    /**
     * Plain string constants; nothing in this class checks that any field holds one of them.
     */
    companion object{

        const val event_role="GATEWAY_ROLE"
        const val event_state = "GATEWAY_STATE"
        const val event_account = "ACCOUNT_RESET"

        const val role_removed="removed"
        const val role_manager="manager"
        const val role_owner="owner"
        const val role_guest="guest"

        const val state_offline="offline"
        const val state_online="online"
    }
}
