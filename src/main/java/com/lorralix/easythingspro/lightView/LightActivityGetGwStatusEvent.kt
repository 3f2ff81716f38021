/*
 * Shows the gateway-off message through showLost whenever the gateway status is anything other
 * than exactly "ONLINE".
 */
package com.lorralix.easythingspro.lightView

import com.lorralix.easythingspro.R
import com.lorralix.easythingspro.event.mqttevent.GwStatusEvent

fun LightActivity.onGwStatusEvent(event: GwStatusEvent) {
    if (event.status != "ONLINE") {
        showLost(R.string.gateway_connect_off)
    }
}
