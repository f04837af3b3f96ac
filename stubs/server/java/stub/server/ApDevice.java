// Stand-in for the lock in AP mode (its own access point; a device is not rebuilt): it takes the app's
// PUSHLLCONFIG="ssid","password" over TCP and answers with its id, DEVID=<id>, and SUCCESS.
package stub.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Listens on TCP ap.device.port (9001) of stub.address; the app binds "0000" + its id (seed.txt). */
public final class ApDevice implements Runnable {
    static final String DEVID = "AA000003";
    static final Pattern CONFIG = Pattern.compile("PUSHLLCONFIG=\"((?:[^\"\\\\]|\\\\.)*)\",\"((?:[^\"\\\\]|\\\\.)*)\"");
    /** The network it joined last, "ssid,password" as sent (Java-escaped); null before. */
    public static volatile String joined;
    static ServerSocket server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1")), Integer.getInteger("ap.device.port", 9001)));
        Thread thread = new Thread(new ApDevice(), "ap-device");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (true) {
            try (Socket socket = server.accept()) {
                socket.setSoTimeout(10000);
                InputStream in = socket.getInputStream();
                StringBuilder text = new StringBuilder();
                byte[] buf = new byte[512];
                Matcher config = CONFIG.matcher("");
                int count;
                // The app sends no line end: the command is complete once the pattern matches.
                while (!config.reset(text).matches() && (count = in.read(buf)) > 0) {
                    text.append(new String(buf, 0, count, StandardCharsets.UTF_8));
                }
                OutputStream out = socket.getOutputStream();
                if (config.matches()) {
                    joined = config.group(1) + "," + config.group(2);
                    System.out.println("[ap-device] joined " + config.group(1) + ", DEVID " + DEVID);
                    out.write(("DEVID=" + DEVID + "\r\nSUCCESS").getBytes(StandardCharsets.UTF_8));
                } else {
                    out.write("ERROR".getBytes(StandardCharsets.UTF_8));
                }
                out.flush();
            } catch (IOException e) {
                if (server.isClosed()) return;
            }
        }
    }
}
