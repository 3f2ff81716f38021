/*
 * Describes one gateway message as an immutable value made of a command name, a Data payload, a
 * message id and an sdk number. Outgoing request names are string constants in CMD, and reply or
 * status names are in CMD_RE.
 */
package com.lorralix.easythingspro.mqtt

import com.lorralix.easythingspro.utils.MsgIdCreator

/**
 * When msgId is not passed, it is read from MsgIdCreator.msgId each time a request is built. When
 * sdk is not passed, it is 1.
 */
data class GatewayBaseRequest (val cmd:String,val data:Data,val msgId:String=MsgIdCreator.msgId,val sdk:Int=1){
    object CMD{
        const val CMD_CONTROL_DEVICE="CONTROL_DEVICE"
        const val CMD_DISCOVER_DEVICES="DISCOVER_DEVICES"
        const val CMD_DEVICE_INFO="DEVICE_INFO"
        const val CMD_GET_GW_VERSION="GET_GW_VERSION"
        const val CMD_UPDATE_GW="UPDATE_GW"
        const val CMD_RESET_GW="RESET_GW"
        const val CMD_HEARTBEAT_GW="HEARTBEAT_GW"
        const val CMD_RECALL_SCENE="RECALL_SCENE"
        const val CMD_NETWORK_NAME_GW="NETWORK_NAME_GW"
        const val CMD_NETWORK_PASSWORD_GW="NETWORK_PASSWORD_GW"
        const val CMD_GET_DATE_TIME="GET_DATE_TIME"
        const val CMD_SET_DATE_TIME="SET_DATE_TIME"
    }
    /**
     * Ten of the twelve CMD names have a match here with an _RE suffix, but CONTROL_DEVICE and
     * RESET_GW do not. ACK_RE, REMOVE_DEVICE_RE, DEVICE_STATE_RE and GW_STATUS_UPDATE answer no
     * name listed in CMD.
     */
    object CMD_RE{
        const val CMD_DEVICE_STATE_RE= "DEVICE_STATE_RE"
        const val CMD_ACK_RE= "ACK_RE"
        const val CMD_REMOVE_DEVICE_RE= "REMOVE_DEVICE_RE"
        const val CMD_DISCOVER_DEVICES_RE= "DISCOVER_DEVICES_RE"
        const val CMD_DEVICE_INFO_RE= "DEVICE_INFO_RE"
        const val CMD_GET_GW_VERSION_RE= "GET_GW_VERSION_RE"
        const val CMD_UPDATE_GW_RE= "UPDATE_GW_RE"
        const val CMD_GW_STATUS_UPDATE= "GW_STATUS_UPDATE"
        const val CMD_HEARTBEAT_GW_RE= "HEARTBEAT_GW_RE"
        const val CMD_RECALL_SCENE_RE= "RECALL_SCENE_RE"
        const val CMD_NETWORK_NAME_GW_RE= "NETWORK_NAME_GW_RE"
        const val CMD_NETWORK_PASSWORD_GW_RE= "NETWORK_PASSWORD_GW_RE"
        const val CMD_GET_DATE_TIME_RE: String = "GET_DATE_TIME_RE"
        const val CMD_SET_DATE_TIME_RE: String = "SET_DATE_TIME_RE"
    }
}
