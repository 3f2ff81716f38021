/*
 * Wraps exactly one non-null User, with no default, under userDetail.
 */
package com.lorralix.meribee.net.apiResponse

data class UserDeleteResponse(
    val userDetail: User
)
