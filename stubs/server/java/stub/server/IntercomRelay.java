// The intercom relay stand-in: TCP 127.0.0.1:8099 (server.example, www.intercom.example), the device's side of a call from a lock or mailbox.
package stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Frames (little-endian): 55 AA, length of the rest (u16), serial, device id (8 bytes), command,
 * CRC-8 of length..command, payload, CRC-8 of the payload (00 when empty); CRC-8 poly 0x93, init 0.
 * Answers check-in 0x40 with 0x41 [01], call 0x42 with 0x43 [01] and unlock 0x20 with 0x21 [01];
 * once answered it sends the heartbeat 0x48 every 5 s and echoes the phone's audio 0x46 as 0x32;
 * a capture request 0x22 gets 0x23 [01] and a picture of the door as 0x24 chunks [total, index,
 * bytes], with the request's serial; 0x25 [count, indexes...] sends those chunks again; hang-up
 * 0x44 or 0x34 ends the call. Each command is printed to stdout.
 */
public final class IntercomRelay {
    static final int CHUNK = 500;
    static ServerSocket server;
    static ScheduledExecutorService pool;

    private IntercomRelay() {
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.intercom.port", 8099));
    }

    public static synchronized void start(int port) throws IOException {
        String address = System.getProperty("stub.address", "127.0.0.1");
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(address), port));
        pool = Executors.newScheduledThreadPool(4, r -> {
            Thread t = new Thread(r, "intercom-relay");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
        log("listening on " + address + ":" + port);
    }

    /** One call: reads frames until hang-up or close. */
    static void serve(Socket s) {
        final boolean[] answered = {false};
        try (s; InputStream in = s.getInputStream()) {
            OutputStream out = s.getOutputStream();
            byte[] jpeg = null;
            byte[] frame;
            while ((frame = read(in)) != null) {
                int serial = frame[4] & 0xFF, cmd = frame[13] & 0xFF;
                byte[] id = Arrays.copyOfRange(frame, 5, 13), payload = Arrays.copyOfRange(frame, 15, frame.length - 1);
                if (cmd != 0x46 && cmd != 0x47) log(String.format("0x%02x from %s %s", cmd, hex(id), hex(payload)));
                switch (cmd) {
                    case 0x40:
                        send(out, serial, id, 0x41, new byte[]{1});
                        break;
                    case 0x42:
                        send(out, serial, id, 0x43, new byte[]{1});
                        if (!answered[0]) {
                            answered[0] = true;
                            pool.scheduleAtFixedRate(() -> {
                                try {
                                    if (answered[0]) send(out, 0, id, 0x48, null);
                                    else throw new IOException("hung up");
                                } catch (IOException e) {
                                    throw new IllegalStateException(e);
                                }
                            }, 0, 5, TimeUnit.SECONDS);
                        }
                        break;
                    case 0x20:
                        send(out, serial, id, 0x21, new byte[]{1});
                        break;
                    case 0x46:
                        send(out, serial, id, 0x32, payload);
                        break;
                    case 0x22:
                        jpeg = picture();
                        send(out, serial, id, 0x23, new byte[]{1});
                        int total = (jpeg.length + CHUNK - 1) / CHUNK;
                        for (int i = 1; i <= total; i++) chunk(out, serial, id, jpeg, total, i);
                        break;
                    case 0x25:
                        for (int i = 1; jpeg != null && i <= (payload[0] & 0xFF) && i < payload.length; i++)
                            chunk(out, serial, id, jpeg, (jpeg.length + CHUNK - 1) / CHUNK, payload[i] & 0xFF);
                        break;
                    case 0x44:
                    case 0x34:
                        answered[0] = false;
                        return;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            log("call closed: " + e.getMessage());
        } finally {
            answered[0] = false;
        }
    }

    /** The next frame whose header and payload CRCs hold, skipping bytes until 55 AA; null at the end. */
    static byte[] read(InputStream in) throws IOException {
        while (true) {
            int b = in.read();
            if (b < 0) return null;
            if (b != 0x55) continue;
            if ((b = in.read()) != 0xAA) continue;
            byte[] head = in.readNBytes(13);
            if (head.length < 13) return null;
            if (crc8(Arrays.copyOf(head, 12)) != head[12]) continue;
            int len = (head[0] & 0xFF) | (head[1] & 0xFF) << 8;
            if (len < 14) continue;
            byte[] rest = in.readNBytes(len - 13);
            if (rest.length < len - 13) return null;
            byte[] frame = new byte[len + 2];
            frame[0] = 0x55;
            frame[1] = (byte) 0xAA;
            System.arraycopy(head, 0, frame, 2, 13);
            System.arraycopy(rest, 0, frame, 15, rest.length);
            byte[] payload = Arrays.copyOfRange(frame, 15, frame.length - 1);
            if (payload.length == 0 || crc8(payload) == frame[frame.length - 1]) return frame;
        }
    }

    static void chunk(OutputStream out, int serial, byte[] id, byte[] jpeg, int total, int index) throws IOException {
        if (index < 1 || index > total) return;
        byte[] part = Arrays.copyOfRange(jpeg, (index - 1) * CHUNK, Math.min(jpeg.length, index * CHUNK));
        byte[] payload = new byte[part.length + 2];
        payload[0] = (byte) total;
        payload[1] = (byte) index;
        System.arraycopy(part, 0, payload, 2, part.length);
        send(out, serial, id, 0x24, payload);
    }

    static void send(OutputStream out, int serial, byte[] id, int cmd, byte[] payload) throws IOException {
        if (payload == null) payload = new byte[0];
        byte[] f = new byte[16 + payload.length];
        int len = 14 + payload.length;
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[2] = (byte) len;
        f[3] = (byte) (len >> 8);
        f[4] = (byte) serial;
        System.arraycopy(id, 0, f, 5, 8);
        f[13] = (byte) cmd;
        f[14] = crc8(Arrays.copyOfRange(f, 2, 14));
        System.arraycopy(payload, 0, f, 15, payload.length);
        f[f.length - 1] = payload.length == 0 ? 0 : crc8(payload);
        synchronized (out) {
            out.write(f);
            out.flush();
        }
    }

    static byte crc8(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            for (int bit = 0x80; bit != 0; bit >>= 1) {
                boolean top = (crc & 0x80) != 0;
                crc = (crc << 1) & 0xFF;
                if (top) crc ^= 0x93;
                if ((b & bit) != 0) crc ^= 0x93;
            }
        }
        return (byte) crc;
    }

    /** What the door camera sees: a door with its handle on a wall, as a JPEG. */
    static byte[] picture() throws IOException {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x90A4AE));
        g.fillRect(0, 0, 320, 240);
        g.setColor(new Color(0x6D4C41));
        g.fillRect(120, 40, 80, 200);
        g.setColor(new Color(0xFFD54F));
        g.fillOval(180, 140, 12, 12);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02x", x));
        return b.toString();
    }

    static void log(String text) {
        System.out.println("[intercom-relay] " + text);
    }
}
