/*
 * Stand-in for the Wi-Fi gateway (a device): answers UDP discovery and add on the LAN side (KtUdpClient, port
 * 16888), and through the broker (IotBroker) the commands AwsMqttImp publishes to "<thingName>/user/get",
 * replying on "<thingName>/user/update" from the state it keeps (lights, scene, date/time, versions).
 *   DISCOVER_GW -> DISCOVER_GW_RE {gwId, gwPid};  ADD_GW_V2 / ADD_GW -> *_RE {gwId, status OK} (keeps the settings)
 *   HEARTBEAT_GW -> HEARTBEAT_GW_RE {gwStatus};  CONTROL_DEVICE -> ACK_RE + DEVICE_STATE_RE per light
 *   DEVICE_INFO (65535: all) -> DEVICE_INFO_RE with deviceState;  DISCOVER_DEVICES -> DISCOVER_DEVICES_RE
 *   RECALL_SCENE -> RECALL_SCENE_RE;  GET/SET_DATE_TIME -> *_RE;  GET_GW_VERSION -> {swVersion, fwVersion}
 *   UPDATE_GW -> UPDATE_GW_RE OK (installs the version);  RESET_GW -> ACK_RE (FACTOR_RESTORE forgets the lights)
 *   anything else -> <cmd>_RE result UNSUPPORTED.  setOnline(false) publishes GW_STATUS_UPDATE OFFLINE.
 * UDP: it listens on 127.0.0.1:<any> (udpPort()); the app is pointed at it with -Dgateway.udp.host=127.0.0.1
 * -Dgateway.udp.port=<udpPort()> and gets replies on its own port 16888, as from a gateway on the LAN.
 */
package gatewaystandin;

import com.google.gson.*;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;
import java.io.IOException;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Acts as a gateway on two channels that share its state. A daemon thread started by the
 * constructor answers UDP datagrams, while Moquette calls onPublish for every broker publish;
 * onPublish keeps only messages on requestTopic and hands them to answer. Both paths add each
 * parsed request to received, then build replies with reply(), so a reply to a request carries
 * that request's msgId. MQTT replies go out through the broker's internalPublish on replyTopic,
 * and UDP replies go to the sender's address at port 16888. A RuntimeException from bad input is
 * caught and ends the handling of that message. close() unregisters the handler and closes the
 * socket, which ends the UDP loop.
 */
public final class GatewayStandIn extends AbstractInterceptHandler implements AutoCloseable {
    public static class Light {
        public boolean on = true;
        public int brightness = 100, rgb = 0xFFFFFF, cw = 50, running;
    }

    public final String gwId;
    public final Map<Integer, Light> lights = Collections.synchronizedMap(new TreeMap<>());
    /** Every command received over MQTT or UDP, in order. */
    public final List<JsonObject> received = Collections.synchronizedList(new ArrayList<>());
    public volatile String dateTime = "2026-12-14 10:30:00", timezone = "UTC+08:00", swVersion = "1.0.0", fwVersion = "1.0.0";
    public volatile int lastScene = -1;
    /** The cloud's base URL: once added, the gateway reports itself there (gateway/activate), as on joining AWS IoT. */
    public volatile String cloudUrl;
    /** The settings of the last add (mqtt, network, certs). */
    public volatile JsonObject added;
    /** Where commands come in and replies go: AwsMqttImp's topics; MsgSendMqttImp's are "/pk/dn/user/update" and ".../get". */
    public volatile String requestTopic, replyTopic;
    private volatile boolean online = true;
    private final IotBroker broker;
    private final DatagramSocket udp = new DatagramSocket(0, InetAddress.getLoopbackAddress());

