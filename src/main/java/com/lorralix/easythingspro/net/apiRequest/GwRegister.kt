/*
 * Gateway, network and identity IDs; each stays null unless given.
 */
package com.lorralix.easythingspro.net.apiRequest

data class GwRegister(
    val gatewayId: String?=null,
    val networkId: String?=null,
    val identityId: String?=null
)
