/*
 * Describes a mesh node parsed from a BLE scan result. make decodes the local name and the
 * manufacturer data into the node's fields, and the getters expose them to scanner users. Package
 * code can change the short address later and clears the discovering flag once the node becomes
 * the connected one.
 */
package com.lorralix.telinkblemeshlib;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

/**
 * A mesh node seen by the scanner. Its advertisement carries the mesh name as local name and,
 * as manufacturer data of {@link #MANUFACTURER_ID}:
 * meshUuid (2 bytes LE), device type (main, sub), short address (2 bytes LE), status.
 */
public class MeshNode {

    public static final int MANUFACTURER_ID = 0x0211;

    private final BluetoothDevice device;
    private final String name;
    private final String macAddress;
    private final int meshUuid;
    private final MeshDeviceType deviceType;
    /**
     * Not final, unlike the identity fields: setShortAddress can change it after the scan.
     */
    private int shortAddress;
    private int rssi;
    /**
     * Starts true, so every new node counts as discovered until setDiscovering(false) is called.
     */
    private boolean discovering = true;

    MeshNode(BluetoothDevice device, String name, int meshUuid, MeshDeviceType deviceType, int shortAddress, int rssi) {
        this.device = device;
        this.name = name;
        // The MAC is read once here, so device must not be null.
        this.macAddress = device.getAddress();
        this.meshUuid = meshUuid;
        this.deviceType = deviceType;
        this.shortAddress = shortAddress;
        this.rssi = rssi;
    }

    /** The node of a scan result, or null when it is not a mesh node. */
    static MeshNode make(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record == null) return null;
        byte[] data = record.getManufacturerSpecificData(MANUFACTURER_ID);
        String name = record.getDeviceName();
        // Six bytes are the minimum for the fields read below, and any extra bytes are ignored. A
        // missing local name also rejects the result, because the name identifies the network.
        if (data == null || data.length < 6 || name == null) return null;
        // Little-endian: the bytes 0x34 and 0x12 give 0x1234.
        int uuid = (data[0] & 0xFF) | ((data[1] & 0xFF) << 8);
        // Each type byte is masked to 0..255, so a byte of -1 becomes 255.
        MeshDeviceType type = new MeshDeviceType(data[2] & 0xFF, data[3] & 0xFF);
        int address = (data[4] & 0xFF) | ((data[5] & 0xFF) << 8);
        return new MeshNode(result.getDevice(), name, uuid, type, address, result.getRssi());
    }

    BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    /** "AA:BB:CC:DD:EE:FF" */
    public String getMacAddress() {
        return macAddress;
    }

    public int getMeshUuid() {
        return meshUuid;
    }

    public MeshDeviceType getDeviceType() {
        return deviceType;
    }

    public int getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(int shortAddress) {
        this.shortAddress = shortAddress;
    }

    public int getRssi() {
        return rssi;
    }

    /** True for a node reported by a scan, false once it is the connected node. */
    public boolean isDiscovering() {
        return discovering;
    }

    void setDiscovering(boolean discovering) {
        this.discovering = discovering;
    }

    @Override
    public String toString() {
        return "MeshNode{" + name + ", " + macAddress + ", address=" + shortAddress + ", type=" + deviceType + ", rssi=" + rssi + "}";
    }
}
