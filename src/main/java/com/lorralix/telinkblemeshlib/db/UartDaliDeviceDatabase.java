/*
 * Keeps one process-wide Room database named "UartDaliDevice" and offers device storage
 * operations, each passed straight to the DAO and keyed by a DALI address and a gateway address.
 * getInstance must be called before anything else. It builds the database once and stores the
 * Context it was first given, so later calls with a different Context return the same instance
 * unchanged.
 */
package com.lorralix.telinkblemeshlib.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lorralix.telinkblemeshlib.models.UartDaliDevice;

import java.util.List;

abstract class UartDaliDeviceDatabase extends RoomDatabase {
    private Context context;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile UartDaliDeviceDatabase instance;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    static UartDaliDeviceDatabase getInstance(Context context) {
        // The unsynchronized check keeps the common path free of locks. The second check inside
        // the lock stops two threads that both saw null from each building a database.
        if (instance == null) {
            synchronized (UartDaliDeviceDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context, UartDaliDeviceDatabase.class, "UartDaliDevice")
                            .allowMainThreadQueries() // it is allowed to do queries on the main thread :(
                            .build();
                    instance.setContext(context);
                }
            }
        }
        return instance;
    }

    /**
     * Gets UartDaliDeviceDao
     * @return UartDaliDeviceDao
     */
    abstract UartDaliDeviceDao uartDaliDeviceDao();

    void insert(final UartDaliDevice uartDaliDevice) {
        uartDaliDeviceDao().insert(uartDaliDevice);
    }

    UartDaliDevice getDevice(int daliAddress, int gatewayAddress) {

        return uartDaliDeviceDao().select(daliAddress, gatewayAddress);
    }

    /**
     * Filters only by gateway, so every device address stored under that gateway is returned.
     */
    List<UartDaliDevice> getDevices(int gatewayAddress) {

        return uartDaliDeviceDao().selectAll(gatewayAddress);
    }

    void deleteAll(int gatewayAddress) {
        uartDaliDeviceDao().deleteAll(gatewayAddress);
    }

    void delete(int daliAddress, int gatewayAddress) {
        uartDaliDeviceDao().delete(daliAddress, gatewayAddress);
    }


}
