/*
 * Carries a gateway status string, and msg defaults to the literal class name.
 */
package com.lorralix.easythingspro.event.mqttevent

import com.lorralix.easythingspro.event.BaseEvent

class GwStatusEvent(val status:String,override val msg: String = "GwStatusEvent") : BaseEvent(msg) {
}
