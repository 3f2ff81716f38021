/*
 * Decodes the two device-type bytes into a category, a light type, a sensor type and a capability
 * list. Each getter works its answer out again from rawValue1 and rawValue2 on every call.
 * getCapabilities, isSupportPowerOnState and isSupportSensorAction build on getCategory,
 * getLightType, getSensorType and isBleUartModule. Two instances are equal exactly when both bytes
 * match.
 */
package com.lorralix.telinkblemeshlib;

import java.util.ArrayList;
import java.util.List;

/**
 * The two type bytes a device reports (MQTT sends them as rawValue1 << 8 | rawValue2).
 * rawValue1 is the main type: 0x01 light, 0x02 remote, 0x03 sensor, 0x04 curtain, 0x50 gateway.
 * For lights, the low nibble of rawValue2 is the light type (1 on/off, 2 dim, 3 CCT, 4 RGB,
 * 5 RGBW, 6 RGB+CCT, 7 BLE UART module) and bit 0x10 marks a built-in microwave motion sensor.
 */
public class MeshDeviceType {

    public enum Category { light, remote, sensor, curtain, gateway, unsupported }

    public enum LightType { onOff, dim, cct, rgb, rgbw, rgbCct }

    public enum SensorType { none, microwaveMotion }

    public enum Capability { onOff, brightness, colorTemperature, white, rgb }

    public static final int MAIN_LIGHT = 0x01, MAIN_REMOTE = 0x02, MAIN_SENSOR = 0x03, MAIN_CURTAIN = 0x04, MAIN_GATEWAY = 0x50;
    public static final int SUB_BLE_UART = 0x07, SUB_MICROWAVE = 0x10;

    private final int rawValue1;
    private final int rawValue2;

    public MeshDeviceType(int rawValue1, int rawValue2) {
        // Masking keeps only the low byte, so a signed byte such as -1 is stored as 255 and
        // compares correctly with the 0..255 constants.
        this.rawValue1 = rawValue1 & 0xFF;
        this.rawValue2 = rawValue2 & 0xFF;
    }

    public int getRawValue1() {
        return rawValue1;
    }

    public int getRawValue2() {
        return rawValue2;
    }

    public Category getCategory() {
        switch (rawValue1) {
            case MAIN_LIGHT: return Category.light;
            case MAIN_REMOTE: return Category.remote;
            case MAIN_SENSOR: return Category.sensor;
            case MAIN_CURTAIN: return Category.curtain;
            case MAIN_GATEWAY: return Category.gateway;
            default: return Category.unsupported;
        }
    }

    public LightType getLightType() {
        // Any other main type yields onOff rather than failing.
        if (rawValue1 != MAIN_LIGHT) return LightType.onOff;
        // Only the low nibble picks the light type, so the 0x10 sensor bit does not change it:
        // 0x13 gives cct. Types 1 and 7 and unknown values fall to onOff.
        switch (rawValue2 & 0x0F) {
            case 2: return LightType.dim;
            case 3: return LightType.cct;
            case 4: return LightType.rgb;
            case 5: return LightType.rgbw;
            case 6: return LightType.rgbCct;
            default: return LightType.onOff;
        }
    }

    public SensorType getSensorType() {
        // A light carries the sensor as bit 0x10 of rawValue2, so 0x12 is a dim light with a
        // sensor. A sensor-category device counts as microwave only when rawValue2 is exactly
        // 0x01.
        boolean microwave = (rawValue1 == MAIN_LIGHT && (rawValue2 & SUB_MICROWAVE) != 0)
                || (rawValue1 == MAIN_SENSOR && rawValue2 == 0x01);
        return microwave ? SensorType.microwaveMotion : SensorType.none;
    }

    /** What a light can change; a single entry means an on/off light. Empty for other devices. */
    public List<Capability> getCapabilities() {
        // Each call returns a new list, and non-lights get it empty.
        List<Capability> list = new ArrayList<>();
        if (getCategory() != Category.light) return list;
        list.add(Capability.onOff);
        LightType type = getLightType();
        if (type == LightType.onOff) return list;
        // Every light beyond onOff can dim. For example, 0x06 (rgbCct) gives onOff, brightness,
        // colorTemperature and rgb, and only rgbw adds white. A BLE UART module (nibble 7) gets
        // onOff alone.
        list.add(Capability.brightness);
        if (type == LightType.cct || type == LightType.rgbCct) list.add(Capability.colorTemperature);
        if (type == LightType.rgb || type == LightType.rgbw || type == LightType.rgbCct) list.add(Capability.rgb);
        if (type == LightType.rgbw) list.add(Capability.white);
        return list;
    }

    /** The BLE to UART module that bridges a DALI bus. */
    public boolean isBleUartModule() {
        // The high nibble is ignored here, so 0x17 also counts as the module.
        return rawValue1 == MAIN_LIGHT && (rawValue2 & 0x0F) == SUB_BLE_UART;
    }

    public boolean isSupportPowerOnState() {
        return getCategory() == Category.light && !isBleUartModule();
    }

    /** Lights that a motion sensor can be bound to: plain lights without a sensor of their own. */
    public boolean isSupportSensorAction() {
        return getCategory() == Category.light && !isBleUartModule() && getSensorType() == SensorType.none;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MeshDeviceType)) return false;
        MeshDeviceType that = (MeshDeviceType) o;
        return rawValue1 == that.rawValue1 && rawValue2 == that.rawValue2;
    }

    @Override
    public int hashCode() {
        // The two bytes are packed into one int, so 0x01, 0x05 gives 0x0105, and distinct pairs
        // never share a hash.
        return rawValue1 << 8 | rawValue2;
    }

    @Override
    public String toString() {
        return String.format("MeshDeviceType{0X%02X 0X%02X %s %s}", rawValue1, rawValue2, getCategory(), getLightType());
    }
}
