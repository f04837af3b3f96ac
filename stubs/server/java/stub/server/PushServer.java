// The push server stand-in: TCP on 127.0.0.1:8280 for www.push-server.example. It acks the app's login (0x01) and time heartbeats (0x03), keeps the logged-in clients, and sends them push frames (0x02, JSON) that a person types or names as a file on its console, or that a test hands to send().
package stub.server;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Frames both ways: [length u16 LE, all bytes][serial][cmd][data][CRC-8 poly 0x93 of the bytes before it].
 * The app's login frame carries its appUnique (the one it also sends to account/login.do), so clients are
 * kept by appUnique; send() also takes a user code or phone and looks up that account's appUnique in the
 * app-server stand-in of this JVM.
 */
public final class PushServer {
    public static final String HOST = "www.push-server.example";

    static final class Client {
        final Socket socket;
        String appUnique = "", lastHeartbeat = "";
        int heartbeats;
        long lastWrite;
        Client(Socket socket) { this.socket = socket; }
    }

    static final Map<String, Client> clients = new ConcurrentHashMap<>();
    static final Map<String, Integer> logins = new ConcurrentHashMap<>();
    static ServerSocket server;
    static Thread acceptor;
    static int serial;

    /** Standalone: java -cp ... stub.server.PushServer [port]; then each console line "KEY JSON" or "KEY FILE" sends a push. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.push.port", 8280));
        console(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    public static void start() throws IOException {
        start(Integer.getInteger("stub.push.port", 8280));
    }

    public static synchronized void start(int port) throws IOException {
        stop();
        String address = System.getProperty("stub.address", "127.0.0.1");
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(address), port), 50);
        acceptor = daemon(PushServer::accept, "push-server");
        log("listening on " + address + ":" + port + " as " + HOST);
    }

    public static synchronized void stop() {
        try {
            if (server != null) server.close();
            if (acceptor != null) acceptor.join(2000);
        } catch (IOException | InterruptedException ignored) {
        }
        server = null;
        for (Client c : clients.values()) close(c);
        clients.clear();
    }

    /**
     * Sends a push JSON to the client logged in under this key (appUnique, or a user code or phone of the
     * app-server stand-in); "pushTime" is stamped with now when the JSON has none. False when no such client.
     */
    public static boolean send(String appUnique, String json) {
        Client c = clients.get(appUnique);
        if (c == null) c = clients.get(accountAppUnique(appUnique));
        if (c == null) {
            log("no client logged in as " + appUnique);
            return false;
        }
        String body = json.trim();
        if (!body.contains("\"pushTime\"")) body = "{\"pushTime\":\"" + System.currentTimeMillis() + "\"," + body.substring(1);
        try {
            write(c, 0x02, body.getBytes(StandardCharsets.UTF_8));
            log("push to " + c.appUnique + ": " + body);
            return true;
        } catch (IOException e) {
            log("push to " + c.appUnique + " failed: " + e.getMessage());
            close(c);
            return false;
        }
    }

    /**
     * What a person hands the server: a push for an account of the app server that is not a call (10, 21) or
     * forced logout (09) is filed there as the user's message first (msgType = pushType, text = content, the
     * device from deviceType and kiti- or mboxDeviceCode, waiting for an answer when the JSON has "msgResp":"01"),
     * which pushes it; anything else is sent as is.
     */
    public static boolean push(String key, String json) {
        String userCode = null;
        synchronized (AppServer.LOCK) {
            for (AppServer.Account a : AppServer.accounts.values())
                if (key.equals(a.userCode) || key.equals(a.phone) || key.equals(a.appUnique)) userCode = a.userCode;
            @SuppressWarnings("unchecked")
            Map<String, Object> in = (Map<String, Object>) Json.parse(json);
            String type = AppServer.s(in, "pushType");
            if (userCode != null && !type.isEmpty() && !List.of("09", "10", "21").contains(type)) {
                String code = AppServer.s(in, "deviceCode");
                if (code.isEmpty()) code = AppServer.s(in, "kitiDeviceCode").isEmpty() ? AppServer.s(in, "mboxDeviceCode") : AppServer.s(in, "kitiDeviceCode");
                AppServer.Device d = AppServer.devices.get(code);
                AppServer.message(userCode, type, AppServer.s(in, "msgResp").equals("01") ? "01" : "00", AppServer.s(in, "content"),
                        d == null ? AppServer.obj("deviceType", AppServer.s(in, "deviceType"), "deviceCode", code)
                                : AppServer.obj("deviceCode", d.code, "deviceType", d.type, "deviceName", d.name), null);
                return clients.containsKey(accountAppUnique(userCode));
            }
        }
        return send(key, json);
    }

