// Stand-in for EspTouch's UDP server (Espressif library, not on Maven Central): receives the device replies.
package app.wifi.udp;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class UdpReceiver {
    public WifiManager.MulticastLock multicastLock;
    public DatagramSocket datagramSocket;
    public final DatagramPacket packet = new DatagramPacket(new byte[64], 64);

    public UdpReceiver(int port, int timeoutMillis, Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            multicastLock = wifiManager.createMulticastLock("smartconfig");
        }
        try {
            datagramSocket = new DatagramSocket(port);
            datagramSocket.setSoTimeout(timeoutMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void close() {
        if (datagramSocket != null) {
            datagramSocket.close();
        }
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
    }
}
