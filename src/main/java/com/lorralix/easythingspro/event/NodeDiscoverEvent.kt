/*
 * Reports whether the node with the given MAC string was discovered.
 */
package com.lorralix.easythingspro.event

class NodeDiscoverEvent(val mac:String,val isDiscover:Boolean,override val msg:String=NodeDiscoverEvent):BaseEvent(msg)
{
    companion object{
         const val NodeDiscoverEvent="NodeDiscoverEvent"
    }
}
