/*
 * Carries one profile image URL, which may be null.
 */
package com.lorralix.meribee.net.apiResponse

data class ImageResponse(
    val profileUrl: String?
)
