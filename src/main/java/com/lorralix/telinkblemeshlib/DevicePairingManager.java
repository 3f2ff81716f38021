/*
 * Wraps one MeshPairing that passes lights and every other non-accessory category, and turns its
 * events into one reported outcome. An idle/busy timer decides when the run counts as finished:
 * onIdle arms or re-arms the finish Runnable, onBusy disarms it, and the stop override cancels it,
 * so didFinish cannot follow a failure or an unsupported device. startPairing and stop delegate to
 * that single pairing.
 */
package com.lorralix.telinkblemeshlib;

import android.app.Application;

/**
 * Singleton that adds factory-default devices (lights, curtains, gateways) to a network: each gets
 * the next free address and the network's name and password. Accessories are left to
 * AccessoryPairingManager. The pairing ends with didFinish once no new device has shown up for
 * {@link #FINISH_AFTER} ms, or at the first unsupported device, failed device or when the network
 * has no free address. Callbacks run on the main thread.
 */
public class DevicePairingManager {

    private static final long FINISH_AFTER = 10000;

    public abstract static class Callback {
        public void terminalWithNoMoreNewAddresses(DevicePairingManager manager) {}

        public void failToConnect(DevicePairingManager manager) {}

        public void didFinish(DevicePairingManager manager) {}

        /** macData: the device's MAC, 6 bytes in the order of MeshNode.getMacAddress(). */
        public void terminalWithUnsupportedDevice(DevicePairingManager manager, int address, MeshDeviceType deviceType, byte[] macData) {}
    }

    private Callback callback;

    /**
     * Runs FINISH_AFTER ms after the last idle signal; stopping first means the overridden stop
     * also clears this Runnable before didFinish is reported.
     */
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            pairing.stop();
            if (callback != null) callback.didFinish(DevicePairingManager.this);
        }
    };

    private final MeshPairing pairing = new MeshPairing() {
        @Override
        boolean accept(MeshNode node) {
            MeshDeviceType type = node.getDeviceType();
            switch (type.getCategory()) {
                case remote:
                case sensor:
                    return false;
                case unsupported:
                    // Inside this anonymous class stop() resolves to its own override, so the
                    // finish timer is cancelled and the pairing ended before the callback gets the
                    // device's short address, type and MAC.
                    stop();
                    if (callback != null) {
                        callback.terminalWithUnsupportedDevice(DevicePairingManager.this, node.getShortAddress(), type, macData(node.getMacAddress()));
                    }
                    return false;
                default:
                    return true;
            }
        }

        @Override
        void onNodeAdded(MeshNode node, int newAddress) {
        }

        @Override
        void onNoMoreAddresses() {
            handler.removeCallbacks(finish);
            if (callback != null) callback.terminalWithNoMoreNewAddresses(DevicePairingManager.this);
        }

        @Override
        void onFailed(MeshNode node) {
            stop();
            if (callback != null) callback.failToConnect(DevicePairingManager.this);
        }

        @Override
        void onIdle() {
            // Removing before posting keeps a single pending finish, and each idle signal restarts
            // the full 10 s wait: idle at 0 s and again at 4 s finishes at 14 s, unless onBusy
            // comes first.
            handler.removeCallbacks(finish);
            handler.postDelayed(finish, FINISH_AFTER);
        }

        @Override
        void onBusy() {
            handler.removeCallbacks(finish);
        }

        @Override
        void stop() {
            // Cancel first so a finish already queued cannot report didFinish after the pairing
            // was ended by a failure, an unsupported device or the caller.
            handler.removeCallbacks(finish);
            super.stop();
        }
    };

    private DevicePairingManager() {
    }

    private static final class Singleton {
        static final DevicePairingManager instance = new DevicePairingManager();
    }

    public static DevicePairingManager getInstance() {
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
