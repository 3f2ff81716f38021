/*
 * Holds one user's account fields, each a nullable String; implementing Serializable lets
 * instances go through Java serialization.
 */
package com.lorralix.meribee.net.apiResponse

import java.io.Serializable

/**
 * Every property defaults to null, so a User can be built with no arguments.
 */
data class User(

    var nickname: String? = null,
    var profile: String? = null,
    val region: String? = null,
    val status: String? = null,
    val timezone: String? = null,
    val userId: String? = null,
    val email: String? = null,
    val loginName: String? = null,
    var latestUpdated: String? = null,
    val accessRole: String? = null


) : Serializable
