/*
 * Network member record that implements java.io.Serializable; nickname and role are mutable.
 */
package com.lorralix.easythingspro.bean

import java.io.Serializable

data class MemberBean(
    val member_email: String,
    var member_nickname: String,
    var member_role: String,
    val network_id: String
):Serializable{

}
