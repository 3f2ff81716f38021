/*
 * Carries a nullable list of group numbers for one device, with a message saying get, add or
 * remove.
 */
package com.lorralix.easythingspro.dali.event

/**
 * The default message equals GROUP_GET.
 */
data class DaliGroupEvent(val groups: List<Int>?, val daliAddress: Int, val gatewayAddress: Int, val msg: String = "get") {
    companion object {
        const val GROUP_GET = "get"
        const val GROUP_ADD = "add"
        const val GROUP_REMOVE = "remove"
    }
}
