/*
 * Message-only event; msg defaults to the FinishToHomeEvent constant and is a var.
 */
package com.lorralix.easythingspro.event

class FinishToHomeEvent(override var msg:String= FinishToHomeEvent): BaseEvent (msg){

    companion object{
        const val FinishToHomeEvent="FinishToHomeEvent"
    }
}
