/*
 * Event with no payload whose msg defaults to the text Close hello.
 */
package com.lorralix.easythingspro.event

class CloseHelloEvent(override val msg: String = "Close hello") :
        BaseEvent(msg)
