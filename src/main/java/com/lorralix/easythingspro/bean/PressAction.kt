/*
 * Pairs a numeric id with a name for a press action.
 */
package com.lorralix.easythingspro.bean

data class PressAction(val id:Int,val name:String)
