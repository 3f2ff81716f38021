/*
 * Pairs a PWM value with a device address, with the message defaulting to PwmEvent.
 */
package com.lorralix.easythingspro.event

class PwmEvent(val pwm: Int, val addr: Int, override val msg: String = PwmEvent) :
    BaseEvent(msg) {
    companion object {
        const val PwmEvent = "PwmEvent"
    }
}
