/*
 * Discovery request message; each new instance draws a fresh message id.
 */
package com.lorralix.easythingspro.udp

import com.lorralix.easythingspro.utils.MsgIdCreator

data class GatewayScan(
    val cmd: String = "DISCOVER_GW",
    val msgId: String = MsgIdCreator.getMsgId(),
    val sdk: Int = 1,

    )
