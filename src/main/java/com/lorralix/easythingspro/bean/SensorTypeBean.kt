/*
 * Pairs a type name with an integer typeId, matched against the constants below.
 */
package com.lorralix.easythingspro.bean

data class SensorTypeBean(val typeName:String,val typeId:Int){
    /**
     * Ids run consecutively from 0 to 7.
     */
    companion object {
        const val TYPE_ON = 0
        const val TYPE_OFF = 1
        const val TYPE_SCENE = 2
        const val TYPE_ALL_ATTRIBUTES = 3
        const val TYPE_BR = 4
        const val TYPE_RGB = 5
        const val TYPE_CCT = 6
        const val TYPE_WHITE = 7
    }
}
