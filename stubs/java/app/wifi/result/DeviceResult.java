// Stand-in for EspTouch's result (Espressif library, not on Maven Central).
package app.wifi.result;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceResult implements ProvisionResult {
    public final boolean success;
    public final String bssid;
    public final InetAddress inetAddress;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    public DeviceResult(boolean success, String bssid, InetAddress inetAddress) {
        this.success = success;
        this.bssid = bssid;
        this.inetAddress = inetAddress;
    }

    @Override
    public boolean isSuc() {
        return success;
    }

    @Override
    public boolean isCancelled() {
        return cancelled.get();
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public InetAddress getInetAddress() {
        return inetAddress;
    }
}
