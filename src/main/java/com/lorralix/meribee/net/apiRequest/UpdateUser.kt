/*
 * Carries a new nickname plus an optional region and timezone for updating a user.
 */
package com.lorralix.meribee.net.apiRequest

data class UpdateUser(
    val nickname: String,
    val region: String? = null,
    val timezone: String? = null
)
