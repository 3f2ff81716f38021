/*
 * Discovers gateways on the local network by UDP broadcast and routes their JSON replies to
 * registered listeners. scanGateway finds a broadcast address, sets up the shared KtUdpClient with
 * it and the phone's Wi-Fi IP, and once connected starts receiving and sends a DISCOVER_GW
 * request. receive parses each datagram as GatewayScanResult and, by its cmd, passes a GatewayBean
 * to the scan listener or a GatewayAdd to the add-gateway listener. Both listeners are singleton
 * state kept between calls, and a reply that arrives while its listener is null is dropped.
 */
package com.lorralix.easythingspro.udp

import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.lorralix.easythingspro.bean.GatewayBean
import com.lorralix.sockpart.KtUdpClient
import com.lorralix.sockpart.UdpConnectListener
import com.lorralix.sockpart.UdpReceiveListener
import java.net.NetworkInterface
import java.net.SocketException

object UdpClient {

    /**
     * Replaced by each scanGateway call that finds a broadcast address; read by the receive
     * callback on every reply.
     */
    private var scanGatewayListener: ScanGatewayListener? = null
    private var addGwResponseListener: AddGwResponseListener? = null

    interface ScanGatewayListener{
        fun getGateway(gatewayBean: GatewayBean)
    }
    interface AddGwResponseListener{
        fun getGwRe(gatewayAdd: GatewayAdd)
    }

    fun getScanGatewayListener(): ScanGatewayListener? {
        return scanGatewayListener
    }

    fun setScanGatewayListener(scanGatewayListener: ScanGatewayListener?) {
        this.scanGatewayListener = scanGatewayListener
    }

    fun getAddGwResponseListener(): AddGwResponseListener? {
        return addGwResponseListener
    }

    fun setAddGwResponseListener(addGwResponseListener: AddGwResponseListener?) {
        this.addGwResponseListener = addGwResponseListener
    }

    fun scanGateway(scanGatewayListener: ScanGatewayListener) {
        val phoneIp = NetworkUtils.getIpAddressByWifi()
        val broadcastIP = getBroadcastIP()
        // With no broadcast address the scan ends here silently: the listener isn't stored and
        // KtUdpClient is never set up.
        if(broadcastIP.isNullOrEmpty()){
            return
        }
        this.scanGatewayListener = scanGatewayListener
        KtUdpClient.INSTANCE.init(
            broadcastIP,
            phoneIp,
            object : UdpConnectListener {
                override fun connectState(connect: Boolean) {
                    if (connect) {
                        // The receiver is registered before the scan is sent, so early replies
                        // already have a handler.
                        receive()
                        sendScan()
                    }
                }

            })
    }

    /**
     * The system property wins when set; otherwise the first broadcast address of any non-loopback
     * interface is returned, in enumeration order, or null if none is found or the enumeration
     * fails.
     */
    private fun getBroadcastIP(): String? {
        // A run may point the scan at this machine with -Dgateway.udp.host
        System.getProperty("gateway.udp.host")?.let { return it }
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            while (interfaces.hasMoreElements()) {
                val networkInterface = interfaces.nextElement()
                if (networkInterface.isLoopback) {
                    continue  // Don't want to broadcast to the loopback interface
                }
                for (interfaceAddress in networkInterface.interfaceAddresses) {
                    // IPv6 addresses have no broadcast address, so only IPv4 ones can be chosen
                    // here.
                    val broadcast = interfaceAddress.broadcast ?: continue
                    return broadcast.hostAddress
                }

            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return null
    }

    fun receive() {
        KtUdpClient.INSTANCE.receive(object : UdpReceiveListener {
            override fun receive(ip: String, str: String) {
                println("接收到 ！！${scanGatewayListener == null}" + "==" + str)
                // Malformed JSON, or a null parse result, ends handling of this datagram without
                // notifying anyone.
                val scanResult = try {
                    Gson().fromJson(str, GatewayScanResult::class.java)
                } catch (e: JsonParseException) {
                    null
                } ?: return
                if (scanResult.cmd == "DISCOVER_GW_RE") {
                    // Gson can leave this non-null Kotlin property null when the reply lacks a
                    // data field, so it's checked.
                    val data = scanResult.data ?: return
                    // The sender address of the datagram overrides any ip carried in the payload.
                    data.ip = ip
                    scanGatewayListener?.getGateway(data)
                } else if (scanResult.cmd == "ADD_GW_RE") {
                    // The same text is parsed a second time into GatewayAdd; both add-reply
                    // commands reach the one listener.
                    val gatewayAdd = Gson().fromJson(str, GatewayAdd::class.java)
                    addGwResponseListener?.getGwRe(gatewayAdd)
                } else if (scanResult.cmd == "ADD_GW_V2_RE") {
                    val gatewayAdd = Gson().fromJson(str, GatewayAdd::class.java)
                    addGwResponseListener?.getGwRe(gatewayAdd)
                } else {
                    println("11111   22222")
                }

            }
        })
    }

    fun sendScan() {
        val scan = GatewayScan()
        // Builds a new GatewayScan, so each call sends a new msgId.
        KtUdpClient.INSTANCE.sendMsgLot(Gson().toJson(scan))
    }

    fun stopSendScan() {
        // Only sets KtUdpClient's stop flag; the receiver and connection stay open until close.
        KtUdpClient.INSTANCE.setStopSend(true)
    }
    /**
     * Sends the given text to a single address rather than the broadcast address.
     */
    fun sendBind(msg:String,ip:String){
        KtUdpClient.INSTANCE.sendMessageByIp(msg,ip)
    }

    fun close() {
        KtUdpClient.INSTANCE.close()
    }

    fun addGateway(netName:String,netPwd:String) {
    }
}
