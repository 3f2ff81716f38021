/*
 * Signals a change to a user account, with the kind of change named only by the msg string.
 */
package com.lorralix.easythingspro.event

/**
 * msg has no default, so each sender must name the kind, for example with one of the companion
 * constants.
 */
class UserEvent(override val msg: String) : BaseEvent(msg) {
    companion object{
        const val user_login = "user_login"
        const val user_confirm = "user_confirm"
        const val user_logout = "user_logout"
        const val user_delete = "user_delete"
        const val user_name_update = "user_name_update"
        const val user_image_update = "user_image_update"
        const val user_reset_pwd = "user_reset_pwd"
    }

}
