/*
 * Pairs the Authorization tokens with the User returned at login.
 */
package com.lorralix.meribee.net.apiResponse

data class LoginResponse(
    val authorization: Authorization,
    val user: User

)
