// Stand-in for EspTouch's result type (Espressif library, not on Maven Central): one device that answered.
package app.wifi.result;

import java.net.InetAddress;

public interface ProvisionResult {
    boolean isSuc();

    boolean isCancelled();

    String getBssid();

    InetAddress getInetAddress();
}
