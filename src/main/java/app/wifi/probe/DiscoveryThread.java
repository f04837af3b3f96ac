/*
 * Runs one discovery loop for a SmartConfigTask: it reads UDP packets from the task's receiver and
 * keeps only packets of replyLength with the expected first byte. From each kept packet it takes a
 * BSSID and an IPv4 address, then adds a DeviceResult for each new BSSID to task.results. The loop
 * ends when results reach expectedCount, the task stops or 60 s pass; it then records success and
 * calls task.stop().
 */
package app.wifi.probe;

import android.net.wifi.WifiManager;

import app.util.codec.ByteCodec;
import app.wifi.result.DeviceResult;
import app.wifi.result.ProvisionResult;
import app.wifi.udp.UdpReceiver;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

// Listens for device replies until enough results arrived, the task stopped or the time ran out.
public class DiscoveryThread extends Thread {
    public final SmartConfigTask task;
    public final int replyLength;

    /**
     * replyLength is the exact reply length in bytes; packets of any other length are ignored.
     */
    public DiscoveryThread(SmartConfigTask task, int replyLength) {
        this.task = task;
        this.replyLength = replyLength;
    }

    @Override
    public void run() {
        long startTimestamp = System.currentTimeMillis();
        final byte[] bssidTargetCode = ByteCodec.getBytes(task.apSsid + task.apPassword);
        // e.g. an SSID and password whose bytes total 12 expect a first byte of 21; the cast wraps
        // totals above 118 into negative byte values.
        final byte expectByte1 = (byte) (bssidTargetCode.length + 9);
        String bssid;

        // config is cast to IpCycler, so the task must have been built with one; any other
        // ScanConfig makes this cast throw ClassCastException.
        while (task.results.size() < ((IpCycler) task.config).expectedCount && !task.stopped) {
            UdpReceiver receiver = task.receiver;
            byte[] result;
            try {
                synchronized (receiver) {
                    WifiManager.MulticastLock lock = receiver.multicastLock;
                    if (lock != null && !lock.isHeld()) {
                        receiver.multicastLock.acquire();
                    }
                }
                receiver.datagramSocket.receive(receiver.packet);
                result = Arrays.copyOf(receiver.packet.getData(), receiver.packet.getLength());
                if (result.length != replyLength) {
                    result = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            if ((result != null ? result[0] : (byte) -1) != expectByte1) {
                // No reply, or another one, also ends the search once the 60 s window is over.
                if (System.currentTimeMillis() - startTimestamp > 60000) {
                    break;
                }
                continue;
            }
            // receive the correct broadcast

            // check whether the total time is out of range
            long currentTimestamp = System.currentTimeMillis();
            // The rest of the 60 s window becomes the socket timeout, so a later receive cannot
            // wait past the deadline; e.g. a match at 45000 ms leaves a 15000 ms timeout.
            int deltaTimeout = (int) (60000 - (currentTimestamp - startTimestamp));
            if (deltaTimeout < 0) {
                break;
            }
            try {
                task.receiver.datagramSocket.setSoTimeout(deltaTimeout);
            } catch (SocketException e) {
                e.printStackTrace();
            }

            if (result != null) {
                // bytes 1 to 6 hold the device's BSSID
                byte[] bssidBytes = new byte[6];
                for (int i = 0; i < 6; i++) {
                    bssidBytes[i] = result[i + 1];
                }
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    // Masking with 0xff turns a signed byte into 0 to 255, and values under 16 get
                    // a leading zero, so the BSSID is twelve lowercase hex digits; e.g. byte -2
                    // becomes fe and 5 becomes 05.
                    int value = bssidBytes[i] & 0xff;
                    String digits = Integer.toHexString(value);
                    if (value < 16) {
                        digits = "0" + digits;
                    }
                    hex.append(digits);
                }
                System.out.println(new StringBuilder("ByteUtil->Bssid: ").append(hex.toString()).toString());
                bssid = hex.toString();

                // bytes 7 to 10 hold the device's IPv4 address
                StringBuilder ip = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    // e.g. the bytes -64, -88, 4, 1 give 192.168.4.1.
                    ip.append(Integer.toString(result[7 + i] & 0xff));
                    if (i != 3) {
                        ip.append('.');
                    }
                }

                InetAddress inetAddress = null;
                try {
                    // A dotted numeric string is parsed without a name lookup; if parsing fails,
                    // inetAddress stays null and the result is still recorded.
                    inetAddress = InetAddress.getByName(ip.toString());
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }

                // Same lock as SmartConfigTask.snapshotResults, so the list and hitCounts change
                // together.
                synchronized (task.results) {
                    Integer hitCount = task.hitCounts.get(bssid);
                    if (hitCount == null) {
                        hitCount = 0;
                    }
                    // hitCounts counts every matching reply per BSSID, including repeats from a
                    // device that is already listed.
                    task.hitCounts.put(bssid, hitCount + 1);

                    // a single hit is enough
                    boolean enoughHits = (hitCount + 1) >= 1;

                    if (!enoughHits) {
                        continue;
                    }

                    // A BSSID already in results is not added again, so results holds at most one
                    // entry per BSSID.
                    boolean inputExisted = false;
                    for (ProvisionResult existing : task.results) {
                        if (bssid.equals(existing.getBssid())) {
                            inputExisted = true;
                            break;
                        }
                    }

                    if (!inputExisted) {
                        DeviceResult newResult = new DeviceResult(true, bssid, inetAddress);
                        task.results.add(newResult);
                    }
                }
            }
        }

        // Computed after the loop, so a stop or timeout that comes after enough results still
        // counts as success.
        task.succeeded = task.results.size() >= ((IpCycler) task.config).expectedCount;

        task.stop();
    }

}
