/*
 * Wraps one User, imported from another package, as its only field.
 */
package com.lorralix.easythingspro.net.apiResponse

import com.lorralix.meribee.net.apiResponse.User

data class UserDetailResponse (
        val user: User
)
