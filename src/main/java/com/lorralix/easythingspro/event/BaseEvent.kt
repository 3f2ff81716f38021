/*
 * Open base event whose msg string subclasses override to tag their kind.
 */
package com.lorralix.easythingspro.event

open class BaseEvent(open val msg: String)
