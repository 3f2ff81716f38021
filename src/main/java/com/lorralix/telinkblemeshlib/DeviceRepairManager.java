/*
 * Runs a repair as a timed sequence on a main-looper Handler: startRepair registers a MeshManager
 * hook and connects, and on login the hook collects the addresses the mesh reports for
 * COLLECT_TIME ms. Then changeAddress picks the lowest free address and sends the MAC-targeted
 * change, guarded by ADDRESS_TIMEOUT. The shared state (node, newAddress, usedAddresses, the hook
 * registration and the pending Runnables) is reset only by end(), which the success, failure,
 * disconnect and stop paths call before reporting.
 */
package com.lorralix.telinkblemeshlib;

import android.os.Handler;
import android.os.Looper;

import com.lorralix.telinkblemeshlib.db.MeshAddressManager;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Singleton that gives a node whose short address collides with another one a free address: it
 * connects and logs in to the node (in the network it was scanned in), asks the mesh which
 * addresses are online, and sends MeshCommand.changeAddress with the node's MAC, so that only this
 * node changes. Callbacks run on the main thread; didDisconnect means the repair ended without
 * success (the link dropped, no answer, or no free address).
 */
public class DeviceRepairManager {

    /** Time for the online devices to report their addresses. */
    private static final long COLLECT_TIME = 2000;
    /** Time the node has to answer the address change. */
    private static final long ADDRESS_TIMEOUT = 5000;

    public interface Callback {
        void didFailToConnect();

        void didConnect();

        void didDisconnect();

        void repairSucceeded(String mac, int newAddress);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashSet<Integer> usedAddresses = new HashSet<>();
    private Callback callback;
    private MeshNode node;
    private MeshNetwork network;
    /**
     * -1 means no change request is outstanding; onCommand ignores every reply while it is
     * negative.
     */
    private int newAddress = -1;

    private final Runnable changeAddress = new Runnable() {
        @Override
        public void run() {
            // No free address: no change is sent and the link is dropped instead, with no timeout
            // armed.
            newAddress = freeAddress();
            if (newAddress < 0) {
                MeshManager.getInstance().disconnect();
                return;
            }
            handler.postDelayed(addressTimeout, ADDRESS_TIMEOUT);
            MeshManager.getInstance().send(MeshCommand.changeAddress(node.getShortAddress(), newAddress, MeshPairing.macData(node.getMacAddress())));
        }
    };

    private final Runnable addressTimeout = new Runnable() {
        @Override
        public void run() {
            MeshManager.getInstance().disconnect();
        }
    };

    private final MeshManager.Hook hook = new MeshManager.Hook() {
        @Override
        void onFailToConnectNode(MeshNode n) {
            if (isNode(n)) failToConnect();
        }

        @Override
        void onFailToLoginNode() {
            // This hook method gets no node, so any login failure seen while the hook is
            // registered ends the repair.
            failToConnect();
        }

        @Override
        void onLoginNode(MeshNode n) {
            if (!isNode(n)) return;
            if (callback != null) callback.didConnect();
            // Seeded with the node's own, colliding address so freeAddress never hands that one
            // back.
            usedAddresses.clear();
            usedAddresses.add(node.getShortAddress());
            MeshManager.getInstance().scanMeshDevices();
            // The change runs COLLECT_TIME ms later, giving onUpdateMeshDevices time to fill
            // usedAddresses first.
            handler.postDelayed(changeAddress, COLLECT_TIME);
        }

        @Override
        void onUpdateMeshDevices(ArrayList<MeshDevice> devices) {
            for (MeshDevice device : devices) usedAddresses.add(device.getAddress());
        }

        @Override
        void onCommand(MeshCommand command) {
            if (newAddress < 0 || !MeshPairing.isAddressReply(command, newAddress, node.getMacAddress())) return;
            // mac and address are copied out because end() clears node and newAddress; end() also
            // removes the hook before disconnect, so the disconnect adds no didDisconnect after
            // repairSucceeded.
            String mac = node.getMacAddress();
            int address = newAddress;
            end();
            MeshManager.getInstance().disconnect();
            if (callback != null) callback.repairSucceeded(mac, address);
        }

        @Override
        void onDisconnectNode(MeshNode n, boolean isActive) {
            if (!isNode(n)) return;
            end();
            if (callback != null) callback.didDisconnect();
        }
    };

    private DeviceRepairManager() {
    }

    private static final class Singleton {
        static final DeviceRepairManager instance = new DeviceRepairManager();
    }

    public static DeviceRepairManager getInstance() {
        return Singleton.instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Repairs a node found by MeshManager.scanNode; call on the main thread. */
    public void startRepair(MeshNode node) {
        end();
        MeshManager manager = MeshManager.getInstance();
        MeshNetwork scanned = manager.getNetwork();
        this.node = node;
        // The existing network is used only when the node's advertised name equals its name;
        // otherwise the factory network's credentials are tried.
        this.network = scanned != null && scanned.getName().equals(node.getName()) ? scanned : MeshNetwork.factory;
        manager.addHook(hook);
        manager.connect(node, network);
    }

    /** Gives up the repair in progress, without callbacks. */
    public void stopRepair() {
        // Read before end() nulls node, so a disconnect is sent only when a repair was running;
        // the hook is already removed, so no callback follows.
        boolean repairing = node != null;
        end();
        if (repairing) MeshManager.getInstance().disconnect();
    }

    private void end() {
        MeshManager.getInstance().removeHook(hook);
        handler.removeCallbacks(changeAddress);
        handler.removeCallbacks(addressTimeout);
        node = null;
        newAddress = -1;
    }

    private boolean isNode(MeshNode n) {
        // Matched by MAC, since colliding nodes share a short address; false after end() because
        // node is then null.
        return node != null && n != null && node.getMacAddress().equals(n.getMacAddress());
    }

    private void failToConnect() {
        end();
        if (callback != null) callback.didFailToConnect();
    }

    /** The lowest address neither online nor recorded for the network; -1 if there is none. */
    private int freeAddress() {
        MeshManager manager = MeshManager.getInstance();
        // Copied so the stored addresses merged next do not stay in usedAddresses. With used =
        // {MIN, MIN+1, MIN+3} the loop returns MIN+2.
        HashSet<Integer> used = new HashSet<>(usedAddresses);
        if (manager.getApplication() != null) {
            // Adds the addresses recorded for this network even when their devices are offline;
            // skipped when MeshManager has no Application.
            used.addAll(MeshAddressManager.getInstance(manager.getApplication()).getExistAddresses(network));
        }
        for (int a = MeshAddressManager.MIN_ADDRESS; a <= MeshAddressManager.MAX_ADDRESS; a++) {
            if (!used.contains(a)) return a;
        }
        return -1;
    }
}
