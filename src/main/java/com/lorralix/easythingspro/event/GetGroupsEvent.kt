/*
 * Reports the groups of one device address; the group list may be null.
 */
package com.lorralix.easythingspro.event

class GetGroupsEvent(val deviceAddress:Int,val groups:ArrayList<Int>?,override val msg:String=GetGroupsEvent) : BaseEvent(msg)
{
    companion object{
        const val GetGroupsEvent="GetGroupsEvent"

    }
}
// 获取组的消息数据
