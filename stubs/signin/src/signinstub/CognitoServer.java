/*
 * Stand-in for the sign-in service (an Amazon Cognito user pool and identity pool), which
 * AWSMobileClient talks to and which can't be had here. It speaks the services' JSON protocol
 * (X-Amz-Target) over TLS and keeps users in memory: sign-up with an e-mailed code (printed, and
 * read with code()), SRP-6a sign-in as the user pool does it (PASSWORD_VERIFIER), refresh tokens,
 * user attributes, forgotten passwords, and identity ids/credentials for signed-in users. Tokens
 * are JWTs signed HS256 with -Dcloud.secret (the key stubs/cloud's CloudServer checks them with).
 * start() routes the SDK's hosts (HOSTS) to it through a JVM proxy setting; see ../README.md.
 */
package signinstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class CognitoServer {
    /** The user pool's "Endpoint" host in raw/awsconfiguration.json and the identity pool's host. */
    public static final List<String> HOSTS = List.of("cognito-idp.invalid", "cognito-identity.us-east-1.amazonaws.com");
    static final String POOL = "us-east-1_local", ISS = "https://cognito-idp.us-east-1.amazonaws.com/" + POOL;
    // SRP-6a group of the user pool (RFC 5054 3072-bit), g = 2, k = H(N | g)
    static final BigInteger N = new BigInteger("FFFFFFFFFFFFFFFFC90FDAA22168C234C4C6628B80DC1CD129024E088A67CC74020BBEA63B139B22514A08798E3404DDEF9519B3CD3A431B302B0A6DF25F14374FE1356D6D51C245E485B576625E7EC6F44C42E9A637ED6B0BFF5CB6F406B7EDEE386BFB5A899FA5AE9F24117C4B1FE649286651ECE45B3DC2007CB8A163BF0598DA48361C55D39A69163FA8FD24CF5F83655D23DCA3AD961C62F356208552BB9ED529077096966D670C354E4ABC9804F1746C08CA18217C32905E462E36CE3BE39E772C180E86039B2783A2EC07A28FB5C55DF06F4C52C9DE2BCBF6955817183995497CEA956AE515D2261898FA051015728E5A8AAAC42DAD33170D04507A33A85521ABDF1CBA64ECFB850458DBEF0A8AEA71575D060C7DB3970F85A6E1E4C7ABF5AE8CDB0933D71E8C94E04A25619DCEE3D2261AD2EE6BF12FFA06D98A0864D87602733EC86A64521F2B18177B200CBBE117577A615D6C770988C0BAD946E208E24FA074E5AB3143DB5BFCE0FD108E4B82D120A93AD2CAFFFFFFFFFFFFFFFF", 16);
    static final BigInteger G = BigInteger.TWO, K = new BigInteger(1, sha256(N.toByteArray(), G.toByteArray()));
    static final SecureRandom RANDOM = new SecureRandom();
    static final char[] STORE_PASS = "stand-in".toCharArray();
    private static KeyStore keyStore;

    static final class User {
        String name, sub = UUID.randomUUID().toString(), code;
        BigInteger salt, verifier;
        boolean confirmed;
        Map<String, String> attributes = new LinkedHashMap<>();
    }

    /** A PASSWORD_VERIFIER challenge in progress, by its SECRET_BLOCK. */
    record Srp(User user, BigInteger a, BigInteger b, BigInteger bPub) {}

    static final class Fault extends RuntimeException {
        final String type;
        Fault(String type, String message) { super(message); this.type = type; }
    }

    private final String secret = System.getProperty("cloud.secret", "stand-in");
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Srp> challenges = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private HttpsServer https;
    private ServerSocket proxy;
    private ProxySelector previousSelector;
    private SSLSocketFactory previousFactory;

    public static void main(String[] args) throws Exception {
        CognitoServer s = new CognitoServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("sign-in stand-in: HTTP proxy for " + HOSTS + " on 127.0.0.1:" + s.getPort());
    }

    /** Serves on 127.0.0.1 (port 0: any) and points this JVM's HTTPS calls to HOSTS at it. */
    public synchronized CognitoServer start(int port) throws Exception {
        KeyStore ks = keyStore();
        // the JVM's TLS provider as the app's code finds it (Robolectric puts Conscrypt first)
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASS);
        SSLContext serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverTls));
        https.createContext("/", this::handle);
        https.start();
        proxy = new ServerSocket(port, 50, loopback);
        daemon(() -> { while (!proxy.isClosed()) try { Socket c = proxy.accept(); daemon(() -> tunnel(c)); } catch (IOException e) { return; } });

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext clientTls = SSLContext.getInstance("TLS");
        clientTls.init(null, tmf.getTrustManagers(), null);
        previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());
        previousSelector = ProxySelector.getDefault();
        Proxy toUs = new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress());
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return HOSTS.contains(uri.getHost()) ? List.of(toUs)
                        : previousSelector != null ? previousSelector.select(uri) : List.of(Proxy.NO_PROXY);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) {}
        });
        return this;
    }

    public int getPort() { return proxy.getLocalPort(); }

    public synchronized void stop() throws IOException {
        ProxySelector.setDefault(previousSelector);
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        proxy.close();
        https.stop(0);
    }

    /** Sets a user's attribute as the pool's admin API does (the cloud sets "picture" on a profile upload). */
    public synchronized void attribute(String username, String name, String value) {
        users.get(username).attributes.put(name, value);
    }

    /** The last code sent to the user (sign-up, resend, forgotten password), or null. */
    public synchronized String code(String username) {
        User u = users.get(username);
        return u == null ? null : u.code;
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "sign-in stand-in");
        t.setDaemon(true);
        t.start();
    }

    /** A self-signed certificate for HOSTS, made once by the JDK's keytool. */
    private static synchronized KeyStore keyStore() throws Exception {
        if (keyStore != null) return keyStore;
        Path file = Files.createTempDirectory("signin").resolve("stand-in.p12");
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", "stand-in", "-validity", "30",
                "-dname", "CN=sign-in stand-in", "-ext", "SAN=dns:" + String.join(",dns:", HOSTS),
                "-storetype", "PKCS12", "-keystore", file.toString(), "-storepass", new String(STORE_PASS))
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool: " + out);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) { ks.load(in, STORE_PASS); }
        Files.delete(file);
        return keyStore = ks;
    }

    /** The HTTP proxy side: answers CONNECT and relays the TLS bytes to the HTTPS server. */
    private void tunnel(Socket client) {
        try (client; Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            for (int lineEnds = 0, ch; lineEnds < 2; ) { // the request up to its empty line
                if ((ch = in.read()) < 0) return;
                lineEnds = ch == '\n' ? lineEnds + 1 : ch == '\r' ? lineEnds : 0;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            daemon(() -> { try { server.getInputStream().transferTo(client.getOutputStream()); } catch (IOException ignored) { } });
            in.transferTo(server.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
        JsonObject out;
        int status = 200;
        try (InputStreamReader body = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject in = JsonParser.parseReader(body).getAsJsonObject();
            synchronized (this) {
                out = call(target == null ? "" : target.substring(target.indexOf('.') + 1), in);
            }
        } catch (Fault f) {
            status = 400;
            out = new JsonObject();
            out.addProperty("__type", f.type);
            out.addProperty("message", f.getMessage());
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/x-amz-json-1.1");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private JsonObject call(String op, JsonObject in) {
        JsonObject out = new JsonObject();
        switch (op) {
            case "SignUp": {
                String name = str(in, "Username");
                if (users.containsKey(name)) throw new Fault("UsernameExistsException", "User already exists");
                User u = new User();
                u.name = name;
                setPassword(u, str(in, "Password"));
                for (JsonElement a : array(in, "UserAttributes"))
                    u.attributes.put(str(a.getAsJsonObject(), "Name"), str(a.getAsJsonObject(), "Value"));
                u.attributes.put("sub", u.sub);
                users.put(name, u);
                out.addProperty("UserConfirmed", false);
                out.addProperty("UserSub", u.sub);
                out.add("CodeDeliveryDetails", sendCode(u));
                return out;
            }
            case "ConfirmSignUp": {
                User u = user(str(in, "Username"));
                if (u.confirmed) throw new Fault("NotAuthorizedException", "User cannot be confirmed. Current status is CONFIRMED");
                checkCode(u, str(in, "ConfirmationCode"));
                u.confirmed = true;
                u.attributes.put("email_verified", "true");
                return out;
            }
            case "ResendConfirmationCode": {
                User u = user(str(in, "Username"));
                if (u.confirmed) throw new Fault("InvalidParameterException", "User is already confirmed.");
                out.add("CodeDeliveryDetails", sendCode(u));
                return out;
            }
            case "ForgotPassword":
                out.add("CodeDeliveryDetails", sendCode(user(str(in, "Username"))));
                return out;
            case "ConfirmForgotPassword": {
                User u = user(str(in, "Username"));
                checkCode(u, str(in, "ConfirmationCode"));
                setPassword(u, str(in, "Password"));
                refreshTokens.values().removeIf(u.name::equals);
                return out;
            }
            case "InitiateAuth":
                // The ClientId is never checked against a registered app client, as the user pool
                // does; any value is accepted and only copied into the tokens' aud and client_id
                // claims.
                return initiateAuth(str(in, "AuthFlow"), in.getAsJsonObject("AuthParameters"), str(in, "ClientId"));
            case "RespondToAuthChallenge":
                return passwordVerifier(in.getAsJsonObject("ChallengeResponses"), str(in, "ClientId"));
            case "GetUser": {
                User u = byAccessToken(str(in, "AccessToken"));
                JsonArray attributes = new JsonArray();
                u.attributes.forEach((k, v) -> {
                    JsonObject a = new JsonObject();
                    a.addProperty("Name", k);
                    a.addProperty("Value", v);
                    attributes.add(a);
                });
                out.addProperty("Username", u.name);
                out.add("UserAttributes", attributes);
                return out;
            }
            case "UpdateUserAttributes": {
                User u = byAccessToken(str(in, "AccessToken"));
                for (JsonElement a : array(in, "UserAttributes"))
                    u.attributes.put(str(a.getAsJsonObject(), "Name"), str(a.getAsJsonObject(), "Value"));
                // A changed email sends no code here and leaves email_verified as it was, whereas
                // a pool that verifies e-mail sends a code to the new address and marks it
                // unverified.
                out.add("CodeDeliveryDetailsList", new JsonArray());
                return out;
            }
            case "DeleteUser": {
                User u = byAccessToken(str(in, "AccessToken"));
                users.remove(u.name);
                refreshTokens.values().removeIf(u.name::equals);
                return out;
            }
            case "GetId":
                // The IdentityPoolId that the identity pool's GetId requires is ignored here, so
                // any pool id gets an identity derived only from the id token's sub.
                out.addProperty("IdentityId", identityId(in));
                return out;
            case "GetCredentialsForIdentity": {
                String id = identityId(in);
                if (!id.equals(str(in, "IdentityId"))) throw new Fault("NotAuthorizedException", "Invalid login token.");
                JsonObject c = new JsonObject();
                // These are random strings that no AWS service accepts, unlike the STS session
                // credentials the identity pool returns, and SecretKey and SessionToken are plain
                // UUIDs.
                c.addProperty("AccessKeyId", "ASIA" + Long.toHexString(RANDOM.nextLong()).toUpperCase());
                c.addProperty("SecretKey", UUID.randomUUID().toString());
                c.addProperty("SessionToken", UUID.randomUUID().toString());
                c.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
                out.addProperty("IdentityId", id);
                out.add("Credentials", c);
                return out;
            }
            default:
                throw new Fault("UnknownOperationException", "Operation not served by the stand-in: " + op);
        }
    }

    private JsonObject initiateAuth(String flow, JsonObject params, String clientId) {
        JsonObject out = new JsonObject();
        if ("REFRESH_TOKEN_AUTH".equals(flow)) {
            // The refresh tokens kept here never expire and are dropped only on a password reset
            // or a user deletion, while the user pool's refresh tokens expire after the app
            // client's set validity.
            String name = refreshTokens.get(str(params, "REFRESH_TOKEN"));
            if (name == null || !users.containsKey(name)) throw new Fault("NotAuthorizedException", "Invalid Refresh Token");
            out.add("AuthenticationResult", tokens(users.get(name), clientId, null));
            return out;
        }
        if (!"USER_SRP_AUTH".equals(flow)) throw new Fault("InvalidParameterException", "Unsupported AuthFlow " + flow);
        User u = users.get(str(params, "USERNAME"));
        if (u == null) throw new Fault("UserNotFoundException", "User does not exist.");
        BigInteger a = new BigInteger(str(params, "SRP_A"), 16);
        if (a.mod(N).signum() == 0) throw new Fault("InvalidParameterException", "SRP_A is invalid");
        BigInteger b = new BigInteger(256, RANDOM);
        BigInteger bPub = K.multiply(u.verifier).add(G.modPow(b, N)).mod(N);
        byte[] block = new byte[64];
        RANDOM.nextBytes(block);
        String secretBlock = Base64.getEncoder().encodeToString(block);
        challenges.put(secretBlock, new Srp(u, a, b, bPub));
        JsonObject p = new JsonObject();
        p.addProperty("SALT", u.salt.toString(16));
        p.addProperty("SECRET_BLOCK", secretBlock);
        p.addProperty("SRP_B", bPub.toString(16));
        p.addProperty("USERNAME", u.name);
        p.addProperty("USER_ID_FOR_SRP", u.name);
        out.addProperty("ChallengeName", "PASSWORD_VERIFIER");
        out.add("ChallengeParameters", p);
        return out;
    }

    /** The server side of SRP-6a: S = (A v^u)^b, key = HKDF(S, u), and the client's HMAC checked. */
    private JsonObject passwordVerifier(JsonObject r, String clientId) {
        Srp s = challenges.remove(str(r, "PASSWORD_CLAIM_SECRET_BLOCK"));
        if (s == null) throw new Fault("NotAuthorizedException", "Invalid session for the user.");
        User u = s.user();
        BigInteger scramble = new BigInteger(1, sha256(s.a().toByteArray(), s.bPub().toByteArray()));
        BigInteger shared = s.a().multiply(u.verifier.modPow(scramble, N)).modPow(s.b(), N);
        byte[] prk = hmac(scramble.toByteArray(), shared.toByteArray());
        byte[] key = java.util.Arrays.copyOf(hmac(prk, "Caldera Derived Key".getBytes(StandardCharsets.UTF_8), new byte[]{1}), 16);
        byte[] expected = hmac(key, POOL.split("_", 2)[1].getBytes(StandardCharsets.UTF_8), u.name.getBytes(StandardCharsets.UTF_8),
                Base64.getDecoder().decode(str(r, "PASSWORD_CLAIM_SECRET_BLOCK")), str(r, "TIMESTAMP").getBytes(StandardCharsets.UTF_8));
        if (!MessageDigest.isEqual(expected, Base64.getDecoder().decode(str(r, "PASSWORD_CLAIM_SIGNATURE"))))
            throw new Fault("NotAuthorizedException", "Incorrect username or password.");
        if (!u.confirmed) throw new Fault("UserNotConfirmedException", "User is not confirmed.");
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, u.name);
        JsonObject out = new JsonObject();
        out.add("ChallengeParameters", new JsonObject());
        out.add("AuthenticationResult", tokens(u, clientId, refresh));
        return out;
    }

    private JsonObject tokens(User u, String clientId, String refresh) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject id = new JsonObject(), access = new JsonObject();
        for (JsonObject c : List.of(id, access)) {
            c.addProperty("sub", u.sub);
            c.addProperty("iss", ISS);
            c.addProperty("iat", now);
            c.addProperty("auth_time", now);
            c.addProperty("exp", now + 3600);
        }
        u.attributes.forEach((k, v) -> { if (!k.equals("email_verified")) id.addProperty(k, v); });
        id.addProperty("email_verified", u.confirmed);
        id.addProperty("cognito:username", u.name);
        id.addProperty("aud", clientId);
        id.addProperty("token_use", "id");
        access.addProperty("client_id", clientId);
        access.addProperty("username", u.name);
        access.addProperty("scope", "aws.cognito.signin.user.admin");
        access.addProperty("token_use", "access");
        access.addProperty("jti", UUID.randomUUID().toString());
        JsonObject out = new JsonObject();
        out.addProperty("IdToken", jwt(id));
        out.addProperty("AccessToken", jwt(access));
        if (refresh != null) out.addProperty("RefreshToken", refresh);
        out.addProperty("ExpiresIn", 3600);
        out.addProperty("TokenType", "Bearer");
        return out;
    }

    /**
     * The user pool signs RS256 with a key published in its JWKS and puts a kid in the header;
     * here the header has no kid, so only code that holds the shared secret can check these
     * tokens.
     */
    private String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String input = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return input + "." + b64.encodeToString(hmac(secret.getBytes(StandardCharsets.UTF_8), input.getBytes(StandardCharsets.UTF_8)));
    }

    /** The claims of a token this server signed that is unexpired and of the given use. */
    private JsonObject claims(String token, String use) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length == 3) {
            byte[] sig = hmac(secret.getBytes(StandardCharsets.UTF_8), (parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
            JsonObject c = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (MessageDigest.isEqual(sig, Base64.getUrlDecoder().decode(parts[2])) && use.equals(str(c, "token_use"))
                    && c.get("exp").getAsLong() > System.currentTimeMillis() / 1000) return c;
        }
        throw new Fault("NotAuthorizedException", "Invalid " + use + " token");
    }

    private User byAccessToken(String token) {
        return user(str(claims(token, "access"), "username"));
    }

    /** The identity of the user pool user whose id token the request's Logins carry. */
    private String identityId(JsonObject in) {
        JsonObject logins = in.getAsJsonObject("Logins");
        // No unauthenticated identity is ever handed out here, even though an identity pool with
        // unauthenticated access enabled gives one to requests without Logins.
        if (logins == null || logins.size() != 1)
            throw new Fault("NotAuthorizedException", "Unauthenticated access is not supported for this identity pool.");
        String sub = str(claims(logins.entrySet().iterator().next().getValue().getAsString(), "id"), "sub");
        return "us-east-1:" + UUID.nameUUIDFromBytes(sub.getBytes(StandardCharsets.UTF_8));
    }

    private User user(String name) {
        User u = users.get(name);
        if (u == null) throw new Fault("UserNotFoundException", "Username/client id combination not found.");
        return u;
    }

    private void setPassword(User u, String password) {
        // Only a minimum length of 8 is checked, whereas a user pool also applies whatever
        // uppercase, lowercase, digit and symbol rules its password policy sets.
        if (password == null || password.length() < 8)
            throw new Fault("InvalidPasswordException", "Password did not conform with policy: Password not long enough");
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        u.salt = new BigInteger(1, salt);
        byte[] inner = sha256((POOL.split("_", 2)[1] + u.name + ":" + password).getBytes(StandardCharsets.UTF_8));
        u.verifier = G.modPow(new BigInteger(1, sha256(u.salt.toByteArray(), inner)), N);
    }

    private static JsonObject sendCode(User u) {
        // The code stays valid until it is used or replaced by the next one, while the user pool's
        // codes also expire after a time.
        u.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        System.out.println("[sign-in stand-in] code for " + u.name + ": " + u.code);
        String email = u.attributes.getOrDefault("email", u.name);
        JsonObject d = new JsonObject();
        d.addProperty("Destination", email.charAt(0) + "***" + email.substring(Math.max(email.indexOf('@'), 0)));
        d.addProperty("DeliveryMedium", "EMAIL");
        d.addProperty("AttributeName", "email");
        return d;
    }

    private static void checkCode(User u, String code) {
        if (u.code == null || !u.code.equals(code))
            throw new Fault("CodeMismatchException", "Invalid verification code provided, please try again.");
        u.code = null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
    }

    static byte[] sha256(byte[]... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (byte[] p : parts) md.update(p);
            return md.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hmac(byte[] key, byte[]... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            for (byte[] p : parts) mac.update(p);
            return mac.doFinal();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
