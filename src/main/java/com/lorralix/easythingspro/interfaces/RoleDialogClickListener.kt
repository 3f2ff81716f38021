/*
 * Single callback handing the chosen role back as a String.
 */
package com.lorralix.easythingspro.interfaces

interface RoleDialogClickListener{
    fun onRoleSelected(role: String)
}
