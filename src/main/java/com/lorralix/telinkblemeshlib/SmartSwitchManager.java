/*
 * Gathers a switch secret key from numbered mesh reply packets, then writes it with a mode byte
 * onto an NFC switch tag, or clears the tag's configured flag. Key packets reach handleCommand on
 * the main thread and fill keyPackets until every slot is set, when they are joined into
 * secretKey. keyTimeout is armed by clear() and again after each partial packet, and reports
 * failure if packets stop coming. startConfiguration and unbindConfiguration do the tag I/O on a
 * new thread and hand every result back through the main-thread Handler. Configuring can only
 * succeed once a full key is held.
 */
package com.lorralix.telinkblemeshlib;

import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorralix.telinkblemeshlib.callback.SmartSwitchDataCallback;
import com.lorralix.telinkblemeshlib.callback.SmartSwitchNfcCallback;
import com.lorralix.telinkblemeshlib.util.HexUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Singleton that collects the secret key of a wireless smart switch from the mesh (the answer to
 * MeshCommand.getSmartSwitchSecretKey) and writes it, with the switch mode, to the switch over
 * NFC, or erases it again. All callbacks run on the main thread.
 *
 * Configuration block on the switch tag (4-byte pages):
 * page 0x40 = [configured 0x01 / 0x00, mode, key length, 0x00], pages 0x41.. = key bytes.
 */
public class SmartSwitchManager {

    private static final String LOG_TAG = "SmartSwitchManager";

    /** No key packet for this long after the last one (or after clear()) means the download failed. */
    private static final long KEY_TIMEOUT_MILLIS = 5000;

    /**
     * Header page of the config block; the key starts on the page after it.
     */
    private static final int PAGE_CONFIG = 0x40;
    /**
     * NfcA command bytes for reading pages, writing one 4-byte page and password authentication.
     */
    private static final byte CMD_READ = 0x30;
    private static final byte CMD_WRITE = (byte) 0xA2;
    private static final byte CMD_PWD_AUTH = 0x1B;

    /**
     * Failure states passed to smartSwitchManagerNfcReadWriteFailed; configure and unbind use
     * different values so the listener can tell which run failed.
     */
    private static final int FAILED_CONFIGURE = 1;
    private static final int FAILED_UNBIND = 3;

    private SmartSwitchDataCallback dataCallback;
    private SmartSwitchNfcCallback nfcCallback;

    /**
     * Runs keyTimeout and every callback on the main thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /** Key packets by index; null until the first packet of a download arrives. Main thread only. */
    private byte[][] keyPackets;
    /**
     * The joined key once all packets are in; while it is non-null, later key packets are ignored
     * until clear() resets it.
     */
    private byte[] secretKey;

    /**
     * Fires when the download stalls. It does nothing if the key completed meanwhile; otherwise it
     * drops the partial packets, so a later download starts from an empty buffer, and tells the
     * data callback.
     */
    private final Runnable keyTimeout = new Runnable() {
        @Override
        public void run() {
            if (secretKey != null) return;
            keyPackets = null;
            if (dataCallback != null) dataCallback.smartSwitchManagerDidReceiveDataFailed(SmartSwitchManager.this);
        }
    };

    private SmartSwitchManager() {
    }

    /**
     * Holder class: the instance is created on the first getInstance call, and class loading makes
     * that lazy creation thread-safe.
     */
    private static final class Singleton {
        static final SmartSwitchManager instance = new SmartSwitchManager();
    }

    public static SmartSwitchManager getInstance() {
        return Singleton.instance;
    }

    public SmartSwitchDataCallback getDataCallback() {
        return dataCallback;
    }

