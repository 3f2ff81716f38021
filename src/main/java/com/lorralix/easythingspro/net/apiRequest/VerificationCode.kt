/*
 * Body of sendVerifyCode; the companion supplies RESET, REGISTER and DELETE values for verifyType.
 */
package com.lorralix.easythingspro.net.apiRequest

data class VerificationCode(
    val email:String,
    val verifyType:String
){
    companion object {
        const val Type_RESET = "RESET"
        const val Type_REGISTER = "REGISTER"
        const val Type_DELETE = "DELETE"
    }
}
