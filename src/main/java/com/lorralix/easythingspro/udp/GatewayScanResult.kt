/*
 * Reply parsed from any received datagram; cmd selects its handling.
 */
package com.lorralix.easythingspro.udp

import com.lorralix.easythingspro.bean.GatewayBean

data class GatewayScanResult(
    val cmd: String,
    val data: GatewayBean,
    val msgId: String,
    val sdk: Int = 1,

    )
