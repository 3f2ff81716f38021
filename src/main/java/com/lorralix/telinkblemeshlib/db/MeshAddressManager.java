/*
 * Records which mesh addresses from 1 to 254 are taken in each network, as a string set in the
 * mesh_addresses preferences file keyed by network name and password. Every public method re-reads
 * the stored set, so append, remove and getAvailableAddress always work on what is saved.
 * Synchronized methods keep one read-modify-write from interleaving with another within the
 * process.
 */
package com.lorralix.telinkblemeshlib.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorralix.telinkblemeshlib.MeshNetwork;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * The device addresses in use in each network (by name and password), kept in shared
 * preferences, so that pairing hands out free ones.
 */
public class MeshAddressManager {

    public static final int MIN_ADDRESS = 1;
    public static final int MAX_ADDRESS = 254;

    private static volatile MeshAddressManager instance;

    private final SharedPreferences preferences;

    private MeshAddressManager(Context context) {
        // Only the application context is used, so the singleton holds no activity.
        preferences = context.getApplicationContext().getSharedPreferences("mesh_addresses", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field: the first caller's context is used, and later
     * contexts are ignored.
     */
    public static MeshAddressManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MeshAddressManager.class) {
                if (instance == null) instance = new MeshAddressManager(context);
            }
        }
        return instance;
    }

    private static String key(MeshNetwork network) {
        // Name and password joined by a newline form the key, so two networks share addresses only
        // when both fields match.
        return network.getName() + "\n" + network.getPassword();
    }

    /** The addresses in use in the network, in order. */
    public synchronized TreeSet<Integer> getExistAddresses(MeshNetwork network) {
        TreeSet<Integer> out = new TreeSet<>();
        // A missing key reads as an empty set; each entry is a decimal string.
        for (String s : preferences.getStringSet(key(network), new HashSet<>())) {
            out.add(Integer.parseInt(s));
        }
        return out;
    }

    private void save(MeshNetwork network, Set<Integer> addresses) {
        // A fresh set is written each time instead of changing the one read from preferences.
        Set<String> set = new HashSet<>();
        for (int a : addresses) set.add(String.valueOf(a));
        // apply writes to disk in the background; the next read in this process already sees the
        // change.
        preferences.edit().putStringSet(key(network), set).apply();
    }

    public synchronized void append(int address, MeshNetwork network) {
        TreeSet<Integer> addresses = getExistAddresses(network);
        // Saves only when the address was new, so appending a duplicate writes nothing; remove
        // likewise skips absent addresses.
        if (addresses.add(address)) save(network, addresses);
    }

    public synchronized void remove(int address, MeshNetwork network) {
        TreeSet<Integer> addresses = getExistAddresses(network);
        if (addresses.remove(address)) save(network, addresses);
    }

    /** The lowest free address in 1..254, or -1 when all are in use. */
    public synchronized int getAvailableAddress(MeshNetwork network) {
        TreeSet<Integer> addresses = getExistAddresses(network);
        for (int a = MIN_ADDRESS; a <= MAX_ADDRESS; a++) {
            // Returns the lowest gap, e.g. with 1, 2 and 4 in use it returns 3.
            if (!addresses.contains(a)) return a;
        }
        return -1;
    }
}
