/*
 * Runs one Wi-Fi provisioning session in the background and hands the outcome to the configuration
 * screen. doInBackground builds an EsptouchTask from five string parameters under lock. It starts
 * a DiscoveryThread and broadcasts the generator's guide and datum codes over UDP in timed bursts.
 * It then waits, stops the task and returns the task's result snapshot. onPostExecute logs the
 * list and, going by the first result, either completes the activity's current mode or shows a
 * failure message; onCancelled closes the dialog and stops whatever task lock has published in
 * esptouchTask.
 */
package app.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;

import com.caldalix.common.dialog.ProgressDialog;
import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.MBoxWifiConfigActivity;

import app.callback.WifiConfigDialogListener;
import app.callback.WifiConfigStopListener;
import esptouch.EsptouchGenerator;
import esptouch.EsptouchTask;
import app.wifi.probe.SmartConfigTask;
import app.wifi.probe.DiscoveryThread;
import app.wifi.probe.IpCycler;
import app.wifi.result.ProvisionResult;
import app.wifi.udp.UdpSender;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public class EspTouchConfigTask extends AsyncTask<String, Void, List<ProvisionResult>> {

    public Context context;
    public EsptouchTask esptouchTask;   //esp配网逻辑
    /**
     * Gives onPostExecute and onCancelled their activity; both read owner.activity without a null
     * check, so this must be set before either callback can run.
     */
    public WifiConfigDialogListener owner;
    /**
     * Guards esptouchTask, so onCancelled either sees no task yet or sees the one doInBackground
     * finished building.
     */
    public final Object lock = new Object();

    public EspTouchConfigTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public List<ProvisionResult> doInBackground(String... params) {
        int taskResultCount;
        EsptouchTask request;
        synchronized (lock) {
            // params must be, in order: SSID, BSSID, password, the hidden flag and the expected
            // result count as a decimal string; a non-numeric count makes parseInt throw
            // NumberFormatException.
            String apSsid = params[0];
            String apBssid = params[1];
            String apPassword = params[2];
            String isSsidHiddenStr = params[3];
            String taskResultCountStr = params[4];
            // Only the exact string "YES" marks the SSID as hidden; "yes" or any other value
            // counts as visible.
            boolean isSsidHidden = params[3].equals("YES");
            taskResultCount = Integer.parseInt(params[4]);
            LogUtils.getInstance().write("EasyConfig->doInBackground->apSsid = " + apSsid);
            LogUtils.getInstance().write("EasyConfig->doInBackground->apBssid = " + apBssid);
            LogUtils.getInstance().write("EasyConfig->doInBackground->apPassword = ******");
            LogUtils.getInstance().write("EasyConfig->doInBackground->isSsidHiddenStr = " + isSsidHiddenStr);
            LogUtils.getInstance().write("EasyConfig->doInBackground->taskResultCountStr = " + taskResultCountStr);
            LogUtils.getInstance().write("EasyConfig->doInBackground->isSsidHidden = " + isSsidHidden);
            LogUtils.getInstance().write("EasyConfig->doInBackground->taskResultCount = " + taskResultCount);
            // Publishing the task inside the lock lets a concurrent onCancelled reach it and stop
            // it.
            request = esptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, isSsidHidden, this.context);
        }
        // a non-positive count means "wait for as many results as possible"
        if (taskResultCount <= 0) {
            taskResultCount = Integer.MAX_VALUE;
        }
        SmartConfigTask task = request.task;
        // The executed flag lives on the shared SmartConfigTask, so a second run against the same
        // request is rejected before any packet is sent.
        if (task.executed) {
            throw new IllegalStateException("the Esptouch task could be executed only once");
        }
        task.executed = true;
        ((IpCycler) task.config).expectedCount = taskResultCount;
        // Sending blocks for up to about a minute, so the main looper is refused.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Don't call the esptouch Task at Main(UI) thread directly.");
        }
        // local IPv4 address of the phone in dotted form
        int ipAddress = ((WifiManager) task.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
        byte[] ipBytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            ipBytes[i] = (byte) (ipAddress >>> (3 - i) * 8 & 0xff);
        }
        String localIp = "";
        for (int i = 3; i >= 0; i--) {
            localIp = localIp + (ipBytes[i] & 0xff);
            if (i > 0) {
                localIp = localIp + ".";
            }
        }
        // If the lookup fails, localAddress stays null and is still passed to the generator.
        InetAddress localAddress = null;
        try {
            localAddress = InetAddress.getByName(localIp);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        EsptouchGenerator generator = new EsptouchGenerator(task.apSsid, task.apPassword, task.apBssid, localAddress, task.ssidHidden);
        (task.discoveryThread = new DiscoveryThread(task, 11)).start();
        // Position in datumCodes; it carries across loop passes so datum sending resumes where the
        // last burst stopped.
        int datumIndex = 0;
        // This loop makes exactly one round.
        for (int round = 0; round < 1; round++) {
            long startTime = System.currentTimeMillis();
            // Starting 6 s in the past makes the first pass send guide codes at once.
            long lastGuideTime = startTime - 6000L;
            byte[][] guideCodes = generator.guideCodes;
            byte[][] datumCodes = generator.datumCodes;
            long now = startTime;
            while (!task.stopped) {
                // Every 6 s a guide burst runs; all other passes send one datum group.
                if (now - lastGuideTime >= 6000L) {
                    // send the guide codes for up to two seconds
                    while (!task.stopped) {
                        // A guide burst lasts 2 s measured from now, the time the pass began, and
                        // also ends if the whole session passes 45 s.
                        if (System.currentTimeMillis() - now >= 2000L) {
                            break;
                        }
                        UdpSender udpSender = task.sender;
                        String targetHost = ((IpCycler) task.config).nextAddress();
                        udpSender.sendData(guideCodes, 0, guideCodes.length, targetHost, 7001, 10L);
                        if (System.currentTimeMillis() - startTime > 45000) {
                            break;
                        }
                    }
                    // Setting lastGuideTime to the burst's start time makes the next guide burst
                    // begin 6 s after this one began, not after it ended.
                    lastGuideTime = now;
                } else {
                    // send the next three datum codes
                    UdpSender udpSender = task.sender;
                    String targetHost = ((IpCycler) task.config).nextAddress();
                    // Three datum codes per pass, wrapping modulo the array length, e.g. with 9
                    // codes the index runs 0, 3, 6, 0.
                    udpSender.sendData(datumCodes, datumIndex, 3, targetHost, 7001, 10L);
                    datumIndex += 3;
                    datumIndex %= datumCodes.length;
                }
                now = System.currentTimeMillis();
                // Sending ends after 45 s in total, or earlier once task.stopped is set.
                if (now - startTime > 45000) {
                    break;
                }
            }
            // A succeeded task returns its results straight away, without the extra wait below.
            if (task.succeeded) {
                return task.snapshotResults();
            }
            datumIndex = 0;
        }
        // If nothing stopped the task, it stays open 15 s more before stop() is called.
        if (!task.stopped) {
            try {
                Thread.sleep(15000);
            } catch (InterruptedException e) {
                // An interrupt, e.g. from AsyncTask.cancel(true), ends the wait early; stop() is
                // skipped only if the task already succeeded.
                if (task.succeeded) {
                    return task.snapshotResults();
                }
                task.stop();
                return task.snapshotResults();
            }
            task.stop();
        }
        return task.snapshotResults();
    }

    @Override
    public void onPostExecute(List<ProvisionResult> result) {
        //输出esp配网结果日志
        if (result == null || result.size() == 0) {
            LogUtils.getInstance().write("EasyConfig->onPostExecute->result is null or result'size is zero");
        } else {
            LogUtils.getInstance().write("EasyConfig->onPostExecute->IEsptouchResult's size = " + result.size());
            for (ProvisionResult configResult : result) {
                LogUtils.getInstance().write("EasyConfig->onPostExecute->isSuc = " + configResult.isSuc());
                LogUtils.getInstance().write("EasyConfig->onPostExecute->isCancelled = " + configResult.isCancelled());
                LogUtils.getInstance().write("EasyConfig->onPostExecute->Bssid = " + configResult.getBssid());
                if (configResult.getInetAddress() != null) {
                    LogUtils.getInstance().write("EasyConfig->onPostExecute->InetAddress = " + configResult.getInetAddress().toString());
                } else {
                    LogUtils.getInstance().write("EasyConfig->onPostExecute->InetAddress is null");
                }
            }
        }

        //根据result结果判断esp配网结果
        ProvisionResult firstResult = result.get(0);
        // Only the first result picks the branch; when it is cancelled, nothing further happens
        // here.
        if(firstResult.isCancelled()){

        }else{
            if(firstResult.isSuc()) {
                WifiConfigDialogListener listener = owner;
                if (result.size() != 0) {
                    LogUtils.getInstance().write("\u8bbe\u5907\u7ed1\u5b9a\u6216\u914d\u7f51->onSucceed->iEsptouchResults's size = " + result.size());
                    for (ProvisionResult configResult : result) {
                        LogUtils.getInstance().write("\u8bbe\u5907\u7ed1\u5b9a\u6216\u914d\u7f51->onSucceed->isSuc = " + configResult.isSuc());
                        LogUtils.getInstance().write("\u8bbe\u5907\u7ed1\u5b9a\u6216\u914d\u7f51->onSucceed->isCancelled = " + configResult.isCancelled());
                        LogUtils.getInstance().write("\u8bbe\u5907\u7ed1\u5b9a\u6216\u914d\u7f51->onSucceed->Bssid = " + configResult.getBssid());
                        if (configResult.getInetAddress() != null) {
                            LogUtils.getInstance().write("\u8bbe\u5907\u7ed1\u5b9a\u6216\u914d\u7f51->onSucceed->InetAddress = " + configResult.getInetAddress().toString());
                        } else {
                            LogUtils.getInstance().write("\u8bbe\u5907\u7ed1\u5b9a\u6216\u914d\u7f51->onSucceed->InetAddress is null");
                        }
                    }
                }
                // The device code for every mode below comes from the first result's BSSID, even
                // when more results arrived.
                String bssid = result.get(0).getBssid();
                MBoxWifiConfigActivity activity = listener.activity;
                // Modes 102 and 104 close the progress dialog and report the device's position. 103
                // binds and 105 pairs. All use "0000" followed by the first result's BSSID. Any
                // other mode does nothing here.
                switch (activity.configType) {
                    case 102:
                    case 104:
                        activity.deviceCode = "0000" + bssid;
                        activity.progressDialog.stopLoading(new WifiConfigStopListener(listener));
                        break;
                    case 103: {
                        activity.deviceCode = "0000" + bssid;
                        activity.connectXm(activity.deviceCode, null);
                        break;
                    }
                    case 105: {
                        activity.deviceCode = "0000" + bssid;
                        activity.bindMbox(activity.deviceCode, null);
                        break;
                    }
                    default:
                        break;
                }
                // Runs after the switch for every configType, including the default case, to
                // reconnect the saved network.
                WifiHelper.reconnect(activity.wifiManager, activity.networkId);
            }else{
                WifiConfigDialogListener listener = owner;
                if (result.size() != 0) {
                    LogUtils.getInstance().write("\u8bbe\u5907\u7ed1\u5b9a\u6216\u914d\u7f51->onFailed->iEsptouchResults's size = " + result.size());
                    for (ProvisionResult configResult : result) {
                        LogUtils.getInstance().write("\u8bbe\u5907\u7ed1\u5b9a\u6216\u914d\u7f51->onFailed->isSuc = " + configResult.isSuc());
                        LogUtils.getInstance().write("\u8bbe\u5907\u7ed1\u5b9a\u6216\u914d\u7f51->onFailed->isCancelled = " + configResult.isCancelled());
                        LogUtils.getInstance().write("\u8bbe\u5907\u7ed1\u5b9a\u6216\u914d\u7f51->onFailed->Bssid = " + configResult.getBssid());
                        if (configResult.getInetAddress() != null) {
                            LogUtils.getInstance().write("\u8bbe\u5907\u7ed1\u5b9a\u6216\u914d\u7f51->onFailed->InetAddress = " + configResult.getInetAddress().toString());
                        } else {
                            LogUtils.getInstance().write("\u8bbe\u5907\u7ed1\u5b9a\u6216\u914d\u7f51->onFailed->InetAddress is null");
                        }
                    }
                }
                MBoxWifiConfigActivity activity = listener.activity;
                // Which failure title is shown depends on isXmMode; the message text is the same
                // in both cases.
                if (activity.isXmMode()) {
                    MBoxWifiConfigActivity.showErrorRes(listener.activity, R.string.binding_failed, R.string.connect_wifi_failed_1, 0);
                } else {
                    MBoxWifiConfigActivity.showErrorRes(listener.activity, R.string.wifi_pair_failed, R.string.connect_wifi_failed_1, 0);
                }
            }
        }
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        LogUtils.getInstance().write("EasyConfig->onCancelled");
        // Holding lock here means a task doInBackground is still building is either fully
        // published or not yet visible.
        synchronized (lock) {
            WifiConfigDialogListener listener = owner;
            LogUtils.getInstance().write("\u8bbe\u5907\u7ed1\u5b9a\u6216\u914d\u7f51->onCanceled");
            // The dialog may not exist yet, hence the null check before stopLoading.
            ProgressDialog dialog = listener.activity.progressDialog;
            if (dialog != null) {
                dialog.stopLoading();
            }
            EsptouchTask request = esptouchTask;
            if (request != null) {
                SmartConfigTask task = request.task;
                // Marks the task cancelled before stop(), the same call doInBackground makes when
                // its wait ends.
                task.cancelled.set(true);
                task.stop();
            }
        }
    }

}
