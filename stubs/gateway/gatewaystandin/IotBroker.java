/*
 * Stand-in for the AWS IoT broker that AwsMqttImp reaches through AWSIotMqttManager (aws-android-sdk-iot), and
 * the broker of MyMqttService: a served MQTT broker (Moquette) on 127.0.0.1, plain TCP (getPort()) and WebSocket.
 *
 * AWSIotMqttManager.connect(AWSCredentialsProvider, ...) always dials wss://<endpoint>:443/mqtt?<SigV4 query>;
 * AwsMqttImp names a placeholder endpoint (not a valid host name), so start() sets -Daws.iot.endpoint=ENDPOINT.
 * The endpoint host is mapped to 127.0.0.1 by the JVM's hosts file (-Djdk.net.hosts.file=stubs/gateway/hosts,
 * set in surefire's argLine). start() then, inside this JVM only:
 *  - makes a key pair for the endpoint name with keytool and trusts it (javax.net.ssl.trustStore*), the way the
 *    real endpoint is trusted through the system CAs;
 *  - installs a ProxySelector that sends sockets for <endpoint>:443 through a SOCKS5 front on 127.0.0.1:<any>
 *    (port 443 needs no binding); the front ends TLS, drops the signature query from the request line (the
 *    broker serves the path "/mqtt" only; the signature is not checked) and relays to the WebSocket port.
 */
package gatewaystandin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.Properties;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class IotBroker implements AutoCloseable {
    /** The endpoint AwsMqttImp is pointed at (-Daws.iot.endpoint, set by start()); listed in stubs/gateway/hosts. */
    public static final String ENDPOINT = "stand-in-ats.iot.ap-east-1.amazonaws.com";
    public final Server server = new Server();
    private final int wsPort;
    private final ServerSocket front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final ProxySelector previous = ProxySelector.getDefault();
    private final SSLContext tls;

    private IotBroker() throws Exception {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            wsPort = probe.getLocalPort();
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", "0");
        p.setProperty("websocket_port", String.valueOf(wsPort));
        // Clients connect here without credentials, while AWS IoT admits only clients with valid
        // credentials whose policy allows the connection.
        p.setProperty("allow_anonymous", "true");
        p.setProperty("persistence_enabled", "false");
        server.startServer(new MemoryConfig(p));
        System.setProperty("aws.iot.endpoint", ENDPOINT);
        tls = endpointTls();
        ProxySelector.setDefault(new ProxySelector() {
            @Override public List<Proxy> select(URI uri) {
                return ENDPOINT.equalsIgnoreCase(uri.getHost()) && uri.getPort() == 443
                        ? List.of(new Proxy(Proxy.Type.SOCKS, front.getLocalSocketAddress())) : previous.select(uri);
            }
            @Override public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
        });
        Thread t = new Thread(this::acceptLoop, "iot-front");
        t.setDaemon(true);
        t.start();
    }

    public static IotBroker start() throws Exception {
        return new IotBroker();
    }

    /** Plain MQTT port ("tcp://127.0.0.1:" + getPort()). */
    public int getPort() {
        return server.getPort();
    }

    @Override public void close() throws IOException {
        ProxySelector.setDefault(previous);
        front.close();
        server.stopServer();
    }

    private static SSLContext endpointTls() throws Exception {
        Path dir = Files.createTempDirectory("iot-tls");
        Path store = dir.resolve("endpoint.p12");
        Process k = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "endpoint", "-keyalg", "EC", "-validity", "30", "-dname", "CN=" + ENDPOINT,
                "-ext", "SAN=dns:" + ENDPOINT, "-storetype", "PKCS12", "-keystore", store.toString(),
                "-storepass", "changeit").redirectErrorStream(true).start();
        String out = new String(k.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (k.waitFor() != 0) throw new IOException("keytool: " + out);
        System.setProperty("javax.net.ssl.trustStore", store.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket s = front.accept();
                Thread t = new Thread(() -> relay(s), "iot-front-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            in.readUnsignedByte();                                   // SOCKS5: version, methods
            in.skipNBytes(in.readUnsignedByte());
            out.write(new byte[]{5, 0});
            in.skipNBytes(3);                                        // version, CONNECT, reserved
            int type = in.readUnsignedByte();
            in.skipNBytes(type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte());
            in.skipNBytes(2);                                        // port
            out.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            out.flush();
            SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(s, null, s.getPort(), true);
            t.setUseClientMode(false);
            InputStream tin = t.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                int c = tin.read();
                if (c < 0) return;
                head.write(c);
            }
            String request = head.toString(StandardCharsets.ISO_8859_1).replaceFirst("^(GET [^ ?]*)\\?[^ ]*", "$1");
            Socket b = new Socket(InetAddress.getLoopbackAddress(), wsPort);
            b.getOutputStream().write(request.getBytes(StandardCharsets.ISO_8859_1));
            Thread up = new Thread(() -> pipe(tin, b), "iot-front-up");
            up.setDaemon(true);
            up.start();
            pipe(b.getInputStream(), t);
        } catch (IOException e) {
            try { s.close(); } catch (IOException ignored) { }
        }
    }

    private static void pipe(InputStream from, Socket to) {
        try (to) {
            from.transferTo(to.getOutputStream());
        } catch (IOException ignored) {
            // connection ended
        }
    }
}
