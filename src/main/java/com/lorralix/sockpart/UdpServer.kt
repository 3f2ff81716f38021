/*
 * Runs a UDP endpoint on a fixed port. init binds port 58888, and receive starts a thread that
 * prints every datagram until the socket closes. send waits one second on a new thread, then sends
 * a fixed JSON init command to the broadcast address IP on port 58899. init must run before any
 * other method, since socket is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException.
 */
package com.lorralix.sockpart

import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import kotlin.concurrent.thread

object UdpServer {
    const val PORT = 58888
    const val IP = "192.168.6.255"
    private lateinit var socket: DatagramSocket

    @Throws(SocketException::class)
    fun init() {
        println("UdpServer init")
        // Throws SocketException, declared above, when port 58888 cannot be bound.
        socket = DatagramSocket(PORT)

    }


    fun receive(){
        // Starts one receive thread that reads datagrams until the socket is closed.
        kotlin.concurrent.thread {
           while (!socket.isClosed) {
               val buf = ByteArray(1024)
               val packet = DatagramPacket(buf, buf.size)

               try {
                   socket.receive(packet)
                   // Decodes the whole datagram; an empty datagram gives an empty string.
                   val recvStr = String(packet.data, packet.offset, packet.length)
                   println("Server recv: ${recvStr}")
               } catch (e: IOException) {
                   println("Server recv: err0r")
                   e.printStackTrace()
               }
           }
        }
    }
    fun send(){
        kotlin.concurrent.thread {
            Thread.sleep(1000)
            val st= "{\"cmd\":\"init\",\"sign\":\"1639387167832\",\"timestamp\":\"bd206b4b3f4e15f3ce34d132a741bfb3\"}"
            try {
                sendMsg(st)
            } catch (e: IOException) {
                println("server send: err0r")
                e.printStackTrace()
            }
        }
    }

    //向客户端发消息
    @Throws(IOException::class)
    fun sendMsg(msg: String) {
        val buf = msg.toByteArray()
        // Messages go to port 58899 rather than PORT, so receivers must listen on that port.
        val packet = DatagramPacket(buf, buf.size, InetAddress.getByName(IP), 58899)
        // IOException from the send reaches the caller; send catches it and prints it.
        socket.send(packet)
        println("server send: ${msg} ")
    }


    fun close(){
        // Closes the socket unless it is already closed.
        if (!socket.isClosed){
            socket.close()
        }
    }
}
