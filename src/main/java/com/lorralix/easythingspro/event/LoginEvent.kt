/*
 * Reports a login result as a boolean; msg defaults to LOGIN_MSG.
 */
package com.lorralix.easythingspro.event

class LoginEvent(val loginStatus:Boolean, override val msg: String= LOGIN_MSG) : BaseEvent(msg) {


    companion object{
        const val LOGIN_MSG="login_msg"
    }
}
