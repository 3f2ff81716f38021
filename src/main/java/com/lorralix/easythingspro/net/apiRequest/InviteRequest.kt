/*
 * Invitee, network and identity IDs; every field defaults to null.
 */
package com.lorralix.easythingspro.net.apiRequest

data class InviteRequest(
    val invitee: String?=null,
    val networkId: String?=null,
    val identityId: String?=null
)
