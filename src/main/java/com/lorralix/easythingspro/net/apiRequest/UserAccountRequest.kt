/*
 * E-mail, password and verification code; any of them may be null.
 */
package com.lorralix.easythingspro.net.apiRequest

data class UserAccountRequest(
    val email: String?=null,
    val password: String?=null,
    val verifyCode: String?=null
)
