package app.wifi.probe;

import android.content.Context;
import android.text.TextUtils;

import app.wifi.result.DeviceResult;
import app.wifi.result.ProvisionResult;
import app.wifi.udp.UdpReceiver;
import app.wifi.udp.UdpSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State shared by the sending side and DiscoveryThread; the volatile flags are read across threads
 * without locking.
 */
public class SmartConfigTask {

    public volatile boolean succeeded = false;
    public final Context context;
    public AtomicBoolean cancelled;
    public volatile boolean stopped = false;
    public volatile boolean executed = false;
    public final UdpSender sender;
    public final UdpReceiver receiver;
    public final boolean ssidHidden;
    public final String apSsid;
    public final String apPassword;
    public final String apBssid;
    public volatile List<ProvisionResult> results;
    public volatile Map<String, Integer> hitCounts;
    public ScanConfig config;
    public Thread discoveryThread;

    public SmartConfigTask(
            String apSsid,
            String apPassword,
            String apBssid,
            Context context,
            ScanConfig config,
            boolean ssidHidden) {
        // A null or empty SSID is rejected. A null extra (the BSSID) becomes "".
        if (TextUtils.isEmpty(apSsid)) {
            throw new IllegalArgumentException("the apSsid should be null or empty");
        }

        if (apBssid == null) {
            apBssid = "";
        }

        this.context = context;
        this.apSsid = apSsid;
        this.apPassword = apPassword;
        this.apBssid = apBssid;
        cancelled = new AtomicBoolean(false);
        sender = new UdpSender();
        this.config = config;
        receiver = new UdpReceiver(18266, 60000, context);

        this.ssidHidden = ssidHidden;

        results = new ArrayList<>();
        hitCounts = new HashMap<>();
    }

    /**
     * Returns the live list, not a copy. When empty, one placeholder with no BSSID or address is
     * added, carrying the current cancelled flag; later calls add no second one unless the list is
     * emptied.
     */
    public final List<ProvisionResult> snapshotResults() {
        synchronized (results) {
            // Returns the live list; a placeholder result is added when nothing was found.
            if (results.isEmpty()) {
                DeviceResult result = new DeviceResult(false, null, null);
                boolean status = cancelled.get();
                result.cancelled.set(status);
                results.add(result);
            }
            return results;
        }
    }

    /**
     * Synchronized and guarded by stopped, so a second call does nothing; the sender, receiver and
     * discovery thread are shut down once.
     */
    public final synchronized void stop() {
        if (!stopped) {
            stopped = true;
            sender.stopped = true;
            sender.stop();
            receiver.close();
            if (discoveryThread != null) {
                discoveryThread.interrupt();
                discoveryThread = null;
            }
        }
    }
}
