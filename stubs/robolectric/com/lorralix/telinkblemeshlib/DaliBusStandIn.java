package com.lorralix.telinkblemeshlib;

import com.lorralix.telinkblemeshlib.MeshCommand.UartDali;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the DALI bus behind the BLE UART DALI gateway (test code: replaces the gateway's
 * DALI side and the DALI lights on it). Plug it into the mesh stand-in:
 * <pre>
 * mesh.setUartBus(new DaliBusStandIn());
 * </pre>
 * It holds DALI devices (short address 0, 1 dimmable DT6; 2, 3 colour temperature DT8 CCT), keeps
 * their state from the request frames and answers in the layout of {@link MeshCommand.UartDali}:
 * request [0x5A, kind, dev, code, params...], replies [0x5A, response code, dev, data...].
 */
public class DaliBusStandIn implements MeshStandIn.UartBus {

    /** One DALI device; type: 0 DT6, 1 DT8 XY, 2 DT8 CCT, 3 DT8 RGBWAF (the response code offset). */
    public static class Device {
        public final int address, type;
        public int level = 254, lastLevel = 254, minLevel = 1, maxLevel = 254;
        public int powerOnLevel = 254, systemFailureLevel = 254, fadeTime, fadeRate = 7;
        public int groups;
        /** Colour bytes as sent (XY: 4, CCT: 2, RGBWAF: 5); cct range values in Kelvin. */
        public byte[] colour, powerOnColour, systemFailureColour;
        public int minCct = 2700, maxCct = 6500, physicalMinCct = 2700, physicalMaxCct = 6500;
        /** Scene number -> [level, colour...]; absent = MASK. */
        public final Map<Integer, byte[]> scenes = new TreeMap<>();

        Device(int address, int type) {
            this.address = address;
            this.type = type;
            int n = type == 1 ? 4 : type == 2 ? 2 : type == 3 ? 5 : 0;
            colour = new byte[n];
            if (type == 2) colour = new byte[]{0x0F, (byte) 0xA0};
            powerOnColour = colour.clone();
            systemFailureColour = colour.clone();
        }
    }

    public final Map<Integer, Device> devices = new TreeMap<>();

    public DaliBusStandIn() {
        add(0, 0);
        add(1, 0);
        add(2, 2);
        add(3, 2);
    }

    public Device add(int address, int type) {
        Device d = new Device(address, type);
        devices.put(address, d);
        return d;
    }

    @Override
    public List<byte[]> onFrame(int gatewayAddress, byte[] f) {
        List<byte[]> out = new ArrayList<>();
        int kind = f[1] & 0xFF, dev = f[2] & 0xFF, code = f[3] & 0xFF;
        if (kind == UartDali.KIND_DISCOVER) {
            for (Device d : devices.values()) out.add(reply(UartDali.KIND_DISCOVER + d.type, d.address));
            out.add(reply(UartDali.KIND_TERMINATE_DISCOVER, 0));
            return out;
        }
        if (kind == UartDali.KIND_TERMINATE_DISCOVER) {
            out.add(reply(UartDali.KIND_TERMINATE_DISCOVER, 1));
            return out;
        }
        List<Device> targets = new ArrayList<>();
        for (Device d : devices.values()) {
            if (dev == 0xFF || dev == d.address || ((dev & 0xF0) == 0x80 && (d.groups >> (dev & 0x0F) & 1) != 0)) targets.add(d);
        }
        if (kind == UartDali.KIND_QUERY) {
            if (targets.size() != 1) {
                out.add(reply(0x81, dev, kind, code, 1));
            } else {
                out.add(query(targets.get(0), code, f[4] & 0xFF));
            }
            return out;
        }
        for (Device d : targets) {
            if (kind == UartDali.KIND_CONTROL) control(d, code, f);
            else if (kind == UartDali.KIND_CONFIG) config(d, code, f);
            else if (kind >= UartDali.KIND_SCENE_RGB && kind < UartDali.KIND_SCENE_RGB + 16) d.scenes.put(kind - UartDali.KIND_SCENE_RGB, slice(f, 3, 6));
            else if (kind == UartDali.KIND_SYSTEM_FAILURE_RGB) d.systemFailureColour = rgb(d, f, true);
            else if (kind == UartDali.KIND_POWER_ON_RGB) d.powerOnColour = rgb(d, f, false);
        }
        int ackCode = kind >= UartDali.KIND_SCENE_RGB && kind <= UartDali.KIND_POWER_ON_RGB ? 0 : code;
        out.add(targets.isEmpty() && dev < 64 ? reply(0x81, dev, kind, ackCode, 1) : reply(0x80, dev, kind, ackCode));
        return out;
    }

    private static byte[] rgb(Device d, byte[] f, boolean systemFailure) {
        if (systemFailure) d.systemFailureLevel = f[3] & 0xFF;
        else d.powerOnLevel = f[3] & 0xFF;
        return slice(f, 4, 5);
    }

