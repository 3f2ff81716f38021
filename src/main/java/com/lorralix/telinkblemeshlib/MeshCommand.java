/*
 * Encodes requests and decodes replies for the mesh. Every factory goes through make, or through
 * user, which fixes the tag to USER and puts the op in param, packing its int arguments into the
 * nine userData bytes. getCommandData serialises header and payload and makeWithNotifyData does
 * the reverse. The parse methods then read one reply's userData into lists, maps or the nested
 * model classes, whose toCommand/write and read methods share one byte layout per record, so a
 * layout change has to be made on both sides. UartDali builds gateway frames on the same make path
 * with param 0x5A.
 */
package com.lorralix.telinkblemeshlib;

import com.lorralix.telinkblemeshlib.models.NaturalLight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One mesh command: a request built by the static factories and sent by {@link MeshManager}, or a
 * reply/notify decoded by {@link #makeWithNotifyData(byte[])}.
 *
 * <h3>Packet (20 bytes, before encryption)</h3>
 * <pre>
 * [0..2] seqNo (LE)  [3..4] src (LE)  [5..6] dst (LE)  [7] tag
 * [8..9] vendorId (0x11 0x02, read as 0x1102)  [10] param  [11..19] userData[0..8]
 * </pre>
 * Multi-byte values inside userData are little-endian unless noted (UART DALI frames are big-endian).
 * The manager fills seqNo and src; the factories fill dst, tag, param and userData.
 * dst: device 1..0xFF, group 0x8001..0x80FE, all 0xFFFF, 0 = the node the phone is connected to.
 *
 * <h3>Tags (param / userData)</h3>
 * <pre>
 * 0xD0 ON_OFF        -            [0] 1 on / 0 off, [1..2] delay ms
 * 0xD2 BRIGHTNESS    -            [0] 0..100 %
 * 0xE2 COLOR         channel      1 red, 2 green, 3 blue: [0] 0..255; 4 rgb: [0..2] r,g,b;
 *                                 5 cct: [0] 0..100 %; 6 white: [0] 0..255
 * 0xDA GET_STATUS    -            -                       reply 0xDB STATUS: [0] brightness, [1..3] r,g,b, [4] whiteOrCct
 * 0xD7 GROUP         OP_SET add / OP_DELETE remove: [0..1] group
 *                                 reply 0xD4 GROUPS: [0..7] groups of the device as 0x8000 | byte, 0xFF unused
 * 0xE0 ADDRESS       -            [0..1] new address (0xFFFF = only report), [2..7] MAC (zero = any)
 *                                 reply 0xE1 ADDRESS (src = the address): [0] type main, [1] type sub, [2..7] MAC
 * 0xE3 RESET         -            -  (kick out: back to the factory network)
 * 0xE4 SET_TIME      -            [0..1] year, [2] month 1..12, [3] day, [4] hour, [5] minute, [6] second
 * 0xE8 GET_TIME      -            -                       reply 0xE9 TIME: as SET_TIME
 * 0xE5 ALARM         ALARM_ADD/DELETE/UPDATE/ENABLE/DISABLE: [0..7] alarm record (delete/enable/disable: [0] id)
 * 0xE6 GET_ALARM     -            [0] alarm id, 0 = all   reply 0xE7 ALARM, one per alarm:
 *                                 param = number of alarms (0 = none), [0..7] alarm record
 *      alarm record: [0] id, [1] flags (bits 0-3 actionType 0 off/1 on/2 scene, bits 4-6 dayType
 *      0 day/1 week, bit 7 enabled), [2] month (day alarm), [3] day or week mask (bit 0 Sunday),
 *      [4] hour, [5] minute, [6] second (0), [7] scene id
 * 0xEE SCENE         OP_SET add or update / OP_DELETE: [0..7] scene record (delete: [0] id)
 * 0xEF LOAD_SCENE    -            [0] scene id
 * 0xC0 GET_SCENE     -            [0] scene id            reply 0xC1 SCENE: param 1 found / 0 none, [0..7] scene record
 *      scene record: [0] id, [1] brightness (0 = off), [2..4] r,g,b, [5] cct % or white, [6..7] duration s
 * 0xEA USER request  OP_GET/OP_SET/OP_DELETE, [0] sub-code, [1..8] arguments
 *                    or param 0x5A: a UART DALI frame (see {@link UartDali})
 * 0xEB USER reply    op echo (0 for reports), [0] sub-code, [1..8] data; param 0x5A: UART DALI frame
 * </pre>
 *
 * <h3>USER sub-codes (userData[0]); a reply repeats the bytes of the last set, unless noted</h3>
 * <pre>
 * 0x01 on/off transition   [1..2] seconds
 * 0x02 switch type         [1] 1 normal, 2 push button, 3 three-channel
 * 0x03 PWM frequency       [1..2] Hz
 * 0x04 power-on state      [1] 0 off, 1..100 %, 255 last state
 * 0x05 RGB independence    [1] 1 enabled / 0 disabled
 * 0x06 firmware version    get only; reply [1..8] ASCII, zero padded
 * 0x07 accessory pairing   set only (opens the pairing window)
 * 0x08 time zone           set [1] hour, [2] minute, [3] 1 negative;
 *                          reply adds [4] sunrise hour, [5] sunrise minute, [6] sunset hour, [7] sunset minute
 * 0x09 location            [1..4] longitude, [5..8] latitude (IEEE float, LE)
 * 0x1C/0x1D sunrise/sunset (sub-code = type 28/29): get [0] only; set and reply:
 *                          [1] actionType (0x01 on/off, 0x02 scene, 0x04 custom) | 0x80 if enabled;
 *                          on/off: [2..3] duration s, [4] 1 on; scene: [2] scene id;
 *                          custom: [2..3] duration s, [4] brightness, [5] cct % or white, [6..8] r,g,b.
 *                          Reply [1] = 0: nothing set.
 * 0x20 sensor id           set [1..4] id; OP_DELETE unbinds; reply [1..4] id, [5] sensor type
 * 0x21 sensor attribute    get [1] type; set and reply [1] type, [2..3] value
 * 0x22 sensor report       unsolicited: [1] 1 LUX ([2..3] lux) or 2 DETECTED ([2] 0/1)
 * 0x30 group devices       get (dst = group) [1..2] group; each member replies [1..2] group
 * 0x31 group sync host     set/delete [1..2] group, [3] tag width (16); get (dst = group) [1..2] group;
 *                          each host replies [1..2] group, [3] width; tag = "BYTES_" + width
 * 0x40 running mode        set [1] state 0 stop/1 default/2 custom, [2] default mode, [3] custom mode,
 *                          [4] custom mode id; reply adds [5] speed 0..15
 * 0x41 running speed       set [1] speed 0..15
 * 0x42 custom mode ids     get; reply [1..2] bit mask, bit n-1 = mode id n
 * 0x43 custom mode colors  get [1] mode id; OP_DELETE [1] mode id removes the mode; set and reply, one
 *                          per colour: [1] mode id, [2] colour count, [3] colour index 1.., [4..6] r,g,b
 * 0x60..0x63 natural light (0x5F + mode 1..4; state query and disable/reset use 0x60):
 *                          [1] hour 0..23 for an item: set and reply [2] minute, [3] brightness, [7] cct;
 *                          [1] action: 0x80 set end, 0xA0 enable, 0xB0 disable, 0xC0 reset (reply echoes it),
 *                          0xD0 state query (reply [1] 0-based mode or 0xFF disabled), reply 0xFF invalid
 * 0x72 smart switch id     get [1] index; OP_DELETE [3..6] id; set [3..6] id (bound by room: id = group << 16);
 *                          reply [1] count, [2] index, [3..6] id
 * 0x73 smart switch key    set [1..4] id, [5] button count, [6] button position, [7] short, [8] long press;
 *                          OP_DELETE [1..4] id, [6] button position
 * 0x74 smart switch values set [1] button position, [2] brightness, [3] cct, [4..6] r,g,b (after 0x73)
 * 0x75 smart switch secret get [1] mode, [2..3] group; replies [1] packet count, [2] packet index, [3..8] key bytes
 * </pre>
 */
public class MeshCommand {

    /**
     * Serialised high byte first at index 8 (0x11, 0x02) while src and dst go low byte first;
     * makeWithNotifyData reads it back the same way, so a decoded reply's vendorId equals this
     * constant.
     */
    public static final int VENDOR_ID = 0x1102;

    /**
     * Requests and their replies use different tags (GET_STATUS 0xDA is answered by STATUS 0xDB,
     * GET_TIME 0xE8 by TIME 0xE9), so decoding has to switch on the reply constant, not on the one
     * that was sent.
     */
    public static final int TAG_ON_OFF = 0xD0;
    public static final int TAG_BRIGHTNESS = 0xD2;
    public static final int TAG_COLOR = 0xE2;
    public static final int TAG_GET_STATUS = 0xDA;
    public static final int TAG_STATUS = 0xDB;
    public static final int TAG_GROUP = 0xD7;
    public static final int TAG_GROUPS = 0xD4;
    public static final int TAG_ADDRESS = 0xE0;
    public static final int TAG_ADDRESS_REPLY = 0xE1;
    public static final int TAG_RESET = 0xE3;
    public static final int TAG_SET_TIME = 0xE4;
    public static final int TAG_GET_TIME = 0xE8;
    public static final int TAG_TIME = 0xE9;
    public static final int TAG_ALARM = 0xE5;
    public static final int TAG_GET_ALARM = 0xE6;
    public static final int TAG_ALARM_REPLY = 0xE7;
    public static final int TAG_SCENE = 0xEE;
    public static final int TAG_LOAD_SCENE = 0xEF;
    public static final int TAG_GET_SCENE = 0xC0;
    public static final int TAG_SCENE_REPLY = 0xC1;
    public static final int TAG_USER = 0xEA;
    public static final int TAG_USER_REPLY = 0xEB;

    /**
     * OP_ codes take the param slot of USER, GROUP and SCENE commands; ALARM_ codes take it for
     * TAG_ALARM and CHANNEL_ codes for TAG_COLOR, so the same small numbers mean different things
     * depending on the tag.
     */
    public static final int OP_GET = 0, OP_SET = 1, OP_DELETE = 2;
    public static final int ALARM_ADD = 0, ALARM_DELETE = 1, ALARM_UPDATE = 2, ALARM_ENABLE = 3, ALARM_DISABLE = 4;
    public static final int CHANNEL_RED = 1, CHANNEL_GREEN = 2, CHANNEL_BLUE = 3, CHANNEL_RGB = 4, CHANNEL_CCT = 5, CHANNEL_WHITE = 6;

    public static final int SUB_ON_OFF_DURATION = 0x01;
    public static final int SUB_SWITCH_TYPE = 0x02;
    public static final int SUB_PWM_FREQUENCY = 0x03;
    public static final int SUB_POWER_ON_STATE = 0x04;
    public static final int SUB_RGB_INDEPENDENCE = 0x05;
    public static final int SUB_FIRMWARE_VERSION = 0x06;
    public static final int SUB_PAIRING = 0x07;
    public static final int SUB_TIMEZONE = 0x08;
    public static final int SUB_LOCATION = 0x09;
    /**
     * Sunrise and sunset use 28 and 29 both as sub-code and as SunriseSunsetAction type, so an
     * action's type byte is written straight into userData[0].
     */
    public static final int SUB_SUNRISE = 0x1C;
    public static final int SUB_SUNSET = 0x1D;
    public static final int SUB_SENSOR_ID = 0x20;
    public static final int SUB_SENSOR_ATTRIBUTE = 0x21;
    public static final int SUB_SENSOR_REPORT = 0x22;
    public static final int SUB_GROUP_DEVICES = 0x30;
    public static final int SUB_GROUP_SYNC = 0x31;
    public static final int SUB_RUNNING_MODE = 0x40;
    public static final int SUB_RUNNING_SPEED = 0x41;
    public static final int SUB_CUSTOM_MODE_IDS = 0x42;
    public static final int SUB_CUSTOM_MODE_COLORS = 0x43;
    /**
     * Base code for natural light: mode n uses 0x5F + n through naturalLightCode, so mode 1 shares
     * 0x60 with the state query, disable and reset.
     */
    public static final int SUB_NATURAL_LIGHT = 0x60;
    public static final int SUB_SMART_SWITCH_ID = 0x72;
    public static final int SUB_SMART_SWITCH_KEY = 0x73;
    public static final int SUB_SMART_SWITCH_VALUES = 0x74;
    public static final int SUB_SMART_SWITCH_SECRET = 0x75;

    /**
     * These go in userData[1] where an item's hour would be; hours are 0..23, so values from 0x80
     * up never collide with an hour.
     */
    public static final int NATURAL_LIGHT_SET_END = 0x80, NATURAL_LIGHT_ENABLE = 0xA0, NATURAL_LIGHT_DISABLE = 0xB0,
            NATURAL_LIGHT_RESET = 0xC0, NATURAL_LIGHT_STATE = 0xD0, NATURAL_LIGHT_INVALID = 0xFF;

    /**
     * src and dst hold 16-bit addresses; getCommandData writes only their low 16 bits, so larger
     * ints are cut.
     */
    private int src;
    private int dst;
    private int tag;
    private int vendorId = VENDOR_ID;
    private int param;
    /**
     * Always exactly nine bytes: it is only ever replaced by a new byte[9], which getCommandData
     * and makeWithNotifyData rely on when they copy nine bytes.
     */
    private byte[] userData = new byte[9];

    public MeshCommand() {}

    public int getSrc() { return src; }
    public void setSrc(int src) { this.src = src; }
    public int getDst() { return dst; }
    public void setDst(int dst) { this.dst = dst; }
    public int getTag() { return tag; }
    public void setTag(int tag) { this.tag = tag; }
    public int getVendorId() { return vendorId; }
    public int getParam() { return param; }
    public void setParam(int param) { this.param = param; }
    /**
     * Returns the live array, not a copy, so writing into it changes this command, the same way
     * action.write fills command.userData in setSunriseSunsetAction.
     */
    public byte[] getUserData() { return userData; }
    /** Copies up to 9 bytes; the rest stays 0. */
    public void setUserData(byte[] userData) {
        // A fresh array, so bytes past a short input are zero rather than left over from the
        // previous payload.
        this.userData = new byte[9];
        System.arraycopy(userData, 0, this.userData, 0, Math.min(9, userData.length));
    }

    /** The 20-byte packet (see the class comment), seqNo left 0 for the manager to fill. */
    public byte[] getCommandData() {
        // Indexes 0..2 stay zero for the sequence number. Each (byte) cast keeps the low eight
        // bits: src 0x1234 gives data[3] = 0x34 and data[4] = 0x12, and dst 0xFFFF gives 0xFF,
        // 0xFF.
        byte[] data = new byte[20];
        data[3] = (byte) src;
        data[4] = (byte) (src >> 8);
        data[5] = (byte) dst;
        data[6] = (byte) (dst >> 8);
        data[7] = (byte) tag;
        data[8] = (byte) (vendorId >> 8);
        data[9] = (byte) vendorId;
        data[10] = (byte) param;
        System.arraycopy(userData, 0, data, 11, 9);
        return data;
    }

    /** Reads a decrypted 20-byte packet of the same layout as {@link #getCommandData()}; null if shorter. */
    public static MeshCommand makeWithNotifyData(byte[] data) {
        // Arrays longer than 20 bytes are accepted and only their first 20 bytes are read.
        if (data == null || data.length < 20) return null;
        MeshCommand command = new MeshCommand();
        // Masking with 0xFF stops Java's signed bytes from spreading ones into the high bits:
        // data[3] = 0x01, data[4] = 0x80 gives src 0x8001, a group address, instead of a negative
        // number.
        command.src = (data[3] & 0xFF) | (data[4] & 0xFF) << 8;
        command.dst = (data[5] & 0xFF) | (data[6] & 0xFF) << 8;
        command.tag = data[7] & 0xFF;
        command.vendorId = (data[8] & 0xFF) << 8 | (data[9] & 0xFF);
        command.param = data[10] & 0xFF;
        // Copied into this command's own array, so later changes to data do not alter the decoded
        // command.
        System.arraycopy(data, 11, command.userData, 0, 9);
        return command;
    }

    /** Unsigned little-endian value of userData[from .. from + count - 1]. */
    public int getUserDataValue(int from, int count) {
        int value = 0;
        // Walks from the highest byte down, shifting left each time, so userData[from] ends up
        // lowest: from 6, count 2 over 0x2C, 0x01 gives 0x012C = 300. from + count must stay
        // within 9, and count 4 yields a negative int when the top byte is 0x80 or more.
        for (int i = count - 1; i >= 0; i--) {
            value = value << 8 | (userData[from + i] & 0xFF);
        }
        return value;
    }

    /** userData[0] of a USER request or reply. */
    public int getSubCode() {
        // For UART DALI frames (param 0x5A) the same byte is the kind or response code, not a
        // sub-code.
        return userData[0] & 0xFF;
    }

    @Override
    public String toString() {
        // Prints the header fields as hex and the nine userData bytes as 18 hex digits; the vendor
        // id is left out.
        StringBuilder sb = new StringBuilder(String.format("MeshCommand{src=%04X, dst=%04X, tag=%02X, param=%02X, data=", src, dst, tag, param));
        for (byte b : userData) sb.append(String.format("%02X", b));
        return sb.append('}').toString();
    }

    /**
     * Each int argument is cast to one byte, so callers spread wider values as value, value >> 8
     * (little-endian). Arguments beyond the ninth are dropped and missing ones leave zeros, which
     * is how a zero MAC ends up meaning any device.
     */
    private static MeshCommand make(int dst, int tag, int param, int... data) {
        MeshCommand command = new MeshCommand();
        command.dst = dst;
        command.tag = tag;
        command.param = param;
        for (int i = 0; i < data.length && i < 9; i++) {
            command.userData[i] = (byte) data[i];
        }
        return command;
    }

    /**
     * op lands in param; the first data value must be the sub-code, since it becomes userData[0].
     */
    private static MeshCommand user(int dst, int op, int... data) {
        return make(dst, TAG_USER, op, data);
    }

    // Basic light control

    public static MeshCommand turnOnOff(int address, boolean isOn, int delay) {
        // The delay goes low byte first into [1..2]: 300 ms = 0x012C gives 0x2C, 0x01.
        return make(address, TAG_ON_OFF, 0, isOn ? 1 : 0, delay, delay >> 8);
    }

    public static MeshCommand setBrightness(int address, int brightness) {
        // Not range-checked: the value is cast to one byte, so 256 would go out as 0.
        return make(address, TAG_BRIGHTNESS, 0, brightness);
    }

    public static MeshCommand setColorTemperature(int address, int cct) {
        return make(address, TAG_COLOR, CHANNEL_CCT, cct);
    }

    /** white is 0..255. */
    public static MeshCommand setWhitePercentage(int address, int white) {
        return make(address, TAG_COLOR, CHANNEL_WHITE, white);
    }

    public static MeshCommand setRgb(int address, int red, int green, int blue) {
        // Only CHANNEL_RGB carries three bytes; the single-colour setters below put their one
        // value in userData[0].
        return make(address, TAG_COLOR, CHANNEL_RGB, red, green, blue);
    }

    public static MeshCommand setRed(int address, int red) {
        return make(address, TAG_COLOR, CHANNEL_RED, red);
    }

    public static MeshCommand setGreen(int address, int green) {
        return make(address, TAG_COLOR, CHANNEL_GREEN, green);
    }

    public static MeshCommand setBlue(int address, int blue) {
        return make(address, TAG_COLOR, CHANNEL_BLUE, blue);
    }

    public static MeshCommand getStatus(int address) {
        return make(address, TAG_GET_STATUS, 0);
    }

    // Device and network management

    public static MeshCommand resetNetwork(int address) {
        return make(address, TAG_RESET, 0);
    }

    /** macData (6 bytes, or null for any device at address) picks one device when addresses collide. */
    public static MeshCommand changeAddress(int address, int newAddress, byte[] macData) {
        // newAddress goes little-endian into [0..1]: 0x0105 gives [0] = 0x05, [1] = 0x01. At most
        // six MAC bytes are copied into [2..7], so [8] is never touched; with macData null those
        // six bytes stay zero.
        MeshCommand command = make(address, TAG_ADDRESS, 0, newAddress, newAddress >> 8);
        if (macData != null) {
            System.arraycopy(macData, 0, command.userData, 2, Math.min(6, macData.length));
        }
        return command;
    }

    public static MeshCommand requestMacDeviceType(int address) {
        // 0xFFFF asks for a report instead of a change, answered by TAG_ADDRESS_REPLY with the
        // device type and MAC; the zero MAC lets every device at address answer.
        return changeAddress(address, 0xFFFF, null);
    }

    public static MeshCommand getFirmwareVersion(int address) {
        // The reply's ASCII text is read by parseFirmwareVersion.
        return user(address, OP_GET, SUB_FIRMWARE_VERSION);
    }

    public static MeshCommand enablePairing(int address) {
        return user(address, OP_SET, SUB_PAIRING);
    }

    // Time, time zone, location, sunrise and sunset

    /** Sends the phone's current local time. */
    public static MeshCommand syncDatetime(int address) {
        // Uses the phone's default time zone. Calendar.MONTH is 0-based, hence the + 1, and the
        // year is split low byte first, so a year y goes out as y & 0xFF then y >> 8.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        return make(address, TAG_SET_TIME, 0, year, year >> 8, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public static MeshCommand getDatetime(int address) {
        return make(address, TAG_GET_TIME, 0);
    }

    public static MeshCommand setTimezone(int address, int hour, int minute, boolean isNegative) {
        // hour and minute are magnitudes and the sign travels in [3]: an offset of minus five and
        // a half hours is hour 5, minute 30, isNegative true.
        return user(address, OP_SET, SUB_TIMEZONE, hour, minute, isNegative ? 1 : 0);
    }

    public static MeshCommand getTimezone(int address) {
        return user(address, OP_GET, SUB_TIMEZONE);
    }

    public static MeshCommand setLocation(int address, float longitude, float latitude) {
        // Float.floatToIntBits gives the IEEE 754 bit pattern, sent low byte first: 1.0f =
        // 0x3F800000 becomes 0x00, 0x00, 0x80, 0x3F in [1..4], and latitude follows in [5..8].
        int lon = Float.floatToIntBits(longitude), lat = Float.floatToIntBits(latitude);
        return user(address, OP_SET, SUB_LOCATION, lon, lon >> 8, lon >> 16, lon >> 24, lat, lat >> 8, lat >> 16, lat >> 24);
    }

    public static MeshCommand getLocation(int address) {
        return user(address, OP_GET, SUB_LOCATION);
    }

    /** type 28 sunrise, 29 sunset. */
    public static MeshCommand getSunriseSunset(int address, byte type) {
        // type is the sub-code itself, so any other value asks for a different setting altogether.
        return user(address, OP_GET, type);
    }

    public static MeshCommand setSunriseSunsetAction(int address, SunriseSunsetAction action) {
        // The action type sits after the sub-code in [1] with 0x80 as the enabled flag, e.g. an
        // enabled on/off action gives 0x01 | 0x80 = 0x81; write then fills [2..8] without touching
        // [0..1].
        MeshCommand command = user(address, OP_SET, action.getType(), action.getActionType() | (action.isEnabled() ? 0x80 : 0));
        action.write(command.userData);
        return command;
    }

    // Alarms

    public static MeshCommand addAlarm(int address, AbstractAlarm alarm) {
        // The record layout, including the flags byte, is built by AbstractAlarm.toCommand.
        return alarm.toCommand(address, ALARM_ADD);
    }

    public static MeshCommand updateAlarm(int address, AbstractAlarm alarm) {
        return alarm.toCommand(address, ALARM_UPDATE);
    }

    public static MeshCommand deleteAlarm(int address, int alarmID) {
        // Only the id is sent; the rest of the record stays zero.
        return make(address, TAG_ALARM, ALARM_DELETE, alarmID);
    }

    public static MeshCommand enableAlarm(int address, int alarmID, boolean enabled) {
        return make(address, TAG_ALARM, enabled ? ALARM_ENABLE : ALARM_DISABLE, alarmID);
    }

    /** alarmID 0 asks for all alarms; each one comes back in its own reply. */
    public static MeshCommand getAlarm(int address, int alarmID) {
        return make(address, TAG_GET_ALARM, 0, alarmID);
    }

    // Scenes

    public static MeshCommand addOrUpdateScene(int address, Scene scene) {
        // Duration in seconds is split low byte first into [6..7]: 300 s gives 0x2C, 0x01. Every
        // value is cast to a byte, so a duration above 65535 loses its high bits.
        int d = scene.getDuration();
        return make(address, TAG_SCENE, OP_SET, scene.getSceneID(), scene.getBrightness(), scene.getRed(), scene.getGreen(),
                scene.getBlue(), scene.getCtOrW(), d, d >> 8);
    }

    public static MeshCommand deleteScene(int address, int sceneID) {
        return make(address, TAG_SCENE, OP_DELETE, sceneID);
    }

    public static MeshCommand getSceneDetail(int address, int sceneID) {
        return make(address, TAG_GET_SCENE, 0, sceneID);
    }

    public static MeshCommand loadScene(int address, int sceneID) {
        return make(address, TAG_LOAD_SCENE, 0, sceneID);
    }

    // Groups and group sync

    public static MeshCommand addGroup(int groupId, int address) {
        // Note the argument order, group before address. The group id goes low byte first: 0x8001
        // gives [0] = 0x01, [1] = 0x80.
        return make(address, TAG_GROUP, OP_SET, groupId, groupId >> 8);
    }

    /** (group, group) removes the group from all of its members. */
    public static MeshCommand deleteGroup(int groupId, int address) {
        return make(address, TAG_GROUP, OP_DELETE, groupId, groupId >> 8);
    }

    public static MeshCommand getGroupDevices(int groupId) {
        // dst is the group itself, so the command reaches every member and each one answers
        // separately.
        return user(groupId, OP_GET, SUB_GROUP_DEVICES, groupId, groupId >> 8);
    }

    public static MeshCommand addGroupSync(int groupId, int address) {
        // The trailing 16 is the tag width, which the host echoes back and which forms the tag
        // name BYTES_16.
        return user(address, OP_SET, SUB_GROUP_SYNC, groupId, groupId >> 8, 16);
    }

    public static MeshCommand deleteGroupSync(int groupId, int address) {
        return user(address, OP_DELETE, SUB_GROUP_SYNC, groupId, groupId >> 8, 16);
    }

    public static MeshCommand getGroupSyncInfo(int groupId) {
        // Sent to the group, so every sync host in it answers with its own reply.
        return user(groupId, OP_GET, SUB_GROUP_SYNC, groupId, groupId >> 8);
    }

    // Light settings

    public static MeshCommand getLightOnOffDuration(int address) {
        return user(address, OP_GET, SUB_ON_OFF_DURATION);
    }

    public static MeshCommand setLightOnOffDuration(int address, int duration) {
        // Seconds, low byte first in [1..2].
        return user(address, OP_SET, SUB_ON_OFF_DURATION, duration, duration >> 8);
    }

    public static MeshCommand getLightSwitchType(int address) {
        return user(address, OP_GET, SUB_SWITCH_TYPE);
    }

    public static MeshCommand setLightSwitchType(int address, int switchType) {
        return user(address, OP_SET, SUB_SWITCH_TYPE, switchType);
    }

    public static MeshCommand getLightPwmFrequency(int address) {
        return user(address, OP_GET, SUB_PWM_FREQUENCY);
    }

    public static MeshCommand setLightPwmFrequency(int address, int frequency) {
        // Hz, low byte first: 1000 Hz = 0x03E8 gives 0xE8, 0x03.
        return user(address, OP_SET, SUB_PWM_FREQUENCY, frequency, frequency >> 8);
    }

    public static MeshCommand getPowerOnState(int address) {
        return user(address, OP_GET, SUB_POWER_ON_STATE);
    }

    /** level 0 off, 1..100 %, 255 the last state. */
    public static MeshCommand setPowerOnState(int address, int level) {
        return user(address, OP_SET, SUB_POWER_ON_STATE, level);
    }

    public static MeshCommand getRgbIndependence(int address) {
        return user(address, OP_GET, SUB_RGB_INDEPENDENCE);
    }

    public static MeshCommand setRgbIndependence(int address, boolean isEnabled) {
        return user(address, OP_SET, SUB_RGB_INDEPENDENCE, isEnabled ? 1 : 0);
    }

    // Running modes

    public static MeshCommand getLightRunningMode(int address) {
        return user(address, OP_GET, SUB_RUNNING_MODE);
    }

    public static MeshCommand updateLightRunningMode(LightRunningMode mode) {
        // The address comes from the mode object, and speed is not part of this command: it is set
        // with updateLightRunningSpeed and only shows up in replies at [5].
        return user(mode.getAddress(), OP_SET, SUB_RUNNING_MODE, mode.getState(), mode.getDefaultMode(),
                mode.getCustomMode(), mode.getCustomModeId());
    }

    /** speed 0 (fastest) .. 15. */
    public static MeshCommand updateLightRunningSpeed(int address, int speed) {
        return user(address, OP_SET, SUB_RUNNING_SPEED, speed);
    }

    public static MeshCommand getLightRunningCustomModeIdList(int address) {
        return user(address, OP_GET, SUB_CUSTOM_MODE_IDS);
    }

    public static MeshCommand getLightRunningCustomModeColors(int address, int modeId) {
        return user(address, OP_GET, SUB_CUSTOM_MODE_COLORS, modeId);
    }

    /** One command per colour, to be sent in order. */
    public static ArrayList<MeshCommand> updateLightRunningCustomModeColors(int address, int modeId, ArrayList<LightRunningMode.Color> colors) {
        // Colours are numbered from 1 and each packet repeats the total, so three colours give
        // (mode, 3, 1), (mode, 3, 2), (mode, 3, 3). An empty list returns no commands.
        ArrayList<MeshCommand> commands = new ArrayList<>();
        for (int i = 0; i < colors.size(); i++) {
            LightRunningMode.Color c = colors.get(i);
            commands.add(user(address, OP_SET, SUB_CUSTOM_MODE_COLORS, modeId, colors.size(), i + 1, c.getRed(), c.getGreen(), c.getBlue()));
        }
        return commands;
    }

    public static MeshCommand removeLightRunningCustomModeId(int address, int modeId) {
        // OP_DELETE on the colours sub-code with just the mode id removes the whole custom mode.
        return user(address, OP_DELETE, SUB_CUSTOM_MODE_COLORS, modeId);
    }

    // Sensors

    public static MeshCommand getSensorId(int address) {
        return user(address, OP_GET, SUB_SENSOR_ID);
    }

    public static MeshCommand bindSensorId(int address, int sensorId) {
        // 32-bit id, low byte first in [1..4]; a negative int goes out as its two's-complement
        // bytes.
        return user(address, OP_SET, SUB_SENSOR_ID, sensorId, sensorId >> 8, sensorId >> 16, sensorId >> 24);
    }

    public static MeshCommand unbindSensorId(int address) {
        return user(address, OP_DELETE, SUB_SENSOR_ID);
    }

    public static MeshCommand getSensorAttribute(int address, int attributeType) {
        return user(address, OP_GET, SUB_SENSOR_ATTRIBUTE, attributeType);
    }

    public static MeshCommand setSensorAttribute(int address, int attributeType, int value) {
        // The value is 16 bits, low byte first in [2..3]; higher bits are dropped.
        return user(address, OP_SET, SUB_SENSOR_ATTRIBUTE, attributeType, value, value >> 8);
    }

    // Smart switches

    /** Parses the hex id printed as %08X (typed or scanned); 0 when the text is not such an id. */
    public static long getSmartSwitchId(String text) {
        // The trimmed text must be one to eight hex digits, so the result always fits in 32
        // unsigned bits: "1a2b" gives 0x1A2B, while null, "0x1A2B", "12 34" or nine digits give 0,
        // the same value as the text "0".
        if (text == null || !text.trim().matches("[0-9A-Fa-f]{1,8}")) return 0;
        return Long.parseLong(text.trim(), 16);
    }

    /** index 0..; the reply also tells the number of stored ids. */
    public static MeshCommand getSmartSwitchId(int address, int index) {
        return user(address, OP_GET, SUB_SMART_SWITCH_ID, index);
    }

    public static MeshCommand deleteSmartSwitchId(int address, long switchId) {
        // The cast keeps the low 32 bits; [1] and [2] stay zero and the id goes low byte first
        // into [3..6], the slots the 0x72 reply uses.
        int id = (int) switchId;
        return user(address, OP_DELETE, SUB_SMART_SWITCH_ID, 0, 0, id, id >> 8, id >> 16, id >> 24);
    }

    /** Binds the switches configured for the room: their id is group << 16. */
    public static MeshCommand addSmartSwitchIdWithGroupId(int address, int groupId) {
        // With [3..4] zero and the group in [5..6], the 32-bit little-endian id read from [3..6]
        // is group << 16: group 0x8001 gives 0x80010000.
        return user(address, OP_SET, SUB_SMART_SWITCH_ID, 0, 0, 0, 0, groupId, groupId >> 8);
    }

    /** The key header then its values; sent one second apart by the caller. */
    public static ArrayList<MeshCommand> saveSmartSwitch(int address, long switchId, SmartSwitchActions actions) {
        // The position is its index in POSITIONS, e.g. "key2Right" is 2; a string not in the list
        // gives -1, which the byte cast sends as 0xFF. Unlike 0x72, the key command carries the id
        // in [1..4].
        int id = (int) switchId, position = SmartSwitchActions.POSITIONS.indexOf(actions.getButtonPosition());
        ArrayList<MeshCommand> commands = new ArrayList<>();
        commands.add(user(address, OP_SET, SUB_SMART_SWITCH_KEY, id, id >> 8, id >> 16, id >> 24,
                actions.getButtonCount(), position, actions.getShortPress(), actions.getLongPress()));
        commands.add(user(address, OP_SET, SUB_SMART_SWITCH_VALUES, position, actions.getBrightness(), actions.getCct(),
                actions.getRed(), actions.getGreen(), actions.getBlue()));
        return commands;
    }

    public static MeshCommand deleteSavedSmartSwitch(int address, long switchId, String buttonPosition) {
        int id = (int) switchId;
        // The button count slot [5] goes out as 0; only the id and the position index in [6] are
        // filled.
        return user(address, OP_DELETE, SUB_SMART_SWITCH_KEY, id, id >> 8, id >> 16, id >> 24, 0,
                SmartSwitchActions.POSITIONS.indexOf(buttonPosition));
    }

    /** Asks the connected node for the key of a room's smart switch; answered in several packets. */
    public static MeshCommand getSmartSwitchSecretKey(int smartSwitchMode, int groupId) {
        // dst 0 targets the connected node, which is why no device address is taken.
        return user(0, OP_GET, SUB_SMART_SWITCH_SECRET, smartSwitchMode, groupId, groupId >> 8);
    }

    // Natural light

    private static int naturalLightCode(NaturalLight.Mode mode) {
        // Maps mode value n to 0x5F + n: value 1 gives 0x60, value 4 gives 0x63.
        return SUB_NATURAL_LIGHT - 1 + NaturalLight.getModeValue(mode);
    }

    public static MeshCommand getNaturalLightCurrentState(int address) {
        // The state query always uses the base code 0x60, whatever mode is active.
        return user(address, OP_GET, SUB_NATURAL_LIGHT, NATURAL_LIGHT_STATE);
    }

    public static MeshCommand getNaturalLight(int address, NaturalLight.Mode mode, int hour) {
        // hour in [1] picks which item of that mode is returned.
        return user(address, OP_GET, naturalLightCode(mode), hour);
    }

    /** One command per item, then the set-end marker. */
    public static ArrayList<MeshCommand> setNaturalLight(int address, NaturalLight naturalLight, NaturalLight.Mode mode) {
        int code = naturalLightCode(mode);
        ArrayList<MeshCommand> commands = new ArrayList<>();
        for (NaturalLight.Item item : naturalLight.getItems()) {
            // Each item becomes hour, minute, brightness in [1..3], zeros in [4..6] and cct in
            // [7]; the list is in sending order, so the end marker goes last.
            commands.add(user(address, OP_SET, code, item.getHour(), item.getMinute(), item.getBrightness(), 0, 0, 0, item.getCct()));
        }
        // Added even when there are no items, so an empty NaturalLight produces only the end
        // marker.
        commands.add(user(address, OP_SET, code, NATURAL_LIGHT_SET_END));
        return commands;
    }

    public static MeshCommand enableNaturalLight(int address, NaturalLight.Mode mode) {
        // Enable names the mode through its code, while disable and reset below always use 0x60.
        return user(address, OP_SET, naturalLightCode(mode), NATURAL_LIGHT_ENABLE);
    }

    public static MeshCommand disableNaturalLight(int address) {
        return user(address, OP_SET, SUB_NATURAL_LIGHT, NATURAL_LIGHT_DISABLE);
    }

    public static MeshCommand resetNaturalLight(int address) {
        return user(address, OP_SET, SUB_NATURAL_LIGHT, NATURAL_LIGHT_RESET);
    }

    // Reply decoding (for MeshManager); each returns null when the reply carries nothing

    /** TAG_TIME reply. */
    public Date parseDate() {
        // clear() zeroes every field, milliseconds included, so nothing of the current time leaks
        // into the result; the month arrives 1-based and Calendar wants it 0-based, hence the - 1.
        // The fields are read in the phone's default time zone, and userData[6] is taken as
        // seconds.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(getUserDataValue(0, 2), (userData[2] & 0xFF) - 1, userData[3] & 0xFF, userData[4] & 0xFF, userData[5] & 0xFF, userData[6] & 0xFF);
        return c.getTime();
    }

    /** TAG_GROUPS reply. */
    public ArrayList<Integer> parseGroups() {
        ArrayList<Integer> groups = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // 0xFF marks an empty slot; any other byte b becomes group 0x8000 | b, so 0x01 gives
            // 0x8001. Up to eight groups come back, in slot order.
            if ((userData[i] & 0xFF) != 0xFF) groups.add(0x8000 | (userData[i] & 0xFF));
        }
        return groups;
    }

    /** TAG_ALARM_REPLY. */
    public AbstractAlarm parseAlarm() {
        // param carries the number of alarms, so 0 means the device has none and no record
        // follows.
        if (param == 0) return null;
        int flags = userData[1] & 0xFF;
        AbstractAlarm alarm;
        // Bits 4..6 give the day type; only 1 makes a week alarm and any other value is read as a
        // day alarm. Example: flags 0x92 is enabled (bit 7), week (bits 4..6 = 1) and scene action
        // (bits 0..3 = 2).
        if ((flags >> 4 & 0x07) == 1) {
            WeekAlarm week = new WeekAlarm(userData[0] & 0xFF);
            // Masked to the seven day bits.
            week.setWeek(userData[3] & 0x7F);
            alarm = week;
        } else {
            DayAlarm day = new DayAlarm(userData[0] & 0xFF);
            day.setMonth(userData[2] & 0xFF);
            day.setDay(userData[3] & 0xFF);
            alarm = day;
        }
        // Only the low four bits of flags hold the action type: 0 off, 1 on, 2 scene.
        alarm.setActionType(flags & 0x0F);
        alarm.setEnabled((flags & 0x80) != 0);
        alarm.setHour(userData[4] & 0xFF);
        alarm.setMinute(userData[5] & 0xFF);
        // The seconds byte [6] is not read; the alarm has no seconds field.
        alarm.setSceneID(userData[7] & 0xFF);
        return alarm;
    }

    /** TAG_SCENE_REPLY. */
    public Scene parseScene() {
        // param 1 means found and 0 none, so a missing scene gives null.
        if (param == 0) return null;
        Scene scene = new Scene(userData[0] & 0xFF);
        scene.setBrightness(userData[1] & 0xFF);
        scene.setRed(userData[2] & 0xFF);
        scene.setGreen(userData[3] & 0xFF);
        scene.setBlue(userData[4] & 0xFF);
        scene.setCtOrW(userData[5] & 0xFF);
        scene.setDuration(getUserDataValue(6, 2));
        return scene;
    }

    /** USER reply SUB_RUNNING_MODE. */
    public LightRunningMode parseLightRunningMode() {
        // The address is the reply's src, i.e. the device that answered, and [1] becomes the fixed
        // state; speed comes from [5], which only replies carry.
        LightRunningMode mode = new LightRunningMode(src, userData[1] & 0xFF);
        mode.setDefaultMode(userData[2] & 0xFF);
        mode.setCustomMode(userData[3] & 0xFF);
        mode.setCustomModeId(userData[4] & 0xFF);
        mode.setSpeed(userData[5] & 0xFF);
        return mode;
    }

    /** USER reply SUB_CUSTOM_MODE_COLORS; mode id, count and index are userData[1..3]. */
    public LightRunningMode.Color parseLightRunningModeColor() {
        // Mode id, count and index are not kept in the Color, so a caller that needs the colour's
        // position must read them with getUserDataValue.
        LightRunningMode.Color color = new LightRunningMode.Color();
        color.setRed(userData[4] & 0xFF);
        color.setGreen(userData[5] & 0xFF);
        color.setBlue(userData[6] & 0xFF);
        return color;
    }

    /** USER reply SUB_CUSTOM_MODE_IDS. */
    public ArrayList<Integer> parseCustomModeIdList() {
        ArrayList<Integer> ids = new ArrayList<>();
        // Bit n-1 of the 16-bit mask in [1..2] stands for mode id n: mask 0x0005 gives ids 1 and
        // 3, in ascending order.
        int mask = getUserDataValue(1, 2);
        for (int i = 0; i < 16; i++) {
            if ((mask >> i & 1) != 0) ids.add(i + 1);
        }
        return ids;
    }

    /** USER reply SUB_SUNRISE / SUB_SUNSET. */
    public SunriseSunsetAction parseSunriseSunsetAction() {
        // userData[0] is the sub-code 28 or 29 and becomes the action's type. The low seven bits
        // of [1] pick the class; 0, meaning nothing is set, or any other value returns null.
        byte type = userData[0];
        SunriseSunsetAction action;
        switch (userData[1] & 0x7F) {
            case SunriseSunsetAction.ON_OFF: action = new SunriseSunsetOnOffAction(type); break;
            case SunriseSunsetAction.SCENE: action = new SunriseSunsetSceneAction(type); break;
            case SunriseSunsetAction.CUSTOM: action = new SunriseSunsetCustomAction(type); break;
            default: return null;
        }
        action.setEnabled((userData[1] & 0x80) != 0);
        // read fills the remaining fields from [2..8], each subclass with its own layout.
        action.read(userData);
        return action;
    }

    /** USER reply SUB_FIRMWARE_VERSION. */
    public String parseFirmwareVersion() {
        // Stops at the first zero byte or after [8]: the bytes 'V', '1', '.', '2' followed by
        // zeros give "V1.2", and a zero at [1] gives a string of length 0.
        int end = 1;
        while (end < 9 && userData[end] != 0) end++;
        return new String(userData, 1, end - 1, java.nio.charset.StandardCharsets.US_ASCII);
    }

    /** USER reply SUB_SENSOR_ATTRIBUTE: attribute type → Integer value. */
    public Map<Integer, Object> parseSensorAttribute() {
        Map<Integer, Object> map = new HashMap<>();
        // Holds a single entry, keyed by the attribute type in [1], with the 16-bit value from
        // [2..3].
        map.put(userData[1] & 0xFF, getUserDataValue(2, 2));
        return map;
    }

    /** USER report SUB_SENSOR_REPORT: "LUX" → Integer or "DETECTED" → Boolean. */
    public Map<String, Object> parseSensorReport() {
        Map<String, Object> map = new HashMap<>();
        // Report type 1 carries a 16-bit lux value and type 2 a detected flag; any other type
        // gives an empty map.
        if (userData[1] == 1) map.put("LUX", getUserDataValue(2, 2));
        else if (userData[1] == 2) map.put("DETECTED", userData[2] != 0);
        return map;
    }

    /** USER reply SUB_SMART_SWITCH_ID: the unsigned 32-bit id. */
    public long parseSmartSwitchId() {
        // getUserDataValue returns an int, so an id with the top bit set comes back negative; the
        // mask turns it into the unsigned value, e.g. 0x80010000 becomes 2147549184.
        return getUserDataValue(3, 4) & 0xFFFFFFFFL;
    }

    // Nested types

    public static abstract class AbstractAlarm {
        private final int alarmID;
        /**
         * New alarms start enabled with action type 1 (on).
         */
        private boolean enabled = true;
        /** 0 off, 1 on, 2 scene. */
        private int actionType = 1;
        private int sceneID;
        private int hour;
        private int minute;

        protected AbstractAlarm(int alarmID) {
            this.alarmID = alarmID;
        }

        /** 0 day alarm, 1 week alarm. */
        public abstract int getDayType();

        /**
         * getMonthValue and getDayValue fill record bytes [2] and [3]; a week alarm sends 0 and
         * its mask there.
         */
        abstract int getMonthValue();

        abstract int getDayValue();

        MeshCommand toCommand(int address, int operation) {
            // flags packs the action type into bits 0..3, the day type into bits 4..6 and enabled
            // into bit 7: an enabled week alarm that turns on gives 1 | 1 << 4 | 0x80 = 0x91. The
            // operation goes into param and the seconds byte [6] is always 0.
            int flags = (actionType & 0x0F) | getDayType() << 4 | (enabled ? 0x80 : 0);
            return make(address, TAG_ALARM, operation, alarmID, flags, getMonthValue(), getDayValue(), hour, minute, 0, sceneID);
        }

        public int getAlarmID() { return alarmID; }
        public boolean isEnabled() { return enabled; }
        public void setEnabled(boolean enabled) { this.enabled = enabled; }
        public int getActionType() { return actionType; }
        public void setActionType(int actionType) { this.actionType = actionType; }
        public int getSceneID() { return sceneID; }
        public void setSceneID(int sceneID) { this.sceneID = sceneID; }
        public int getHour() { return hour; }
        public void setHour(int hour) { this.hour = hour; }
        public int getMinute() { return minute; }
        public void setMinute(int minute) { this.minute = minute; }
    }

    /** Fires once a year on month/day. */
    public static class DayAlarm extends AbstractAlarm {
        /**
         * Month and day both start at 1, matching the 1-based values the record carries.
         */
        private int month = 1;
        private int day = 1;

        public DayAlarm(int alarmID) {
            super(alarmID);
        }

        @Override
        public int getDayType() { return 0; }
        @Override
        int getMonthValue() { return month; }
        @Override
        int getDayValue() { return day; }

        public int getMonth() { return month; }
        public void setMonth(int month) { this.month = month; }
        public int getDay() { return day; }
        public void setDay(int day) { this.day = day; }
    }

    /** Fires on the week days of the mask: bit 0 Sunday, bits 1..6 Monday..Saturday. */
    public static class WeekAlarm extends AbstractAlarm {
        /**
         * The default 0 selects no day; Monday plus Friday is bits 1 and 5, i.e. 0x22.
         */
        private int week;

        public WeekAlarm(int alarmID) {
            super(alarmID);
        }

        @Override
        public int getDayType() { return 1; }
        @Override
        int getMonthValue() { return 0; }
        @Override
        int getDayValue() { return week; }

        public int getWeek() { return week; }
        public void setWeek(int week) { this.week = week; }
    }

    public static class Scene {
        private final int sceneID;
        /**
         * A new scene starts at full brightness with full red, green and blue, ctOrW 0 and no
         * duration.
         */
        private int brightness = 100;
        private int red = 255;
        private int green = 255;
        private int blue = 255;
        private int ctOrW;
        private int duration;

        public Scene(int sceneID) {
            this.sceneID = sceneID;
        }

        public int getSceneID() { return sceneID; }
        /** 0..100, 0 = off. */
        public int getBrightness() { return brightness; }
        public void setBrightness(int brightness) { this.brightness = brightness; }
        public int getRed() { return red; }
        public void setRed(int red) { this.red = red; }
        public int getGreen() { return green; }
        public void setGreen(int green) { this.green = green; }
        public int getBlue() { return blue; }
        public void setBlue(int blue) { this.blue = blue; }
        /** cct 0..100 % or white 0..255, as the light type has it. */
        public int getCtOrW() { return ctOrW; }
        public void setCtOrW(int ctOrW) { this.ctOrW = ctOrW; }
        /** Seconds, up to 65535. */
        public int getDuration() { return duration; }
        public void setDuration(int duration) { this.duration = duration; }
    }

    public static class LightRunningMode {
        /**
         * address and state are fixed at construction; parseLightRunningMode takes them from the
         * reply's src and userData[1].
         */
        private final int address;
        private final int state;
        private int defaultMode = 1;
        private int customMode = 1;
        private int customModeId = 1;
        /**
         * speed is only read from replies; updateLightRunningMode does not send it.
         */
        private int speed;

        public LightRunningMode(int address, int state) {
            this.address = address;
            this.state = state;
        }

        public int getAddress() { return address; }
        public int getState() { return state; }
        /** 1-based. */
        public int getDefaultMode() { return defaultMode; }
        public void setDefaultMode(int defaultMode) { this.defaultMode = defaultMode; }
        /** 1-based. */
        public int getCustomMode() { return customMode; }
        public void setCustomMode(int customMode) { this.customMode = customMode; }
        /** The custom colour set the custom mode runs. */
        public int getCustomModeId() { return customModeId; }
        public void setCustomModeId(int customModeId) { this.customModeId = customModeId; }
        /** 0..15. */
        public int getSpeed() { return speed; }
        public void setSpeed(int speed) { this.speed = speed; }

        public static class Color {
            private int red;
            private int green;
            private int blue;

            public int getRed() { return red; }
            public void setRed(int red) { this.red = red; }
            public int getGreen() { return green; }
            public void setGreen(int green) { this.green = green; }
            public int getBlue() { return blue; }
            public void setBlue(int blue) { this.blue = blue; }
        }
    }

    /** What a light does at sunrise (type 28) or sunset (type 29). */
    public static abstract class SunriseSunsetAction {
        /**
         * These codes share userData[1] with the 0x80 enabled flag, so they must stay below 0x80;
         * parseSunriseSunsetAction masks with 0x7F before matching them.
         */
        public static final byte ON_OFF = 0x01, SCENE = 0x02, CUSTOM = 0x04;

        /**
         * type is 28 or 29 and goes out as the USER sub-code in userData[0].
         */
        private final byte type;
        private final byte actionType;
        private boolean enabled = true;

        SunriseSunsetAction(byte type, byte actionType) {
            this.type = type;
            this.actionType = actionType;
        }

        /** Fills userData[2..8] of a set command or reads them from a reply. */
        abstract void write(byte[] data);

        abstract void read(byte[] data);

        public byte getType() { return type; }
        public byte getActionType() { return actionType; }
        public boolean isEnabled() { return enabled; }
        public void setEnabled(boolean enabled) { this.enabled = enabled; }
    }

    public static class SunriseSunsetOnOffAction extends SunriseSunsetAction {
        private boolean on = true;
        private int duration;

        public SunriseSunsetOnOffAction(byte type) {
            super(type, ON_OFF);
        }

        @Override
        void write(byte[] data) {
            // Duration low byte first in [2..3] and the on flag in [4]: 90 s with on gives 0x5A,
            // 0x00, 0x01.
            data[2] = (byte) duration;
            data[3] = (byte) (duration >> 8);
            data[4] = (byte) (on ? 1 : 0);
        }

        @Override
        void read(byte[] data) {
            // Each byte is masked before combining, so a low byte of 0x80 or more does not turn
            // the duration negative.
            duration = (data[2] & 0xFF) | (data[3] & 0xFF) << 8;
            on = data[4] != 0;
        }

        public boolean isOn() { return on; }
        public void setOn(boolean on) { this.on = on; }
        /** Seconds, up to 65535. */
        public int getDuration() { return duration; }
        public void setDuration(int duration) { this.duration = duration; }
    }

    public static class SunriseSunsetSceneAction extends SunriseSunsetAction {
        private int sceneID;

        public SunriseSunsetSceneAction(byte type) {
            super(type, SCENE);
        }

        @Override
        void write(byte[] data) {
            // Only [2] is written; [3..8] keep the zeros left by user().
            data[2] = (byte) sceneID;
        }

        @Override
        void read(byte[] data) {
            sceneID = data[2] & 0xFF;
        }

        public int getSceneID() { return sceneID; }
        public void setSceneID(int sceneID) { this.sceneID = sceneID; }
    }

    public static class SunriseSunsetCustomAction extends SunriseSunsetAction {
        private int duration;
        private int brightness = 100;
        private int ctOrW;
        private int red = 255;
        private int green = 255;
        private int blue = 255;

        public SunriseSunsetCustomAction(byte type) {
            super(type, CUSTOM);
        }

        @Override
        void write(byte[] data) {
            // cct or white sits at [5], before the colour bytes [6..8], and the two duration bytes
            // allow up to 65535 s.
            data[2] = (byte) duration;
            data[3] = (byte) (duration >> 8);
            data[4] = (byte) brightness;
            data[5] = (byte) ctOrW;
            data[6] = (byte) red;
            data[7] = (byte) green;
            data[8] = (byte) blue;
        }

        @Override
        void read(byte[] data) {
            // Mirror of write, with every byte masked so values above 127 do not come out
            // negative.
            duration = (data[2] & 0xFF) | (data[3] & 0xFF) << 8;
            brightness = data[4] & 0xFF;
            ctOrW = data[5] & 0xFF;
            red = data[6] & 0xFF;
            green = data[7] & 0xFF;
            blue = data[8] & 0xFF;
        }

        public int getDuration() { return duration; }
        public void setDuration(int duration) { this.duration = duration; }
        public int getBrightness() { return brightness; }
        public void setBrightness(int brightness) { this.brightness = brightness; }
        /** cct 0..100 % or white 0..255. */
        public int getCtOrW() { return ctOrW; }
        public void setCtOrW(int ctOrW) { this.ctOrW = ctOrW; }
        public int getRed() { return red; }
        public void setRed(int red) { this.red = red; }
        public int getGreen() { return green; }
        public void setGreen(int green) { this.green = green; }
        public int getBlue() { return blue; }
        public void setBlue(int blue) { this.blue = blue; }
    }

    /** What one key of a smart switch does; saved with {@link #saveSmartSwitch}. */
    public static class SmartSwitchActions {
        /** Button positions; the index is what goes on the wire. */
        static final List<String> POSITIONS = Arrays.asList("key1", "key2Left", "key2Right",
                "key4TopLeft", "key4TopRight", "key4BottomLeft", "key4BottomRight");

        /**
         * Short-press action ids, in the order of the labels of R.array.shortPress: 3 on/off toggle
         * (default), 53 brightness %, 54 cct %, 55 red, 56 green, 57 blue, 58 rgb.
         */
        public static class ShortPress {
            /**
             * An unmodifiable list whose index matches the label's position, so the i-th label
             * maps to all.get(i); changing either order alone breaks that mapping.
             */
            public static final List<Byte> all = Collections.unmodifiableList(Arrays.asList(
                    (byte) 3, (byte) 53, (byte) 54, (byte) 55, (byte) 56, (byte) 57, (byte) 58));
        }

        /**
         * Long-press action ids, in the order of the labels of R.array.longPress: 0 dim brightness
         * (default), 1 dim colour temperature.
         */
        public static class LongPress {
            /**
             * The same index-to-label mapping as ShortPress, for the two long-press choices.
             */
            public static final List<Byte> all = Collections.unmodifiableList(Arrays.asList((byte) 0, (byte) 1));
        }

        /**
         * The defaults describe "key1" of a one-key switch that toggles on short press and dims
         * brightness on long press.
         */
        private byte buttonCount = 9;
        private String buttonPosition = "key1";
        private byte shortPress = 3;
        private byte longPress = 0;
        /**
         * brightness, cct and the colour are sent only in the 0x74 command after the key header,
         * in the order brightness, cct, red, green, blue.
         */
        private int brightness = 100;
        private int cct = 100;
        private int red;
        private int green;
        private int blue;

        /** 9 one key, 8 two keys, 7 four keys. */
        public byte getButtonCount() { return buttonCount; }
        public void setButtonCount(byte buttonCount) { this.buttonCount = buttonCount; }
        /** One of {@link #POSITIONS}. */
        public String getButtonPosition() { return buttonPosition; }
        public void setButtonPosition(String buttonPosition) { this.buttonPosition = buttonPosition; }
        public byte getShortPress() { return shortPress; }
        public void setShortPress(byte shortPress) { this.shortPress = shortPress; }
        public byte getLongPress() { return longPress; }
        public void setLongPress(byte longPress) { this.longPress = longPress; }
        public int getBrightness() { return brightness; }
        public void setBrightness(int brightness) { this.brightness = brightness; }
        public int getCct() { return cct; }
        public void setCct(int cct) { this.cct = cct; }
        public int getRed() { return red; }
        public void setRed(int red) { this.red = red; }
        public int getGreen() { return green; }
        public void setGreen(int green) { this.green = green; }
        public int getBlue() { return blue; }
        public void setBlue(int blue) { this.blue = blue; }
    }

    /**
     * DALI through a BLE UART gateway (gw = its mesh address, dev = DALI short address 0..63, 255
     * broadcast, 0x80 | g group g). Request: tag 0xEA, param 0x5A, userData = [kind, dev, ...]:
     * <pre>
     * kind 1 config   [2] config code, [3..8] params (codes: 1/2 max/min level, 3/4 system-failure/power-on
     *                 level, 5/6 fade time/rate, 8/9 add to/remove from group, 14 scene DT6, 33/34 max/min cct,
     *                 35/36 physical max/min cct, 48/49 power-on XY/CCT, 50/51 system-failure XY/CCT,
     *                 52/53 scene XY/CCT)
     * kind 2 control  [2] control code, [3..8] params
     * kind 3 query    [2] query code, [3..8] params
     * kind 0x40+scene [2..8] 7 bytes {br, r, g, b, w, a, 0xFF}: scene of an RGB device
     * kind 0x50 / 0x51 [2..8] 7 bytes: system-failure / power-on state of an RGB device
     * kind 0xA0       [1] discover type: start discovering;  kind 0xAF: stop discovering
     * </pre>
     * Replies (tag 0xEB, param 0x5A) are decoded by UartDaliManager: [0] response code, [1] dev, data
     * (big-endian). A query's response code is the query code, plus the device type offset (DT6 0,
     * XY 1, CCT 2, RGBWAF 3) for the codes 0x30..0x3F. Config, control and the RGB kinds are
     * acknowledged by [0x80, dev, kind, code] (kind 0x40+scene and 0x50/0x51 give code 0),
     * failures of any kind, e.g. a query nobody answers, by [0x81, dev, kind, code, error].
     */
    public static class UartDali {
        /**
         * Put in param of a TAG_USER command; it is what sets a UART DALI frame apart from the
         * ordinary sub-code commands.
         */
        public static final int HEAD = 0x5A;
        /**
         * Kinds go in userData[0]; the RGB scene kind adds the scene number to 0x40.
         */
        public static final int KIND_CONFIG = 1, KIND_CONTROL = 2, KIND_QUERY = 3, KIND_SCENE_RGB = 0x40,
                KIND_SYSTEM_FAILURE_RGB = 0x50, KIND_POWER_ON_RGB = 0x51, KIND_DISCOVER = 0xA0, KIND_TERMINATE_DISCOVER = 0xAF;

        /** DALI INITIALISE data: only devices without a short address react. */
        public static final int DISCOVER_WITHOUT_SHORT_ADDRESS_SHALL_REACT = 0xFF;

        public static final int CONTROL_DIRECT_ARC_POWER_CONTROL = 0;
        public static final int CONTROL_OFF = 1;
        public static final int CONTROL_GO_TO_SCENE = 10;
        public static final int CONTROL_GO_TO_LAST_LEVEL = 11;
        public static final int CONTROL_ACTIVATE_XY = 224;
        public static final int CONTROL_ACTIVATE_CCT = 231;
        public static final int CONTROL_ACTIVATE_RGBWAF = 235;

        public static final int QUERY_STATUS = 0x00;
        public static final int QUERY_MAX_LEVEL = 0x0E;
        public static final int QUERY_MIN_LEVEL = 0x0F;
        public static final int QUERY_FADE_TIME_OR_FADE_RATE = 0x10;
        public static final int QUERY_GROUPS0_7 = 0x11;
        public static final int QUERY_GROUPS8_15 = 0x12;
        public static final int QUERY_CCT_COOLEST = 0x16;
        public static final int QUERY_PHYSICAL_COOLEST = 0x17;
        public static final int QUERY_CCT_WARMEST = 0x18;
        public static final int QUERY_PHYSICAL_WARMEST = 0x19;
        /**
         * Query codes 0x30..0x3F come back with the device-type offset added to the response code,
         * e.g. QUERY_ACTUAL_LEVEL from a CCT device (offset 2) answers with 0x32.
         */
        public static final int QUERY_ACTUAL_LEVEL = 0x30;
        public static final int QUERY_POWER_ON_LEVEL = 0x34;
        public static final int QUERY_SYSTEM_FAILURE_LEVEL = 0x38;
        public static final int QUERY_SCENE_VALUE = 0x3C;

        /** head = [kind, dev, code...]; params follow it. */
        private static MeshCommand frame(int gatewayAddress, byte[] params, int... head) {
            // make places kind, dev and code in userData[0..]; params follow right after them and
            // are cut to the bytes left. A three-byte head leaves six bytes [3..8] for params, and
            // a two-byte head as in setSceneDt8Rgb leaves the seven bytes [2..8]; null params
            // leave zeros.
            MeshCommand command = make(gatewayAddress, TAG_USER, HEAD, head);
            if (params != null) {
                System.arraycopy(params, 0, command.userData, head.length, Math.min(params.length, 9 - head.length));
            }
            return command;
        }

        public static MeshCommand discoverDevice(int gatewayAddress, int discoverType) {
            // Here [1] holds the discover type, e.g. DISCOVER_WITHOUT_SHORT_ADDRESS_SHALL_REACT,
            // not a device address.
            return frame(gatewayAddress, null, KIND_DISCOVER, discoverType);
        }

        public static MeshCommand terminateDiscovering(int gatewayAddress) {
            // Kind only, with no device address.
            return frame(gatewayAddress, null, KIND_TERMINATE_DISCOVER);
        }

        public static MeshCommand controlDevice(int gatewayAddress, int deviceAddress, int control) {
            return frame(gatewayAddress, null, KIND_CONTROL, deviceAddress, control);
        }

        public static MeshCommand controlDevice(int gatewayAddress, int deviceAddress, int control, byte[] params) {
            return frame(gatewayAddress, params, KIND_CONTROL, deviceAddress, control);
        }

        public static MeshCommand queryDevice(int gatewayAddress, int deviceAddress, int query) {
            return frame(gatewayAddress, null, KIND_QUERY, deviceAddress, query);
        }

        public static MeshCommand queryDevice(int gatewayAddress, int deviceAddress, int query, byte[] params) {
            return frame(gatewayAddress, params, KIND_QUERY, deviceAddress, query);
        }

        public static MeshCommand configDevice(int gatewayAddress, int deviceAddress, int configCode, byte[] params) {
            return frame(gatewayAddress, params, KIND_CONFIG, deviceAddress, configCode);
        }

        /** params: {brightness, r, g, b, w, a, 0xFF}. */
        public static MeshCommand setSceneDt8Rgb(int gatewayAddress, int deviceAddress, int scene, byte[] params) {
            // The kind encodes the scene: scene 3 gives 0x43. dev goes in [1] and the seven params
            // in [2..8].
            return frame(gatewayAddress, params, KIND_SCENE_RGB + scene, deviceAddress);
        }

        public static MeshCommand setSystemFailDt8Rgb(int gatewayAddress, int deviceAddress, byte[] params) {
            // The same two-byte head as the scene frame, with the fixed kind 0x50.
            return frame(gatewayAddress, params, KIND_SYSTEM_FAILURE_RGB, deviceAddress);
        }

        public static MeshCommand setPowerOnDt8Rgb(int gatewayAddress, int deviceAddress, byte[] params) {
            return frame(gatewayAddress, params, KIND_POWER_ON_RGB, deviceAddress);
        }

        /** UI state of a DALI smart-switch key: whom it addresses and what it does. */
        public static class DaliAction {

            public static class Target {
                public enum TargetType { device, group, broadcast }

                private TargetType targetType;
                private int deviceAddress;
                private int groupId;

                public Target(TargetType targetType) {
                    this.targetType = targetType;
                }

                public TargetType getTargetType() { return targetType; }
                public void setTargetType(TargetType targetType) { this.targetType = targetType; }
                /** DALI short address 0..63. */
                public int getDeviceAddress() { return deviceAddress; }
                public void setDeviceAddress(int deviceAddress) { this.deviceAddress = deviceAddress; }
                /** DALI group 0..15. */
                public int getGroupId() { return groupId; }
                public void setGroupId(int groupId) { this.groupId = groupId; }
            }

            /** actionType: -1 none, 0 level, 1 off, 10 recall scene, 11 last level (the CONTROL_ codes). */
            public static class Action {
                private int actionType;
                /**
                 * Defaults to 254, the top of the level range.
                 */
                private int level = 254;
                private int sceneId;

                public Action(int actionType) {
                    this.actionType = actionType;
                }

                public int getActionType() { return actionType; }
                public void setActionType(int actionType) { this.actionType = actionType; }
                /** 0..254. */
                public int getLevel() { return level; }
                public void setLevel(int level) { this.level = level; }
                /** 0..15. */
                public int getSceneId() { return sceneId; }
                public void setSceneId(int sceneId) { this.sceneId = sceneId; }
            }
        }
    }
}
