/*
 * Drives DALI lighting gear that sits behind a mesh UART gateway. The public methods build
 * MeshCommand.UartDali frames, addressed by the gateway's mesh short address plus the DALI device
 * short address, and hand them to the MeshManager singleton; multi-byte values are packed high
 * byte first. receive() rebuilds each gateway answer as one byte array (the param byte, then the
 * user data), forms a 16-bit tag from its first two bytes, checks the length and dispatches to a
 * handler that turns the bytes into values or data-point maps. Handlers post their results to the
 * main thread, where the Callback and DataCallback registered through the setters are invoked.
 * Discovered devices are stored through UartDaliDeviceManager, so getExistDevices can list them
 * later.
 */
package com.lorralix.telinkblemeshlib.models;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lorralix.telinkblemeshlib.MeshCommand;
import com.lorralix.telinkblemeshlib.MeshManager;
import com.lorralix.telinkblemeshlib.db.UartDaliDeviceManager;
import com.lorralix.telinkblemeshlib.util.HexUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton. The constructor is private, so callers reach it only through
 * getInstance, and the callback fields are shared by every user of the class.
 */
public class UartDaliManager {
    /**
     * Holder idiom: the JVM initializes the instance the first time getInstance touches this
     * nested class, and class initialization runs only once.
     */
    private static class SingleHolder {
        private static UartDaliManager instance = new UartDaliManager();
    }
    public static UartDaliManager getInstance(){
        return SingleHolder.instance;
    }

    /**
     * Single listener for decoded responses; setCallback replaces any previous one. Posted
     * runnables read this field when they run, so the listener set at that moment gets the event,
     * and null silently drops it.
     */
    private Callback callback;
    /**
     * Receives every incoming frame as raw bytes before decoding, including frames that receive
     * later drops.
     */
    private DataCallback dataCallback;
    private HashMap<Integer, GatewayData> uartGatewayDatas = new HashMap<>();
    /**
     * Bound to the main looper, so every Callback and DataCallback method runs on the UI thread,
     * in the order the posts were made.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private UartDaliManager(){}

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /**
     * Reads only the stored device list for that gateway and sends nothing to the mesh. After
     * discoverDevices the list is empty and fills again as discovery replies arrive through
     * didFoundDevice.
     */
    public List<UartDaliDevice> getExistDevices(int gatewayShortAddress, Context context){
        return UartDaliDeviceManager.getInstance(context).getDevices(gatewayShortAddress);
    }

    /**
     * Discover DALI devices
     */
    public void discoverDevices(int gatewayShortAddress, Context context){
        // The stored devices of this gateway are cleared before discovery starts, so afterwards
        // the store holds only devices that answered; didFoundDevice writes each one back as its
        // reply arrives.
        UartDaliDeviceManager.getInstance(context).deleteAll(gatewayShortAddress);
        MeshCommand cmd = MeshCommand.UartDali.discoverDevice(gatewayShortAddress, MeshCommand.UartDali.DISCOVER_WITHOUT_SHORT_ADDRESS_SHALL_REACT);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Only sends the terminate command; stored devices are left as they are. Any end-of-discovery
     * frame the gateway returns is reported through Callback.didDiscoverEnd.
     */
    public void stopDiscoverDevices(int gatewayShortAddress){
        MeshCommand cmd = MeshCommand.UartDali.terminateDiscovering(gatewayShortAddress);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Changes only the local record: the new type and that type's default data points are set on
     * the object, then the record is written. No command reaches the device.
     */
    public void changeDeviceTypeManually(UartDaliDevice device, String deviceType, Context context){
        device.setDeviceType(deviceType);
        device.setDataPoints(UartDaliDevice.getDefaultDataPoints(deviceType));
        UartDaliDeviceManager.getInstance(context).insertOrUpdate(device);
    }

    /**
     * Persists a caller-built record without contacting the gateway.
     */
    public void addNewDeviceManually(UartDaliDevice device, Context context){
        UartDaliDeviceManager.getInstance(context).insertOrUpdate(device);
    }

    /**
     * The stored record is matched by the device's DALI address together with its gateway address;
     * the device itself is not told.
     */
    public void deleteDeviceManually(UartDaliDevice device, Context context){
        UartDaliDeviceManager.getInstance(context).delete(device.getDaliAddress(), device.getGatewayAddress());
    }

    /**
     * Makes the same store call that discoverDevices makes first, but starts no discovery.
     */
    public void deleteAllDeviceManually(int gatewayShortAddress, Context context){
        UartDaliDeviceManager.getInstance(context).deleteAll(gatewayShortAddress);
    }

    /**
     * Update device data
     */
    public void updateDataPoints(int gatewayShortAddress, int deviceShortAddress, Map<String, ?> dataPoints){
        // A null or empty map sends nothing. Each recognised key sends its own command, in this
        // order: ON_OFF, BRIGHTNESS, COLOR_TEMPERATURE, X/Y, RED/GREEN/BLUE. A map holding both
        // ON_OFF and BRIGHTNESS therefore produces two frames.
        if(dataPoints != null && !dataPoints.isEmpty()){
            // A value of the wrong type (ClassCastException) or a null value (NullPointerException
            // on unboxing) lands in the catch below. Commands already sent for earlier keys stay
            // sent, and later keys are skipped.
            try {
                if(dataPoints.containsKey("ON_OFF")){
                    boolean isOn = (boolean) dataPoints.get("ON_OFF");
                    MeshCommand cmd;
                    // true asks for the last level instead of a fixed one; false sends off.
                    if(isOn){
                        cmd = MeshCommand.UartDali.controlDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.CONTROL_GO_TO_LAST_LEVEL);
                    }else{
                        cmd = MeshCommand.UartDali.controlDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.CONTROL_OFF);
                    }
                    MeshManager.getInstance().send(cmd);
                }

                if(dataPoints.containsKey("BRIGHTNESS")){
                    int brightness = (int) dataPoints.get("BRIGHTNESS");
                    // Only the low 8 bits are sent: 254 becomes 0xFE, while 300 wraps to 0x2C.
                    byte[] params = new byte[]{(byte) brightness};
                    MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.CONTROL_DIRECT_ARC_POWER_CONTROL, params);
                    MeshManager.getInstance().send(cmd);
                }

                if(dataPoints.containsKey("COLOR_TEMPERATURE")){
                    int colorTemperature = (int) dataPoints.get("COLOR_TEMPERATURE");
                    // Sent big-endian in two bytes: 4000 is 0x0FA0, giving 0x0F then 0xA0. Values
                    // above 0xFFFF lose their upper bits.
                    byte[] params = new byte[]{(byte) (colorTemperature >> 8 & 0xFF), (byte) (colorTemperature & 0xFF)};
                    MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.CONTROL_ACTIVATE_CCT, params);
                    MeshManager.getInstance().send(cmd);
                }

                // Needs both coordinates; with only X or only Y nothing is sent for colour. Each
                // coordinate is packed high byte first into a four-byte parameter.
                if(dataPoints.containsKey("X") && dataPoints.containsKey("Y")){
                    int x = (int) dataPoints.get("X");
                    int y = (int) dataPoints.get("Y");
                    byte[] params = new byte[]{(byte) (x >> 8 & 0xFF), (byte) (x & 0xFF), (byte) (y >> 8 & 0xFF), (byte) (y & 0xFF)};
                    MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.CONTROL_ACTIVATE_XY, params);
                    MeshManager.getInstance().send(cmd);
                }

