/*
 * Runs one firmware update as a chain of MeshManager hook events on the main thread. startOta
 * reads the image, installs the hook and a connect timeout, and starts a scan. Discovery of the
 * matching node triggers the connect, and login cancels the timeout and sends packet 0. Each
 * onOtaWrite result then sends the next packet until the end packet's write completes. end resets
 * the shared node, image and packetIndex; it runs before every new update and on every finish, so
 * later events from an old run are ignored.
 */
package com.lorralix.telinkblemeshlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;

/**
 * Singleton that updates the firmware of one node: it scans the given network for the node with
 * the address, connects and logs in to it, and writes the image to the OTA characteristic
 * (MeshManager.writeOta), one packet after the other:
 * <pre>
 * data packet i (0..n-1): [0..1] i (LE), [2..17] 16 image bytes (the last padded with 0xFF),
 *                         [18..19] CRC-16/MODBUS of bytes 0..17 (LE)
 * end packet:             [0..1] n (LE), [2..3] ~n (LE)
 * </pre>
 * After the end packet the node checks the image and restarts with it. Callbacks run on the main
 * thread.
 */
public class MeshOtaManager {

    private static final String LOG_TAG = "MeshOtaManager";

    /** Time to find, connect and log in to the node. */
    private static final long CONNECT_TIMEOUT = 20000;
    private static final int PACKET_DATA = 16;

    public enum FailedReason {
        /** The node was not found or could not be connected in time. */
        connectOvertime,
        /** The node refused the network's name and password. */
        loginFailed,
        /** The image could not be read (or there is none). */
        readOtaFileFailed,
        /** A packet could not be written. */
        writeFailed,
        /** The link dropped before the update was done. */
        disconnected,
    }

    public abstract static class Callback {
        public void didUpdateFailed(MeshOtaManager manager, FailedReason reason) {}

        /** progress: 0..100 % of the image written. */
        public void didUpdateProgress(MeshOtaManager manager, int progress) {}

        public abstract void didUpdateComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback callback;

    private int address;
    private MeshNetwork network;
    private MeshNode node;
    private byte[] image;
    /** Index of the packet being written; -1 before the login. */
    private int packetIndex = -1;
    private int progress;

    private final Runnable connectTimeout = new Runnable() {
        @Override
        public void run() {
            fail(FailedReason.connectOvertime);
        }
    };

    private final MeshManager.Hook hook = new MeshManager.Hook() {
        @Override
        void onDiscoverNode(MeshNode n) {
            // Takes the first node with the wanted short address whose advertised name is the
            // network name. Once node is set, later discoveries are ignored, so connect is called
            // only once per run.
            if (node == null && n.getShortAddress() == address && network.getName().equals(n.getName())) {
                node = n;
                MeshManager.getInstance().connect(n, network);
            }
        }

        @Override
        void onFailToConnectNode(MeshNode n) {
            if (isNode(n)) fail(FailedReason.connectOvertime);
        }

        @Override
        void onFailToLoginNode() {
            // The event carries no node, so a login failure counts only once a node has been
            // picked.
            if (node != null) fail(FailedReason.loginFailed);
        }

        @Override
        void onLoginNode(MeshNode n) {
            // packetIndex >= 0 means the transfer has already started, so a repeated login does
            // not restart it at packet 0.
            if (!isNode(n) || packetIndex >= 0) return;
            handler.removeCallbacks(connectTimeout);
            packetIndex = 0;
            progress = 0;
            reportProgress(0);
            MeshManager.getInstance().writeOta(packet(0));
        }

        @Override
        void onOtaWrite(boolean isSuccess) {
            if (packetIndex < 0) return;
            if (!isSuccess) {
                fail(FailedReason.writeFailed);
                return;
            }
            int count = packetCount();
            // packetIndex equals count only after the end packet was sent, because packet(count)
            // builds the end packet. A successful write of that packet finishes the update.
            if (packetIndex == count) {
                // end runs before disconnect, so the hook is already removed and the resulting
                // disconnect event is not reported as a failure.
                end();
                MeshManager.getInstance().disconnect();
                if (callback != null) callback.didUpdateComplete();
                return;
            }
            packetIndex++;
            // Whole percent of packets done: with 250 packets, index 5 gives 2. A report goes out
            // only when the percent changes, and it reaches 100 when the index reaches count, just
            // before the end packet is sent.
            int p = packetIndex * 100 / count;
            if (p != progress) reportProgress(p);
            MeshManager.getInstance().writeOta(packet(packetIndex));
        }

        @Override
        void onDisconnectNode(MeshNode n, boolean isActive) {
            // Any drop of the chosen node fails the update. Planned disconnects happen only after
            // end has removed the hook.
            if (isNode(n)) fail(FailedReason.disconnected);
        }
    };

