/*
 * Receiver for device replies that MeshManager has decoded. Each reply kind has one empty method,
 * given the manager, the sending device's address and that reply's values. Because the class is
 * abstract with empty bodies rather than an interface, a listener overrides only the replies it
 * handles.
 */
package com.lorralix.telinkblemeshlib.callback;

import com.lorralix.telinkblemeshlib.MeshCommand;
import com.lorralix.telinkblemeshlib.MeshDevice;
import com.lorralix.telinkblemeshlib.MeshDeviceType;
import com.lorralix.telinkblemeshlib.MeshManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

/**
 * Replies and reports of mesh devices, decoded by {@link MeshManager} and called on the main
 * thread. Every method is a no-op so that subclasses override only what they need.
 */
public abstract class DeviceCallback {
    /**
     * One status report: red, green and blue, a combined white-or-CCT value, and brightness.
     */
    public void didRespondStatus(MeshManager manager, int address, int red, int green, int blue, int whiteOrCct, int brightness) {}
    /**
     * A smart switch id comes with an index and a count, passed on unchanged.
     */
    public void didGetSmartSwitchId(MeshManager manager, int address, long switchId, int index, int count) {}
    public void didUpdateMeshDevices(MeshManager manager, ArrayList<MeshDevice> meshDevices) {}
    /**
     * macData is handed over as raw bytes beside the decoded type.
     */
    public void didUpdateDeviceType(MeshManager manager, int deviceAddress, MeshDeviceType deviceType, byte[] macData) {}
    public void didGetDate(MeshManager manager, int address, Date date) {}
    public void didGetLightOnOffDuration(MeshManager manager, int address, int duration) {}
    public void didGetFirmwareVersion(MeshManager manager, int address, String version) {}
    public void didGetGroups(MeshManager manager, int address, ArrayList<Integer> groups) {}
    public void didGetDeviceAddress(MeshManager manager, int address) {}
    /**
     * Running-mode replies come in three forms: the whole mode, the list of mode ids, and one
     * colour of one mode with its position among the mode's colours.
     */
    public void didGetLightRunningMode(MeshManager manager, int address, MeshCommand.LightRunningMode mode) {}
    public void didGetLightRunningModeIdList(MeshManager manager, int address, ArrayList<Integer> idList) {}
    public void didGetLightRunningModeId(MeshManager manager, int address, int modeId, int colorsCount, int colorIndex, MeshCommand.LightRunningMode.Color color) {}
    public void didGetLightSwitchType(MeshManager manager, int address, int switchType) {}
    public void didGetLightPwmFrequency(MeshManager manager, int address, int frequency) {}
    public void didGetRgbIndependenceState(MeshManager manager, int address, boolean isEnabled) {}
    /**
     * Offset as a sign flag plus hour and minute, followed by sunrise and sunset times in hours
     * and minutes.
     */
    public void didGetTimezone(MeshManager manager, int address, boolean isNegative, int hour, int minute, int sunriseHour, int sunriseMinute, int sunsetHour, int sunsetMinute) {}
    /**
     * Longitude and latitude arrive as floats.
     */
    public void didGetLocation(MeshManager manager, int address, float longitude, float latitude) {}
    public void didGetSunriseSunsetAction(MeshManager manager, int address, MeshCommand.SunriseSunsetAction action) {}
    public void didGetScene(MeshManager manager, int address, MeshCommand.Scene scene) {}
    public void didGetAlarm(MeshManager manager, int address, MeshCommand.AbstractAlarm alarm) {}
    /**
     * Sensor reports are keyed by string names, while sensor attributes are keyed by integer ids.
     */
    public void didSensorReport(MeshManager manager, int address, Map<String, Object> value) {}
    public void didGetSensorAttribute(MeshManager manager, int address, Map<Integer, Object> value) {}
    public void didGetPowerOnState(MeshManager manager, int address, int level) {}
    public void didGetSensorId(MeshManager manager, int address, int sensorId, int sensorType) {}
    /**
     * The group sync tag is a string, paired with a group number.
     */
    public void didGetGroupSyncHost(MeshManager manager, int address, String groupSyncTag, int group) {}
}