    /** The time text of the last heartbeat from this client, "" when none came. */
    public static String lastHeartbeat(String appUnique) {
        Client c = clients.get(appUnique);
        return c == null ? "" : c.lastHeartbeat;
    }

    /** How many times a client has logged in under this appUnique since the JVM started. */
    public static int logins(String appUnique) {
        return logins.getOrDefault(appUnique, 0);
    }

    static String accountAppUnique(String key) {
        synchronized (AppServer.LOCK) {
            for (AppServer.Account a : AppServer.accounts.values())
                if (key.equals(a.userCode) || key.equals(a.phone)) return a.appUnique;
        }
        return "";
    }

    static void console(BufferedReader in) throws IOException {
        log("type: KEY {json}  or  KEY path/to/push.json   (KEY = appUnique, user code or phone)");
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 2);
            if (w.length < 2) continue;
            String json = w[1].startsWith("{") ? w[1] : Files.readString(Path.of(w[1]), StandardCharsets.UTF_8);
            push(w[0], json);
        }
    }

    static void accept() {
        ServerSocket listening = server;
        try {
            while (true) {
                Socket s = listening.accept();
                daemon(() -> serve(new Client(s)), "push-client");
            }
        } catch (IOException e) {
            // closed by stop()
        }
    }

    static void serve(Client c) {
        try {
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            while (true) {
                int len = in.readUnsignedByte() | in.readUnsignedByte() << 8;
                if (len < 5 || len > 1024) throw new IOException("bad length " + len);
                byte[] frame = new byte[len];
                frame[0] = (byte) len;
                frame[1] = (byte) (len >> 8);
                in.readFully(frame, 2, len - 2);
                if (crc8(frame, len - 1) != (frame[len - 1] & 0xFF)) {
                    log("bad CRC, frame dropped");
                    continue;
                }
                String data = new String(frame, 4, len - 5, StandardCharsets.US_ASCII);
                if (frame[3] == 0x01) {
                    if (!c.appUnique.isEmpty()) clients.remove(c.appUnique, c);
                    c.appUnique = data;
                    Client old = clients.put(data, c);
                    if (old != null && old != c) close(old);
                    log("login " + logins.merge(data, 1, Integer::sum) + " from " + data);
                } else if (frame[3] == 0x03) {
                    c.lastHeartbeat = data;
                    c.heartbeats++;
                    log("heartbeat " + c.heartbeats + " from " + c.appUnique + ": " + data);
                } else {
                    log("unknown command " + frame[3] + " from " + c.appUnique);
                    continue;
                }
                write(c, 0x80, new byte[0], frame[2]);
            }
        } catch (IOException e) {
            if (!c.appUnique.isEmpty()) log("client " + c.appUnique + " gone");
        } finally {
            clients.remove(c.appUnique, c);
            close(c);
        }
    }

    static void write(Client c, int cmd, byte[] data) throws IOException {
        byte next;
        synchronized (PushServer.class) {
            serial = serial % 254 + 1;
            next = (byte) serial;
        }
        write(c, cmd, data, next);
    }

    static void write(Client c, int cmd, byte[] data, byte frameSerial) throws IOException {
        int len = data.length + 5;
        byte[] frame = new byte[len];
        frame[0] = (byte) len;
        frame[1] = (byte) (len >> 8);
        frame[2] = frameSerial;
        frame[3] = (byte) cmd;
        System.arraycopy(data, 0, frame, 4, data.length);
        frame[len - 1] = (byte) crc8(frame, len - 1);
        synchronized (c) {
            // The app takes each read as one frame: frames to a client go out at least 300 ms apart.
            long wait = c.lastWrite + 300 - System.currentTimeMillis();
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            OutputStream out = c.socket.getOutputStream();
            out.write(frame);
            out.flush();
            c.lastWrite = System.currentTimeMillis();
        }
    }

    /** CRC-8, polynomial 0x93, initial 0, MSB first, over the first n bytes. */
    static int crc8(byte[] b, int n) {
        int crc = 0;
        for (int i = 0; i < n; i++) {
            crc ^= b[i] & 0xFF;
            for (int k = 0; k < 8; k++) crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x93) & 0xFF : (crc << 1) & 0xFF;
        }
        return crc;
    }

    static void close(Client c) {
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }

    static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
        return t;
    }

    static void log(String line) {
        System.out.println("[push-server] " + line);
        System.out.flush();
    }
}
