/*
 * Role names owner, manager and guest, as compile-time string constants.
 */
package com.lorralix.easythingspro.bean

object UserRole {
    const val Owner = "owner"
    const val Manager = "manager"
    const val Guest = "guest"
}
