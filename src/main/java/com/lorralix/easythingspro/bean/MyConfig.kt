/*
 * Process-wide singleton holding preference key names plus mutable globals: the current token, the
 * role, the connected gateway id, a Bluetooth flag and the active MsgSend.
 */
package com.lorralix.easythingspro.bean

import com.lorralix.easythingspro.imp.AwsMqttImp
import com.lorralix.easythingspro.interfaces.MsgSend

object MyConfig {
    const val AppKey="YOUR_APP_KEY"
    const val AppSecret="YOUR_APP_SECRET"

    const val Bearer="Bearer"
    const val TOKEN="token"
    const val NICKNAME="nickname"
    const val EMAIL="email"
    const val PICTURE="picture"
    const val REFRESH_TOKEN="refresh_token"
    const val IDENTITY_ID="identityId"

    const val AppUUID="app_uuid"

    const val LAST_CONNECT_GW="last_connect_gw"
    const val LAST_CONNECT_LOCAL="last_connect_local"

    const val CURRENT_NET_ID="current_net_id"
    const val CURRENT_NET_NAME="current_net_name"
    const val CURRENT_NET_PWD="current_net_pwd"
    /**
     * Unlike the other keys, this one ends with an underscore, so it reads as a prefix.
     */
    const val network_app_client="network_app_client_"
    const val LAST_UPDATE="LAST_UPDATE"

    //User Info
    const val USER_INFO_NICKNAME="user_info_nickname"
    const val USER_INFO_EMAIL="user_info_email"
    const val USER_INFO_URL="user_info_url"
    const val USER_ID="user_id"
    const val USER_EMAIL="user_email"

    var currentToken:String=""
    var currentRole:String="owner"

    var connectGwId:String=""
    /**
     * The getter is renamed because the explicit isBluetoothConnect() below would otherwise clash
     * with it on the JVM.
     */
    @get:JvmName("bluetoothConnected")
    var isBluetoothConnect:Boolean=true
    fun isBluetoothConnect() = isBluetoothConnect

    /**
     * Defaults to AwsMqttImp; the getter is renamed so getMsgSend() can exist, and reassigning
     * this changes what every caller of it gets.
     */
    @get:JvmName("msgSend")
    var msgSend:MsgSend=AwsMqttImp
    fun getMsgSend() = msgSend
}
