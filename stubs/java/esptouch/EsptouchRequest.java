// Stand-in for EspTouch's task and packet generator (Espressif library, not on Maven Central), under the one name the callers use.
package esptouch;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import app.wifi.probe.SmartConfigTask;
import app.wifi.probe.IpCycler;
import util.checksum.Crc8;

/**
 * Built with a Context it is the task: primary is its SmartConfigTask. Built with the phone's address it
 * is the generator: primary holds the guide packets, secondary the datum packets.
 * Only packet lengths carry information (the payload bytes are zero):
 * guide packets have lengths 500, 501, 502, 503; the data
 * [len(ssid), len(password), ssid, password, bssid (6 bytes), phone IPv4 (4 bytes), hidden (0/1), CRC-8 of all before]
 * is sent one byte at a time as three packets: 40 + index, 300 + value, 600 + CRC-8 of {index, value}.
 */
public class EsptouchRequest {
    public final Object primary;
    public final Object secondary;

    public EsptouchRequest(String apSsid, String apBssid, String apPassword, boolean isSsidHidden, Context context) {
        primary = new SmartConfigTask(apSsid, apPassword, apBssid, context, new IpCycler(), isSsidHidden);
        secondary = null;
    }

    public EsptouchRequest(String apSsid, String apPassword, String apBssid, InetAddress address, boolean isSsidHidden) {
        byte[][] guide = new byte[4][];
        for (int i = 0; i < 4; i++) {
            guide[i] = new byte[500 + i];
        }
        byte[] data = data(apSsid, apBssid, apPassword, address, isSsidHidden);
        byte[][] datum = new byte[data.length * 3][];
        Crc8 crc = new Crc8();
        for (int i = 0; i < data.length; i++) {
            crc.reset();
            crc.update(new byte[]{(byte) i, data[i]});
            datum[3 * i] = new byte[40 + i];
            datum[3 * i + 1] = new byte[300 + (data[i] & 0xff)];
            datum[3 * i + 2] = new byte[600 + (int) crc.getValue()];
        }
        primary = guide;
        secondary = datum;
    }

    static byte[] data(String ssid, String bssid, String password, InetAddress address, boolean hidden) {
        byte[] ssidBytes = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] passwordBytes = password == null ? new byte[0] : password.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ssidBytes.length);
        out.write(passwordBytes.length);
        out.write(ssidBytes, 0, ssidBytes.length);
        out.write(passwordBytes, 0, passwordBytes.length);
        String hex = bssid == null ? "" : bssid.replace(":", "");
        for (int i = 0; i < 6; i++) {
            out.write(hex.length() >= 2 * i + 2 ? Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16) : 0);
        }
        byte[] ip = address == null ? new byte[4] : address.getAddress();
        out.write(ip, 0, 4);
        out.write(hidden ? 1 : 0);
        byte[] body = out.toByteArray();
        Crc8 crc = new Crc8();
        crc.update(body);
        out.write((int) crc.getValue());
        return out.toByteArray();
    }
}