    public void setDataCallback(SmartSwitchDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public SmartSwitchNfcCallback getNfcCallback() {
        return nfcCallback;
    }

    public void setNfcCallback(SmartSwitchNfcCallback nfcCallback) {
        this.nfcCallback = nfcCallback;
    }

    /**
     * Drops the collected key and starts waiting for a new one: the key request is sent right
     * after, and no packet within KEY_TIMEOUT_MILLIS reports failure.
     */
    public void clear() {
        keyPackets = null;
        secretKey = null;
        // Removing first keeps at most one timeout pending, so repeated clear() calls do not stack
        // several failure reports.
        uiHandler.removeCallbacks(keyTimeout);
        uiHandler.postDelayed(keyTimeout, KEY_TIMEOUT_MILLIS);
    }

    /**
     * Takes a notification from MeshManager (main thread); only the key packets are used
     * (MeshCommand.SUB_SMART_SWITCH_SECRET replies: [1] packet index 0.., [2] packet count,
     * [3..8] key bytes).
     */
    void handleCommand(MeshCommand command) {
        if (command.getTag() == MeshCommand.TAG_USER_REPLY && command.getSubCode() == MeshCommand.SUB_SMART_SWITCH_SECRET) {
            onKeyPacket(command.getUserData());
        }
    }

    private void onKeyPacket(byte[] data) {
        // Index and count are unsigned bytes, so at most 255 packets.
        int index = data[1] & 0xFF;
        int count = data[2] & 0xFF;
        // Drops packets that arrive after the key is complete, packets with a zero count (which
        // would also divide by zero below) and packets whose index is past the count.
        if (secretKey != null || count == 0 || index >= count) return;
        // A count that differs from the current buffer starts a new buffer, discarding packets
        // gathered under another count.
        if (keyPackets == null || keyPackets.length != count) keyPackets = new byte[count][];
        // A re-sent packet overwrites its own slot, so duplicates are not counted twice.
        keyPackets[index] = Arrays.copyOfRange(data, 3, data.length);
        int received = 0;
        for (byte[] packet : keyPackets) {
            if (packet != null) received++;
        }
        // Integer percent, e.g. 2 of 3 packets gives 200 / 3 = 66.
        int progress = received * 100 / count;
        boolean end = received == count;
        // Each packet cancels the pending timeout, and it is re-armed only while packets are
        // missing, so the window counts from the latest packet.
        uiHandler.removeCallbacks(keyTimeout);
        if (end) {
            ByteArrayOutputStream key = new ByteArrayOutputStream();
            // Packets are joined by index, not arrival order; none is null here because received
            // equals count.
            for (byte[] packet : keyPackets) key.write(packet, 0, packet.length);
            secretKey = key.toByteArray();
        } else {
            uiHandler.postDelayed(keyTimeout, KEY_TIMEOUT_MILLIS);
        }
        // The key is stored even without a callback, so a download nobody watched can still be
        // written.
        if (dataCallback == null) return;
        dataCallback.smartSwitchManagerDidReceiveData(this, progress);
        // The last progress call (100) comes before the end call.
        if (end) dataCallback.smartSwitchManagerDidReceiveDataEnd(this);
    }

    /** Writes the mode and the collected key to the switch; fails (state 1) without a key. */
    public void startConfiguration(Tag tag, final int smartSwitchMode) {
        // Kept in a local so the worker thread writes the key held at call time, even if clear()
        // resets the field meanwhile.
        final byte[] key = secretKey;
        final NfcA nfca = tag == null ? null : NfcA.get(tag);
        // This failure also reaches the callback later, on the main thread, like the worker's
        // failures.
        if (nfca == null || key == null) {
            failed(FAILED_CONFIGURE);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    open(nfca);
                    // Reports the tag's current state to the NFC callback and fails early if the
                    // tag does not answer a read.
                    readConfiguration(nfca);
                    // Key pages are written before the header, so the configured flag is set only
                    // after the key is in place. copyOfRange pads the last page with zeros: a
                    // 10-byte key fills pages 0x41 to 0x43, ending in two zero bytes.
                    for (int i = 0; i < key.length; i += 4) {
                        writePage(nfca, PAGE_CONFIG + 1 + i / 4, Arrays.copyOfRange(key, i, i + 4));
                    }
                    // Configured flag, mode, key length, zero; mode and length keep only their low
                    // byte.
                    byte[] header = { 0x01, (byte) smartSwitchMode, (byte) key.length, 0x00 };
                    writePage(nfca, PAGE_CONFIG, header);
                    byte[] written = read(nfca, PAGE_CONFIG);
                    // A read returns at least 16 bytes from the page on, so only the first four
                    // are compared with the header.
                    if (!Arrays.equals(header, Arrays.copyOf(written, 4))) throw new IOException("verify failed");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            nfcCallback.smartSwitchManagerDidConfigureSuccessful(SmartSwitchManager.this);
                        }
                    });
                } catch (Exception e) {
                    Log.w(LOG_TAG, "configure failed", e);
                    // Any exception, an NFC I/O error or the verify mismatch alike, becomes
                    // FAILED_CONFIGURE.
                    failed(FAILED_CONFIGURE);
                } finally {
                    // The connection is closed after success and failure alike.
                    close(nfca);
                }
            }
        }).start();
    }

    /** Erases the switch configuration. */
    public void unbindConfiguration(Tag tag) {
        final NfcA nfca = tag == null ? null : NfcA.get(tag);
        if (nfca == null) {
            failed(FAILED_UNBIND);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    open(nfca);
                    readConfiguration(nfca);
                    // Only the header page is zeroed, and the key pages stay as they were; a zero
                    // first byte reads as not configured.
                    byte[] empty = new byte[4];
                    writePage(nfca, PAGE_CONFIG, empty);
                    // The check after the write covers only the configured flag.
                    if (read(nfca, PAGE_CONFIG)[0] != 0) throw new IOException("verify failed");
                    post(new Runnable() {
                        @Override
                        public void run() {
                            nfcCallback.smartSwitchManagerDidUnbindConfigurationSuccessful(SmartSwitchManager.this);
                        }
                    });
                } catch (Exception e) {
                    Log.w(LOG_TAG, "unbind failed", e);
                    failed(FAILED_UNBIND);
                } finally {
                    close(nfca);
                }
            }
        }).start();
    }

    /**
     * Connects, then authenticates. The reply is only logged, and the run goes on to the read.
     */
    private void open(NfcA nfca) throws IOException {
        nfca.connect();
        // PWD_AUTH with the default tag password
        byte[] pack = nfca.transceive(new byte[] { CMD_PWD_AUTH, 0x00, 0x00, 0x00, 0x00 });
        Log.i(LOG_TAG, "auth result: " + HexUtil.getStringByBytes(pack));
    }

    /** Reads the config page and reports it. */
    private void readConfiguration(NfcA nfca) throws IOException {
        final byte[] config = read(nfca, PAGE_CONFIG);
        post(new Runnable() {
            @Override
            public void run() {
                // isConfigured is true only for a first byte of exactly 0x01; mode is the second
                // byte read as unsigned.
                nfcCallback.smartSwitchManagerDidReadConfiguration(SmartSwitchManager.this, config[0] == 0x01, config[1] & 0xFF);
            }
        });
    }

    private static byte[] read(NfcA nfca, int page) throws IOException {
        byte[] data = nfca.transceive(new byte[] { CMD_READ, (byte) page });
        // No data, or fewer than 16 bytes, throws, so callers can index the first bytes safely.
        if (data == null || data.length < 16) throw new IOException("short read: " + HexUtil.getStringByBytes(data));
        return data;
    }

    private static void writePage(NfcA nfca, int page, byte[] data) throws IOException {
        // Sends only data[0..3]; every caller passes at least four bytes.
        nfca.transceive(new byte[] { CMD_WRITE, (byte) page, data[0], data[1], data[2], data[3] });
    }

    /**
     * Close errors are logged, not thrown, so they cannot replace a result that was already
     * reported.
     */
    private static void close(NfcA nfca) {
        try {
            nfca.close();
        } catch (Exception e) {
            Log.w(LOG_TAG, "close", e);
        }
    }

    /**
     * Callable from any thread; the state reaches the callback on the main thread.
     */
    private void failed(final int state) {
        post(new Runnable() {
            @Override
            public void run() {
                nfcCallback.smartSwitchManagerNfcReadWriteFailed(SmartSwitchManager.this, state);
            }
        });
    }

    /** Runs r on the main thread when an NFC callback is set. */
    private void post(final Runnable r) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // The callback is checked when the task runs, not when it was posted, so a
                // callback cleared in between drops the result.
                if (nfcCallback != null) r.run();
            }
        });
    }
}
