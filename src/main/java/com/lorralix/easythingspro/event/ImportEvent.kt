/*
 * Message-only event; msg defaults to the ImportEvent constant.
 */
package com.lorralix.easythingspro.event

class ImportEvent(override val msg: String=ImportEvent) : BaseEvent(msg) {

    companion object{
        const val ImportEvent="ImportEvent"
    }
}
