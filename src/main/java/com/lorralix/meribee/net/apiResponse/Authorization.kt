/*
 * Holds access and refresh tokens, with expiry given both as a duration and as a timestamp.
 */
package com.lorralix.meribee.net.apiResponse

data class Authorization(
    val accessToken: String,
    val expiredIn: Int,
    val expiredTimestamp: Long,
    val refreshToken: String
)