    private static void control(Device d, int code, byte[] f) {
        switch (code) {
            case UartDali.CONTROL_DIRECT_ARC_POWER_CONTROL:
                if ((f[4] & 0xFF) != 0xFF) setLevel(d, f[4] & 0xFF);
                break;
            case UartDali.CONTROL_OFF:
                d.level = 0;
                break;
            case UartDali.CONTROL_GO_TO_LAST_LEVEL:
                d.level = d.lastLevel;
                break;
            case UartDali.CONTROL_GO_TO_SCENE:
                byte[] scene = d.scenes.get(f[4] & 0x0F);
                if (scene == null) break;
                if ((scene[0] & 0xFF) != 0xFF) setLevel(d, scene[0] & 0xFF);
                if (scene.length > 1 && (scene[1] & 0xFF) != 0xFF) d.colour = slice(scene, 1, d.colour.length);
                break;
            case UartDali.CONTROL_ACTIVATE_XY:
            case UartDali.CONTROL_ACTIVATE_CCT:
            case UartDali.CONTROL_ACTIVATE_RGBWAF:
                d.colour = slice(f, 4, d.colour.length);
                break;
            default:
                break;
        }
    }

    private static void setLevel(Device d, int level) {
        d.level = level == 0 ? 0 : Math.max(d.minLevel, Math.min(d.maxLevel, level));
        if (d.level > 0) d.lastLevel = d.level;
    }

    private static void config(Device d, int code, byte[] f) {
        int p = f[4] & 0xFF, p16 = p << 8 | (f[5] & 0xFF);
        switch (code) {
            case 1: d.maxLevel = p; break;
            case 2: d.minLevel = p; break;
            case 3: d.systemFailureLevel = p; break;
            case 4: d.powerOnLevel = p; break;
            case 5: d.fadeTime = p & 0x0F; break;
            case 6: d.fadeRate = p & 0x0F; break;
            case 8: d.groups |= 1 << (p & 0x0F); break;
            case 9: d.groups &= ~(1 << (p & 0x0F)); break;
            case 14: d.scenes.put(p & 0x0F, slice(f, 5, 1)); break;
            case 33: d.maxCct = p16; break;
            case 34: d.minCct = p16; break;
            case 35: d.physicalMaxCct = p16; break;
            case 36: d.physicalMinCct = p16; break;
            case 48: case 49: d.powerOnLevel = p; d.powerOnColour = slice(f, 5, d.colour.length); break;
            case 50: case 51: d.systemFailureLevel = p; d.systemFailureColour = slice(f, 5, d.colour.length); break;
            case 52: case 53: d.scenes.put(p & 0x0F, slice(f, 5, 1 + d.colour.length)); break;
            default: break;
        }
    }

    private static byte[] query(Device d, int code, int param) {
        int off = code >= 0x30 && code <= 0x3F ? d.type : 0;
        switch (code) {
            case UartDali.QUERY_STATUS: return reply(code, d.address, d.level > 0 ? 0x04 : 0);
            case UartDali.QUERY_MAX_LEVEL: return reply(code, d.address, d.maxLevel);
            case UartDali.QUERY_MIN_LEVEL: return reply(code, d.address, d.minLevel);
            case UartDali.QUERY_FADE_TIME_OR_FADE_RATE: return reply(code, d.address, d.fadeTime << 4 | d.fadeRate);
            case UartDali.QUERY_GROUPS0_7: return reply(code, d.address, d.groups & 0xFF);
            case UartDali.QUERY_GROUPS8_15: return reply(code, d.address, d.groups >> 8 & 0xFF);
            case UartDali.QUERY_CCT_COOLEST: return reply(code, d.address, d.maxCct >> 8, d.maxCct);
            case UartDali.QUERY_PHYSICAL_COOLEST: return reply(code, d.address, d.physicalMaxCct >> 8, d.physicalMaxCct);
            case UartDali.QUERY_CCT_WARMEST: return reply(code, d.address, d.minCct >> 8, d.minCct);
            case UartDali.QUERY_PHYSICAL_WARMEST: return reply(code, d.address, d.physicalMinCct >> 8, d.physicalMinCct);
            case UartDali.QUERY_ACTUAL_LEVEL: return state(code + off, d, d.level, d.colour);
            case UartDali.QUERY_POWER_ON_LEVEL: return state(code + off, d, d.powerOnLevel, d.powerOnColour);
            case UartDali.QUERY_SYSTEM_FAILURE_LEVEL: return state(code + off, d, d.systemFailureLevel, d.systemFailureColour);
            case UartDali.QUERY_SCENE_VALUE:
                byte[] scene = d.scenes.get(param & 0x0F);
                byte[] colour = new byte[d.colour.length];
                java.util.Arrays.fill(colour, (byte) 0xFF);
                if (scene != null && scene.length > 1) colour = slice(scene, 1, colour.length);
                return state(code + off, d, scene == null ? 0xFF : scene[0] & 0xFF, colour);
            default: return reply(0x81, d.address, UartDali.KIND_QUERY, code, 2);
        }
    }

    private static byte[] state(int code, Device d, int level, byte[] colour) {
        byte[] r = reply(code, d.address, level);
        byte[] out = java.util.Arrays.copyOf(r, 4 + colour.length);
        System.arraycopy(colour, 0, out, 4, colour.length);
        return out;
    }

    private static byte[] slice(byte[] b, int from, int n) {
        byte[] out = new byte[n];
        for (int i = 0; i < n && from + i < b.length; i++) out[i] = b[from + i];
        return out;
    }

    private static byte[] reply(int code, int dev, int... data) {
        byte[] r = new byte[3 + data.length];
        r[0] = (byte) UartDali.HEAD;
        r[1] = (byte) code;
        r[2] = (byte) dev;
        for (int i = 0; i < data.length; i++) r[3 + i] = (byte) data[i];
        return r;
    }
}
