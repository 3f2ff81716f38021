/*
 * Pairs factory-default nodes one after another by reacting to MeshManager hook events. Discovered
 * factory nodes that accept approves go into a queue. next takes a node only when none is current,
 * picks the next free address and connects. Login sends the address change, the matching reply
 * triggers setNewNetwork, and the confirmation of that reserves the address and moves on. current,
 * newAddress and waitingAddress describe the one node in progress, and every failure path goes
 * through failed, which clears them and resumes scanning.
 */
package com.lorralix.telinkblemeshlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorralix.telinkblemeshlib.db.MeshAddressManager;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Moves factory-default nodes into a network, one at a time, for the pairing managers: scan the
 * factory network, connect and log in to a node, give it the next free address of the network
 * (MeshCommand.changeAddress with its MAC, answered by an address reply), write the network's
 * name and password, reserve the address in MeshAddressManager, disconnect, scan on.
 * Runs on the main thread (MeshManager hooks).
 */
abstract class MeshPairing extends MeshManager.Hook {

    /** Time a node has to answer the address change. */
    private static final long ADDRESS_TIMEOUT = 5000;

    final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<MeshNode> queue = new ArrayDeque<>();
    /**
     * MAC addresses already handled since start, so a node that advertises again is never queued
     * twice. stop clears the set.
     */
    private final HashSet<String> seen = new HashSet<>();

    private MeshNetwork network;
    private Context context;
    private boolean running;
    private MeshNode current;
    private int newAddress;
    private boolean waitingAddress;

    private final Runnable addressTimeout = new Runnable() {
        @Override
        public void run() {
            failed();
        }
    };

    /** Whether to pair this factory node; false skips it (and may end the pairing). */
    abstract boolean accept(MeshNode node);

    abstract void onNodeAdded(MeshNode node, int newAddress);

    abstract void onNoMoreAddresses();

    abstract void onFailed(MeshNode node);

    /** Called when no node is being paired or waiting. */
    void onIdle() {}

    /** Called when a node will be paired. */
    void onBusy() {}

    void start(MeshNetwork network, Context context) {
        // Resets any earlier run, so starting twice leaves neither two hooks nor stale queue
        // entries.
        stop();
        this.network = network;
        this.context = context;
        running = true;
        MeshManager.getInstance().addHook(this);
        MeshManager.getInstance().scanNode(MeshNetwork.factory);
        onIdle();
    }

    void stop() {
        MeshManager manager = MeshManager.getInstance();
        manager.removeHook(this);
        handler.removeCallbacks(addressTimeout);
        queue.clear();
        seen.clear();
        if (running) {
            manager.stopScanNode();
            // Only a node in progress has a link to close.
            if (current != null) manager.disconnect();
        }
        running = false;
        current = null;
        waitingAddress = false;
    }

    private void next() {
        if (!running || current != null) return;
        MeshNode node = queue.poll();
        if (node == null) {
            onIdle();
            return;
        }
        // The address is picked here but reserved by append only after the node confirms, so a
        // failed node leaves it free for the next one.
        int address = MeshAddressManager.getInstance(context).getAvailableAddress(network);
        if (address < 0) {
            onNoMoreAddresses();
            // stop ends the whole pairing, clearing the queue and removing the hook.
            stop();
            return;
        }
        onBusy();
        current = node;
        newAddress = address;
        MeshManager.getInstance().connect(node, MeshNetwork.factory);
    }

    private boolean isCurrent(MeshNode node) {
        return current != null && node != null && current.getMacAddress().equals(node.getMacAddress());
    }

    /** The node failed: report it; a pairing that goes on scans for the next. */
    private void failed() {
        MeshNode node = current;
        handler.removeCallbacks(addressTimeout);
        current = null;
        waitingAddress = false;
        // current is cleared before the disconnect, so the resulting disconnect event no longer
        // matches isCurrent and does not call failed a second time.
        MeshManager.getInstance().disconnect();
        onFailed(node);
        if (running) {
            MeshManager.getInstance().scanNode(MeshNetwork.factory);
            next();
        }
    }

    @Override
    void onDiscoverNode(MeshNode node) {
        // Skips nodes that do not advertise the factory name. seen.add returns false for a MAC met
        // before, which filters out repeated advertisements.
        if (!running || !MeshNetwork.factory.getName().equals(node.getName()) || !seen.add(node.getMacAddress())) {
            return;
        }
        if (accept(node)) {
            queue.add(node);
            next();
        }
    }

    @Override
    void onFailToConnectNode(MeshNode node) {
        if (isCurrent(node)) failed();
    }

    @Override
    void onFailToLoginNode() {
        if (current != null) failed();
    }

    @Override
    void onDisconnectNode(MeshNode node, boolean isActive) {
        if (!isActive && isCurrent(node)) failed();
    }

    @Override
    void onLoginNode(MeshNode node) {
        if (!isCurrent(node)) return;
        waitingAddress = true;
        // If no reply arrives within five seconds, addressTimeout fails the node.
        handler.postDelayed(addressTimeout, ADDRESS_TIMEOUT);
        // turns the node's notifications on, so that the address reply comes back
        MeshManager.getInstance().scanMeshDevices();
        MeshManager.getInstance().send(MeshCommand.changeAddress(node.getShortAddress(), newAddress, macData(node.getMacAddress())));
    }

    @Override
    void onCommand(MeshCommand command) {
        // A reply must come from the new address and carry the node's MAC in user data bytes 2..7.
        if (!waitingAddress || !isAddressReply(command, newAddress, current.getMacAddress())) return;
        waitingAddress = false;
        handler.removeCallbacks(addressTimeout);
        MeshManager.getInstance().setNewNetwork(network);
    }

    @Override
    void onConfirmNewNetwork(boolean isSuccess) {
        // Ignores confirmations while the address reply is still awaited, or when no node is in
        // progress.
        if (current == null || waitingAddress) return;
        if (!isSuccess) {
            failed();
            return;
        }
        MeshNode node = current;
        current = null;
        // The address is reserved only now, after the node has taken both the address and the
        // network.
        MeshAddressManager.getInstance(context).append(newAddress, network);
        MeshManager.getInstance().disconnect();
        onNodeAdded(node, newAddress);
        if (running) {
            MeshManager.getInstance().scanNode(MeshNetwork.factory);
            next();
        }
    }

    /** The 6 bytes of "AA:BB:CC:DD:EE:FF", in that order. */
    static byte[] macData(String mac) {
        String hex = mac.replace(":", "");
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Two hex digits per byte: "A1:B2:..." gives 0xA1, 0xB2 and so on.
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /** An address reply (MeshCommand.TAG_ADDRESS_REPLY) from address, carrying this MAC. */
    static boolean isAddressReply(MeshCommand command, int address, String mac) {
        return command.getTag() == MeshCommand.TAG_ADDRESS_REPLY && command.getSrc() == address
                && Arrays.equals(Arrays.copyOfRange(command.getUserData(), 2, 8), macData(mac));
    }
}
