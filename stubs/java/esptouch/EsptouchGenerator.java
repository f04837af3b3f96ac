// Stand-in for EspTouch's packet generator (Espressif library, not on Maven Central): the guide and datum packets of one run.
package esptouch;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import util.checksum.Crc8;

/**
 * Only packet lengths carry information (the payload bytes are zero):
 * guide packets have lengths 500, 501, 502, 503; the data
 * [len(ssid), len(password), ssid, password, bssid (6 bytes), phone IPv4 (4 bytes), hidden (0/1), CRC-8 of all before]
 * is sent one byte at a time as three packets: 40 + index, 300 + value, 600 + CRC-8 of {index, value}.
 */
public class EsptouchGenerator {
    public final byte[][] guideCodes;
    public final byte[][] datumCodes;

    public EsptouchGenerator(String apSsid, String apPassword, String apBssid, InetAddress address, boolean isSsidHidden) {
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
        guideCodes = guide;
        datumCodes = datum;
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
