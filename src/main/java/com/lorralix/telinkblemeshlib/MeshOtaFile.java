/*
 * Finds firmware images in the app's asset folder by file name and reads their bytes. listAll
 * turns every name that matches NAME into an entry with its device type and version text. Callers
 * pick an entry by type, compare versions with compareVersions, which orders them by their
 * embedded numbers, and then read the chosen image with readData.
 */
package com.lorralix.telinkblemeshlib;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One firmware image shipped with the library as an asset: {@code ota/TT_SS_VERSION.bin}, where TT
 * and SS are the device type bytes in hex (rawValue1, rawValue2) and VERSION is the version the
 * device reports after the update, e.g. {@code ota/01_02_V1.3.bin}.
 */
public class MeshOtaFile {

    static final String ASSET_DIR = "ota";
    /**
     * Two hex digits for each type byte, then any version text up to ".bin". Other names in the
     * folder are skipped.
     */
    private static final Pattern NAME = Pattern.compile("([0-9A-Fa-f]{2})_([0-9A-Fa-f]{2})_(.+)\\.bin");
    /**
     * At most nine digits, so every match fits in an int and parseInt cannot overflow. A longer
     * run of digits splits into several numbers.
     */
    private static final Pattern NUMBER = Pattern.compile("\\d{1,9}");

    private final MeshDeviceType deviceType;
    private final String version;
    private final String assetName;

    private MeshOtaFile(MeshDeviceType deviceType, String version, String assetName) {
        this.deviceType = deviceType;
        this.version = version;
        this.assetName = assetName;
    }

    /** All images in the assets; none when the assets cannot be listed. */
    static ArrayList<MeshOtaFile> listAll(Context context) {
        ArrayList<MeshOtaFile> files = new ArrayList<>();
        String[] names = null;
        try {
            // A null context, like an IOException, gives an empty list rather than an exception.
            names = context == null ? null : context.getAssets().list(ASSET_DIR);
        } catch (IOException e) {
            // no images
        }
        if (names == null) return files;
        for (String name : names) {
            Matcher m = NAME.matcher(name);
            if (m.matches()) {
                // Parsed as hex: "0A_1F_V2.bin" gives type (10, 31) and version "V2".
                MeshDeviceType type = new MeshDeviceType(Integer.parseInt(m.group(1), 16), Integer.parseInt(m.group(2), 16));
                files.add(new MeshOtaFile(type, m.group(3), ASSET_DIR + "/" + name));
            }
        }
        return files;
    }

    MeshDeviceType getDeviceType() {
        return deviceType;
    }

    public String getVersion() {
        return version;
    }

    /** True when this image is newer than the version the device reports. */
    public boolean isNeedUpdate(String deviceVersion) {
        return compareVersions(version, deviceVersion) > 0;
    }

    /** The image bytes. */
    byte[] readData(Context context) throws IOException {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies until read reports the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * Compares the numbers in two version texts in order ("V1.10" is newer than "V1.9"). A text
     * without numbers is the oldest.
     */
    static int compareVersions(String a, String b) {
        ArrayList<Integer> x = numbers(a), y = numbers(b);
        // When either side has no numbers, the side with numbers is newer. Two texts without
        // numbers compare equal.
        if (x.isEmpty() || y.isEmpty()) return Boolean.compare(!x.isEmpty(), !y.isEmpty());
        for (int i = 0; i < Math.max(x.size(), y.size()); i++) {
            // The shorter list is padded with zeros, so "1.2" equals "1.2.0", and "V1.10" beats
            // "V1.9" because 10 > 9.
            int c = Integer.compare(i < x.size() ? x.get(i) : 0, i < y.size() ? y.get(i) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static ArrayList<Integer> numbers(String text) {
        ArrayList<Integer> out = new ArrayList<>();
        if (text == null) return out;
        Matcher m = NUMBER.matcher(text);
        while (m.find()) out.add(Integer.parseInt(m.group()));
        return out;
    }

    @Override
    public String toString() {
        return "MeshOtaFile{" + assetName + "}";
    }
}
