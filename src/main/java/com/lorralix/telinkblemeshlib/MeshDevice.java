/*
 * Immutable value for one device as the mesh reports it: its mesh address, its on, off or offline
 * state, and its brightness percentage. MeshManager builds these from online-status notifications.
 */
package com.lorralix.telinkblemeshlib;

/** The online status of one mesh device, as reported by the mesh. */
public class MeshDevice {

    public enum State { on, off, offline }

    private final int address;
    private final State state;
    private final int brightness;

    public MeshDevice(int address, State state, int brightness) {
        this.address = address;
        this.state = state;
        this.brightness = brightness;
    }

    public int getAddress() {
        return address;
    }

    public State getState() {
        return state;
    }

    /** Brightness in percent, 0 to 100. */
    public int getBrightness() {
        return brightness;
    }

    @Override
    public String toString() {
        // The address prints as at least two upper-case hex digits, so address 26 shows as "0X1A".
        return String.format("MeshDevice{0X%02X, %s, %d%%}", address, state, brightness);
    }
}
