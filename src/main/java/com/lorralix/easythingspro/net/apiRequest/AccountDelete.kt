/*
 * Multipart "account" part of deleteAccount, carrying the required access token.
 */
package com.lorralix.easythingspro.net.apiRequest

data class AccountDelete(
    val accessToken: String
)
