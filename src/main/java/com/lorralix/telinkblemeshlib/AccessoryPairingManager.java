/*
 * Wraps one MeshPairing whose accept filter passes only remote and sensor nodes, and forwards its
 * added-node and out-of-addresses events to a single Callback that can be replaced at any time.
 * startPairing and stop only delegate to that pairing, which is created once with the singleton
 * and reused for every run.
 */
package com.lorralix.telinkblemeshlib;

import android.app.Application;

/**
 * Singleton that adds factory-default accessories (remotes, sensors) to a network, each with the
 * next free address and the network's name and password, until stop(). Other devices are left
 * alone, and an accessory that fails is skipped. Callbacks run on the main thread.
 */
public class AccessoryPairingManager {

    public abstract static class Callback {
        public void terminalWithNoMoreNewAddresses(AccessoryPairingManager manager) {}

        /** node is the accessory as found in the factory network; newAddress is its address now. */
        public void didAddNode(AccessoryPairingManager manager, MeshNode node, int newAddress) {}
    }

    private Callback callback;

    private final MeshPairing pairing = new MeshPairing() {
        @Override
        boolean accept(MeshNode node) {
            MeshDeviceType.Category category = node.getDeviceType().getCategory();
            // Every other category, unsupported included, returns false with no callback, and
            // nothing here stops the run.
            return category == MeshDeviceType.Category.remote || category == MeshDeviceType.Category.sensor;
        }

        @Override
        void onNodeAdded(MeshNode node, int newAddress) {
            // The callback field is read when each event arrives, so a callback set or cleared
            // mid-run applies from the next event on; null drops the event.
            if (callback != null) callback.didAddNode(AccessoryPairingManager.this, node, newAddress);
        }

        @Override
        void onNoMoreAddresses() {
            if (callback != null) callback.terminalWithNoMoreNewAddresses(AccessoryPairingManager.this);
        }

        // Left empty: a failed accessory produces no callback and does not stop the pairing.
        @Override
        void onFailed(MeshNode node) {
        }
    };

    private AccessoryPairingManager() {
    }

    private static final class Singleton {
        static final AccessoryPairingManager instance = new AccessoryPairingManager();
    }

    public static AccessoryPairingManager getInstance() {
        return Singleton.instance;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Starts pairing into network; call on the main thread. */
    public void startPairing(MeshNetwork network, Application application) {
        pairing.start(network, application);
    }

    public void stop() {
        pairing.stop();
    }
}
