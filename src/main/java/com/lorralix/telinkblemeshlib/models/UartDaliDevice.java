/*
 * Room entity for one DALI device, keyed by DALI address and gateway address. It stores type and
 * name as columns, and keeps an in-memory map of data points whose keys depend on the type. Static
 * helpers turn DALI level, fade time and fade rate codes into display text.
 */
package com.lorralix.telinkblemeshlib.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;

import java.util.HashMap;
import java.util.Locale;

/**
 * A DALI control gear behind a BLE UART gateway, stored per (DALI short address, gateway mesh
 * address). Device types: "DT6", "DT8 XY", "DT8 CCT", "DT8 RGBW", "DT8 RGBWA".
 * Data points (not stored): ON_OFF (Boolean), BRIGHTNESS (arc level 0..254), COLOR_TEMPERATURE
 * (Kelvin), X and Y (0..65535), RED, GREEN, BLUE, WHITE, AMBER (0..254).
 */
@Entity(tableName = "UartDaliDevice", primaryKeys = {"dali_address", "gateway_address"})
public class UartDaliDevice {

    /** An inclusive range of values. */
    public static class Range {
        /**
         * Both bounds are inclusive, so contains(min) and contains(max) are true.
         */
        private final int minValue;
        private final int maxValue;

        public Range(int minValue, int maxValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        public int getMinValue() {
            return minValue;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public boolean contains(int value) {
            return value >= minValue && value <= maxValue;
        }
    }

    /** DALI arc power levels (255 is "mask"). */
    @Ignore
    public static final Range levelRange = new Range(0, 254);
    /** Colour temperature in Kelvin. */
    @Ignore
    public static final Range cctRange = new Range(1000, 10000);
    /** Values meaning "no change" in scene and power-on/failure states. */
    @Ignore
    public static final int stateXyMask = 0xFFFF;
    // 16-bit mask for CCT values, the same as the XY mask; RGBWAF channels use an 8-bit mask.
    @Ignore
    public static final int stateCctMask = 0xFFFF;
    @Ignore
    public static final int stateRgbwafMask = 0xFF;

    @ColumnInfo(name = "dali_address")
    private int daliAddress;

    @ColumnInfo(name = "gateway_address")
    private int gatewayAddress;

    @ColumnInfo(name = "device_type")
    private String deviceType;

    @ColumnInfo(name = "name")
    private String name;

    // Not a column, so every device loaded from the table starts from the defaults of its type.
    @Ignore
    private HashMap<String, Object> dataPoints;

    public UartDaliDevice(int daliAddress, int gatewayAddress, String deviceType) {
        this.daliAddress = daliAddress;
        this.gatewayAddress = gatewayAddress;
        this.deviceType = deviceType;
        // Data points come from the type at construction; setDeviceType later does not rebuild
        // them.
        this.dataPoints = getDefaultDataPoints(deviceType);
    }

    public int getDaliAddress() {
        return daliAddress;
    }

    public void setDaliAddress(int daliAddress) {
        this.daliAddress = daliAddress;
    }

    public int getGatewayAddress() {
        return gatewayAddress;
    }

    public void setGatewayAddress(int gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The stored name, or the type and DALI address when it has none. */
    public String getCommonName() {
        // An empty name counts as none, e.g. type "DT6" at address 5 gives "DT6 5".
        return name != null && !name.isEmpty() ? name : deviceType + " " + daliAddress;
    }

    public HashMap<String, Object> getDataPoints() {
        return dataPoints;
    }

    public void setDataPoints(HashMap<String, Object> dataPoints) {
        // Replaces the map as a whole; its keys are not checked against the type.
        this.dataPoints = dataPoints;
    }

    // Each call builds a new map, so changing one device's points never touches another's.
    public static HashMap<String, Object> getDefaultDataPoints(String deviceType) {
        HashMap<String, Object> points = new HashMap<>();
        points.put("ON_OFF", false);
        // Every type starts switched off, at the top of levelRange (254).
        points.put("BRIGHTNESS", levelRange.getMaxValue());
        // A null type gets only these two common points.
        if (deviceType == null) return points;
        switch (deviceType) {
            case "DT8 XY":
                points.put("X", 0x5555);
                points.put("Y", 0x5555);
                break;
            case "DT8 CCT":
                points.put("COLOR_TEMPERATURE", 4000);
                break;
            case "DT8 RGBWA":
                // RGBWA adds AMBER and then falls into the RGBW case for the other four channels.
                points.put("AMBER", 0);
                // fall through: RGBWA has the RGBW channels too
            case "DT8 RGBW":
                points.put("RED", 254);
                points.put("GREEN", 254);
                points.put("BLUE", 254);
                points.put("WHITE", 0);
                break;
            // DT6 and unrecognised types have no colour points.
            default:
                break;
        }
        return points;
    }

    /** A level as text: "Off", or the level and its light output on the DALI logarithmic curve. */
    public static String getConfigStateDetail(int level) {
        if (level <= 0) return "Off";
        // 10^((level-1)*3/253 - 1) percent: level 1 gives 0.1%, level 254 gives 100.0% and level
        // 128 gives "128 (3.2%)".
        double percent = Math.pow(10, (level - 1) * 3.0 / 253 - 1);
        return String.format(Locale.ROOT, "%d (%.1f%%)", level, percent);
    }

    public static String getConfigLevelRangeDetail(int min, int max) {
        // Plain text range, e.g. "0 - 254".
        return min + " - " + max;
    }

    public static String getConfigCctRangeDetail(int min, int max) {
        // e.g. 1000 and 10000 give "1000K - 10000K".
        return min + "K - " + max + "K";
    }

    /** DALI fade time code 0..15: 0 is no fade, else 0.5 * sqrt(2^code) seconds. */
    public static String getConfigFadeTimeDetail(int fadeTime, String unit) {
        // Code 4 gives 0.5 * sqrt(16) = 2.0, shown as "2.0s" with unit "s"; zero or negative codes
        // give "0.0".
        double seconds = fadeTime <= 0 ? 0 : 0.5 * Math.sqrt(Math.pow(2, fadeTime));
        return String.format(Locale.ROOT, "%.1f%s", seconds, unit);
    }

    /** DALI fade rate code 1..15: 506 / sqrt(2^code) steps per second. */
    public static String getConfigFadeRateDetail(int fadeRate, String unit) {
        // Codes below 1 count as 1: code 1 gives 506 / sqrt(2) = 357.8, and code 7 gives 506 /
        // sqrt(128) = 44.7.
        double steps = 506 / Math.sqrt(Math.pow(2, Math.max(1, fadeRate)));
        return String.format(Locale.ROOT, "%.1f %s", steps, unit);
    }
}