    public GatewayStandIn(IotBroker broker, String gwId, int... lights) throws SocketException {
        this.broker = broker;
        this.gwId = gwId;
        requestTopic = gwId + "/user/get";
        replyTopic = gwId + "/user/update";
        for (int a : lights) this.lights.put(a, new Light());
        broker.server.addInterceptHandler(this);
        Thread t = new Thread(this::udpLoop, "gateway-udp");
        t.setDaemon(true);
        t.start();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    @Override public String getID() {
        return "gateway-" + gwId;
    }

    @Override public void onSessionLoopError(Throwable error) { }

    @Override public void close() {
        broker.server.removeInterceptHandler(this);
        udp.close();
    }

    public void setOnline(boolean online) {
        this.online = online;
        JsonObject data = data();
        data.addProperty("gwStatus", online ? "ONLINE" : "OFFLINE");
        publish(reply("GW_STATUS_UPDATE", data, UUID.randomUUID().toString()));
    }

    private JsonObject data() {
        JsonObject d = new JsonObject();
        d.addProperty("gwId", gwId);
        return d;
    }

    private static String reply(String cmd, JsonObject data, String msgId) {
        JsonObject r = new JsonObject();
        r.addProperty("cmd", cmd);
        r.add("data", data);
        r.addProperty("msgId", msgId);
        r.addProperty("sdk", 1);
        return r.toString();
    }

    private void publish(String json) {
        broker.server.internalPublish(MqttMessageBuilders.publish().topicName(replyTopic)
                .qos(MqttQoS.AT_MOST_ONCE).retained(false)
                .payload(Unpooled.copiedBuffer(json, StandardCharsets.UTF_8)).build(), getID());
    }

    // ---- LAN side ----

    private void udpLoop() {
        byte[] buf = new byte[4096];
        while (!udp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                JsonObject req = JsonParser.parseString(new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8)).getAsJsonObject();
                received.add(req);
                String cmd = req.get("cmd").getAsString();
                JsonObject data = data();
                if (cmd.equals("DISCOVER_GW")) {
                    data.addProperty("gwPid", "GW-1");
                    data.addProperty("ip", "");
                } else if (cmd.startsWith("ADD_GW")) {
                    added = req.getAsJsonObject("data");
                    if (!gwId.equals(added.get("gwId").getAsString())) continue;
                    data.addProperty("status", "OK");
                    data.add("network", added.get("network"));
                    if (cloudUrl != null) activate();
                } else continue;
                byte[] out = reply(cmd + "_RE", data, req.get("msgId").getAsString()).getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(out, out.length, p.getAddress(), 16888));
            } catch (IOException | RuntimeException e) {
                // closed, or not a command
            }
        }
    }

    private void activate() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(cloudUrl + "gateway/activate").openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(("{\"gatewayId\":\"" + gwId + "\"}").getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
    }

    // ---- MQTT side ----

    @Override public void onPublish(InterceptPublishMessage msg) {
        try {
            if (!msg.getTopicName().equals(requestTopic)) return;
            JsonObject req = JsonParser.parseString(msg.getPayload().toString(StandardCharsets.UTF_8)).getAsJsonObject();
            received.add(req);
            answer(req.get("cmd").getAsString(), req.getAsJsonObject("data"), req.get("msgId").getAsString());
        } catch (RuntimeException e) {
            // not a command
        } finally {
            msg.getPayload().release();
        }
    }

    private void answer(String cmd, JsonObject in, String msgId) {
        JsonObject data = data();
        switch (cmd) {
            case "HEARTBEAT_GW":
                data.addProperty("gwStatus", online ? "ONLINE" : "OFFLINE");
                break;
            case "CONTROL_DEVICE":
                for (JsonElement e : in.getAsJsonArray("commands")) {
                    JsonObject c = e.getAsJsonObject();
                    int dest = c.get("dest").getAsInt();
                    JsonObject ack = new JsonObject();
                    ack.addProperty("address", dest);
                    ack.addProperty("isOK", true);
                    JsonObject a = data();
                    a.add("ack", ack);
                    publish(reply("ACK_RE", a, msgId));
                    for (int address : targets(dest)) {
                        Light l = lights.get(address);
                        apply(l, c.get("key").getAsString(), c.get("value").getAsInt());
                        JsonObject d = data();
                        d.add("device", state(address, l, false));
                        publish(reply("DEVICE_STATE_RE", d, msgId));
                    }
                }
                return;
            case "DEVICE_INFO": {
                JsonObject asked = in.getAsJsonObject("device");
                for (int address : targets(asked.get("address").getAsInt())) {
                    JsonObject d = data();
                    d.add("device", state(address, lights.get(address), true));
                    publish(reply("DEVICE_INFO_RE", d, msgId));
                }
                return;
            }
            case "DISCOVER_DEVICES":
                for (int address : targets(0xFFFF)) {
                    JsonObject d = data(), dev = new JsonObject();
                    dev.addProperty("address", address);
                    d.add("device", dev);
                    publish(reply("DISCOVER_DEVICES_RE", d, msgId));
                }
                return;
            case "RECALL_SCENE":
                lastScene = in.getAsJsonObject("scene").get("sceneId").getAsInt();
                data.add("scene", in.get("scene"));
                break;
            case "GET_DATE_TIME":
                data.addProperty("dateTime", dateTime);
                data.addProperty("timezone", timezone);
                break;
            case "SET_DATE_TIME":
                dateTime = in.get("dateTime").getAsString() + ":00";
                timezone = in.get("timezone").getAsString();
                data.addProperty("result", "OK");
                break;
            case "GET_GW_VERSION":
                data.addProperty("swVersion", swVersion);
                data.addProperty("fwVersion", fwVersion);
                break;
            case "UPDATE_GW":
                if ("BRIDGE".equals(in.get("otaType").getAsString())) fwVersion = in.get("version").getAsString();
                else swVersion = in.get("version").getAsString();
                data.addProperty("result", "OK");
                break;
            case "RESET_GW":
                if ("FACTOR_RESTORE".equals(in.get("resetType").getAsString())) lights.clear();
                JsonObject ack = new JsonObject();
                ack.addProperty("isOK", true);
                data.add("ack", ack);
                publish(reply("ACK_RE", data, msgId));
                return;
            default:
                data.addProperty("result", "UNSUPPORTED");
        }
        publish(reply(cmd + "_RE", data, msgId));
    }

    /** 0xFFFF and group addresses (0x8000 and up) reach every light. */
    private List<Integer> targets(int dest) {
        synchronized (lights) {
            if (dest >= 0x8000) return new ArrayList<>(lights.keySet());
            return lights.containsKey(dest) ? List.of(dest) : List.of();
        }
    }

    private static void apply(Light l, String key, int value) {
        switch (key) {
            case "ON_OFF": l.on = value != 0; break;
            case "BRIGHTNESS": l.brightness = value; l.on = value > 0; break;
            case "RGB": l.rgb = value & 0xFFFFFF; break;
            case "RED": l.rgb = (l.rgb & 0x00FFFF) | (value & 0xFF) << 16; break;
            case "GREEN": l.rgb = (l.rgb & 0xFF00FF) | (value & 0xFF) << 8; break;
            case "BLUE": l.rgb = (l.rgb & 0xFFFF00) | (value & 0xFF); break;
            case "CW": l.cw = value; break;
            case "RUNNING": l.running = value; break;
            default: break;
        }
    }

    private static JsonObject state(int address, Light l, boolean info) {
        JsonObject s = new JsonObject();
        s.addProperty("address", address);
        if (info) {
            s.addProperty("infoType", "DEVICE_STATE");
            JsonObject st = new JsonObject();
            st.addProperty("brightness", l.brightness);
            st.addProperty("isOn", l.on);
            st.addProperty("isOnline", true);
            st.addProperty("rgb", l.rgb);
            st.addProperty("cw", l.cw);
            s.add("deviceState", st);
        } else {
            s.addProperty("on_off", l.on);
            s.addProperty("brightness", l.brightness);
            s.addProperty("isOnline", true);
            s.addProperty("rgb", l.rgb);
            s.addProperty("cw", l.cw);
        }
        return s;
    }
}
