/*
 * Validates user-entered strings with regular expressions; each call compiles its pattern anew and
 * requires the whole input to match.
 */
package com.lorralix.commonpart.utils

import java.util.regex.Pattern

object CheckUtils {
    /**
     * 检查邮箱地址的合法性
     */
    fun checkEmail(email: String): Boolean {
        val pattern = Pattern
            .compile("^\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")
        return pattern.matcher(email).matches()
    }

    /**
     * Allows 8 to 20 characters from ASCII letters, digits and @#$?.%^&+= only, so "abc 1234"
     * fails on its space.
     */
    fun checkNamePwd(name: String): Boolean {
        val pattern = Pattern
            .compile("^[0-9a-zA-Z@#$?.%^&+=]{8,20}$")
        return pattern.matcher(name).matches()
    }
    
    
    fun checkNetNamePwd(name: String): Boolean {
        val pattern = Pattern
            .compile("^[0-9a-zA-Z@#$?.%^&+=]{4,16}$")
        return pattern.matcher(name).matches()
    }
    
     /**
      * Same character set as checkNetNamePwd but with a two-character floor, so "ab" passes here
      * and fails there.
      */
     fun checkNetName(name: String): Boolean {
        val pattern = Pattern
            .compile("^[0-9a-zA-Z@#$?.%^&+=]{2,16}$")
        return pattern.matcher(name).matches()
    }
}
