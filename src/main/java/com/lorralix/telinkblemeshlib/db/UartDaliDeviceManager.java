/*
 * Public singleton facade that passes device reads, writes and deletes to the shared device
 * database. testUartDaliDevice runs the insert, list and delete calls across two gateways and
 * prints the sizes of the lists it receives.
 */
package com.lorralix.telinkblemeshlib.db;

import android.content.Context;

import com.lorralix.telinkblemeshlib.models.UartDaliDevice;

import java.util.List;

public class UartDaliDeviceManager {

    private UartDaliDeviceDatabase database;

    private static class SingleHolder {
        /**
         * Holder-class idiom: the instance is created on first access to SingleHolder, and class
         * initialisation makes that creation thread-safe without locks.
         */
        private final static UartDaliDeviceManager instance = new UartDaliDeviceManager();
    }

    private UartDaliDeviceManager() {

    }

    public static UartDaliDeviceManager getInstance(Context context) {

        // Each call reassigns the database field, but UartDaliDeviceDatabase.getInstance returns
        // the same database after its first call, so only the first Context is used. The methods
        // below need this call first, otherwise database is null.
        SingleHolder.instance.database = UartDaliDeviceDatabase.getInstance(context);
        return SingleHolder.instance;
    }

    public UartDaliDevice getDevice(int daliAdd, int gatewayAdd) {

        return this.database.getDevice(daliAdd, gatewayAdd);
    }

    public List<UartDaliDevice> getDevices(int gwAdd) {
        return this.database.getDevices(gwAdd);
    }

    public void insertOrUpdate(UartDaliDevice uartDaliDevice) {
        this.database.insert(uartDaliDevice);
    }

    public void deleteAll(int gwAdd) {
        this.database.deleteAll(gwAdd);
    }

    public void delete(int daliAdd, int gatewayAdd) {
        this.database.delete(daliAdd, gatewayAdd);
    }

    public void testUartDaliDevice() {
        int gwAdd = 100;
        int d1Add = 0;
        String d1Type = "DT6";
        UartDaliDevice uartDaliDevice = new UartDaliDevice(d1Add, gwAdd, d1Type);
        insertOrUpdate(uartDaliDevice);
        List<UartDaliDevice> d1Select = getDevices(gwAdd);
        System.out.println("d1Select " + d1Select.size());
        uartDaliDevice.setName("Test D1");
        uartDaliDevice.setDeviceType("DT8 CCT");
        insertOrUpdate(uartDaliDevice);
        getDevices(gwAdd);
        System.out.println("d1Select2 " + d1Select.size());
        // Addresses 0 and 1 share gateway 100 while address 2 is on gateway 200. This lets the
        // per-gateway listing and deleteAll be run with a device of another gateway present.
        UartDaliDevice uartDaliDevice2 = new UartDaliDevice(1, gwAdd, "DT8 XY");
        uartDaliDevice2.setName("D2 XY");
        insertOrUpdate(uartDaliDevice2);
        int gw2Add = 200;
        UartDaliDevice uartDaliDevice3 = new UartDaliDevice(2, gw2Add, "DT8 RGBW");
        insertOrUpdate(uartDaliDevice3);
        List<UartDaliDevice> devices = getDevices(gwAdd);
        System.out.println("devices " + devices.size());
        delete(d1Add, gwAdd);
        List<UartDaliDevice> devices2 = getDevices(gwAdd);
        System.out.println("devices2 " + devices2.size());
        deleteAll(gwAdd);
        System.out.println("devices " + devices2.size());
    }

}
