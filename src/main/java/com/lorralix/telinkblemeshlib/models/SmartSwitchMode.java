/*
 * Integer codes for the switch modes written into the switch header, with a display title for
 * each. Unknown codes still get a title that shows the number.
 */
package com.lorralix.telinkblemeshlib.models;

/** The modes a smart switch can be configured with: which actions its buttons send. */
public class SmartSwitchMode {

    public static final int MODE_DIM = 241;
    public static final int MODE_SCENES = 242;
    public static final int MODE_CCT = 243;
    public static final int MODE_CCT_RGB = 244;
    public static final int MODE_FOUR_SCENES = 245;

    /**
     * CCT_RGB (244) is the default mode.
     */
    public static final int DEFAULT_MODE = MODE_CCT_RGB;

    public static String getTitle(int mode) {
        switch (mode) {
            case MODE_DIM: return "OnOff & DIM";
            case MODE_SCENES: return "OnOff & S1/S2";
            case MODE_CCT: return "OnOff & WW/CW";
            case MODE_CCT_RGB: return "OnOff & CW/RGB";
            case MODE_FOUR_SCENES: return "S1/S2/S3S4";
            // Never returns null, e.g. mode 7 gives "Unknown (7)".
            default: return "Unknown (" + mode + ")";
        }
    }
}
