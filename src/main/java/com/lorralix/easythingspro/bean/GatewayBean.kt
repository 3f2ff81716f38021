/*
 * Gateway record of gwId and gwPid; only ip is mutable.
 */
package com.lorralix.easythingspro.bean

data class GatewayBean(
    val gwId: String,
    val gwPid: String,
    var ip: String
)
