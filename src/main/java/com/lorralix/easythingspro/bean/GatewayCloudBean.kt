/*
 * Every field defaults to null, so any subset can be given; only isActivated and thingName are
 * mutable.
 */
package com.lorralix.easythingspro.bean

import com.lorralix.easythingspro.udp.GatewayAdd

data class GatewayCloudBean(
    var isActivated: Boolean?=null,
    var thingName: String?=null,
    val thingGroup: String?=null,
    val networkId: String?=null,
    val mqttConnection: GatewayMqttConnection?=null,
    val certs: GatewayAdd.Certs?=null,
)
