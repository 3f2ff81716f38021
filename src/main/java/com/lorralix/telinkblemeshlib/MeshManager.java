/*
 * Runs the BLE side of the mesh on the main-looper handler. Public calls post to it, and scan
 * results and GATT callbacks are re-posted to it, so the link state (gatt, node, login and the
 * write queue) changes only there. A session runs startScan, onNodeFound, connectNode, the connect
 * callback, service discovery, then a login write followed by a PAIR read, and onPairResult. After
 * that, notifications go through onNotify and dispatch. Writes pass through the writes deque with
 * one GATT operation outstanding at a time, and command frames are spaced by COMMAND_INTERVAL.
 * closeGatt resets link state on every path that ends a connection.
 */
package com.lorralix.telinkblemeshlib;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.lorralix.telinkblemeshlib.callback.DeviceCallback;
import com.lorralix.telinkblemeshlib.callback.DeviceEventCallback;
import com.lorralix.telinkblemeshlib.callback.NodeCallback;
import com.lorralix.telinkblemeshlib.models.UartDaliManager;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Singleton that finds mesh nodes over Bluetooth LE, connects and logs in to one of them, sends
 * {@link MeshCommand}s into the mesh through it and turns its notifications into callbacks, all
 * posted on the main thread. Public methods may be called from any thread.
 * <p>
 * GATT layout of a node (service {@link #SERVICE}):
 * <ul>
 * <li>{@link #PAIR} (write, read): login = write {@code 0x0C | random(8) | proof(8)}, where proof is
 * the first 8 bytes of AES-128/ECB over the zero-padded random with key = name(16) XOR password(16),
 * then read: {@code 0x0D} accepted, {@code 0x0E} refused. New network (logged in) = write
 * {@code 0x04 | name(16)}, write {@code 0x05 | password(16)}, read: {@code 0x07} done, {@code 0x0E}
 * refused.</li>
 * <li>{@link #NOTIFY} (notify, write): writing {@code 0x01} turns notifications on and makes every
 * device report its status ({@link #TAG_ONLINE_STATUS}).</li>
 * <li>{@link #COMMAND} (write): one 20-byte frame per command, see {@link MeshCommand#getCommandData()}:
 * seqNo(3) src(2 LE) dst(2 LE) tag(1) vendorId(2) param(1) userData(9). Notifications have the
 * same layout and become MeshCommands through {@link MeshCommand#makeWithNotifyData(byte[])}.</li>
 * <li>{@link #OTA} (write): firmware packets, see {@link #writeOta(byte[])}.</li>
 * </ul>
 */
@SuppressLint("MissingPermission")
public class MeshManager {

    private static final String LOG_TAG = "MeshManager";

    public static final UUID SERVICE = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1910");
    public static final UUID NOTIFY = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1911");
    public static final UUID COMMAND = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    public static final UUID OTA = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1913");
    public static final UUID PAIR = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1914");

    static final int PAIR_LOGIN = 0x0C, PAIR_LOGIN_OK = 0x0D, PAIR_REFUSED = 0x0E;
    static final int PAIR_NAME = 0x04, PAIR_PASSWORD = 0x05, PAIR_NETWORK_OK = 0x07;

    /** Notify of the online status: two entries of address, online (0/1), brightness %, reserved. */
    public static final int TAG_ONLINE_STATUS = 0xDC;

    /**
     * Armed in connectNode and cancelled once onPairResult sees the login answer, so it covers
     * connecting, service discovery and login together.
     */
    private static final long CONNECT_TIMEOUT = 10000;
    /**
     * Minimum gap in milliseconds between command-frame writes, enforced in nextWrite; other
     * writes are not spaced.
     */
    private static final long COMMAND_INTERVAL = 50;
    /**
     * Window for sendSample: at most one sampled command goes out per 200 ms.
     */
    private static final long SAMPLE_INTERVAL = 200;

    /**
     * Package hook for the feature managers (pairing, repair, OTA, smart switch): told of node
     * events and of every notification, besides the app's callbacks. Methods run on the main thread.
     */
    abstract static class Hook {
        void onDiscoverNode(MeshNode node) {}
        void onConnectNode(MeshNode node) {}
        void onFailToConnectNode(MeshNode node) {}
        void onDisconnectNode(MeshNode node, boolean isActive) {}
        void onLoginNode(MeshNode node) {}
        void onFailToLoginNode() {}
        void onConfirmNewNetwork(boolean isSuccess) {}
        void onCommand(MeshCommand command) {}
        void onUpdateMeshDevices(ArrayList<MeshDevice> devices) {}
        void onOtaWrite(boolean isSuccess) {}
    }

    /**
     * One queued GATT write. readAfter means that after a successful write the PAIR characteristic
     * is read, and its first byte goes to onPairResult; login and the password step of a network
     * change use it.
     */
    private static class Write {
        final UUID uuid;
        final byte[] data;
        final boolean readAfter;

        Write(UUID uuid, byte[] data, boolean readAfter) {
            this.uuid = uuid;
            this.data = data;
            this.readAfter = readAfter;
        }
    }

    private MeshManager() {}

    public static MeshManager getInstance() {
        return SingleHolder.instance;
    }

    private static class SingleHolder {
        private static final MeshManager instance = new MeshManager();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so feature managers can add or remove hooks from any thread while a loop on
     * the main thread iterates over a snapshot.
     */
    private final CopyOnWriteArrayList<Hook> hooks = new CopyOnWriteArrayList<>();
    /**
     * Used only on the main thread. The head is the write in flight while writing is true; it is
     * removed only by the write callback or when the write cannot start.
     */
    private final ArrayDeque<Write> writes = new ArrayDeque<>();
    private final SecureRandom random = new SecureRandom();

    private Application application;
    private volatile NodeCallback nodeCallback;
    private volatile DeviceCallback deviceCallback;
    private volatile DeviceEventCallback deviceEventCallback;

    private MeshNetwork network;
    /**
     * Non-null only while a network change waits for its PAIR read. onPairResult checks it first,
     * so that read answers the change and not a login.
     */
    private MeshNetwork pendingNetwork;
    /**
     * When true, the first matching node found is connected, and a failed connect resumes
     * scanning. A refused login clears it.
     */
    private boolean autoLogin;
    private ScanCallback scanCallback;
    private BluetoothGatt gatt;
    private MeshNode node;
    private volatile boolean connected;
    /**
     * Stays false until the PAIR read returns PAIR_LOGIN_OK; send and scanMeshDevices drop their
     * work while it is false.
     */
    private volatile boolean login;
    /**
     * Set by disconnectGatt and cleared by connectNode. It is passed as isActive when
     * STATE_DISCONNECTED arrives for the current link.
     */
    private boolean activeDisconnect;
    /**
     * True while a write or its follow-up PAIR read is outstanding; nextWrite starts nothing until
     * it is cleared.
     */
    private boolean writing;
    /**
     * Uptime at which the last command write started; nextWrite uses it for COMMAND_INTERVAL
     * spacing.
     */
    private long lastCommandTime;
    /**
     * Starts at a random value below 0xFFFF; send increments it and wraps it at 24 bits to fit the
     * 3-byte seqNo field.
     */
    private int seqNo = random.nextInt(0xFFFF);
    /**
     * Compared with each notification's source in onNotify. It is volatile because it may be set
     * from any thread.
     */
    private volatile int uartDaliGateway = -1;

    /**
     * Guards the three fields below, which sendSample touches from the caller's thread and the
     * delayed post touches from the main thread.
     */
    private final Object sampleLock = new Object();
    private MeshCommand sampleCommand;
    private boolean sampleScheduled;
    private long lastSampleTime;

    /**
     * Serves as the timeout and also as the failure path when connectGatt throws or the link drops
     * before connecting. It closes the link without reporting a disconnect, reports the failed
     * node, and rescans under autoLogin.
     */
    private final Runnable connectTimeout = () -> {
        Log.i(LOG_TAG, "connect timeout " + node);
        MeshNode failed = node;
        closeGatt();
        for (Hook hook : hooks) hook.onFailToConnectNode(failed);
        NodeCallback cb = nodeCallback;
        if (cb != null) cb.didFailToConnectNode(this, failed);
        if (autoLogin && network != null) startScan();
    };

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public NodeCallback getNodeCallback() {
        return nodeCallback;
    }

    public void setNodeCallback(NodeCallback nodeCallback) {
        this.nodeCallback = nodeCallback;
    }

    public DeviceCallback getDeviceCallback() {
        return deviceCallback;
    }

    public void setDeviceCallback(DeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    public DeviceEventCallback getDeviceEventCallback() {
        return deviceEventCallback;
    }

    public void setDeviceEventCallback(DeviceEventCallback deviceEventCallback) {
        this.deviceEventCallback = deviceEventCallback;
    }

    /** Scans for the nodes of the network; each one is reported by didDiscoverNode. */
    public void scanNode(MeshNetwork network) {
        scanNode(network, false);
    }

    /**
     * Scans for the nodes of the network. With autoLogin, the first node found is connected and
     * logged in with the network's name and password: didConnectNode, then didLoginNode or
     * didFailToLoginNode. A node that cannot be connected (didFailToConnectNode) makes the scan
     * go on. With autoLogin, a current connection is dropped first (unless it is already logged
     * in to this network: then didLoginNode is reported again).
     */
    public void scanNode(MeshNetwork network, boolean autoLogin) {
        // Asking again for the network already logged in only repeats didLoginNode and does not
        // reconnect. This happens when network equals the current one.
        handler.post(() -> {
            if (login && autoLogin && network.equals(this.network)) {
                NodeCallback cb = nodeCallback;
                if (cb != null) cb.didLoginNode(this, node);
                return;
            }
            // Only autoLogin drops the current link; a plain scan keeps it and just reports nodes.
            if (autoLogin && gatt != null) disconnectGatt(true);
            this.network = network;
            this.autoLogin = autoLogin;
            startScan();
        });
    }

    public void stopScanNode() {
        handler.post(this::stopScan);
    }

    /** Connects and logs in to one node, as scanNode(network, true) does with the first it finds. */
    void connect(MeshNode node, MeshNetwork network) {
        // Unlike onNodeFound, this uses the given node without checking its name against the
        // network, and it does not change autoLogin.
        handler.post(() -> {
            stopScan();
            if (gatt != null) disconnectGatt(true);
            this.network = network;
            connectNode(node);
        });
    }

    /** Asks every device for its status; the answers arrive as didUpdateMeshDevices. */
    public void scanMeshDevices() {
        handler.post(() -> {
            // Queued like any write, so the request waits behind pending commands.
            if (login) queue(new Write(NOTIFY, new byte[]{1}, false));
        });
    }

    /** Moves the logged-in node to another network; the result is didConfirmNewNetwork. */
    void setNewNetwork(MeshNetwork network) {
        handler.post(() -> {
            if (!login) {
                confirmNewNetwork(false);
                return;
            }
            // network is replaced only if the password write's PAIR read returns PAIR_NETWORK_OK.
            // The name write needs no read; only the password write reads PAIR back.
            pendingNetwork = network;
            queue(new Write(PAIR, field(PAIR_NAME, network.getName()), false));
            queue(new Write(PAIR, field(PAIR_PASSWORD, network.getPassword()), true));
        });
    }

    /** Writes one firmware packet to the connected node; hooks hear onOtaWrite when it is done. */
    void writeOta(byte[] packet) {
        // With no link, queue ignores the packet and no onOtaWrite follows.
        handler.post(() -> queue(new Write(OTA, packet, false)));
    }

    public void disconnect() {
        handler.post(() -> {
            stopScan();
            // Clearing autoLogin means nothing reconnects or rescans by itself afterwards.
            autoLogin = false;
            // disconnectGatt reports didDisconnectNode at once. Android's own later callback is
            // then ignored because gatt is already null.
            disconnectGatt(true);
        });
    }

    public boolean isConnected() {
        return connected;
    }

    /** True after a successful login to the mesh, until the link drops. */
    public boolean getLogin() {
        return login;
    }

    MeshNetwork getNetwork() {
        return network;
    }

    MeshNode getConnectedNode() {
        return node;
    }

    void addHook(Hook hook) {
        // addIfAbsent keeps a hook from being registered twice and so from hearing each event
        // twice.
        hooks.addIfAbsent(hook);
    }

    void removeHook(Hook hook) {
        hooks.remove(hook);
    }

    /** Sends one command into the mesh (dropped when not logged in). */
    public void send(MeshCommand command) {
        // A null command is ignored here, including one that reaches send through a sendSample
        // slot.
        if (command == null) return;
        handler.post(() -> {
            if (!login) {
                Log.w(LOG_TAG, "not logged in, command dropped");
                return;
            }
            byte[] data = command.getCommandData();
            // The number is incremented before it is stamped, so every frame gets a new one;
            // 0xFFFFFF wraps to 0.
            seqNo = (seqNo + 1) & 0xFFFFFF;
            // The seqNo is stamped little-endian at send time: 0x012345 is written as bytes 45 23
            // 01.
            data[0] = (byte) seqNo;
            data[1] = (byte) (seqNo >> 8);
            data[2] = (byte) (seqNo >> 16);
            queue(new Write(COMMAND, data, false));
        });
    }

    /**
     * For values that change continuously (sliders): at most one command per interval goes out,
     * and a command waiting for its slot is replaced by a newer one.
     */
    public void sendSample(MeshCommand command) {
        synchronized (sampleLock) {
            sampleCommand = command;
            if (sampleScheduled) return;
            sampleScheduled = true;
            // The wait is clamped to 0..200 ms. The first sample after a quiet spell goes out at
            // once, while one arriving 50 ms after the last send waits the remaining 150 ms.
            long wait = Math.min(SAMPLE_INTERVAL, Math.max(0, lastSampleTime + SAMPLE_INTERVAL - SystemClock.uptimeMillis()));
            handler.postDelayed(() -> {
                MeshCommand latest;
                // Taking the newest command and clearing the flag under the lock means a sample
                // arriving after this point schedules a new slot. send then runs outside the lock.
                synchronized (sampleLock) {
                    latest = sampleCommand;
                    sampleCommand = null;
                    sampleScheduled = false;
                    lastSampleTime = SystemClock.uptimeMillis();
                }
                send(latest);
            }, wait);
        }
    }

    /** Sends the commands in order, interval milliseconds apart, without blocking the caller. */
    public void sendCommands(ArrayList<MeshCommand> commands, long interval) {
        // The copy keeps the schedule fixed if the caller later changes its list. With interval
        // 100, three commands are posted for 0, 100 and 200 ms from now, and nextWrite still
        // enforces COMMAND_INTERVAL between them.
        ArrayList<MeshCommand> copy = new ArrayList<>(commands);
        for (int i = 0; i < copy.size(); i++) {
            MeshCommand command = copy.get(i);
            handler.postDelayed(() -> send(command), i * interval);
        }
    }

    /** Notifications from this mesh address go to UartDaliManager. */
    public void setUartDaliGateway(int gatewayMeshAddress) {
        uartDaliGateway = gatewayMeshAddress;
    }

    public void resetUartDaliGateway() {
        uartDaliGateway = -1;
    }

    // ---- scan and connect (main thread) ----

    private BluetoothAdapter adapter() {
        // Returns null before init or without a Bluetooth system service; callers treat null as
        // Bluetooth being off.
        if (application == null) return null;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private void startScan() {
        // Stopping first means only one ScanCallback is ever registered.
        stopScan();
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            Log.w(LOG_TAG, "Bluetooth is off or missing, no scan");
            return;
        }
        // Each scan gets its own callback object, and that object is passed to onNodeFound.
        // Results from a stopped scan that are still queued on the handler are therefore discarded
        // there.
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                MeshNode found = MeshNode.make(result);
                handler.post(() -> onNodeFound(this, found));
            }
        };
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        try {
            // No filters are given, so every advertiser is reported and onNodeFound filters by
            // name.
            scanner.startScan(null, settings, scanCallback);
        } catch (SecurityException e) {
            Log.w(LOG_TAG, "no permission to scan", e);
            // Clearing the callback on failure makes the next stopScan a no-op.
            scanCallback = null;
        }
    }

    private void stopScan() {
        if (scanCallback == null) return;
        BluetoothAdapter adapter = adapter();
        try {
            // Stopping is skipped when the adapter is off, but scanCallback is cleared in every
            // case so the next startScan begins fresh.
            if (adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
                adapter.getBluetoothLeScanner().stopScan(scanCallback);
            }
        } catch (SecurityException | IllegalStateException e) {
            Log.w(LOG_TAG, "stop scan", e);
        }
        scanCallback = null;
    }

    private void onNodeFound(ScanCallback from, MeshNode found) {
        // Only a node whose advertised name equals the network name counts, and only while it
        // comes from the current scan.
        if (from != scanCallback || found == null || network == null || !network.getName().equals(found.getName())) {
            return;
        }
        for (Hook hook : hooks) hook.onDiscoverNode(found);
        NodeCallback cb = nodeCallback;
        if (cb != null) cb.didDiscoverNode(this, found);
        // gatt == null keeps a second match from starting another connection. Stopping the scan
        // also nulls scanCallback, which drops results still queued.
        if (autoLogin && gatt == null) {
            stopScan();
            connectNode(found);
        }
    }

    private void connectNode(MeshNode target) {
        // The timeout is armed before connectGatt, so a link that never reports any state still
        // fails after 10 s. autoConnect false asks for a direct connection.
        node = target;
        activeDisconnect = false;
        handler.postDelayed(connectTimeout, CONNECT_TIMEOUT);
        try {
            gatt = target.getDevice().connectGatt(application, false, gattCallback, android.bluetooth.BluetoothDevice.TRANSPORT_LE);
        } catch (SecurityException e) {
            Log.w(LOG_TAG, "no permission to connect", e);
            // On a permission error the timeout is posted rather than run inline, so its failure
            // callbacks arrive after connectNode returns.
            handler.removeCallbacks(connectTimeout);
            handler.post(connectTimeout);
        }
    }

    /**
     * Reports the disconnection itself instead of waiting for Android, because closeGatt nulls
     * gatt and the later state callback then fails its g != gatt check. old and oldNode are
     * captured first for the report.
     */
    private void disconnectGatt(boolean isActive) {
        handler.removeCallbacks(connectTimeout);
        if (gatt == null) return;
        activeDisconnect = isActive;
        BluetoothGatt old = gatt;
        MeshNode oldNode = node;
        try {
            old.disconnect();
        } catch (SecurityException e) {
            Log.w(LOG_TAG, "disconnect", e);
        }
        closeGatt();
        onDisconnected(old, oldNode, isActive);
    }

    /**
     * Shared teardown that resets every link flag and empties the write queue. An in-flight
     * network change is failed, so its caller always gets didConfirmNewNetwork. node is left as it
     * is.
     */
    private void closeGatt() {
        handler.removeCallbacks(connectTimeout);
        if (gatt != null) {
            try {
                gatt.close();
            } catch (SecurityException e) {
                Log.w(LOG_TAG, "close", e);
            }
        }
        gatt = null;
        connected = false;
        login = false;
        writing = false;
        writes.clear();
        if (pendingNetwork != null) {
            pendingNetwork = null;
            confirmNewNetwork(false);
        }
    }

    private void onDisconnected(BluetoothGatt old, MeshNode oldNode, boolean isActive) {
        if (oldNode != null) oldNode.setDiscovering(true);
        for (Hook hook : hooks) hook.onDisconnectNode(oldNode, isActive);
        NodeCallback cb = nodeCallback;
        // Hooks hear each event before the app's callback; every event in this class uses that
        // order.
        if (cb != null) cb.didDisconnectNode(this, isActive, oldNode, old);
    }

    /**
     * Android calls these on a binder thread. Each one re-posts to the handler and first checks g
     * == gatt, so events from a closed or replaced link are ignored.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (g != gatt) return;
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true;
                    node.setDiscovering(false);
                    for (Hook hook : hooks) hook.onConnectNode(node);
                    NodeCallback cb = nodeCallback;
                    if (cb != null) cb.didConnectNode(MeshManager.this, node);
                    // If service discovery cannot start, the link is closed as a passive
                    // disconnect.
                    if (!g.discoverServices()) disconnectGatt(false);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A drop before the link was up counts as a failed connect: connectTimeout
                    // reports it and rescans under autoLogin. A drop after counts as a disconnect.
                    boolean wasConnected = connected;
                    MeshNode oldNode = node;
                    closeGatt();
                    if (wasConnected) {
                        onDisconnected(g, oldNode, activeDisconnect);
                    } else {
                        connectTimeout.run();
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (g != gatt) return;
                // A device without SERVICE is disconnected even though its name matched.
                if (status != BluetoothGatt.GATT_SUCCESS || g.getService(SERVICE) == null) {
                    Log.w(LOG_TAG, "not a mesh node");
                    disconnectGatt(false);
                    return;
                }
                // Login is the first write on a new link, and readAfter makes the PAIR read follow
                // it.
                queue(new Write(PAIR, loginRequest(network), true));
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            handler.post(() -> {
                if (g != gatt) return;
                // Removes the write that just finished, since the queue head is always the write
                // in flight.
                Write done = writes.poll();
                if (done != null && done.uuid.equals(OTA)) {
                    for (Hook hook : hooks) hook.onOtaWrite(status == BluetoothGatt.GATT_SUCCESS);
                }
                // After a successful readAfter write the PAIR read starts and writing stays true,
                // so the queue waits for onCharacteristicRead. A failed write, or a read that
                // cannot start, counts as PAIR_REFUSED.
                if (done != null && done.readAfter && status == BluetoothGatt.GATT_SUCCESS) {
                    BluetoothGattCharacteristic pair = characteristic(PAIR);
                    if (pair != null && g.readCharacteristic(pair)) return;
                }
                if (done != null && done.readAfter) onPairResult(PAIR_REFUSED);
                writing = false;
                nextWrite();
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            // The bytes are copied here, before posting, so the posted code sees this read's
            // value.
            byte[] value = c.getValue() == null ? new byte[0] : c.getValue().clone();
            handler.post(() -> {
                if (g != gatt) return;
                // A failed or empty read becomes PAIR_REFUSED; otherwise the first byte is the
                // result opcode.
                onPairResult(status == BluetoothGatt.GATT_SUCCESS && value.length > 0 ? value[0] & 0xFF : PAIR_REFUSED);
                writing = false;
                nextWrite();
            });
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // Only NOTIFY changes are handled, and onNotify runs only once logged in.
            if (!NOTIFY.equals(c.getUuid()) || c.getValue() == null) return;
            byte[] value = c.getValue().clone();
            handler.post(() -> {
                if (g == gatt && login) onNotify(value);
            });
        }
    };

    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        // Returns null when there is no link or the service or characteristic is missing.
        BluetoothGattService service = gatt == null ? null : gatt.getService(SERVICE);
        return service == null ? null : service.getCharacteristic(uuid);
    }

    // ---- login and network change ----

    private static byte[] field(int opcode, String text) {
        // Builds an opcode byte followed by a 16-byte zero-padded ASCII field, cutting longer text
        // at 16 bytes. For example, "abc" gives the opcode, 'a', 'b', 'c', then 13 zeros.
        byte[] out = new byte[17];
        out[0] = (byte) opcode;
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, out, 1, Math.min(16, bytes.length));
        return out;
    }

    /** AES-128/ECB of the zero-padded challenge, keyed by name(16) XOR password(16). */
    static byte[] loginProof(MeshNetwork network, byte[] challenge) {
        // field(0, ...) is reused only for its padding. Bytes 1..16 of each are XORed into the
        // key, so characters beyond the 16th do not count.
        byte[] name = field(0, network.getName());
        byte[] password = field(0, network.getPassword());
        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++) key[i] = (byte) (name[i + 1] ^ password[i + 1]);
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            // The 8-byte challenge is zero-padded to one 16-byte AES block, and only the first 8
            // bytes of the result are kept.
            return Arrays.copyOf(cipher.doFinal(Arrays.copyOf(challenge, 16)), 8);
        } catch (Exception e) {
            // Checked cipher exceptions are rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private byte[] loginRequest(MeshNetwork network) {
        // A new random challenge is drawn for every login. The 17-byte request holds the opcode at
        // 0, the challenge at 1..8 and the proof at 9..16.
        byte[] challenge = new byte[8];
        random.nextBytes(challenge);
        byte[] out = new byte[17];
        out[0] = PAIR_LOGIN;
        System.arraycopy(challenge, 0, out, 1, 8);
        System.arraycopy(loginProof(network, challenge), 0, out, 9, 8);
        return out;
    }

    private void onPairResult(int result) {
        // A pending network change takes the PAIR result first, so login state is not touched by
        // it.
        if (pendingNetwork != null) {
            if (result == PAIR_NETWORK_OK) network = pendingNetwork;
            pendingNetwork = null;
            confirmNewNetwork(result == PAIR_NETWORK_OK);
            return;
        }
        // A result arriving after login is already set is ignored.
        if (login) return;
        handler.removeCallbacks(connectTimeout);
        if (result == PAIR_LOGIN_OK) {
            login = true;
            BluetoothGattCharacteristic notify = characteristic(NOTIFY);
            // This only enables delivery of NOTIFY changes on this side; the 0x01 write in
            // scanMeshDevices is a separate step.
            if (notify != null) gatt.setCharacteristicNotification(notify, true);
            for (Hook hook : hooks) hook.onLoginNode(node);
            NodeCallback cb = nodeCallback;
            if (cb != null) cb.didLoginNode(this, node);
        } else {
            Log.w(LOG_TAG, "login refused by " + node);
            // Clearing autoLogin keeps the refused network from being tried again automatically.
            autoLogin = false;
            for (Hook hook : hooks) hook.onFailToLoginNode();
            NodeCallback cb = nodeCallback;
            if (cb != null) cb.didFailToLoginNode(this);
            // Posted, so the disconnect runs after the write or read callback that called
            // onPairResult has finished.
            handler.post(() -> disconnectGatt(true));
        }
    }

    private void confirmNewNetwork(boolean isSuccess) {
        for (Hook hook : hooks) hook.onConfirmNewNetwork(isSuccess);
        NodeCallback cb = nodeCallback;
        if (cb != null) cb.didConfirmNewNetwork(this, isSuccess);
    }

    // ---- writes (main thread, one at a time) ----

    private void queue(Write write) {
        // Writes queued without a link are dropped. None are kept across connections, because
        // closeGatt clears the queue.
        if (gatt == null) return;
        writes.add(write);
        nextWrite();
    }

    /**
     * A single Runnable instance lets removeCallbacks cancel an earlier delayed retry, so at most
     * one retry is pending.
     */
    private final Runnable nextWriteRunnable = this::nextWrite;

    private void nextWrite() {
        Write next = writes.peek();
        if (writing || next == null || gatt == null) return;
        if (next.uuid.equals(COMMAND)) {
            // A command within 50 ms of the previous one waits for its slot: written 20 ms after
            // the last, it is retried 30 ms later.
            long wait = lastCommandTime + COMMAND_INTERVAL - SystemClock.uptimeMillis();
            if (wait > 0 && wait <= COMMAND_INTERVAL) {
                handler.removeCallbacks(nextWriteRunnable);
                handler.postDelayed(nextWriteRunnable, wait);
                return;
            }
            lastCommandTime = SystemClock.uptimeMillis();
        }
        BluetoothGattCharacteristic c = characteristic(next.uuid);
        writing = true;
        boolean started = false;
        if (c != null) {
            // Command frames and OTA packets use write without response; PAIR and NOTIFY writes
            // use write with response.
            c.setWriteType(next.uuid.equals(COMMAND) || next.uuid.equals(OTA)
                    ? BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE : BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            c.setValue(next.data);
            started = gatt.writeCharacteristic(c);
        }
        // A write that cannot start is removed and reported as a failure to whatever waits on it,
        // the login or network result or the OTA hook. The next write is then tried from a fresh
        // post rather than recursively.
        if (!started) {
            Log.w(LOG_TAG, "write failed " + next.uuid);
            writes.poll();
            writing = false;
            if (next.readAfter) onPairResult(PAIR_REFUSED);
            if (next.uuid.equals(OTA)) for (Hook hook : hooks) hook.onOtaWrite(false);
            handler.post(nextWriteRunnable);
        }
    }

    // ---- notifications (main thread) ----

    private void onNotify(byte[] data) {
        // Frames shorter than 20 bytes are ignored.
        if (data.length < 20) return;
        MeshCommand command = MeshCommand.makeWithNotifyData(data);
        if (command == null) return;
        for (Hook hook : hooks) hook.onCommand(command);
        if (command.getTag() == TAG_ONLINE_STATUS) {
            ArrayList<MeshDevice> devices = new ArrayList<>();
            // The loop reads two 4-byte entries, at bytes 10..13 and 14..17, and address 0 marks
            // an empty entry. For example, 05 01 64 00 reads as device 5 online with brightness
            // 100, so its state is on; an online byte of 0 means offline, and brightness 0 means
            // off.
            for (int i = 10; i + 3 < 20; i += 4) {
                int address = data[i] & 0xFF;
                if (address == 0) continue;
                int brightness = data[i + 2] & 0xFF;
                MeshDevice.State state = data[i + 1] == 0 ? MeshDevice.State.offline
                        : brightness == 0 ? MeshDevice.State.off : MeshDevice.State.on;
                devices.add(new MeshDevice(address, state, brightness));
            }
            // A status frame with no entries produces no callback. Status frames never reach the
            // managers or dispatch below, although hooks already heard them through onCommand.
            if (devices.isEmpty()) return;
            for (Hook hook : hooks) hook.onUpdateMeshDevices(devices);
            DeviceCallback cb = deviceCallback;
            if (cb != null) cb.didUpdateMeshDevices(this, devices);
            return;
        }
        // Frames from the gateway address go to UartDaliManager and then continue through the
        // handlers below.
        if (command.getSrc() == uartDaliGateway) {
            UartDaliManager.getInstance().receive(command);
        }
        NaturalLightManager.getInstance().handleCommand(command);
        SmartSwitchManager.getInstance().handleCommand(command);
        // NodeCallback hears every address reply, but a firmware-version reply only when it comes
        // from the connected node itself.
        if (command.getTag() == MeshCommand.TAG_ADDRESS_REPLY || (command.getTag() == MeshCommand.TAG_USER_REPLY
                && command.getSubCode() == MeshCommand.SUB_FIRMWARE_VERSION && node != null && command.getSrc() == node.getShortAddress())) {
            NodeCallback nodeCb = nodeCallback;
            if (nodeCb != null && command.getTag() == MeshCommand.TAG_ADDRESS_REPLY) nodeCb.didGetDeviceAddress(this, command.getSrc());
            else if (nodeCb != null) nodeCb.didGetFirmware(this, command.parseFirmwareVersion());
        }
        DeviceCallback cb = deviceCallback;
        // The DeviceCallback also gets every non-status frame, so an address reply reaches both
        // callbacks.
        if (cb != null) dispatch(cb, command);
    }

    /** Hands a reply to the DeviceCallback method it answers (layouts: see {@link MeshCommand}). */
    private void dispatch(DeviceCallback cb, MeshCommand c) {
        // Tag-specific replies are handled in the first switch and return, and unknown tags are
        // ignored. Only a TAG_USER_REPLY whose param is not UartDali.HEAD falls through to the
        // sub-code switch.
        int src = c.getSrc();
        byte[] d = c.getUserData();
        switch (c.getTag()) {
            case MeshCommand.TAG_STATUS:
                // Passes userData bytes 1, 2, 3 and 4, then byte 0, all unsigned.
                cb.didRespondStatus(this, src, d[1] & 0xFF, d[2] & 0xFF, d[3] & 0xFF, d[4] & 0xFF, d[0] & 0xFF);
                return;
            case MeshCommand.TAG_ADDRESS_REPLY:
                // userData bytes 0 and 1 are the two type bytes; bytes 2..7 are passed on as a
                // six-byte array.
                cb.didUpdateDeviceType(this, src, new MeshDeviceType(d[0] & 0xFF, d[1] & 0xFF), Arrays.copyOfRange(d, 2, 8));
                return;
            case MeshCommand.TAG_GROUPS:
                cb.didGetGroups(this, src, c.parseGroups());
                return;
            case MeshCommand.TAG_TIME:
                cb.didGetDate(this, src, c.parseDate());
                return;
            case MeshCommand.TAG_ALARM_REPLY:
                cb.didGetAlarm(this, src, c.parseAlarm());
                return;
            case MeshCommand.TAG_SCENE_REPLY:
                cb.didGetScene(this, src, c.parseScene());
                return;
            case MeshCommand.TAG_USER_REPLY:
                if (c.getParam() != MeshCommand.UartDali.HEAD) break;
                return;
            default:
                return;
        }
        switch (c.getSubCode()) {
            case MeshCommand.SUB_ON_OFF_DURATION:
                cb.didGetLightOnOffDuration(this, src, c.getUserDataValue(1, 2));
                break;
            case MeshCommand.SUB_SWITCH_TYPE:
                cb.didGetLightSwitchType(this, src, d[1] & 0xFF);
                break;
            case MeshCommand.SUB_PWM_FREQUENCY:
                cb.didGetLightPwmFrequency(this, src, c.getUserDataValue(1, 2));
                break;
            case MeshCommand.SUB_POWER_ON_STATE:
                cb.didGetPowerOnState(this, src, d[1] & 0xFF);
                break;
            case MeshCommand.SUB_RGB_INDEPENDENCE:
                cb.didGetRgbIndependenceState(this, src, d[1] != 0);
                break;
            case MeshCommand.SUB_FIRMWARE_VERSION:
                cb.didGetFirmwareVersion(this, src, c.parseFirmwareVersion());
                break;
            case MeshCommand.SUB_TIMEZONE:
                cb.didGetTimezone(this, src, d[3] != 0, d[1] & 0xFF, d[2] & 0xFF, d[4] & 0xFF, d[5] & 0xFF, d[6] & 0xFF, d[7] & 0xFF);
                break;
            case MeshCommand.SUB_LOCATION:
                // The two 4-byte values at userData 1 and 5 are reinterpreted as IEEE float bits.
                cb.didGetLocation(this, src, Float.intBitsToFloat(c.getUserDataValue(1, 4)), Float.intBitsToFloat(c.getUserDataValue(5, 4)));
                break;
            case MeshCommand.SUB_SUNRISE:
            // Sunrise and sunset replies share one parser and one callback.
            case MeshCommand.SUB_SUNSET:
                cb.didGetSunriseSunsetAction(this, src, c.parseSunriseSunsetAction());
                break;
            case MeshCommand.SUB_SENSOR_ID:
                cb.didGetSensorId(this, src, c.getUserDataValue(1, 4), d[5] & 0xFF);
                break;
            case MeshCommand.SUB_SENSOR_ATTRIBUTE:
                cb.didGetSensorAttribute(this, src, c.parseSensorAttribute());
                break;
            case MeshCommand.SUB_SENSOR_REPORT:
                cb.didSensorReport(this, src, c.parseSensorReport());
                break;
            case MeshCommand.SUB_GROUP_DEVICES:
                cb.didGetDeviceAddress(this, src);
                break;
            case MeshCommand.SUB_GROUP_SYNC:
                // The host string is "BYTES_" plus userData byte 3 as an unsigned number, so 0x2A
                // gives "BYTES_42".
                cb.didGetGroupSyncHost(this, src, "BYTES_" + (d[3] & 0xFF), c.getUserDataValue(1, 2));
                break;
            case MeshCommand.SUB_RUNNING_MODE:
                cb.didGetLightRunningMode(this, src, c.parseLightRunningMode());
                break;
            case MeshCommand.SUB_CUSTOM_MODE_IDS:
                cb.didGetLightRunningModeIdList(this, src, c.parseCustomModeIdList());
                break;
            case MeshCommand.SUB_CUSTOM_MODE_COLORS:
                cb.didGetLightRunningModeId(this, src, d[1] & 0xFF, d[2] & 0xFF, d[3] & 0xFF, c.parseLightRunningModeColor());
                break;
            case MeshCommand.SUB_SMART_SWITCH_ID:
                // The callback receives the parsed id, then byte 2, then byte 1.
                cb.didGetSmartSwitchId(this, src, c.parseSmartSwitchId(), d[2] & 0xFF, d[1] & 0xFF);
                break;
            default:
                break;
        }
    }
}
