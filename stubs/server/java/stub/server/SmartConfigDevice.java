// Stand-in for the smart-config device (a mailbox's Wi-Fi module waiting for set-up; a device is not rebuilt): it reads
// the app's UDP packets, takes the network from them and answers with its BSSID and address, as the app's receiver reads it.
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens on UDP port 7001 of stub.address (where the app's smartconfig.target points). Only the packet lengths carry
 * data: one byte at a time as 40 + index, 300 + value, 600 + CRC-8 of {index, value}. The bytes are
 * [len(ssid), len(password), ssid, password, bssid(6), phone IPv4(4), hidden, CRC-8 of all before]. Once all have
 * come, the device "joins" that network and sends 11 bytes to the phone's port 18266: len(ssid + password) + 9, its
 * BSSID, its IPv4.
 */
public final class SmartConfigDevice implements Runnable {
    /** Its station MAC, sent as the BSSID; the app binds "0000" + it in lower-case hex (seed.txt). */
    static final byte[] BSSID = {(byte) 0xaa, 0, 0, 0, 0, 1};
    /** The network it joined last, "ssid,password"; null before. */
    public static volatile String joined;
    static DatagramSocket socket;

    public static synchronized void start() throws IOException {
        if (socket != null) return;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(System.getProperty("stub.address", "127.0.0.1")), 7001));
        Thread thread = new Thread(new SmartConfigDevice(), "smartconfig-device");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        Map<Integer, Integer> data = new HashMap<>();
        int index = -1, value = -1;
        DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
        while (true) {
            try {
                socket.receive(packet);
                int length = packet.getLength();
                if (length >= 40 && length < 300) {
                    index = length - 40;
                    value = -1;
                } else if (length >= 300 && length < 556 && index >= 0 && value < 0) {
                    value = length - 300;
                } else if (length >= 600 && length < 856 && value >= 0) {
                    if (crc(new byte[]{(byte) index, (byte) value}, 2) == length - 600) data.put(index, value);
                    index = value = -1;
                    byte[] all = complete(data);
                    if (all != null) {
                        answer(all, packet.getAddress());
                        data.clear();
                    }
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** The whole byte string once every index is in and its CRC holds, else null. */
    static byte[] complete(Map<Integer, Integer> data) {
        if (!data.containsKey(0) || !data.containsKey(1)) return null;
        int total = 2 + data.get(0) + data.get(1) + 12;
        byte[] all = new byte[total];
        for (int i = 0; i < total; i++) {
            if (!data.containsKey(i)) return null;
            all[i] = (byte) (int) data.get(i);
        }
        return crc(all, total - 1) == (all[total - 1] & 0xff) ? all : null;
    }

    static void answer(byte[] all, InetAddress sender) throws IOException {
        int ssidLength = all[0] & 0xff, passwordLength = all[1] & 0xff, ip = 2 + ssidLength + passwordLength + 6;
        joined = new String(all, 2, ssidLength, "UTF-8") + "," + new String(all, 2 + ssidLength, passwordLength, "UTF-8");
        InetAddress phone = InetAddress.getByAddress(new byte[]{all[ip], all[ip + 1], all[ip + 2], all[ip + 3]});
        if (phone.isAnyLocalAddress()) phone = sender;
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(ssidLength + passwordLength + 9);
        reply.write(BSSID);
        reply.write(socket.getLocalAddress().getAddress());
        byte[] bytes = reply.toByteArray();
        System.out.println("[smartconfig-device] joined " + joined.split(",")[0] + ", answering " + phone.getHostAddress() + ":18266");
        for (int i = 0; i < 3; i++) socket.send(new DatagramPacket(bytes, bytes.length, phone, 18266));
    }

    /** CRC-8, polynomial 0x8C low bit first, start 0, no final XOR. */
    static int crc(byte[] bytes, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= bytes[i] & 0xff;
            for (int bit = 0; bit < 8; bit++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
        }
        return crc;
    }
}
