package com.lorralix.easythingspro.bean

/**
 * Role values are plain strings, so compare them by value.
 */
object Role {
    const val OWNER = "OWNER"//拥有者
    const val ADMIN = "ADMIN"//管理者
    const val MEMBER = "MEMBER"//成员
}
