/*
 * Empty hooks for each stage of reaching a node: discovery, connection, login, firmware and
 * address. They also cover a disconnect and the network confirmation result.
 */
package com.lorralix.telinkblemeshlib.callback;

import android.bluetooth.BluetoothGatt;

import com.lorralix.telinkblemeshlib.MeshManager;
import com.lorralix.telinkblemeshlib.MeshNode;

/**
 * Connection events of {@link MeshManager}, called on the main thread. Every method is a no-op so
 * that subclasses override only what they need.
 */
public abstract class NodeCallback {
    public void didDiscoverNode(MeshManager manager, MeshNode node) {}
    public void didConnectNode(MeshManager manager, MeshNode node) {}
    /**
     * The disconnect flag is a boxed Boolean, and the raw BluetoothGatt is passed along with the
     * node.
     */
    public void didDisconnectNode(MeshManager manager, Boolean isActiveDisConnected, MeshNode node, BluetoothGatt gatt) {}
    public void didFailToConnectNode(MeshManager manager, MeshNode node) {}
    public void didLoginNode(MeshManager manager, MeshNode node) {}
    /**
     * Unlike the other node events, login failure carries no node.
     */
    public void didFailToLoginNode(MeshManager manager) {}
    public void didGetFirmware(MeshManager manager, String firmware) {}
    public void didGetDeviceAddress(MeshManager manager, int address) {}
    public void didConfirmNewNetwork(MeshManager manager, Boolean isSuccess) {}
}
