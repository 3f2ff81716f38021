/*
 * Holds a named color list with an id and a mutable selection flag.
 */
package com.lorralix.easythingspro.bean

data class ColorsBean(
    val id: Int,
    var name: String,
    var isSelected:Boolean = false,
    var colors:ArrayList<Int>
) {
}