                // Runs only when RED, GREEN and BLUE are all present. WHITE and AMBER are optional
                // and default to 0xFF, and the sixth byte is always 0xFF. Example: R=255, G=128,
                // B=0 with no WHITE or AMBER gives FF 80 00 FF FF FF.
                if(dataPoints.containsKey("RED") && dataPoints.containsKey("GREEN") && dataPoints.containsKey("BLUE")){
                    int r = (int) dataPoints.get("RED");
                    int g = (int) dataPoints.get("GREEN");
                    int b = (int) dataPoints.get("BLUE");
                    int w = 0xFF, a = 0xFF;
                    if(dataPoints.containsKey("WHITE")){
                        w = (int) dataPoints.get("WHITE");
                    }
                    if(dataPoints.containsKey("AMBER")){
                        a = (int) dataPoints.get("AMBER");
                    }
                    byte[] params = new byte[]{(byte) r, (byte) g, (byte) b, (byte) w, (byte) a, (byte) 0xFF};
                    MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.CONTROL_ACTIVATE_RGBWAF, params);
                    MeshManager.getInstance().send(cmd);
                }
            }catch (Exception e){
                // The error is only printed; the caller gets no signal that part of the map was
                // not applied.
                e.printStackTrace();
            }
        }
    }

    /**
     * DALI device groups
     */
    public void getDeviceGroups(int gatewayShortAddress, int deviceShortAddress, int groupAddress){
        // Group numbers up to 7 select the low-group query and anything larger the high one;
        // negative numbers also pick the low query. groupAddress only chooses which half is asked
        // for. The reply is a bitmap of that whole half, decoded by handleGroupsResponse0_7 or
        // handleGroupsResponse8_15.
        int query = groupAddress <= 7 ? MeshCommand.UartDali.QUERY_GROUPS0_7 : MeshCommand.UartDali.QUERY_GROUPS8_15;
        MeshCommand cmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, deviceShortAddress, query);
        MeshManager.getInstance().send(cmd);
    }

    public void addDeviceToGroup(int gatewayShortAddress, int deviceShortAddress, int groupAddress){
        // Config code 8 is the same value handleCommandOK checks before raising
        // didAddDeviceToGroup when the gateway confirms. The group number travels as one byte.
        MeshCommand cmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 8, new byte[]{(byte)groupAddress});
        MeshManager.getInstance().send(cmd);
    }

    public void removeDeviceFromGroup(int gatewayShortAddress, int deviceShortAddress, int groupAddress){
        // Code 9 pairs with didRemoveDeviceFromGroup in handleCommandOK.
        MeshCommand cmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 9, new byte[]{(byte)groupAddress});
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Scene control, 255 addresses all devices
     */
    public void executeScene(int gatewayShortAddress, int sceneAddress){
        // Delegates to the three-argument overload, so both paths build the identical go-to-scene
        // frame.
        executeScene(gatewayShortAddress, 255, sceneAddress);
    }

    public void executeScene(int gatewayShortAddress, int deviceShortAddress, int sceneAddress){
        // The scene number travels as a single byte; values above 255 keep only their low 8 bits.
        byte[] params = new byte[]{(byte)sceneAddress};
        MeshCommand cmd = MeshCommand.UartDali.controlDevice(gatewayShortAddress, deviceShortAddress,MeshCommand.UartDali.CONTROL_GO_TO_SCENE, params);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Scene values
     */
    public void getDeviceSceneValue(int gatewayShortAddress, int deviceShortAddress, int sceneAddress){
        byte[] params = new byte[]{(byte) sceneAddress};
        // The reply is dispatched by its tag to one of the four handleSceneValue methods, which
        // all report through didGetDeviceSceneValue.
        MeshCommand cmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.QUERY_SCENE_VALUE, params);
        MeshManager.getInstance().send(cmd);
    }

    public void setDeviceSceneValue(int gatewayShortAddress, int deviceShortAddress, int sceneAddress, Map<String, ?> dataPoints, String deviceType){
        // dataPoints must not be null, since containsKey is called on it straight away. BRIGHTNESS
        // defaults to 0xFF for every type when absent and is sent as one byte.
        int brightness = 0x00FF;
        if(dataPoints.containsKey("BRIGHTNESS")){
            brightness = (int) dataPoints.get("BRIGHTNESS");
        }
        // deviceType selects the frame layout. A type string outside the listed cases sends
        // nothing, and a null type throws NullPointerException from the string switch.
        switch (deviceType){
            case "DT6":
                // Code 14, followed by the scene and then the level. handleCommandOK maps its
                // acknowledgement to didUpdateDeviceSceneValue.
                MeshCommand cmdDt6 = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 14, new byte[]{(byte) sceneAddress, (byte) brightness});
                MeshManager.getInstance().send(cmdDt6);
                break;
            case "DT8 XY":
                // Missing coordinates default to 0xFFFF and go out as FF FF. The payload under
                // code 52 is scene, level, X high, X low, Y high, Y low.
                int xValue = 0xFFFF, yValue = 0xFFFF;
                if(dataPoints.containsKey("X")){
                    xValue = (int) dataPoints.get("X");
                }
                if(dataPoints.containsKey("Y")){
                    yValue = (int) dataPoints.get("Y");
                }
                byte byteXHight = (byte) (xValue >> 8 & 0xFF), byteXLow = (byte) (xValue & 0xFF);
                byte byteYHight = (byte) (yValue >> 8 & 0xFF), byteYLow = (byte) (yValue & 0xFF);
                MeshCommand cmdDt8Xy = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 52, new byte[]{(byte) sceneAddress, (byte) brightness, byteXHight, byteXLow, byteYHight, byteYLow});
                MeshManager.getInstance().send(cmdDt8Xy);
                break;
            case "DT8 CCT":
                // A missing temperature defaults to 0xFFFF. The payload under code 53 is scene,
                // level, then the temperature's high and low bytes.
                int colorTemperature = 0xFFFF;
                if(dataPoints.containsKey("COLOR_TEMPERATURE")){
                    colorTemperature = (int) dataPoints.get("COLOR_TEMPERATURE");
                }
                byte high = (byte) (colorTemperature >> 8 & 0xFF), low = (byte) (colorTemperature & 0xFF);
                MeshCommand cmdCct = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 53, new byte[]{(byte) sceneAddress, (byte) brightness, high, low});
                MeshManager.getInstance().send(cmdCct);
                break;
            case "DT8 RGBW":
            case "DT8 RGBWA":
                // RGBW and RGBWA share one layout, and every missing channel defaults to 0xFF. The
                // scene number is passed to setSceneDt8Rgb as its own argument. The array holds
                // level, R, G, B, W, A and a trailing 0xFF.
                int r = 0xFF, g = 0xFF, b = 0xFF;
                int w = 0xFF, a = 0xFF;
                if(dataPoints.containsKey("RED")){
                    r = (int) dataPoints.get("RED");
                }
                if(dataPoints.containsKey("GREEN")){
                    g = (int) dataPoints.get("GREEN");
                }
                if(dataPoints.containsKey("BLUE")){
                    b = (int) dataPoints.get("BLUE");
                }
                if(dataPoints.containsKey("WHITE")){
                    w = (int) dataPoints.get("WHITE");
                }
                if(dataPoints.containsKey("AMBER")){
                    a = (int) dataPoints.get("AMBER");
                }
                MeshCommand cmdDt8Rgb = MeshCommand.UartDali.setSceneDt8Rgb(gatewayShortAddress, deviceShortAddress, sceneAddress, new byte[]{(byte) brightness, (byte) r, (byte) g, (byte) b, (byte) w, (byte) a, (byte) 0xFF});
                MeshManager.getInstance().send(cmdDt8Rgb);
                break;
        }
    }

    /**
     * Get the actual levels
     */
    public void getDeviceActualDataPoints(int gatewayShortAddress, int deviceShortAddress){
        // The answer arrives under one of the ACTUAL_LEVEL tags. handleQueryActualLevel decodes it
        // and uses the tag to know which colour bytes follow the level.
        MeshCommand cmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.QUERY_ACTUAL_LEVEL);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Levels
     */
    public void getLevelRange(int gatewayShortAddress, int deviceShortAddress){
        // The two queries go out as one batch through sendCommands, with 500 as its second
        // argument and the minimum first. Each answer carries its own tag, so handleQueryMinLevel
        // and handleQueryMaxLevel do not depend on the order in which answers arrive.
        MeshCommand minCmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.QUERY_MIN_LEVEL);
        MeshCommand maxCmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.QUERY_MAX_LEVEL);
        ArrayList<MeshCommand> cmds = new ArrayList<>();
        cmds.add(minCmd);
        cmds.add(maxCmd);
        MeshManager.getInstance().sendCommands(cmds, 500);
    }

    /**
     * Color temperature range
     */
    public void getCctRange(int gatewayShortAddress, int deviceShortAddress){
        // Same batching as getLevelRange. The answers are told apart by tag and each lands in one
        // of the CCT handlers.
        MeshCommand minCmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.QUERY_CCT_WARMEST);
        MeshCommand maxCmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.QUERY_CCT_COOLEST);
        ArrayList<MeshCommand> cmds = new ArrayList<>();
        cmds.add(minCmd);
        cmds.add(maxCmd);
        MeshManager.getInstance().sendCommands(cmds, 500);
    }

    /**
     * Physical color temperature range
     */
    public void getCctPhysicalRange(int gatewayShortAddress, int deviceShortAddress){
        // Same two-query batch as getCctRange, but for the physical limits. Replies tagged
        // PHYSICAL_MIN_CCT or PHYSICAL_MAX_CCT go to the physical CCT handlers.
        MeshCommand minCmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.QUERY_PHYSICAL_WARMEST);
        MeshCommand maxCmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.QUERY_PHYSICAL_COOLEST);
        ArrayList<MeshCommand> cmds = new ArrayList<>();
        cmds.add(minCmd);
        cmds.add(maxCmd);
        MeshManager.getInstance().sendCommands(cmds, 500);
    }

    /**
     * System failure state
     */
    public void getSystemFailureState(int gatewayShortAddress, int deviceShortAddress){
        // All four SYSTEM_FAILURE_STATE reply tags are routed to handleQuerySystemFailureState,
        // which uses the tag's low byte to pick the layout.
        MeshCommand cmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.QUERY_SYSTEM_FAILURE_LEVEL);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Power on state
     */
    public void getPowerOnState(int gatewayShortAddress, int deviceShortAddress){
        // All four POWER_ON_STATE reply tags are routed to handleQueryPowerOnState, which uses the
        // tag's low byte to pick the layout.
        MeshCommand cmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.QUERY_POWER_ON_LEVEL);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Default Fade Time/Fade Rate
     */
    public void getFadeTimeAndFadeRate(int gatewayShortAddress, int deviceShortAddress){
        // A single reply byte carries both settings; handleQueryFadeTimeAndFadeRate splits it into
        // two nibbles.
        MeshCommand cmd = MeshCommand.UartDali.queryDevice(gatewayShortAddress, deviceShortAddress, MeshCommand.UartDali.QUERY_FADE_TIME_OR_FADE_RATE);
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Level range
     */
    public void setLevelRange(int gatewayShortAddress, int deviceShortAddress, int minLevel, int maxLevel){
        // Each limit is reduced to its low byte before sending, so 256 becomes 0. The minimum goes
        // first under code 2, then the maximum under code 1.
        byte[] params1 = new byte[]{(byte)(minLevel&0xFF)};
        byte[] params2 = new byte[]{(byte)(maxLevel&0xFF)};
        MeshCommand minCmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 2, params1);
        MeshCommand maxCmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 1, params2);
        ArrayList<MeshCommand> cmds = new ArrayList<>();
        cmds.add(minCmd);
        cmds.add(maxCmd);
        MeshManager.getInstance().sendCommands(cmds, 500);
    }

    /**
     * Color temperature range
     */
    public void setCctRange(int gatewayShortAddress, int deviceShortAddress, int minCct, int maxCct){
        // Both limits go big-endian in two bytes: 2700 is 0x0A8C and is sent as 0x0A 0x8C. The
        // minimum goes first under code 34, the maximum under code 33.
        byte[] params1 = new byte[]{(byte) ((minCct >> 8) & 0xFF), (byte) (minCct & 0xFF)};
        byte[] params2 = new byte[]{(byte) ((maxCct >> 8) & 0xFF), (byte) (maxCct & 0xFF)};
        MeshCommand minCmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 34, params1);
        MeshCommand maxCmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 33, params2);
        ArrayList<MeshCommand> cmds = new ArrayList<>();
        cmds.add(minCmd);
        cmds.add(maxCmd);
        MeshManager.getInstance().sendCommands(cmds, 500);
    }

    /**
     * Physical color temperature range
     */
    public void setCctPhysicalRange(int gatewayShortAddress, int deviceShortAddress, int minCct, int maxCct){
        // Same packing as setCctRange, with code 36 for the minimum first and then code 35 for the
        // maximum.
        byte[] params1 = new byte[]{(byte) ((minCct >> 8) & 0xFF), (byte) (minCct & 0xFF)};
        byte[] params2 = new byte[]{(byte) ((maxCct >> 8) & 0xFF), (byte) (maxCct & 0xFF)};
        MeshCommand minCmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 36, params1);
        MeshCommand maxCmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 35, params2);
        ArrayList<MeshCommand> cmds = new ArrayList<>();
        cmds.add(minCmd);
        cmds.add(maxCmd);
        MeshManager.getInstance().sendCommands(cmds, 500);
    }

    /**
     * System failure state
     */
    public void setSystemFailureState(int gatewayShortAddress, int deviceShortAddress, Map<String, ?> dataPoints, String deviceType){
        // Values missing from the map default to 0xFF (level and colour channels) or 0xFFFF (X, Y,
        // temperature). Unknown type strings send nothing. A null deviceType throws from the
        // switch, and a null map throws once a case matches.
        switch (deviceType){
            case "DT6":
                int brightness = 0xFF;
                if(dataPoints.containsKey("BRIGHTNESS")){
                    brightness = (int) dataPoints.get("BRIGHTNESS");
                }
                byte byteBrightness = (byte) (brightness & 0xFF);
                // Code 3 with a single level byte.
                MeshCommand cmdDt6 = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 3, new byte[]{byteBrightness});
                MeshManager.getInstance().send(cmdDt6);
                break;
            case "DT8 XY":
                int brightness1 = 0xFF;
                if(dataPoints.containsKey("BRIGHTNESS")){
                    brightness1 = (int) dataPoints.get("BRIGHTNESS");
                }
                byte byteBrightness1 = (byte) (brightness1 & 0xFF);

                int x = 0xFFFF;
                if(dataPoints.containsKey("X")){
                    x = (int) dataPoints.get("X");
                }
                byte byteXHigh = (byte) ((x >> 8) & 0xFF);
                byte byteXLow = (byte) (x & 0xFF);

                int y = 0xFFFF;
                if(dataPoints.containsKey("Y")){
                    y = (int) dataPoints.get("Y");
                }
                byte byteYHigh = (byte) ((y >> 8) & 0xFF);
                byte byteYLow = (byte) (y & 0xFF);

                // Code 50; the payload is level, X high, X low, Y high, Y low. A map holding only
                // BRIGHTNESS=100 gives 64 FF FF FF FF.
                MeshCommand cmdDt8Xy = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 50, new byte[]{byteBrightness1, byteXHigh, byteXLow, byteYHigh, byteYLow});
                MeshManager.getInstance().send(cmdDt8Xy);
                break;
            case "DT8 CCT":
                int brightness2 = 0xFF;
                if(dataPoints.containsKey("BRIGHTNESS")){
                    brightness2 = (int) dataPoints.get("BRIGHTNESS");
                }
                byte byteBrightness2 = (byte) (brightness2 & 0xFF);
                int colorTemperature = 0xFFFF;
                if(dataPoints.containsKey("COLOR_TEMPERATURE")){
                    colorTemperature = (int) dataPoints.get("COLOR_TEMPERATURE");
                }
                byte byteCctHigh = (byte) ((colorTemperature >> 8) & 0xFF);
                byte byteCctLow = (byte) (colorTemperature & 0xFF);
                // Code 51: the level, then the temperature's high and low bytes.
                MeshCommand cmdCct = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 51, new byte[]{byteBrightness2, byteCctHigh, byteCctLow});
                MeshManager.getInstance().send(cmdCct);
                break;
            case "DT8 RGBW":
            case "DT8 RGBWA":
                int brightness3 = 0xFF;
                if(dataPoints.containsKey("BRIGHTNESS")){
                    brightness3 = (int) dataPoints.get("BRIGHTNESS");
                }
                int r = 0xFF, g = 0xFF, b = 0xFF, w = 0xFF, a = 0xFF;
                if(dataPoints.containsKey("RED")){
                    r = (int) dataPoints.get("RED");
                }
                if(dataPoints.containsKey("GREEN")){
                    g = (int) dataPoints.get("GREEN");
                }
                if(dataPoints.containsKey("BLUE")){
                    b = (int) dataPoints.get("BLUE");
                }
                if(dataPoints.containsKey("WHITE")){
                    w = (int) dataPoints.get("WHITE");
                }
                if(dataPoints.containsKey("AMBER")){
                    a = (int) dataPoints.get("AMBER");
                }
                // Level first, then R, G, B, W, A and a trailing 0xFF. This is the same seven-byte
                // shape that setDeviceSceneValue uses, without the scene number.
                MeshCommand cmdDt8Rgb = MeshCommand.UartDali.setSystemFailDt8Rgb(gatewayShortAddress, deviceShortAddress, new byte[]{(byte)brightness3,(byte)r, (byte)g, (byte)b, (byte)w, (byte)a, (byte) 0xFF});
                MeshManager.getInstance().send(cmdDt8Rgb);
                break;
        }
    }

    /**
     * Power on state setting
     */
    public void setPowerOnState(int gatewayShortAddress, int deviceShortAddress, Map<String, ?> dataPoints, String deviceType){
        // Mirrors setSystemFailureState case for case, with its own codes: 4 for DT6, 48 for DT8
        // XY, 49 for DT8 CCT, and setPowerOnDt8Rgb for both RGB types. Defaults are again 0xFF for
        // levels and channels and 0xFFFF for coordinates and temperature.
        switch (deviceType){
            case "DT6":
                int brightness = 0xFF;
                if(dataPoints.containsKey("BRIGHTNESS")){
                    brightness = (int) dataPoints.get("BRIGHTNESS");
                }
                byte byteBrightness = (byte) (brightness & 0xFF);
                MeshCommand cmdDt6 = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 4, new byte[]{byteBrightness});
                MeshManager.getInstance().send(cmdDt6);
                break;
            case "DT8 XY":
                int brightness1 = 0xFF;
                if(dataPoints.containsKey("BRIGHTNESS")){
                    brightness1 = (int) dataPoints.get("BRIGHTNESS");
                }
                byte byteBrightness1 = (byte) (brightness1 & 0xFF);

                int x = 0xFFFF;
                if(dataPoints.containsKey("X")){
                    x = (int) dataPoints.get("X");
                }
                byte byteXHigh = (byte) ((x >> 8) & 0xFF);
                byte byteXLow = (byte) (x & 0xFF);

                int y = 0xFFFF;
                if(dataPoints.containsKey("Y")){
                    y = (int) dataPoints.get("Y");
                }
                byte byteYHigh = (byte) ((y >> 8) & 0xFF);
                byte byteYLow = (byte) (y & 0xFF);

                MeshCommand cmdDt8Xy = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 48, new byte[]{byteBrightness1, byteXHigh, byteXLow, byteYHigh, byteYLow});
                MeshManager.getInstance().send(cmdDt8Xy);
                break;
            case "DT8 CCT":
                int brightness2 = 0xFF;
                if(dataPoints.containsKey("BRIGHTNESS")){
                    brightness2 = (int) dataPoints.get("BRIGHTNESS");
                }
                byte byteBrightness2 = (byte) (brightness2 & 0xFF);
                int colorTemperature = 0xFFFF;
                if(dataPoints.containsKey("COLOR_TEMPERATURE")){
                    colorTemperature = (int) dataPoints.get("COLOR_TEMPERATURE");
                }
                byte byteCctHigh = (byte) ((colorTemperature >> 8) & 0xFF);
                byte byteCctLow = (byte) (colorTemperature & 0xFF);
                MeshCommand cmdCct = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 49, new byte[]{byteBrightness2, byteCctHigh, byteCctLow});
                MeshManager.getInstance().send(cmdCct);
                break;
            case "DT8 RGBW":
            case "DT8 RGBWA":
                int brightness3 = 0xFF;
                if(dataPoints.containsKey("BRIGHTNESS")){
                    brightness3 = (int) dataPoints.get("BRIGHTNESS");
                }
                int r = 0xFF, g = 0xFF, b = 0xFF, w = 0xFF, a = 0xFF;
                if(dataPoints.containsKey("RED")){
                    r = (int) dataPoints.get("RED");
                }
                if(dataPoints.containsKey("GREEN")){
                    g = (int) dataPoints.get("GREEN");
                }
                if(dataPoints.containsKey("BLUE")){
                    b = (int) dataPoints.get("BLUE");
                }
                if(dataPoints.containsKey("WHITE")){
                    w = (int) dataPoints.get("WHITE");
                }
                if(dataPoints.containsKey("AMBER")){
                    a = (int) dataPoints.get("AMBER");
                }
                // Masking to the low byte gives the same result as a plain byte cast; 0x1FF still
                // becomes 0xFF.
                byte byteBrightness3 = (byte) (brightness3 & 0xFF);
                byte byteR = (byte) (r & 0xFF);
                byte byteG = (byte) (g & 0xFF);
                byte byteB = (byte) (b & 0xFF);
                byte byteW = (byte) (w & 0xFF);
                byte byteA = (byte) (a & 0xFF);
                MeshCommand cmdDt8Rgb = MeshCommand.UartDali.setPowerOnDt8Rgb(gatewayShortAddress, deviceShortAddress, new byte[]{byteBrightness3,byteR, byteG, byteB, byteW, byteA, (byte) 0xFF});
                MeshManager.getInstance().send(cmdDt8Rgb);
                break;
        }

    }

    /**
     * Set fade time
     */
    public void setFadeTime(int gatewayShortAddress, int deviceShortAddress, int fadeTime){
        // Only the low byte of fadeTime is sent, under code 5, while setFadeRate uses code 6.
        // handleQueryFadeTimeAndFadeRate reads both back from the two nibbles of one reply byte.
        MeshCommand cmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 5, new byte[]{(byte) (fadeTime&0xFF)});
        MeshManager.getInstance().send(cmd);
    }

    public void setFadeRate(int gatewayShortAddress, int deviceShortAddress, int fadeRate){
        MeshCommand cmd = MeshCommand.UartDali.configDevice(gatewayShortAddress, deviceShortAddress, 6, new byte[]{(byte) (fadeRate&0xFF)});
        MeshManager.getInstance().send(cmd);
    }

    /**
     * Decodes one gateway frame. getUserData must not return null here, because its length is read
     * before any check.
     */
    public void receive(MeshCommand cmd){
        final byte[] userData = cmd.getUserData();
        // The frame is rebuilt with the command param byte in front. Param 0x5A followed by user
        // data 80 03 01 08 gives 5A 80 03 01 08, whose first two bytes form tag 0x5A80
        // (COMMAND_OK). Device 3, type 1 and command 8 then lead to didAddDeviceToGroup.
        final byte[] bytes = new byte[userData.length + 1];
        for (int i = 0; i < userData.length; i++) {
            bytes[i + 1] = userData[i];
        }
        bytes[0] = (byte) (cmd.getParam());
        final GatewayData gatewayData = new GatewayData(cmd.getSrc());
        gatewayData.data = bytes;
        System.out.println("uart data " + HexUtil.getStringByBytes(bytes));
        // Raw bytes reach the data callback before any filtering, so wireless-switch reports and
        // frames too short to decode are still delivered.
        handler.post(() -> {
            if (dataCallback != null) dataCallback.didReceiveData(bytes);
        });
        // Wireless switch reports are only logged and stop here; they never reach the tag switch.
        if (handleWirelessCommand(cmd)) return;
        // A tag needs the param byte plus at least one user byte.
        if (bytes.length < 2) return;
        int tag = gatewayData.getResponseTagValue(bytes[0] & 0xFF, bytes[1] & 0xFF);
        System.out.println("data tag " + tag);
        // Each tag has a minimum length that covers the highest index its handler reads. Shorter
        // frames are dropped silently instead of throwing ArrayIndexOutOfBoundsException. Unknown
        // tags need only 2 bytes and then match no case below.
        if (bytes.length < getMinimumLength(tag)) return;
        // ss is the mesh source of the frame and is passed on as the gateway short address. For
        // most tags bytes[2] is the DALI device address.
        final int ss = cmd.getSrc();
        switch (tag) {
            case GatewayData.RESPONSE_TAG_COMMAND_OK:
                handleCommandOK(bytes[2] & 0xFF, ss, bytes[3] & 0xFF, bytes[4] & 0xFF);
                break;
            case GatewayData.RESPONSE_TAG_COMMAND_FAILED:
                handleCommandFailed(bytes[2] & 0xFF, ss, bytes[3] & 0xFF, bytes[4] & 0xFF, bytes[5] & 0xFF);
                break;
            case GatewayData.RESPONSE_TAG_COMMAND_FULL:
                System.out.println("command full");
                break;
            case GatewayData.RESPONSE_TAG_COMMAND_ALLOC_WAIT:
                System.out.println("command alloc wait");
                break;
            case GatewayData.RESPONSE_TAG_DISCOVER_END:
                // For the discover-end tag, bytes[2] is passed as the reason, not as a device
                // address.
                handleDiscoverEnd(ss, bytes[2] & 0xFF);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_MIN_LEVEL:
                handleQueryMinLevel(bytes[2] & 0xFF, ss, bytes);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_MAX_LEVEL:
                handleQueryMaxLevel(bytes[2] & 0xFF, ss, bytes);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_MIN_CCT:
                handleQueryMinCct(bytes[2] & 0xFF, ss, bytes);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_MAX_CCT:
                handleQueryMaxCct(bytes[2] & 0xFF, ss, bytes);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_PHYSICAL_MIN_CCT:
                handleQueryMinPhysicalCct(bytes[2] & 0xFF, ss, bytes);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_PHYSICAL_MAX_CCT:
                handleQueryMaxPhysicalCct(bytes[2] & 0xFF, ss, bytes);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT6:
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_XY:
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_RGBWAF:
                handleQuerySystemFailureState(bytes[2] & 0xFF, ss, bytes);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT6:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_XY:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_RGBWAF:
                handleQueryPowerOnState(bytes[2] & 0xFF, ss, bytes);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_FADE_TIME_AND_FADE_RATE:
                handleQueryFadeTimeAndFadeRate(bytes[2] & 0xFF, ss, bytes);
                break;
            case GatewayData.RESPONSE_TAG_GROUPS0_7:
                handleGroupsResponse0_7(bytes[2] & 0xFF, ss, bytes[3] & 0xFF);
                break;
            case GatewayData.RESPONSE_TAG_GROUPS8_15:
                handleGroupsResponse8_15(bytes[2] & 0xFF, ss, bytes[3] & 0xFF);
                break;
            case GatewayData.RESPONSE_TAG_DISCOVER_DT6:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_XY:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_CCT:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_RGB:
                String deviceType = "";
                switch (tag) {
                    case GatewayData.RESPONSE_TAG_DISCOVER_DT6:
                        deviceType = "DT6";
                        break;
                    case GatewayData.RESPONSE_TAG_DISCOVER_DT8_XY:
                        deviceType = "DT8 XY";
                        break;
                    case GatewayData.RESPONSE_TAG_DISCOVER_DT8_CCT:
                        deviceType = "DT8 CCT";
                        break;
                    case GatewayData.RESPONSE_TAG_DISCOVER_DT8_RGB:
                        // DT8 RGB discovery is split by the frame's last byte: 0xC0 yields DT8
                        // RGBWA and any other value DT8 RGBW. Because the last byte is read, the
                        // check follows the frame length rather than a fixed index.
                        deviceType = bytes[bytes.length - 1] == (byte) 0xC0 ? "DT8 RGBWA" : "DT8 RGBW";
                        break;
                }
                didFoundDevice(bytes[2] & 0xFF, ss, deviceType);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT6:
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_XY:
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_RGBWAF:
                String deviceType1 = "";
                switch (tag) {
                    case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT6:
                        deviceType1 = "DT6";
                        break;
                    case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_XY:
                        deviceType1 = "DT8 XY";
                        break;
                    case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_CCT:
                        deviceType1 = "DT8 CCT";
                        break;
                    case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_RGBWAF:
                        // Actual-level replies for RGBWAF are always labelled DT8 RGBWA.
                        // handleQueryActualLevel treats RGBW and RGBWA alike, so five channel
                        // bytes are read either way.
                        deviceType1 = "DT8 RGBWA";
                        break;
                }
                handleQueryActualLevel(bytes[2] & 0xFF, ss, bytes, deviceType1);
                break;
            case GatewayData.RESPONSE_TAG_QUERY_STATUS:
                handleQueryStatus(bytes[2] & 0xFF, ss, bytes);
                break;
            case GatewayData.RESPONSE_TAG_SCEEN_VALUE_DT6:
                handleSceneValueDt6(bytes[2] & 0xFF, ss, bytes);
                break;
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_XY:
                handleSceneValueDt8Xy(bytes[2] & 0xFF, ss, bytes);
                break;
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_CCT:
                handleSceneValueDt8Cct(bytes[2] & 0xFF, ss, bytes);
                break;
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_RGBWAF:
                handleSceneValueDt8Rgbwaf(bytes[2] & 0xFF, ss, bytes);
                break;
        }
    }

    /**
     * Uses the application held by MeshManager, so the internal handlers need no Context from the
     * caller.
     */
    private UartDaliDeviceManager getDeviceManager(){
        return UartDaliDeviceManager.getInstance(MeshManager.getInstance().getApplication());
    }

    /**
     * Returns the total frame length (param byte, tag byte, device byte, payload) that the tag's
     * handler indexes into. Example: DT8 XY replies read up to data[7], so 8; RGBWAF replies read
     * data[8], so 9; COMMAND_FAILED reads bytes[5], so 6.
     */
    private static int getMinimumLength(int tag){
        switch (tag) {
            case GatewayData.RESPONSE_TAG_DISCOVER_END:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT6:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_XY:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_CCT:
            case GatewayData.RESPONSE_TAG_DISCOVER_DT8_RGB:
                return 3;
            case GatewayData.RESPONSE_TAG_QUERY_MIN_LEVEL:
            case GatewayData.RESPONSE_TAG_QUERY_MAX_LEVEL:
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT6:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT6:
            case GatewayData.RESPONSE_TAG_QUERY_FADE_TIME_AND_FADE_RATE:
            case GatewayData.RESPONSE_TAG_GROUPS0_7:
            case GatewayData.RESPONSE_TAG_GROUPS8_15:
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT6:
            case GatewayData.RESPONSE_TAG_QUERY_STATUS:
            case GatewayData.RESPONSE_TAG_SCEEN_VALUE_DT6:
                return 4;
            case GatewayData.RESPONSE_TAG_COMMAND_OK:
            case GatewayData.RESPONSE_TAG_QUERY_MIN_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_MAX_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_PHYSICAL_MIN_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_PHYSICAL_MAX_CCT:
                return 5;
            case GatewayData.RESPONSE_TAG_COMMAND_FAILED:
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_CCT:
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_CCT:
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_CCT:
                return 6;
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_XY:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_XY:
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_XY:
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_XY:
                return 8;
            case GatewayData.RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_RGBWAF:
            case GatewayData.RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_RGBWAF:
            case GatewayData.RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_RGBWAF:
            case GatewayData.RESPONSE_TAG_SCENE_VALUE_DT8_RGBWAF:
                return 9;
            default:
                return 2;
        }
    }

    /**
     * Persists the found device, then reads back the whole list for that gateway on the calling
     * thread and posts it. The listener therefore gets the full stored list each time, not just
     * the new device.
     */
    private void didFoundDevice(int deviceShortAddress, int gatewayShortAddress, String deviceType){
        UartDaliDevice device = new UartDaliDevice(deviceShortAddress, gatewayShortAddress, deviceType);
        UartDaliDeviceManager daliDeviceManager = getDeviceManager();
        getDeviceManager().insertOrUpdate(device);
        List<UartDaliDevice> devices = daliDeviceManager.getDevices(gatewayShortAddress);
        handler.post(() -> {
            if(callback != null) callback.didUpdateDeviceList(devices, gatewayShortAddress);
        });
    }

    /**
     * src is the frame's mesh source (the gateway), and reason is bytes[2] of the frame.
     */
    private void handleDiscoverEnd(int src, int reason){
        handler.post(() -> {
            if(callback != null) callback.didDiscoverEnd(src, reason);
        });
    }

    /**
     * The generic didExecuteCommandOK is always posted first, and for type 1 some codes add a
     * specific event after it. Codes 8 and 9 are those sent by addDeviceToGroup and
     * removeDeviceFromGroup. Codes 14, 52 and 53 are the DT6, DT8 XY and DT8 CCT codes of
     * setDeviceSceneValue. Any other code raises only the generic event.
     */
    private void handleCommandOK(int deviceShortAddress, int gatewayShortAddress, int type, int command){
        handler.post(() -> {
            if(callback != null) callback.didExecuteCommandOK(deviceShortAddress, gatewayShortAddress, type, command);
        });
        // type 1: config commands
        if(type == 1){
            switch (command){
                case 8:
                    handler.post(() -> {
                        if(callback != null) callback.didAddDeviceToGroup(deviceShortAddress, gatewayShortAddress);
                    });
                    break;
                case 9:
                    handler.post(() -> {
                        if(callback != null) callback.didRemoveDeviceFromGroup(deviceShortAddress, gatewayShortAddress);
                    });
                    break;
                case 53:
                case 52:
                case 14:
                    handler.post(() -> {
                        if(callback != null) callback.didUpdateDeviceSceneValue(deviceShortAddress, gatewayShortAddress);
                    });
                    break;
            }
        }
    }

    /**
     * The error byte (bytes[5]) is passed before type and command, following the Callback
     * parameter order rather than the frame order.
     */
    private void handleCommandFailed(int deviceShortAddress, int gatewayShortAddress, int type, int command, int error){
        handler.post(() -> {
            if(callback != null) callback.didExecuteCommandFailed(deviceShortAddress, gatewayShortAddress, error, type, command);
        });
    }

    /**
     * Each set bit i of the bitmap means group i, so 0x05 yields [0, 2]. Only bits 0..7 are
     * tested.
     */
    private void handleGroupsResponse0_7(int src, int ss, int groupsData){
        List<Integer> groups = new ArrayList<>();
        for (int i = 0; i <= 7; i++) {
            if(((1 << i) & groupsData) > 0){
                groups.add(i);
            }
        }
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceGroups(groups, src, ss);
        });
    }

    /**
     * Same bitmap as the low half, offset by 8: 0x05 yields [8, 10], and a zero byte yields an
     * empty list.
     */
    private void handleGroupsResponse8_15(int src, int ss, int groupsData){
        List<Integer> groups = new ArrayList<>();
        for (int i = 0; i <= 7; i++) {
            if(((1 << i) & groupsData) > 0){
                groups.add(i + 8);
            }
        }
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceGroups(groups, src, ss);
        });
    }

    /**
     * data[3] is the scene level. ON_OFF is derived as a level above zero, so a stored level of 0
     * is reported as off.
     */
    private void handleSceneValueDt6(int src, int ss, byte[] data){
        int brightness = data[3] & 0xFF;
        boolean isOn = brightness > 0;
        HashMap<String, Object> dataPoints = new HashMap<>();
        dataPoints.put("ON_OFF", isOn);
        dataPoints.put("BRIGHTNESS", brightness);
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceSceneValue(dataPoints, src, ss);
        });
    }

    private void handleSceneValueDt8Xy(int src, int ss, byte[] data){
        int brightness = data[3] & 0xFF;
        boolean isOn = brightness > 0;
        // Coordinates are rebuilt big-endian: bytes 12 34 give 0x1234, which is 4660.
        int x = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
        int y = ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
        HashMap<String, Object> dataPoints = new HashMap<>();
        dataPoints.put("ON_OFF", isOn);
        dataPoints.put("BRIGHTNESS", brightness);
        dataPoints.put("X", x);
        dataPoints.put("Y", y);
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceSceneValue(dataPoints, src, ss);
        });
    }

    private void handleSceneValueDt8Cct(int src, int ss, byte[] data){
        int brightness = data[3] & 0xFF;
        boolean isOn = brightness > 0;
        // Same big-endian rebuild as the X/Y values: bytes 0A 8C give 2700.
        int colorTemperature = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
        HashMap<String, Object> dataPoints = new HashMap<>();
        dataPoints.put("ON_OFF", isOn);
        dataPoints.put("BRIGHTNESS", brightness);
        dataPoints.put("COLOR_TEMPERATURE", colorTemperature);
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceSceneValue(dataPoints, src, ss);
        });
    }

    /**
     * AMBER is always read from data[8], for RGBW devices as well; getMinimumLength guarantees
     * nine bytes for this tag.
     */
    private void handleSceneValueDt8Rgbwaf(int src, int ss, byte[] data){
        int brightness = data[3] & 0xFF;
        boolean isOn = brightness > 0;
        int r = data[4] & 0xFF;
        int g = data[5] & 0xFF;
        int b = data[6] & 0xFF;
        int w = data[7] & 0xFF;
        int a = data[8] & 0xFF;
        HashMap<String, Object> dataPoints = new HashMap<>();
        dataPoints.put("ON_OFF", isOn);
        dataPoints.put("BRIGHTNESS", brightness);
        dataPoints.put("RED", r);
        dataPoints.put("GREEN", g);
        dataPoints.put("BLUE", b);
        dataPoints.put("WHITE", w);
        dataPoints.put("AMBER", a);
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceSceneValue(dataPoints, src, ss);
        });
    }

    /**
     * Splits the status byte by bit: bit 0 is control gear failure, bit 1 lamp failure and bit 2
     * on. Example: 0x06 gives ON_OFF true, LAMP_FAILURE true and CONTROL_GEAR_FAILURE false. The
     * result goes through didGetDeviceActualDataPoints, the same event used for the actual-level
     * reply.
     */
    private void handleQueryStatus(int src, int ss, byte[] data){
        int statusByte = data[3] & 0xFF;
        boolean controlGearFailure = (statusByte & 0x01) > 0;
        boolean lampFailure = (statusByte & 0x02) > 0;
        boolean onOff = (statusByte & 0x04) > 0;
        HashMap<String, Object> dataPoints = new HashMap<>();
        dataPoints.put("ON_OFF", onOff);
        dataPoints.put("LAMP_FAILURE", lampFailure);
        dataPoints.put("CONTROL_GEAR_FAILURE", controlGearFailure);
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceActualDataPoints(dataPoints, src, ss);
        });
    }

    /**
     * Level 0 means off, and level 0xFF is reported as lamp failure while ON_OFF stays true, so a
     * reply with 0xFF sets both to true. DEVICE_TYPE lets the listener tell which colour keys
     * follow. For DT6 no bytes after the level are read.
     */
    private void handleQueryActualLevel(int src, int ss, byte[] data, String deviceType){
        int brightness = data[3] & 0xFF;
        boolean onOff = brightness != 0;
        boolean lampFailure = brightness == 0xFF;
        HashMap<String, Object> dataPoints = new HashMap<>();
        dataPoints.put("LAMP_FAILURE", lampFailure);
        dataPoints.put("ON_OFF", onOff);
        dataPoints.put("BRIGHTNESS", brightness);
        dataPoints.put("DEVICE_TYPE", deviceType);
        switch (deviceType){
            case "DT6":
                break;
            case "DT8 XY":
                int x = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
                int y = ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
                dataPoints.put("X", x);
                dataPoints.put("Y", y);
                break;
            case "DT8 CCT":
                int colorTemperature = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
                dataPoints.put("COLOR_TEMPERATURE", colorTemperature);
                break;
            case "DT8 RGBW":
            case "DT8 RGBWA":
                int r = data[4] & 0xFF;
                int g = data[5] & 0xFF;
                int b = data[6] & 0xFF;
                int w = data[7] & 0xFF;
                int a = data[8] & 0xFF;
                dataPoints.put("RED", r);
                dataPoints.put("GREEN", g);
                dataPoints.put("BLUE", b);
                dataPoints.put("WHITE", w);
                dataPoints.put("AMBER", a);
                break;
        }
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceActualDataPoints(dataPoints, src, ss);
        });
    }

    /**
     * The minimum handler falls back to the lower bound of levelRange and the maximum handler to
     * the upper bound. Both pass the gateway (ss) before the device (src), as the config callbacks
     * expect.
     */
    private void handleQueryMinLevel(int src, int ss, byte[] data){
        int value = data[3] & 0xFF;
        if(!UartDaliDevice.levelRange.contains(value)){// fall back to the range limit for out-of-range values
            value = UartDaliDevice.levelRange.getMinValue();
        }
        int min = value;
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceConfigMinLevel(min, ss, src);
        });
    }

    private void handleQueryMaxLevel(int src, int ss, byte[] data){
        int value = data[3] & 0xFF;
        if(!UartDaliDevice.levelRange.contains(value)){// fall back to the range limit for out-of-range values
            value = UartDaliDevice.levelRange.getMaxValue();
        }
        int max = value;
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceConfigMaxLevel(max, ss, src);
        });
    }

    /**
     * The temperature is two bytes, big-endian, at data[3..4]; 0x0A8C reads back as 2700.
     */
    private void handleQueryMinCct(int src, int ss, byte[] data){
        int value = ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
        if(!UartDaliDevice.cctRange.contains(value)){// fall back to the range limit for out-of-range values
            value = UartDaliDevice.cctRange.getMinValue();
        }
        int min = value;
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceConfigMinCct(min, ss, src);
        });
    }

    private void handleQueryMaxCct(int src, int ss, byte[] data){
        int value = ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
        if(!UartDaliDevice.cctRange.contains(value)){// fall back to the range limit for out-of-range values
            value = UartDaliDevice.cctRange.getMaxValue();
        }
        int max = value;
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceConfigMaxCct(max, ss, src);
        });
    }

    /**
     * Physical limits are checked against the same cctRange as the configured limits.
     */
    private void handleQueryMinPhysicalCct(int src, int ss, byte[] data){
        int value = ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
        if(!UartDaliDevice.cctRange.contains(value)){// fall back to the range limit for out-of-range values
            value = UartDaliDevice.cctRange.getMinValue();
        }
        int minPhysical = value;
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceConfigMinPhysicalCct(minPhysical, ss, src);
        });
    }

    private void handleQueryMaxPhysicalCct(int src, int ss, byte[] data){
        int value = ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
        if(!UartDaliDevice.cctRange.contains(value)){// fall back to the range limit for out-of-range values
            value = UartDaliDevice.cctRange.getMaxValue();
        }
        int maxPhysical = value;
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceConfigMaxPhysicalCct(maxPhysical, ss, src);
        });
    }

    /**
     * data[1] is the low byte of the tag. 0x39, 0x3A and 0x3B are the DT8 XY, CCT and RGBWAF state
     * tags, while the DT6 tag 0x38 matches no case and yields only BRIGHTNESS. Each *_MASK entry
     * is true when its value equals the UartDaliDevice mask constant for that kind.
     */
    private void handleQuerySystemFailureState(int src, int ss, byte[] data){
        int type = data[1] & 0xFF;
        HashMap<String, Object> dataPoints = new HashMap<>();
        dataPoints.put("BRIGHTNESS", data[3] & 0xFF);
        switch (type){
            case 0x39:
                int x = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
                boolean maskX = x == UartDaliDevice.stateXyMask;
                int y = ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
                boolean maskY = y == UartDaliDevice.stateXyMask;
                dataPoints.put("X", x);
                dataPoints.put("Y", y);
                dataPoints.put("X_MASK", maskX);
                dataPoints.put("Y_MASK", maskY);
                break;
            case 0x3A:
                int colorTemperature = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
                boolean mask = colorTemperature == UartDaliDevice.stateCctMask;
                dataPoints.put("COLOR_TEMPERATURE", colorTemperature);
                dataPoints.put("COLOR_TEMPERATURE_MASK", mask);
                break;
            case 0x3B:
                int r = data[4] & 0xFF;
                int g = data[5] & 0xFF;
                int b = data[6] & 0xFF;
                int w = data[7] & 0xFF;
                int a = data[8] & 0xFF;
                dataPoints.put("RED", r);
                dataPoints.put("RED_MASK", r == UartDaliDevice.stateRgbwafMask);
                dataPoints.put("GREEN", g);
                dataPoints.put("GREEN_MASK", g == UartDaliDevice.stateRgbwafMask);
                dataPoints.put("BLUE", b);
                dataPoints.put("BLUE_MASK", b == UartDaliDevice.stateRgbwafMask);
                dataPoints.put("WHITE", w);
                dataPoints.put("WHITE_MASK", w == UartDaliDevice.stateRgbwafMask);
                dataPoints.put("AMBER", a);
                dataPoints.put("AMBER_MASK", a == UartDaliDevice.stateRgbwafMask);
                break;
        }
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceConfigSystemFailureState(dataPoints, ss, src);
        });
    }

    /**
     * Same decoding as the system-failure handler, keyed on the power-on tag low bytes 0x35, 0x36
     * and 0x37. The DT6 tag 0x34 yields only BRIGHTNESS.
     */
    private void handleQueryPowerOnState(int src, int ss, byte[] data){
        int type = data[1] & 0xFF;
        HashMap<String, Object> dataPoints = new HashMap<>();
        dataPoints.put("BRIGHTNESS", data[3] & 0xFF);
        switch (type){
            case 0x35:
                int x = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
                boolean maskX = x == UartDaliDevice.stateXyMask;
                int y = ((data[6] & 0xFF) << 8) | (data[7] & 0xFF);
                boolean maskY = y == UartDaliDevice.stateXyMask;
                dataPoints.put("X", x);
                dataPoints.put("Y", y);
                dataPoints.put("X_MASK", maskX);
                dataPoints.put("Y_MASK", maskY);
                break;
            case 0x36:
                int colorTemperature = ((data[4] & 0xFF) << 8) | (data[5] & 0xFF);
                boolean mask = colorTemperature == UartDaliDevice.stateCctMask;
                dataPoints.put("COLOR_TEMPERATURE", colorTemperature);
                dataPoints.put("COLOR_TEMPERATURE_MASK", mask);
                break;
            case 0x37:
                int r = data[4] & 0xFF;
                int g = data[5] & 0xFF;
                int b = data[6] & 0xFF;
                int w = data[7] & 0xFF;
                int a = data[8] & 0xFF;
                dataPoints.put("RED", r);
                dataPoints.put("RED_MASK", r == UartDaliDevice.stateRgbwafMask);
                dataPoints.put("GREEN", g);
                dataPoints.put("GREEN_MASK", g == UartDaliDevice.stateRgbwafMask);
                dataPoints.put("BLUE", b);
                dataPoints.put("BLUE_MASK", b == UartDaliDevice.stateRgbwafMask);
                dataPoints.put("WHITE", w);
                dataPoints.put("WHITE_MASK", w == UartDaliDevice.stateRgbwafMask);
                dataPoints.put("AMBER", a);
                dataPoints.put("AMBER_MASK", a == UartDaliDevice.stateRgbwafMask);
                break;
        }
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceConfigPowerOnState(dataPoints, ss, src);
        });
    }

    /**
     * The high nibble is the fade time and the low nibble the fade rate: 0x47 gives fade time 4
     * and fade rate 7.
     */
    private void handleQueryFadeTimeAndFadeRate(int src, int ss, byte[] data){
        int value = data[3] & 0xFF;
        int fadeTime = (value >> 4) & 0xF;
        int fadeRate = value & 0xF;
        handler.post(() -> {
            if(callback != null) callback.didGetDeviceConfigFadeTime(fadeTime, fadeRate, ss, src);
        });
    }

    /**
     * Returns true only for a frame that passes the tag, vendor and leading-byte checks, and
     * receive then stops. Example: payload 72 03 01 78 56 34 12 logs count 3, index 1, ID
     * 12345678.
     */
    private boolean handleWirelessCommand(MeshCommand command){
        // Wireless report of DALI smart switches: |0x72|count|index|ID (4 bytes, low byte first)|
        if(command.getTag() != 0x00EB || command.getVendorId() != 0x1102){
            return false;
        }
        byte[] data = command.getUserData();
        if(data == null || data.length < 7 || (data[0] & 0xFF) != 0x72){
            return false;
        }
        // The switch fields are only logged; no callback receives them.
        int switchCount = data[1] & 0xFF;
        int switchIndex = data[2] & 0xFF;
        int switchId = ((data[6] & 0xFF) << 24)
                        | ((data[5] & 0xFF) << 16)
                        | ((data[4] & 0xFF) << 8)
                        | (data[3] & 0xFF);
        Log.i("UartDaliManager", "DALI smart switches count " + switchCount + ", index " + switchIndex + ", ID " + Integer.toHexString(switchId));
        return true;
    }

    /**
     * Every method has an empty body, so listeners override only what they need. Parameter order
     * differs between events: groups, scene values and actual data points pass the device address
     * first, while the config queries pass the gateway address first.
     */
    public static abstract class Callback{
        public void didUpdateDeviceList(List<UartDaliDevice> devices, int gatewayShortAddress){}
        public void didDiscoverEnd(int gatewayShortAddress, int reason){}
        public void didExecuteCommandOK(int deviceShortAddress, int gatewayShortAddress, int type, int command){}
        public void didExecuteCommandFailed(int deviceShortAddress, int gatewayShortAddress, int errorCode, int type, int command){}
        public void didGetDeviceGroups(List<Integer> groups, int deviceShortAddress, int gatewayShortAddress){}
        public void didAddDeviceToGroup(int deviceShortAddress, int gatewayShortAddress){}
        public void didRemoveDeviceFromGroup(int deviceShortAddress, int gatewayShortAddress){}
        public void didUpdateDeviceSceneValue(int deviceShortAddress, int gatewayShortAddress){}
        public void didGetDeviceSceneValue(HashMap<String, Object> dataPoints, int deviceShortAddress, int gatewayShortAddress){}
        public void didGetDeviceActualDataPoints(HashMap<String, Object> dataPoints, int deviceShortAddress, int gatewayShortAddress){}
        public void didGetDeviceConfigMinLevel(int minLevel, int gatewayShortAddress, int deviceShortAddress){}
        public void didGetDeviceConfigMaxLevel(int maxLevel, int gatewayShortAddress, int deviceShortAddress){}
        public void didGetDeviceConfigMinPhysicalCct(int minPhysicalCct, int gatewayShortAddress, int deviceShortAddress){}
        public void didGetDeviceConfigMaxPhysicalCct(int maxPhysicalCct, int gatewayShortAddress, int deviceShortAddress){}
        public void didGetDeviceConfigMinCct(int minCct, int gatewayShortAddress, int deviceShortAddress){}
        public void didGetDeviceConfigMaxCct(int maxCct, int gatewayShortAddress, int deviceShortAddress){}
        public void didGetDeviceConfigSystemFailureState(HashMap<String, Object> dataPoints, int gatewayShortAddress, int deviceShortAddress){}
        public void didGetDeviceConfigPowerOnState(HashMap<String, Object> dataPoints, int gatewayShortAddress, int deviceShortAddress){}
        public void didGetDeviceConfigFadeTime(int fadeTime, int fadeRate, int gatewayShortAddress, int deviceShortAddress){}
    }

    /**
     * Holds the reply tag constants and small helpers for reading a rebuilt frame. Every tag has
     * the high byte 0x5A, the value isHeaderOK accepts. In receive, the param byte of a decodable
     * frame is therefore 0x5A, and the first user byte selects the reply.
     */
    public static class GatewayData {
        public static final int RESPONSE_TAG_QUERY_STATUS = 0x5A00;
        public static final int RESPONSE_TAG_QUERY_PHYSICAL_MIN_CCT = 0x5A19;
        public static final int RESPONSE_TAG_QUERY_PHYSICAL_MAX_CCT = 0x5A17;
        public static final int RESPONSE_TAG_QUERY_MIN_CCT = 0x5A18;
        public static final int RESPONSE_TAG_QUERY_MAX_CCT = 0x5A16;
        public static final int RESPONSE_TAG_QUERY_MIN_LEVEL = 0x5A0F;
        public static final int RESPONSE_TAG_QUERY_MAX_LEVEL = 0x5A0E;
        public static final int RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT6 = 0x5A30;
        public static final int RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_XY = 0x5A31;
        public static final int RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_CCT = 0x5A32;
        public static final int RESPONSE_TAG_QUERY_ACTUAL_LEVEL_DT8_RGBWAF = 0x5A33;
        public static final int RESPONSE_TAG_QUERY_POWER_ON_STATE_DT6 = 0x5A34;
        public static final int RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_XY = 0x5A35;
        public static final int RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_CCT = 0x5A36;
        public static final int RESPONSE_TAG_QUERY_POWER_ON_STATE_DT8_RGBWAF = 0x5A37;
        public static final int RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT6 = 0x5A38;
        public static final int RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_XY = 0x5A39;
        public static final int RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_CCT = 0x5A3A;
        public static final int RESPONSE_TAG_QUERY_SYSTEM_FAILURE_STATE_DT8_RGBWAF = 0x5A3B;
        public static final int RESPONSE_TAG_SCEEN_VALUE_DT6 = 0x5A3C;
        public static final int RESPONSE_TAG_SCENE_VALUE_DT8_XY = 0x5A3D;
        public static final int RESPONSE_TAG_SCENE_VALUE_DT8_CCT = 0x5A3E;
        public static final int RESPONSE_TAG_SCENE_VALUE_DT8_RGBWAF = 0x5A3F;
        public static final int RESPONSE_TAG_GROUPS0_7 = 0x5A11;
        public static final int RESPONSE_TAG_GROUPS8_15 = 0x5A12;
        public static final int RESPONSE_TAG_QUERY_FADE_TIME_AND_FADE_RATE = 0x5A10;

        /**
         * Acknowledgement tags. OK and FAILED carry device, type and command bytes, while FULL and
         * ALLOC_WAIT are only printed by receive.
         */
        public static final int RESPONSE_TAG_COMMAND_OK = 0x5A80;
        public static final int RESPONSE_TAG_COMMAND_FAILED = 0x5A81;
        public static final int RESPONSE_TAG_COMMAND_FULL = 0x5A8E;
        public static final int RESPONSE_TAG_COMMAND_ALLOC_WAIT = 0x5A8F;

        /**
         * Discovery tags: one per device type, plus the end marker.
         */
        public static final int RESPONSE_TAG_DISCOVER_END = 0x5AAF;
        public static final int RESPONSE_TAG_DISCOVER_DT6 = 0x5AA0;
        public static final int RESPONSE_TAG_DISCOVER_DT8_XY = 0x5AA1;
        public static final int RESPONSE_TAG_DISCOVER_DT8_CCT = 0x5AA2;
        public static final int RESPONSE_TAG_DISCOVER_DT8_RGB = 0x5AA3;

        /**
         * Replaced in receive with the rebuilt frame.
         */
        private byte[] data = new byte[10];
        private int bleShortAddress;

        public GatewayData(int bleShortAddress){
            this.bleShortAddress = bleShortAddress;
        }

        public String getDataString(byte[] data){
            return HexUtil.getStringByBytes(data);
        }

        /**
         * Index 1 of a rebuilt frame is the tag's low byte. getCommandValue reads index 2, which
         * receive uses as the device address for most replies.
         */
        public int getTypeValue(byte[] data) {
            return data[1] & 0xFF;
        }

        public int getCommandValue(byte[] data) {
            return data[2] & 0xFF;
        }

        /**
         * Combines two bytes into a tag: 0x5A and 0x0F give 0x5A0F (QUERY_MIN_LEVEL). Callers must
         * pass values already masked to 0..255, as receive does, because a sign-extended byte
         * would corrupt the high bits.
         */
        public int getResponseTagValue(int data0, int data1){
            return data0 << 8 | data1;
        }
        public boolean isHeaderOK(int headerValue){
            return headerValue == 0x5A ? true : false;
        }
    }

    /**
     * Type values carried in bytes[3] of OK and FAILED replies; handleCommandOK compares against
     * 1.
     */
    public static final int RESPONSE_COMMAND_TYPE_CONFIG = 1;
    public static final int RESPONSE_COMMAND_TYPE_CONTROL = 2;
    public static final int RESPONSE_COMMAND_TYPE_QUERY = 3;

    /**
     * A non-static inner class, so an instance must be created through an UartDaliManager
     * instance, for example getInstance().new DataCallback(){...}.
     */
    public abstract class DataCallback{
        /**
         * Receives the rebuilt frame, param byte first, on the main thread.
         */
        public void didReceiveData(byte[] data){}
    }
}
