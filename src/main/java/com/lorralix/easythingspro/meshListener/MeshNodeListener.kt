/*
 * Forwards Telink mesh callbacks to the app's EventBus so screens learn about mesh state without
 * holding a reference to MeshManager. A discovered node goes out as a sticky NodeEvent, a
 * disconnect as DisconnectEvent, and a login result as LoginEvent carrying true or false. The
 * other callbacks only print a trace or defer to NodeCallback. The singleton keeps no state of its
 * own.
 */
package com.lorralix.easythingspro.meshListener

import android.bluetooth.BluetoothGatt
import com.lorralix.easythingspro.event.DisconnectEvent
import com.lorralix.easythingspro.event.LoginEvent
import com.lorralix.easythingspro.event.NodeEvent
import com.lorralix.telinkblemeshlib.MeshManager
import com.lorralix.telinkblemeshlib.MeshNode
import com.lorralix.telinkblemeshlib.callback.NodeCallback
import org.greenrobot.eventbus.EventBus

object MeshNodeListener : NodeCallback() {
    override fun didDiscoverNode(manager: MeshManager?, node: MeshNode) {
        println("didDiscoverNode  ${node.isDiscovering} ${node.macAddress} ")
        // postSticky keeps the last NodeEvent, so a subscriber that registers later still gets it,
        // but only the most recently discovered node.
        EventBus.getDefault().postSticky(NodeEvent(node))
    }

    override fun didConnectNode(manager: MeshManager?, node: MeshNode?) {
        println("didConnectNode")
    }

    override fun didDisconnectNode(
        manager: MeshManager?,
        isActiveDisConnected: Boolean?,
        node: MeshNode?,
        gatt: BluetoothGatt?
    ) {
        println("didDisconnectNode")
        // The event has no node or reason in it, so subscribers cannot tell an active disconnect
        // from a lost link.
        EventBus.getDefault().post(DisconnectEvent())
    }

    override fun didFailToConnectNode(manager: MeshManager?, node: MeshNode?) {
        println("didFailToConnectNode")
    }

    override fun didLoginNode(manager: MeshManager?, node: MeshNode?) {
        println("didLoginNode")
        // Success and failure share one event type, so one subscriber handles both outcomes. A
        // plain post reaches only subscribers registered at that moment.
        EventBus.getDefault().post(LoginEvent(true))
    }

    override fun didFailToLoginNode(manager: MeshManager?) {
        println("didFailToLoginNode")
        EventBus.getDefault().post(LoginEvent(false))
    }

    override fun didGetFirmware(manager: MeshManager?, firmware: String?) {
        super.didGetFirmware(manager, firmware)
    }

    override fun didGetDeviceAddress(manager: MeshManager?, address: Int) {
        super.didGetDeviceAddress(manager, address)
    }

    override fun didConfirmNewNetwork(manager: MeshManager?, isSuccess: Boolean?) {
        println("didConfirmNewNetwork")
    }
}
