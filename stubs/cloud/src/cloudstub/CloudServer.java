/*
 * Stand-in for the app's cloud REST server and gateway OTA host (net.GatewayService,
 * net.GwOtaService), which can't be had. It keeps users' networks (with devices, rooms, scenes,
 * entertainments), members and roles, invitations, gateways and OTA entries, in memory and, with
 * -Dcloud.data=FILE, in a JSON file. Every reply code comes from its own checks: 2000 ok, 4001 no
 * valid sign-in token (HTTP 401) or no right, 4004 not found, 4097 unknown user, 4099 gateway
 * bound elsewhere, 4100 already a member, 4101 self-invite, 4102 no open invitation, 4103 wrong or
 * expired e-mailed code, 4996 limit. Deleting an account deletes it at the sign-in service too
 * (Cognito's DeleteUser with the user's access token, at -Dcloud.cognito.url).
 * See ../README.md for start-up and the token check.
 */
package cloudstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class CloudServer {
    static final int LIMIT = 10;
    static final long INVITE_TTL_MS = 7L * 24 * 3600 * 1000;
    static final long CODE_TTL_MS = 10L * 60 * 1000;

    /** One uploaded network: its data as the app sent it, members by e-mail with their role. */
    static final class Net {
        String owner;
        String identityId;
        JsonObject data;
        Map<String, String> members = new LinkedHashMap<>();
        Map<String, Long> invites = new LinkedHashMap<>();
        JsonObject gateway;
    }

    /** A code e-mailed to a user, and when. */
    static final class Code {
        String code;
        long at;
    }

    static final class State {
        Map<String, Net> networks = new LinkedHashMap<>();
        TreeSet<String> users = new TreeSet<>();
        Map<String, JsonObject> ota = new HashMap<>();
        Map<String, String> pictures = new HashMap<>(); // user -> base64 JPEG
        Map<String, Code> codes = new HashMap<>(); // "verifyType user" -> the last code e-mailed
    }

    /** Told (user, url) when a user's picture is stored: the user pool's "picture" attribute is set there. */
    public java.util.function.BiConsumer<String, String> onPicture = (user, url) -> {};

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private final Path file;
    private final String secret = System.getProperty("cloud.secret", "stand-in"); // as stubs/signin signs
    private final String jwks = System.getProperty("cloud.jwks");
    private final Map<String, PublicKey> keys = new HashMap<>();
    private State state = new State();
    private HttpServer server;

    public CloudServer(Path file) throws IOException {
        this.file = file;
        if (file != null && Files.exists(file)) {
            state = gson.fromJson(Files.readString(file), State.class);
        }
    }

    /** Starts on 127.0.0.1:port (0 = any free port); the port is getPort(). */
    public CloudServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code of this verifyType "e-mailed" to the user (also printed), or null. */
    public synchronized String code(String verifyType, String email) {
        Code c = state.codes.get(verifyType + " " + email);
        return c == null ? null : c.code;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8580;
        String data = System.getProperty("cloud.data");
        CloudServer s = new CloudServer(data == null ? null : Path.of(data)).start(port);
        System.out.println("cloud stand-in on http://127.0.0.1:" + s.getPort() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        int status = 200;
        try (InputStream in = ex.getRequestBody()) {
            byte[] raw = in.readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean multipart = type != null && type.startsWith("multipart/");
            String text = multipart ? "" : new String(raw, StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (multipart) {
                body = parts(raw, type);
            } else if (path.equals("user/profile/get")) { // the picture itself, no token (image loaders send none)
                String q = ex.getRequestURI().getQuery(), id = q == null ? "" : q.replaceAll("(^|.*&)userId=([^&]*).*", "$2");
                String pic;
                synchronized (this) {
                    pic = state.pictures.get(id);
                }
                byte[] img = pic == null ? new byte[0] : Base64.getDecoder().decode(pic);
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                ex.sendResponseHeaders(pic == null ? 404 : 200, img.length == 0 ? -1 : img.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(img);
                }
                return;
            }
            synchronized (this) {
                reply = route(ex.getRequestMethod() + " " + path, body, ex);
                if (reply == null) {
                    status = 404;
                    reply = result(4004, "no such endpoint", null);
                } else if (reply.has("code") && reply.get("code").getAsInt() == 4001) {
                    status = 401;
                }
                save();
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = result(-3, "bad request: " + e.getMessage(), null);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String call, JsonObject body, HttpExchange ex) {
        switch (call) {
            case "POST ota/latest": {
                JsonObject entry = state.ota.get(str(body, "otaType"));
                JsonObject r = entry == null ? new JsonObject() : entry.deepCopy();
                r.addProperty("success", entry != null);
                return r;
            }
            case "POST user/verifyCode": { // before sign-up, sign-in or deletion: no token
                Code c = new Code();
                c.code = String.format("%06d", new java.security.SecureRandom().nextInt(1_000_000));
                c.at = System.currentTimeMillis();
                String email = str(body, "email").trim().toLowerCase(), language = ex.getRequestURI().getQuery();
                state.codes.put(str(body, "verifyType") + " " + email, c);
                // The code is only printed to standard output and kept for code(); no e-mail is
                // sent, so a caller reads it from the console or from code() instead of a mailbox.
                System.out.println("[cloud stand-in] " + str(body, "verifyType") + " code for " + email + " (" + language + "): " + c.code);
                return result(2000, "ok", null);
            }
            case "POST gateway/activate": { // called by the gateway once it is on MQTT
                for (Net n : state.networks.values()) {
                    if (n.gateway != null && n.gateway.get("thingName").getAsString().equals(str(body, "gatewayId"))) {
                        n.gateway.addProperty("isActivated", true);
                        return result(2000, "ok", null);
                    }
                }
                return result(4004, "gateway not registered", null);
            }
            default:
                break;
        }
        String user = userOf(ex);
        if (user == null) {
            return result(4001, "sign-in token missing or not valid", null);
        }
        state.users.add(user);
        String netId = str(body, "networkId");
        Net net = netId == null ? null : state.networks.get(netId);
        boolean member = net != null && net.members.containsKey(user);
        switch (call) {
            case "PUT ota/latest": {
                JsonObject entry = new JsonObject();
                for (String k : new String[]{"fileVersion", "fileName", "url"}) {
                    entry.addProperty(k, str(body, k));
                }
                state.ota.put(str(body, "otaType"), entry);
                return result(2000, "ok", null);
            }
            case "POST user/profile/update": {
                String file = str(body, "file");
                if (file == null) {
                    return result(4004, "no file part", null);
                }
                state.pictures.put(user, file);
                String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/user/profile/get?userId="
                        + java.net.URLEncoder.encode(user, StandardCharsets.UTF_8) + "&v=" + Integer.toHexString(file.hashCode());
                onPicture.accept(user, url);
                JsonObject r = new JsonObject();
                r.addProperty("profileUrl", url);
                return result(2000, "ok", r);
            }
            case "POST user/delete": {
                Code c = state.codes.get("DELETE " + user);
                if (c == null || System.currentTimeMillis() - c.at > CODE_TTL_MS
                        || !c.code.equals(str(body.getAsJsonObject("verifyCode"), "verifyCode"))) {
                    return result(4103, "wrong or expired code", null);
                }
                JsonObject deleteUser = new JsonObject();
                deleteUser.add("AccessToken", body.getAsJsonObject("account").get("accessToken"));
                if (cognito("DeleteUser", deleteUser) != 200) {
                    return result(4001, "the sign-in service refused the access token", null);
                }
                state.networks.values().removeIf(n -> user.equals(n.owner));
                for (Net n : state.networks.values()) {
                    n.members.remove(user);
                    n.invites.remove(user);
                }
                state.pictures.remove(user);
                state.users.remove(user);
                state.codes.keySet().removeIf(k -> k.endsWith(" " + user));
                JsonObject detail = new JsonObject();
                detail.addProperty("email", user);
                JsonObject r = new JsonObject();
                r.add("userDetail", detail);
                return result(2000, "ok", r);
            }
            case "GET network/list": {
                JsonObject r = new JsonObject();
                JsonArray nets = new JsonArray();
                JsonArray invitations = new JsonArray();
                for (Net n : state.networks.values()) {
                    JsonObject bean = n.data.getAsJsonObject("network").deepCopy();
                    if (n.members.containsKey(user)) {
                        bean.addProperty("role", n.members.get(user));
                        nets.add(bean);
                    } else if (n.invites.containsKey(user)) {
                        invitations.add(bean);
                    }
                }
                r.add("networks", nets);
                r.add("invitations", invitations);
                return result(2000, "ok", r);
            }
            case "POST network/update": {
                JsonObject data = body.getAsJsonObject("networkData");
                String id = data.getAsJsonObject("network").get("networkId").getAsString();
                Net n = state.networks.get(id);
                if (n == null) {
                    long owned = state.networks.values().stream().filter(x -> user.equals(x.owner)).count();
                    if (owned >= LIMIT) {
                        return result(4996, "at most " + LIMIT + " networks", null);
                    }
                    n = new Net();
                    n.owner = user;
                    n.members.put(user, "OWNER");
                    state.networks.put(id, n);
                } else if ("MEMBER".equals(n.members.getOrDefault(user, "MEMBER"))) {
                    return result(4001, "not allowed to change this network", null);
                }
                n.data = data;
                n.identityId = str(body, "identityId");
                return result(2000, "ok", null);
            }
            case "POST network/get":
                return member ? result(2000, "ok", share(net)) : result(4004, "network not in the cloud", null);
            case "POST network/delete":
                if (!member) {
                    return result(4004, "network not in the cloud", null);
                }
                if (user.equals(net.owner)) {
                    state.networks.remove(netId);
                } else {
                    net.members.remove(user);
                }
                return result(2000, "ok", null);
            case "POST network/import":
                if (net == null) {
                    return result(4004, "network not in the cloud", null);
                }
                return join(net, user);
            case "POST network/invite": {
                if (!member) {
                    return result(4004, "network not in the cloud", null);
                }
                if ("MEMBER".equals(net.members.get(user))) {
                    return result(4001, "not allowed to invite", null);
                }
                String invitee = str(body, "invitee");
                invitee = invitee == null ? "" : invitee.trim().toLowerCase();
                if (invitee.equals(user)) {
                    return result(4101, "cannot invite yourself", null);
                }
                if (!state.users.contains(invitee)) {
                    return result(4097, "user does not exist", null);
                }
                if (net.members.containsKey(invitee)) {
                    return result(4100, "already a member", null);
                }
                if (net.members.size() - 1 + net.invites.size() >= LIMIT && !net.invites.containsKey(invitee)) {
                    return result(4996, "at most " + LIMIT + " members", null);
                }
                net.invites.put(invitee, System.currentTimeMillis());
                return result(2000, "ok", null);
            }
            case "POST invitation/accept":
            case "POST invitation/reject": {
                Long at = net == null ? null : net.invites.get(user);
                if (at == null || System.currentTimeMillis() - at > INVITE_TTL_MS) {
                    if (at != null) {
                        net.invites.remove(user);
                    }
                    return result(4102, "no open invitation", null);
                }
                if (call.endsWith("accept")) {
                    return join(net, user);
                }
                net.invites.remove(user);
                return result(2000, "ok", null);
            }
            case "POST gateway/get":
                if (!member || net.gateway == null) {
                    return result(4004, "no gateway bound", null);
                }
                return result(2000, "ok", gatewayReply(net.gateway, ex));
            case "POST gateway/register": {
                if (net == null) {
                    return result(4004, "upload the network first", null);
                }
                if (!member || "MEMBER".equals(net.members.get(user))) {
                    return result(4001, "not allowed to add a gateway", null);
                }
                String gwId = str(body, "gatewayId");
                for (Map.Entry<String, Net> e : state.networks.entrySet()) {
                    if (!e.getKey().equals(netId) && e.getValue().gateway != null
                            && e.getValue().gateway.get("thingName").getAsString().equals(gwId)) {
                        return result(4099, "gateway bound to another network", null);
                    }
                }
                JsonObject gw = new JsonObject();
                gw.addProperty("isActivated", false);
                gw.addProperty("thingName", gwId);
                gw.addProperty("thingGroup", netId);
                gw.addProperty("networkId", netId);
                net.gateway = gw;
                return result(2000, "ok", gatewayReply(gw, ex));
            }
            case "POST gateway/delete":
                if (!member || net.gateway == null) {
                    return result(4004, "no gateway bound", null);
                }
                if ("MEMBER".equals(net.members.get(user))) {
                    return result(4001, "not allowed to remove the gateway", null);
                }
                net.gateway = null;
                return result(2000, "ok", null);
            default:
                return null;
        }
    }

    /** Adds user to the network as MEMBER (unless already in it) and returns its data. */
    private JsonObject join(Net net, String user) {
        if (!net.members.containsKey(user)) {
            if (net.members.size() - 1 >= LIMIT) {
                return result(4996, "at most " + LIMIT + " members", null);
            }
            net.members.put(user, "MEMBER");
            net.invites.remove(user);
        }
        return result(2000, "ok", share(net));
    }

    private JsonObject share(Net net) {
        JsonObject r = new JsonObject();
        r.add("networkData", net.data);
        r.addProperty("identityId", net.identityId);
        return r;
    }

    /** The broker is this machine (the host the app reached) unless cloud.mqtt.host names one. */
    private JsonObject gatewayReply(JsonObject gw, HttpExchange ex) {
        JsonObject g = gw.deepCopy();
        JsonObject mqtt = new JsonObject();
        String host = ex.getRequestHeaders().getFirst("Host");
        mqtt.addProperty("host", System.getProperty("cloud.mqtt.host", host == null ? "127.0.0.1" : host.replaceAll(":\\d+$", "")));
        mqtt.addProperty("port", System.getProperty("cloud.mqtt.port", "8883"));
        mqtt.addProperty("caFile", "root-ca.pem");
        mqtt.addProperty("clientCertificateFile", "gateway.crt");
        mqtt.addProperty("clientKeyFile", "gateway.key");
        g.add("mqttConnection", mqtt);
        JsonObject r = new JsonObject();
        r.add("gateway", g);
        return r;
    }

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    /** The multipart parts by name: JSON parts as they are, others (the "file" picture) base64. */
    private static JsonObject parts(byte[] raw, String type) {
        JsonObject body = new JsonObject();
        String all = new String(raw, StandardCharsets.ISO_8859_1), boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1");
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end > 0 && part.substring(0, end).contains(" name=\"")) {
                String head = part.substring(0, end), name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                byte[] data = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("application/json")) {
                    body.add(name, JsonParser.parseString(new String(data, StandardCharsets.UTF_8)));
                } else {
                    body.addProperty(name, Base64.getEncoder().encodeToString(data));
                }
            }
        }
        return body;
    }

    /** Calls the sign-in service as its owner's server does (X-Amz-Target op); its HTTP status. */
    private static int cognito(String op, JsonObject in) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(System.getProperty("cloud.cognito.url",
                    "https://cognito-idp.invalid/")).openConnection(); // the user pool endpoint of raw/awsconfiguration.json
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-amz-json-1.1");
            c.setRequestProperty("X-Amz-Target", "AWSCognitoIdentityProviderService." + op);
            try (OutputStream os = c.getOutputStream()) {
                os.write(in.toString().getBytes(StandardCharsets.UTF_8));
            }
            return c.getResponseCode();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private void save() throws IOException {
        if (file != null) {
            Files.writeString(file, gson.toJson(state));
        }
    }

    /**
     * The user (lower-case e-mail, else cognito:username, else sub) of a valid sign-in id token in
     * "Authorization: [Bearer ]<jwt>", or null. The JWT must be unexpired and signed HS256 with
     * -Dcloud.secret or RS256 with a key of the JWKS at -Dcloud.jwks.
     */
    private String userOf(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null) {
            return null;
        }
        String[] p = h.replaceFirst("^Bearer\\s+", "").trim().split("\\.");
        try {
            if (p.length != 3) {
                return null;
            }
            Base64.Decoder dec = Base64.getUrlDecoder();
            JsonObject head = JsonParser.parseString(new String(dec.decode(p[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject claims = JsonParser.parseString(new String(dec.decode(p[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            byte[] signed = (p[0] + "." + p[1]).getBytes(StandardCharsets.US_ASCII);
            byte[] sig = dec.decode(p[2]);
            String alg = str(head, "alg");
            boolean ok = false;
            if ("HS256".equals(alg) && secret != null) {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                ok = MessageDigest.isEqual(mac.doFinal(signed), sig);
            } else if ("RS256".equals(alg) && jwks != null) {
                PublicKey key = rsaKey(str(head, "kid"));
                if (key != null) {
                    Signature s = Signature.getInstance("SHA256withRSA");
                    s.initVerify(key);
                    s.update(signed);
                    ok = s.verify(sig);
                }
            }
            if (!ok || claims.has("exp") && claims.get("exp").getAsLong() * 1000 < System.currentTimeMillis()
                    || claims.has("token_use") && !"id".equals(str(claims, "token_use"))) {
                return null;
            }
            for (String k : new String[]{"email", "cognito:username", "sub"}) {
                if (str(claims, k) != null) {
                    return str(claims, k).toLowerCase();
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /** RSA key by kid from the JWKS, fetched again when the kid is not known yet. */
    private PublicKey rsaKey(String kid) throws Exception {
        if (!keys.containsKey(kid)) {
            try (InputStream in = new URL(jwks).openStream()) {
                JsonObject set = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement e : set.getAsJsonArray("keys")) {
                    JsonObject k = e.getAsJsonObject();
                    BigInteger n = new BigInteger(1, Base64.getUrlDecoder().decode(str(k, "n")));
                    BigInteger exp = new BigInteger(1, Base64.getUrlDecoder().decode(str(k, "e")));
                    keys.put(str(k, "kid"), KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(n, exp)));
                }
            }
        }
        return keys.get(kid);
    }
}
