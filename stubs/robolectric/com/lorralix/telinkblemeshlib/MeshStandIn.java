/*
 * Emulates the mesh lights on the device side of a Robolectric Bluetooth run. Each added device
 * gets a scan result and a connection interceptor, so the app's GATT connection lands in connect,
 * which publishes the service and puts a Link in front of the app's GATT callback. Every
 * characteristic write passes through Link first: pair writes drive login and renaming, command
 * writes are decoded and handed to handle for each reachable device whose address or group
 * matches, and OTA writes pile up until applyOta sees an end packet. Replies reach the app as
 * notifications only after its own write callback has run, and only once a logged-in client has
 * written 1 to the notify characteristic; frames made before that are dropped, not queued. Only
 * one connection is live at a time, held in link and cleared on disconnect.
 */
package com.lorralix.telinkblemeshlib;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stand-in for the BLE mesh lights (replaces the radio and the devices in Robolectric runs; it is
 * test code and needs Robolectric on the class path).
 * <p>
 * It plugs into Robolectric's Bluetooth shadows: it turns the adapter on, grants the Bluetooth
 * permissions, advertises one scan result per device (mesh name + the manufacturer data that
 * {@link MeshNode} reads), accepts the GATT connection that {@link MeshManager} opens (the GATT
 * service of {@link MeshManager}), checks the mesh name and password at login, keeps each
 * device's state from the command frames written to it (layouts: {@link MeshCommand}) and
 * answers with the notifications MeshManager parses. Commands reach every online device of the
 * connected node's network whose address, group or 0xFFFF matches the destination.
 * <p>
 * Turn it on in a test, before the app scans:
 * <pre>
 * MeshStandIn mesh = MeshStandIn.install(app, new MeshNetwork("home", "home1234"));
 * </pre>
 * Devices (addresses): 1 on/off, 2 dim, 3 CCT, 4 RGB, 5 RGBW, 6 RGB+CCT (holds smart switch ids),
 * 7 dimmable light with microwave motion sensor, 8 BLE UART DALI gateway (its DALI side is
 * plugged in through {@link #setUartBus(UartBus)}). More with {@link #addDevice}.
 */
public class MeshStandIn {

    /** The DALI bus behind a BLE UART gateway: takes a request frame [0x5A, ...], gives reply frames. */
    public interface UartBus {
        List<byte[]> onFrame(int gatewayAddress, byte[] frame);
    }

    /** One mesh device and the state it keeps. */
    public static class Device {
        public int address;
        public final MeshDeviceType type;
        public final String mac;
        public MeshNetwork network;
        public boolean online = true;
        public boolean on = true;
        public int brightness = 100, cct = 50, red = 255, green = 255, blue = 255, white = 0;
        public final Set<Integer> groups = new TreeSet<>();
        /** USER sub-code (and natural-light key) → userData of the last set. */
        public final Map<Integer, byte[]> settings = new HashMap<>();
        public final Map<Integer, byte[]> alarms = new TreeMap<>();
        public final Map<Integer, byte[]> scenes = new TreeMap<>();
        public final Map<Integer, List<byte[]>> customModes = new TreeMap<>();
        public final List<Long> smartSwitchIds = new ArrayList<>();
        public final List<byte[]> otaPackets = new ArrayList<>();
        /** Reported firmware version; a complete OTA image sets it (see applyOta). */
        public String firmware = FIRMWARE;
        public byte[] time;
        public int sensorId;

        Device(int address, MeshDeviceType type, String mac, MeshNetwork network) {
            this.address = address;
            this.type = type;
            this.mac = mac;
            this.network = network;
        }

        byte[] macBytes() {
            byte[] out = new byte[6];
            String[] parts = mac.split(":");
            for (int i = 0; i < 6; i++) out[i] = (byte) Integer.parseInt(parts[i], 16);
            return out;
        }
    }

    private static final String FIRMWARE = "V1.2.0";

    private final Application app;
    private final BluetoothAdapter adapter;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private UartBus uartBus;
    private Link link;

    private MeshStandIn(Application app) {
        this.app = app;
        this.adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Turns Bluetooth on and puts the standard devices, in the given network, on the air. */
    public static MeshStandIn install(Application app, MeshNetwork network) {
        MeshStandIn standIn = new MeshStandIn(app);
        ShadowApplication shadowApp = Shadow.extract(app);
        shadowApp.grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ((ShadowBluetoothAdapter) Shadow.extract(standIn.adapter)).setEnabled(true);
        int[] subs = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x12, MeshDeviceType.SUB_BLE_UART};
        for (int i = 0; i < subs.length; i++) {
            standIn.addDevice(i + 1, new MeshDeviceType(MeshDeviceType.MAIN_LIGHT, subs[i]), network);
        }
        standIn.device(6).smartSwitchIds.add(0x80010001L);
        return standIn;
    }

    /** Adds a device (e.g. a factory-new one: network {@link MeshNetwork#factory}) and advertises it. */
    public Device addDevice(int address, MeshDeviceType type, MeshNetwork network) {
        String mac = String.format("A4:C1:38:00:%02X:%02X", devices.size() >> 8, devices.size() + 1);
        Device device = new Device(address, type, mac, network);
        devices.put(mac, device);
        BluetoothDevice bd = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadow = Shadow.extract(bd);
        shadow.setGattConnectionInterceptor(gatt -> connect(gatt, device));
        advertise();
        return device;
    }

    /** The device with this address (first match), or null. */
    public Device device(int address) {
        for (Device d : devices.values()) if (d.address == address) return d;
        return null;
    }

    public List<Device> getDevices() {
        return new ArrayList<>(devices.values());
    }

    public void setUartBus(UartBus uartBus) {
        this.uartBus = uartBus;
    }

    /** Takes a device off the mesh or back on; the connected node reports the change. */
    public void setOnline(int address, boolean online) {
        Device d = device(address);
        d.online = online;
        if (link != null) link.notifyFrames(statusFrames(List.of(d)));
    }

    /** The microwave sensor of a device reports motion (or its end). */
    public void reportMotion(int address, boolean detected) {
        if (link != null) link.notifyFrames(List.of(frame(address, 0xFFFF, MeshCommand.TAG_USER_REPLY, 0,
                MeshCommand.SUB_SENSOR_REPORT, 2, detected ? 1 : 0)));
    }

    /** Drops the connection from the device side, as a node going out of range does. */
    public void dropConnection() {
        if (link != null) {
            ShadowBluetoothGatt shadow = Shadow.extract(link.gatt);
            shadow.notifyDisconnection(link.node.mac);
            link = null;
        }
    }

    /** Scan results for the current name of every device (replaces the earlier ones). */
    private void advertise() {
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        ShadowBluetoothLeScanner shadow = Shadow.extract(scanner);
        Set<ScanResult> results = ReflectionHelpers.getField(shadow, "scanResults");
        results.clear();
        for (Device d : devices.values()) {
            byte[] name = d.network.getName().getBytes(StandardCharsets.US_ASCII);
            byte[] record = new byte[2 + name.length + 11];
            record[0] = (byte) (name.length + 1);
            record[1] = 0x09;
            System.arraycopy(name, 0, record, 2, name.length);
            int i = 2 + name.length;
            byte[] manufacturer = {10, (byte) 0xFF, (byte) MeshNode.MANUFACTURER_ID, (byte) (MeshNode.MANUFACTURER_ID >> 8),
                    (byte) d.address, (byte) (d.mac.hashCode() >> 8), (byte) d.type.getRawValue1(), (byte) d.type.getRawValue2(),
                    (byte) d.address, (byte) (d.address >> 8), 1};
            System.arraycopy(manufacturer, 0, record, i, manufacturer.length);
            ScanRecord scanRecord = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                    ReflectionHelpers.ClassParameter.from(byte[].class, record));
            // Every result reports a fixed signal strength of -50 and a timestamp of 0, unlike a
            // real scan, where the strength is measured per device and changes from one scan to
            // the next.
            shadow.addScanResult(new ScanResult(adapter.getRemoteDevice(d.mac), scanRecord, -50, 0));
        }
    }

    private void connect(BluetoothGatt gatt, Device node) {
        ShadowBluetoothGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(MeshManager.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int rw = BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE;
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(MeshManager.NOTIFY,
                write | BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY, rw);
        BluetoothGattCharacteristic pair = new BluetoothGattCharacteristic(MeshManager.PAIR,
                write | BluetoothGattCharacteristic.PROPERTY_READ, rw);
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(MeshManager.COMMAND, write, rw));
        service.addCharacteristic(new BluetoothGattCharacteristic(MeshManager.OTA, write, rw));
        service.addCharacteristic(pair);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        link = new Link(gatt, shadow.getGattCallback(), node, notify, pair);
        shadow.setGattCallback(link);
        shadow.notifyConnection(node.mac);
    }

    /** The device side of one GATT connection: sees every write before the app's callback does. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final Device node;
        final BluetoothGattCharacteristic notify;
        final BluetoothGattCharacteristic pair;
        boolean loggedIn;
        boolean notifying;
        String newName;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, Device node, BluetoothGattCharacteristic notify, BluetoothGattCharacteristic pair) {
            this.gatt = gatt;
            this.app = app;
            this.node = node;
            this.notify = notify;
            this.pair = pair;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == android.bluetooth.BluetoothProfile.STATE_DISCONNECTED && link == this) link = null;
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicRead(g, c, status);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            List<byte[]> out = new ArrayList<>();
            if (c.getUuid().equals(MeshManager.PAIR)) {
                onPair(value);
            } else if (c.getUuid().equals(MeshManager.NOTIFY) && loggedIn && value.length > 0 && value[0] == 1) {
                notifying = true;
                out.addAll(statusFrames(reachable()));
            } else if (c.getUuid().equals(MeshManager.COMMAND) && loggedIn) {
                MeshCommand command = MeshCommand.makeWithNotifyData(value);
                if (command != null) {
                    for (Device d : reachable()) {
                        if (matches(d, command.getDst())) handle(d, command, out);
                    }
                }
            } else if (c.getUuid().equals(MeshManager.OTA) && loggedIn) {
                node.otaPackets.add(value);
                applyOta(node);
            }
            app.onCharacteristicWrite(g, c, status);
            notifyFrames(out);
        }

        private void onPair(byte[] v) {
            int op = v[0] & 0xFF;
            int result = MeshManager.PAIR_REFUSED;
            if (op == MeshManager.PAIR_LOGIN && v.length >= 17) {
                byte[] proof = MeshManager.loginProof(node.network, Arrays.copyOfRange(v, 1, 9));
                loggedIn = Arrays.equals(proof, Arrays.copyOfRange(v, 9, 17));
                result = loggedIn ? MeshManager.PAIR_LOGIN_OK : MeshManager.PAIR_REFUSED;
            } else if (op == MeshManager.PAIR_NAME && loggedIn) {
                newName = text(v);
                result = MeshManager.PAIR_NETWORK_OK;
            } else if (op == MeshManager.PAIR_PASSWORD && loggedIn && newName != null) {
                node.network = new MeshNetwork(newName, text(v));
                newName = null;
                result = MeshManager.PAIR_NETWORK_OK;
                advertise();
            }
            pair.setValue(new byte[]{(byte) result});
        }

        @SuppressWarnings("deprecation")
        void notifyFrames(List<byte[]> frames) {
            if (!notifying || link != this) return;
            for (byte[] f : frames) {
                notify.setValue(f);
                app.onCharacteristicChanged(gatt, notify);
            }
        }

        List<Device> reachable() {
            List<Device> out = new ArrayList<>();
            for (Device d : devices.values()) {
                if (d == node || (d.online && d.network.equals(node.network))) out.add(d);
            }
            return out;
        }

        boolean matches(Device d, int dst) {
            return dst == 0xFFFF || (dst == 0 ? d == node : d.address == dst || d.groups.contains(dst));
        }
    }

    private static String text(byte[] v) {
        int end = 1;
        while (end < v.length && v[end] != 0) end++;
        return new String(v, 1, end - 1, StandardCharsets.US_ASCII);
    }

    private static byte[] frame(int src, int dst, int tag, int param, int... data) {
        MeshCommand c = new MeshCommand();
        c.setSrc(src);
        c.setDst(dst);
        c.setTag(tag);
        c.setParam(param);
        byte[] d = new byte[9];
        for (int i = 0; i < data.length && i < 9; i++) d[i] = (byte) data[i];
        c.setUserData(d);
        return c.getCommandData();
    }

    private static byte[] frame(int src, int dst, int tag, int param, byte[] data) {
        MeshCommand c = new MeshCommand();
        c.setSrc(src);
        c.setDst(dst);
        c.setTag(tag);
        c.setParam(param);
        c.setUserData(data);
        return c.getCommandData();
    }

    /** Online-status notifies (tag 0xDC), two devices each. */
    private static List<byte[]> statusFrames(List<Device> list) {
        List<byte[]> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i += 2) {
            byte[] f = frame(list.get(i).address, 0xFFFF, MeshManager.TAG_ONLINE_STATUS, 0, new byte[0]);
            for (int j = 0; j < 2 && i + j < list.size(); j++) {
                Device d = list.get(i + j);
                f[10 + j * 4] = (byte) d.address;
                f[11 + j * 4] = (byte) (d.online ? 1 : 0);
                f[12 + j * 4] = (byte) (d.on ? d.brightness : 0);
            }
            out.add(f);
        }
        return out;
    }

    private static int value(byte[] d, int from, int count) {
        int v = 0;
        for (int i = count - 1; i >= 0; i--) v = v << 8 | (d[from + i] & 0xFF);
        return v;
    }

    /** Applies one command to one device; replies and status changes go to out. */
    private void handle(Device d, MeshCommand c, List<byte[]> out) {
        byte[] u = c.getUserData();
        int src = d.address, to = c.getSrc();
        boolean changed = false;
        switch (c.getTag()) {
            case MeshCommand.TAG_ON_OFF:
                d.on = u[0] != 0;
                changed = true;
                break;
            case MeshCommand.TAG_BRIGHTNESS:
                d.brightness = Math.min(100, u[0] & 0xFF);
                d.on = d.brightness > 0;
                changed = true;
                break;
            case MeshCommand.TAG_COLOR:
                int v = u[0] & 0xFF;
                switch (c.getParam()) {
                    case MeshCommand.CHANNEL_RED: d.red = v; break;
                    case MeshCommand.CHANNEL_GREEN: d.green = v; break;
                    case MeshCommand.CHANNEL_BLUE: d.blue = v; break;
                    case MeshCommand.CHANNEL_RGB: d.red = v; d.green = u[1] & 0xFF; d.blue = u[2] & 0xFF; break;
                    case MeshCommand.CHANNEL_CCT: d.cct = Math.min(100, v); break;
                    case MeshCommand.CHANNEL_WHITE: d.white = v; break;
                    default: break;
                }
                break;
            case MeshCommand.TAG_GET_STATUS:
                out.add(frame(src, to, MeshCommand.TAG_STATUS, 0, d.on ? d.brightness : 0, d.red, d.green, d.blue,
                        d.type.getLightType() == MeshDeviceType.LightType.rgbw ? d.white : d.cct));
                break;
            case MeshCommand.TAG_GROUP:
                if (c.getParam() == MeshCommand.OP_SET) d.groups.add(value(u, 0, 2));
                else if (c.getParam() == MeshCommand.OP_DELETE) d.groups.remove(value(u, 0, 2));
                byte[] groups = new byte[9];
                Arrays.fill(groups, 0, 8, (byte) 0xFF);
                int g = 0;
                for (int group : d.groups) if (g < 8) groups[g++] = (byte) group;
                out.add(frame(src, to, MeshCommand.TAG_GROUPS, 0, groups));
                break;
            case MeshCommand.TAG_ADDRESS:
                byte[] mac = Arrays.copyOfRange(u, 2, 8);
                if (!Arrays.equals(mac, new byte[6]) && !Arrays.equals(mac, d.macBytes())) break;
                int newAddress = value(u, 0, 2);
                if (newAddress != 0xFFFF) d.address = newAddress;
                byte[] reply = new byte[8];
                reply[0] = (byte) d.type.getRawValue1();
                reply[1] = (byte) d.type.getRawValue2();
                System.arraycopy(d.macBytes(), 0, reply, 2, 6);
                out.add(frame(d.address, to, MeshCommand.TAG_ADDRESS_REPLY, 0, reply));
                if (newAddress != 0xFFFF) advertise();
                break;
            case MeshCommand.TAG_RESET:
                d.network = MeshNetwork.factory;
                d.groups.clear();
                advertise();
                break;
            case MeshCommand.TAG_SET_TIME:
                // The stored bytes are returned unchanged by every later time query, so this clock
                // stands still, unlike a device clock, which keeps running after it is set; until
                // a time is set, now() supplies the host's current time instead.
                d.time = Arrays.copyOf(u, 7);
                break;
            case MeshCommand.TAG_GET_TIME:
                out.add(frame(src, to, MeshCommand.TAG_TIME, 0, d.time != null ? d.time : now()));
                break;
            case MeshCommand.TAG_ALARM:
                alarm(d, c.getParam(), u);
                break;
            case MeshCommand.TAG_GET_ALARM:
                int id = u[0] & 0xFF;
                List<byte[]> alarms = new ArrayList<>();
                for (Map.Entry<Integer, byte[]> e : d.alarms.entrySet()) if (id == 0 || e.getKey() == id) alarms.add(e.getValue());
                for (byte[] a : alarms) out.add(frame(src, to, MeshCommand.TAG_ALARM_REPLY, alarms.size(), a));
                if (alarms.isEmpty()) out.add(frame(src, to, MeshCommand.TAG_ALARM_REPLY, 0, id));
                break;
            case MeshCommand.TAG_SCENE:
                if (c.getParam() == MeshCommand.OP_SET) d.scenes.put(u[0] & 0xFF, Arrays.copyOf(u, 8));
                else if (c.getParam() == MeshCommand.OP_DELETE) d.scenes.remove(u[0] & 0xFF);
                break;
            case MeshCommand.TAG_LOAD_SCENE:
                byte[] scene = d.scenes.get(u[0] & 0xFF);
                if (scene != null) {
                    d.on = scene[1] != 0;
                    if (d.on) d.brightness = scene[1] & 0xFF;
                    d.red = scene[2] & 0xFF;
                    d.green = scene[3] & 0xFF;
                    d.blue = scene[4] & 0xFF;
                    if (d.type.getLightType() == MeshDeviceType.LightType.rgbw) d.white = scene[5] & 0xFF;
                    else d.cct = scene[5] & 0xFF;
                    changed = true;
                }
                break;
            case MeshCommand.TAG_GET_SCENE:
                byte[] s = d.scenes.get(u[0] & 0xFF);
                out.add(s != null ? frame(src, to, MeshCommand.TAG_SCENE_REPLY, 1, s) : frame(src, to, MeshCommand.TAG_SCENE_REPLY, 0, u[0]));
                break;
            case MeshCommand.TAG_USER:
                if (c.getParam() == MeshCommand.UartDali.HEAD) {
                    if (d.type.isBleUartModule() && uartBus != null) {
                        byte[] request = new byte[10];
                        request[0] = (byte) MeshCommand.UartDali.HEAD;
                        System.arraycopy(u, 0, request, 1, 9);
                        for (byte[] r : uartBus.onFrame(d.address, request)) {
                            out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, r[0] & 0xFF, Arrays.copyOfRange(r, 1, r.length)));
                        }
                    }
                } else {
                    user(d, c.getParam(), u, to, out);
                }
                break;
            default:
                break;
        }
        if (changed) out.addAll(statusFrames(List.of(d)));
    }

    private static byte[] now() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        return new byte[]{(byte) year, (byte) (year >> 8), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
    }

    private static void alarm(Device d, int op, byte[] u) {
        int id = u[0] & 0xFF;
        switch (op) {
            case MeshCommand.ALARM_ADD:
                if (id == 0) {
                    id = 1;
                    while (d.alarms.containsKey(id)) id++;
                }
                // fall through: store the record under its id
            case MeshCommand.ALARM_UPDATE:
                byte[] record = Arrays.copyOf(u, 8);
                record[0] = (byte) id;
                d.alarms.put(id, record);
                break;
            case MeshCommand.ALARM_DELETE:
                d.alarms.remove(id);
                break;
            case MeshCommand.ALARM_ENABLE:
            case MeshCommand.ALARM_DISABLE:
                byte[] a = d.alarms.get(id);
                if (a != null) a[1] = (byte) (op == MeshCommand.ALARM_ENABLE ? a[1] | 0x80 : a[1] & 0x7F);
                break;
            default:
                break;
        }
    }

    /** USER requests (tag 0xEA): a set stores its bytes, a get answers them (0xEB, op echoed). */
    private void user(Device d, int op, byte[] u, int to, List<byte[]> out) {
        int sub = u[0] & 0xFF;
        int src = d.address;
        if (sub >= 0x60 && sub <= 0x63) {
            naturalLight(d, op, sub, u, to, out);
            return;
        }
        switch (sub) {
            case MeshCommand.SUB_FIRMWARE_VERSION:
                byte[] version = new byte[9];
                version[0] = (byte) sub;
                byte[] text = d.firmware.getBytes(StandardCharsets.US_ASCII);
                System.arraycopy(text, 0, version, 1, text.length);
                out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, op, version));
                return;
            case MeshCommand.SUB_PAIRING:
                return;
            case MeshCommand.SUB_TIMEZONE:
                if (op == MeshCommand.OP_SET) d.settings.put(sub, Arrays.copyOf(u, 4));
                byte[] zone = d.settings.getOrDefault(sub, new byte[]{(byte) sub, 0, 0, 0});
                out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, op, sub, zone[1], zone[2], zone[3], 6, 0, 18, 0));
                return;
            case MeshCommand.SUB_SENSOR_ID:
                if (op == MeshCommand.OP_SET) d.sensorId = value(u, 1, 4);
                if (op == MeshCommand.OP_DELETE) d.sensorId = 0;
                int sensorType = d.type.getSensorType() == MeshDeviceType.SensorType.microwaveMotion ? 1 : 0;
                out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, op, sub, d.sensorId, d.sensorId >> 8, d.sensorId >> 16, d.sensorId >> 24, sensorType));
                return;
            case MeshCommand.SUB_SENSOR_ATTRIBUTE:
                int key = sub << 8 | (u[1] & 0xFF);
                if (op == MeshCommand.OP_SET) d.settings.put(key, Arrays.copyOf(u, 4));
                byte[] attr = d.settings.getOrDefault(key, new byte[]{(byte) sub, u[1], 0, 0});
                out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, op, attr));
                return;
            case MeshCommand.SUB_GROUP_DEVICES:
                out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, op, sub, u[1], u[2]));
                return;
            case MeshCommand.SUB_GROUP_SYNC:
                int syncKey = sub << 16 | value(u, 1, 2);
                if (op == MeshCommand.OP_SET) d.settings.put(syncKey, Arrays.copyOf(u, 4));
                else if (op == MeshCommand.OP_DELETE) d.settings.remove(syncKey);
                else if (d.settings.containsKey(syncKey)) out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, op, d.settings.get(syncKey)));
                return;
            case MeshCommand.SUB_RUNNING_SPEED:
                byte[] mode = d.settings.computeIfAbsent(MeshCommand.SUB_RUNNING_MODE, k -> new byte[]{(byte) k.intValue(), 0, 1, 1, 0, 0});
                mode[5] = u[1];
                return;
            case MeshCommand.SUB_RUNNING_MODE:
                byte[] running = d.settings.computeIfAbsent(sub, k -> new byte[]{(byte) k.intValue(), 0, 1, 1, 0, 0});
                if (op == MeshCommand.OP_SET) System.arraycopy(u, 1, running, 1, 4);
                else out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, op, running));
                return;
            case MeshCommand.SUB_CUSTOM_MODE_IDS:
                int mask = 0;
                for (int modeId : d.customModes.keySet()) mask |= 1 << (modeId - 1);
                out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, op, sub, mask, mask >> 8));
                return;
            case MeshCommand.SUB_CUSTOM_MODE_COLORS:
                int modeId = u[1] & 0xFF;
                if (op == MeshCommand.OP_DELETE) {
                    d.customModes.remove(modeId);
                } else if (op == MeshCommand.OP_SET) {
                    List<byte[]> colors = d.customModes.computeIfAbsent(modeId, k -> new ArrayList<>());
                    if ((u[3] & 0xFF) == 1) colors.clear();
                    colors.add(Arrays.copyOf(u, 7));
                } else {
                    for (byte[] color : d.customModes.getOrDefault(modeId, new ArrayList<>())) {
                        out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, op, color));
                    }
                }
                return;
            case MeshCommand.SUB_SMART_SWITCH_ID:
                smartSwitchId(d, op, u, to, out);
                return;
            case MeshCommand.SUB_SMART_SWITCH_SECRET:
                byte[] secret = new byte[18];
                for (int i = 0; i < secret.length; i++) secret[i] = (byte) (u[1] * 31 + u[2] * 7 + i * 13);
                for (int i = 0; i < 3; i++) {
                    byte[] packet = new byte[9];
                    packet[0] = (byte) sub;
                    packet[1] = (byte) i;
                    packet[2] = 3;
                    System.arraycopy(secret, i * 6, packet, 3, 6);
                    out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, op, packet));
                }
                return;
            default:
                if (op == MeshCommand.OP_SET) d.settings.put(sub, u.clone());
                else if (op == MeshCommand.OP_GET) out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, op, d.settings.getOrDefault(sub, defaults(sub))));
        }
    }

    private static byte[] defaults(int sub) {
        switch (sub) {
            case MeshCommand.SUB_SWITCH_TYPE: return new byte[]{(byte) sub, 1};
            case MeshCommand.SUB_PWM_FREQUENCY: return new byte[]{(byte) sub, (byte) 0xE8, 0x03};
            case MeshCommand.SUB_POWER_ON_STATE: return new byte[]{(byte) sub, (byte) 255};
            case MeshCommand.SUB_SUNRISE:
            case MeshCommand.SUB_SUNSET: return new byte[]{(byte) sub, 0};
            default: return new byte[]{(byte) sub};
        }
    }

    private static void smartSwitchId(Device d, int op, byte[] u, int to, List<byte[]> out) {
        long id = value(u, 3, 4) & 0xFFFFFFFFL;
        if (op == MeshCommand.OP_SET) {
            if (!d.smartSwitchIds.contains(id)) d.smartSwitchIds.add(id);
        } else if (op == MeshCommand.OP_DELETE) {
            d.smartSwitchIds.remove(id);
        } else {
            int index = u[1] & 0xFF;
            long found = index < d.smartSwitchIds.size() ? d.smartSwitchIds.get(index) : 0;
            out.add(frame(d.address, to, MeshCommand.TAG_USER_REPLY, op, MeshCommand.SUB_SMART_SWITCH_ID, d.smartSwitchIds.size(),
                    index, (int) found, (int) (found >> 8), (int) (found >> 16), (int) (found >> 24)));
        }
    }

    /** Settings key of the enabled natural-light mode: apart from the items' keys (mode << 8 | hour 0..23). */
    public static final int NATURAL_LIGHT_ENABLED = 0x60FF;

    /** Natural light (0x60..0x63): items per mode and hour, the enabled mode, acks echoed. */
    private static void naturalLight(Device d, int op, int sub, byte[] u, int to, List<byte[]> out) {
        int action = u[1] & 0xFF;
        int src = d.address;
        if (action == MeshCommand.NATURAL_LIGHT_STATE) {
            byte[] enabled = d.settings.get(NATURAL_LIGHT_ENABLED);
            out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, 0, sub, enabled == null ? 0xFF : enabled[0] - 0x60));
        } else if (action == MeshCommand.NATURAL_LIGHT_ENABLE || action == MeshCommand.NATURAL_LIGHT_DISABLE
                || action == MeshCommand.NATURAL_LIGHT_RESET || action == MeshCommand.NATURAL_LIGHT_SET_END) {
            if (action == MeshCommand.NATURAL_LIGHT_ENABLE) d.settings.put(NATURAL_LIGHT_ENABLED, new byte[]{(byte) sub});
            if (action == MeshCommand.NATURAL_LIGHT_DISABLE || action == MeshCommand.NATURAL_LIGHT_RESET) d.settings.remove(NATURAL_LIGHT_ENABLED);
            if (action == MeshCommand.NATURAL_LIGHT_RESET) d.settings.keySet().removeIf(k -> k >= 0x6000 && k < 0x6400);
            out.add(frame(src, to, MeshCommand.TAG_USER_REPLY, 1, sub, action));
        } else if (action < 24) {
            int key = sub << 8 | action;
            if (op == MeshCommand.OP_SET) {
                d.settings.put(key, u.clone());
            } else {
                byte[] item = d.settings.get(key);
                out.add(item != null ? frame(src, to, MeshCommand.TAG_USER_REPLY, 0, item)
                        : frame(src, to, MeshCommand.TAG_USER_REPLY, 0, sub, MeshCommand.NATURAL_LIGHT_INVALID));
            }
        }
    }

    // ---- OTA (added for MeshOtaManager, packet layout there) ----

    /**
     * On the end packet [n, ~n]: checks the n data packets before it (index and CRC) and installs
     * the image, i.e. takes the version from its header line "version=...".
     */
    private static void applyOta(Device d) {
        List<byte[]> packets = d.otaPackets;
        byte[] end = packets.get(packets.size() - 1);
        int n = end.length == 4 ? (end[0] & 0xFF) | (end[1] & 0xFF) << 8 : -1;
        if (n < 0 || (~n & 0xFFFF) != ((end[2] & 0xFF) | (end[3] & 0xFF) << 8) || packets.size() < n + 1) return;
        StringBuilder image = new StringBuilder();
        for (int i = 0; i < n; i++) {
            byte[] p = packets.get(packets.size() - 1 - n + i);
            if (p.length != 20 || ((p[0] & 0xFF) | (p[1] & 0xFF) << 8) != i
                    || MeshOtaManager.crc16(p, 18) != ((p[18] & 0xFF) | (p[19] & 0xFF) << 8)) return;
            image.append(new String(p, 2, 16, StandardCharsets.ISO_8859_1));
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("version=(\\S+)").matcher(image);
        if (m.find()) d.firmware = m.group(1);
    }
}
