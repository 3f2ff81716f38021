/*
 * Verification code alone, sent as deleteAccount's "verifyCode" multipart part.
 */
package com.lorralix.easythingspro.net.apiRequest

data class UserAccountRequest2(
    val verifyCode: String?=null
)
