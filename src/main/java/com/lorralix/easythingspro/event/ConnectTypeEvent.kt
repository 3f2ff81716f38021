/*
 * Carries an optional NetworkBean, which is null unless given, and a msg defaulting to the
 * ConnectTypeEvent key.
 */
package com.lorralix.easythingspro.event

import com.lorralix.easythingspro.bean.NetworkBean

class ConnectTypeEvent(val network: NetworkBean? = null, override val msg: String = ConnectTypeEvent) : BaseEvent(msg) {
    companion object {
        const val ConnectTypeEvent = "ConnectTypeEvent"
    }
}
