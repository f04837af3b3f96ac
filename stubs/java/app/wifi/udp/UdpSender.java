// Stand-in for EspTouch's UDP client (Espressif library, not on Maven Central): sends smart-config packets.
package app.wifi.udp;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class UdpSender {
    public volatile boolean stopped = false;
    private DatagramSocket socket;

    public UdpSender() {
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
            stopped = true;
        }
    }

    /** Sends count packets of data from offset to host:port, interval ms apart, until stopped. */
    public void sendData(byte[][] data, int offset, int count, String host, int port, long interval) {
        for (int i = offset; !stopped && i < offset + count && i < data.length; i++) {
            try {
                socket.send(new DatagramPacket(data[i], data[i].length, InetAddress.getByName(host), port));
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                stopped = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        stopped = true;
        if (socket != null) {
            socket.close();
        }
    }
}
