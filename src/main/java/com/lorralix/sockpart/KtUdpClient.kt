/*
 * Exchanges text and byte datagrams over UDP through one shared instance. That instance is created
 * lazily under a lock. init stores the target and own addresses, reopens two sockets and reports
 * success or failure to a UdpConnectListener. One socket is unbound, has broadcast enabled and
 * sends every outgoing packet to IP, or to a given address, at SEND_PORT. The other is bound to
 * PORT and feeds the receive thread, which passes each datagram not sent from phoneIp to a
 * UdpReceiveListener. Send helpers start a new thread per call; the repeating loops and the
 * receive loop stop through the stopSendMsg and isClosed flags, which close sets.
 */
package com.lorralix.sockpart

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.concurrent.thread

/**
 * let phone and device in same net connected
 *
 * kt udp client singleton
 * KtUdpClient.INSTANCE.init(ip, phoneIp, listener)  ip: target ip (default broadcast), phoneIp: phone ip, its own packets are ignored
 * or in other place direct use with KtUdpClient.INSTANCE.***
 *
 * KtUdpClient.INSTANCE.sendMessage("hello kt client")  send to the init ip
 * KtUdpClient.INSTANCE.sendMessageByIp("Server send by ip",ip)  point send
 * KtUdpClient.INSTANCE.sendMsgTimes(string,times,delay) send msg times + 1 times with delay between
 * KtUdpClient.INSTANCE.receive(object:UdpReceiveListener{})  recv udp msg
 */
class KtUdpClient private constructor(){

    // The gateways' port; a run may point it at a stand-in with -Dgateway.udp.port
    val SEND_PORT: Int get() = Integer.getInteger("gateway.udp.port", 16888)
    /**
     * Local port that socket2 binds to in init; if that bind fails, init reports false to the
     * listener.
     */
    val PORT: Int = 16888
    /**
     * Destination used by sendMsg; it starts as the limited broadcast address and is replaced by
     * init and getIpString.
     */
    var IP : String = "255.255.255.255";
    /**
     * The receive loop drops datagrams whose sender address equals this string, so the phone's own
     * broadcasts are not reported.
     */
    var phoneIp = ""
    var socket: DatagramSocket? = null
    var socket2: DatagramSocket? = null
    /**
     * Both flags are written through synchronized setters and read without a lock by the worker
     * loops, which check them once per pass.
     */
    var stopSendMsg: Boolean = false
    var isClosed: Boolean = false
    var  connectListener: UdpConnectListener?=null

    fun init(ip:String="255.255.255.255", phoneIp:String, connectListener: UdpConnectListener){
        IP = ip
        this.phoneIp = phoneIp
        // Releases sockets from any earlier init before PORT is bound again; close also clears
        // connectListener, so the new listener is stored only afterwards.
        close()
        this.connectListener = connectListener
        try {
            socket = DatagramSocket()
            socket2 = DatagramSocket(PORT)
            socket?.broadcast = true
            connectListener.connectState(true)
        } catch (e: Exception) {
            e.printStackTrace()
            connectListener.connectState(false)
        }
    }

    fun getIpString(ip:String):String{
        if (ip.isEmpty()){
            return IP
        }
        val ips = ip.split(".")
        if (ips.size != 4) {
            return IP
        }
        IP =ips[0] + "." + ips[1] + "." + ips[2] + ".255"
        return IP
    }

    @Synchronized
    fun setClose(close: Boolean) {
        isClosed = close
    }

