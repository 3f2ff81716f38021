/*
 * Pairs a fixed group id with a name that can be reassigned.
 */
package com.lorralix.easythingspro.dali.model

data class DaliGroupBean(
    val groupId: Int,
    var groupName: String
)
