/*
 * Base event that adds a short address to msg, and subclasses override both properties.
 */
package com.lorralix.easythingspro.event

open class BaseShorAddressEvent(open val shorAddress: Int, override val msg: String) : BaseEvent(msg)
