package com.lorralix.sockpart

/**
 * Gets the sender address and payload decoded with the platform charset; packets from phoneIp
 * never arrive here.
 */
interface UdpReceiveListener{
    /**
     * 传输数据 ip 和 数据
     */
    fun receive(ip:String,str :String)
}