    /**
     * init must run first so that socket2 is bound; each datagram, read into a 1024-byte buffer,
     * is decoded with the platform default charset.
     */
    fun receive(listener: UdpReceiveListener) {
        thread {
            // Resets the flag so a receive started after close runs again; once close sets it, the
            // pending receive fails, the error is printed and the loop exits.
            setClose(false);
            while (!isClosed) {
                println("接收中--");
                val buf = ByteArray(1024);
                val p = DatagramPacket(buf, buf.size);
                try {
                    socket2!!.receive(p);
                    val data = p.data
                    val length = p.length
                    val recvTxt = String(data, 0, length);
                    val ipRecvFrom = p.address.hostAddress;
                    if (phoneIp == ipRecvFrom) {
                        continue
                    }
                    println(ipRecvFrom + "< kt recv >" + recvTxt);
                    listener.receive(ipRecvFrom,recvTxt);
                } catch (e1: Exception) {
                    e1.printStackTrace();
                }
            }
            println("接收失败--");
        }
    }

    @Synchronized
    fun setStopSend(stop: Boolean) {
        stopSendMsg = stop
    }

    /**
     * Calls sendMsg every 1000 ms on a new thread until setStopSend(true) or close; a second call
     * also clears the flag, so both threads keep sending.
     */
    fun sendMsgLot(str: String) {
        Thread(Runnable {
            setStopSend(false)
            while (!stopSendMsg) {
                println("stopSendMsg =$stopSendMsg")
                sendMsg(str)
                Thread.sleep(1000)
            }
        }).start()
    }

    fun sendMsgLot(bytes: ByteArray) {
        Thread(Runnable {
            setStopSend(false)
            while (!stopSendMsg) {
                sendMsg(bytes)
                Thread.sleep(1000)
            }
        }).start()
    }

    fun sendMessage(str: String) {
        Thread(Runnable {
            sendMsg(str)
        }).start()
    }

    fun sendMsgTimes(bytes: ByteArray,times:Int = 10,delay:Long = 500) {
        Thread(Runnable {
            // 0..times is inclusive, so the default times = 10 sends 11 packets, each followed by
            // a pause of delay ms.
            for (i in 0..times){
                sendMsg(bytes)
                Thread.sleep(delay)
            }
        }).start()
    }

    fun sendMsgTimes(bytes: String,times:Int = 10,delay:Long = 500) {
        Thread(Runnable {
            for (i in 0..times){
                sendMsg(bytes)
                Thread.sleep(delay)
            }
        }).start()
    }

    fun sendMsg(str: String) {
        val buf = str.toByteArray()
        // SEND_PORT is read from the system property again on each send; name resolution happens
        // outside the try, so an unknown host throws on the calling thread.
        val packet = DatagramPacket(buf, buf.size, InetAddress.getByName(IP), SEND_PORT)
        println(
            "UdpClient  " + socket?.isClosed + "  is send " + IP + "  " + SEND_PORT + " " + PORT + "-->  " +
                    str + "  "
        )
        try {
            socket?.send(packet)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun sendMessageByIp(str: String,ip:String) {
        Thread(Runnable {
            sendMsg(str,ip)
        }).start()
    }

     /**
      * Same as sendMsg(String), but sends to the given address and leaves IP untouched.
      */
     private fun sendMsg(str: String,ip:String) {
        val buf = str.toByteArray()
        val packet = DatagramPacket(buf, buf.size, InetAddress.getByName(ip), SEND_PORT)
        println(
            "UdpClient  " + socket?.isClosed + "  is send " + ip + "  " + SEND_PORT + " " + PORT + "-->  " +
                    str + "  "
        )
        try {
            socket?.send(packet)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendMsg(bytes: ByteArray) {
        val packet = DatagramPacket(bytes, bytes.size, InetAddress.getByName(IP), SEND_PORT)
        try {
            socket?.send(packet)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Sets both stop flags before closing, so the worker loops end instead of retrying; the
     * sockets are set to null, so later sends skip socket?.send.
     */
    fun close() {
        setClose(true)
        setStopSend(true)
        if (socket != null) {
            socket!!.close()
            socket = null
        }
        if (socket2 != null) {
            socket2!!.close()
            socket2 = null
        }
        if (connectListener != null){
            connectListener = null
        }
    }

    /**
     * INSTANCE is built once, on first access, under a lock.
     */
    companion object {
        //单例

        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KtUdpClient()
        }
    }

}