    private MeshOtaManager() {
    }

    private static final class Singleton {
        static final MeshOtaManager instance = new MeshOtaManager();
    }

    public static MeshOtaManager getInstance() {
        return Singleton.instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The newest image shipped for the device type that is newer than currentVersion, or null.
     */
    public MeshOtaFile getLatestOtaFile(MeshDeviceType type, String currentVersion) {
        MeshOtaFile latest = null;
        // Lists the assets again on every call; a null application yields an empty list.
        for (MeshOtaFile file : MeshOtaFile.listAll(MeshManager.getInstance().getApplication())) {
            if (file.getDeviceType().equals(type)
                    && (latest == null || MeshOtaFile.compareVersions(file.getVersion(), latest.getVersion()) > 0)) {
                latest = file;
            }
        }
        return latest != null && latest.isNeedUpdate(currentVersion) ? latest : null;
    }

    /**
     * Writes the file to the node with this address; call on the main thread. The node is looked
     * for in the network MeshManager was last in (the app's devices), else in network.
     */
    public void startOta(int address, MeshNetwork network, MeshOtaFile file, Context context) {
        // Clears any earlier run first, dropping its hook and timeout without a failure callback.
        end();
        byte[] data = null;
        try {
            data = file == null ? null : file.readData(context);
        } catch (IOException e) {
            Log.w(LOG_TAG, "cannot read " + file, e);
        }
        if (data == null || data.length == 0) {
            if (callback != null) callback.didUpdateFailed(this, FailedReason.readOtaFileFailed);
            return;
        }
        this.address = address;
        MeshNetwork current = MeshManager.getInstance().getNetwork();
        // The network MeshManager is currently in takes precedence over the argument.
        this.network = current != null ? current : network;
        this.image = data;
        MeshManager.getInstance().addHook(hook);
        handler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
        MeshManager.getInstance().scanNode(this.network);
    }

    /** Stops the update in progress, without callbacks. */
    public void stopOta() {
        // image is set only between a successful startOta and end, so it shows whether an update
        // is running.
        boolean running = image != null;
        end();
        if (running) {
            MeshManager.getInstance().stopScanNode();
            MeshManager.getInstance().disconnect();
        }
    }

    private void end() {
        MeshManager.getInstance().removeHook(hook);
        handler.removeCallbacks(connectTimeout);
        node = null;
        image = null;
        packetIndex = -1;
    }

    private void fail(FailedReason reason) {
        Log.w(LOG_TAG, "update failed: " + reason);
        end();
        MeshManager.getInstance().stopScanNode();
        MeshManager.getInstance().disconnect();
        if (callback != null) callback.didUpdateFailed(this, reason);
    }

    private void reportProgress(int p) {
        progress = p;
        if (callback != null) callback.didUpdateProgress(this, p);
    }

    private boolean isNode(MeshNode n) {
        return node != null && n != null && node.getMacAddress().equals(n.getMacAddress());
    }

    private int packetCount() {
        // Ceiling division: a 40-byte image gives 3 packets, and the last one holds 8 bytes plus 8
        // bytes of 0xFF.
        return (image.length + PACKET_DATA - 1) / PACKET_DATA;
    }

    /** Data packet i, or the end packet for i == packetCount(). */
    private byte[] packet(int i) {
        int count = packetCount();
        if (i == count) {
            // For 3 packets this is 03 00 FC FF: the count and its bit complement, each low byte
            // first.
            return new byte[] { (byte) count, (byte) (count >> 8), (byte) ~count, (byte) (~count >> 8) };
        }
        byte[] packet = new byte[PACKET_DATA + 4];
        packet[0] = (byte) i;
        packet[1] = (byte) (i >> 8);
        int from = i * PACKET_DATA;
        byte[] chunk = Arrays.copyOfRange(image, from, Math.min(image.length, from + PACKET_DATA));
        // The 0xFF fill comes before the copy, so a short last chunk leaves 0xFF padding behind
        // it.
        Arrays.fill(packet, 2, 2 + PACKET_DATA, (byte) 0xFF);
        System.arraycopy(chunk, 0, packet, 2, chunk.length);
        // The CRC covers the index and the 16 data bytes, 18 bytes in all, and is stored low byte
        // first in bytes 18 and 19.
        int crc = crc16(packet, PACKET_DATA + 2);
        packet[PACKET_DATA + 2] = (byte) crc;
        packet[PACKET_DATA + 3] = (byte) (crc >> 8);
        return packet;
    }

    /** CRC-16/MODBUS (reflected 0x8005, initial 0xFFFF) of data[0 .. length-1]. */
    static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                // 0xA001 is 0x8005 with its bits reversed; shifting right handles each byte least
                // significant bit first.
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc & 0xFFFF;
    }
}
