// Stand-in for EspTouch's task (Espressif library, not on Maven Central): one smart-config run, whose state is task.
package esptouch;

import android.content.Context;

import app.wifi.probe.IpCycler;
import app.wifi.probe.SmartConfigTask;

public class EsptouchTask {
    public final SmartConfigTask task;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, boolean isSsidHidden, Context context) {
        task = new SmartConfigTask(apSsid, apPassword, apBssid, context, new IpCycler(), isSsidHidden);
    }
}
