/*
 * Message-only event with no default; the msg string is the whole payload, for example one of the
 * five constants below.
 */
package com.lorralix.easythingspro.event

class NetworkEvent(override var msg:String) : BaseEvent (msg) {

    companion object{

        const val network_upload="network_upload"
        const val network_download="network_download"
        const val network_refuse="network_refuse"
        const val network_accept="network_accept"
        const val network_update="network_update"
    }
}
