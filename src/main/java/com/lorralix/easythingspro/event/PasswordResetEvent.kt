/*
 * Event with no payload, told apart only by its message, which defaults to its class name.
 */
package com.lorralix.easythingspro.event

class PasswordResetEvent(override val msg: String = "PasswordResetEvent") : BaseEvent(msg)
