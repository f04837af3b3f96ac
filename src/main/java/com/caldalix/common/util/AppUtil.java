package com.caldalix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Process;

import com.caldalix.common.log.LogUtils;

import java.util.List;

public class AppUtil {

    /** Held while the proximity sensor may switch the screen off during a call. */
    private static PowerManager.WakeLock proximityLock;

    public static void startService(Context context, Class<?> service) {
        try {
            context.startService(new Intent(context, service));
        } catch (Exception e) {
            LogUtils.getInstance().write("startService " + service.getSimpleName() + " failed", e);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** True unless this process runs under a name other than the package's. */
    public static boolean isMainProcess(Context context) {
        for (android.app.ActivityManager.RunningAppProcessInfo info : processes(context)) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    public static boolean isProcessAlive(Context context, String processName) {
        for (android.app.ActivityManager.RunningAppProcessInfo info : processes(context)) {
            if (processName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the app's front activity is of the named class. */
    public static boolean isActivityForeground(Context context, String className) {
        Activity current = ActivityManager.getInstance().currentActivity();
        return current != null && !current.isFinishing() && current.getClass().getName().equals(className);
    }

    /** Lets the proximity sensor turn the screen off (phone at the ear). */
    public static void disableScreen(Activity activity, String tag) {
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        if (proximityLock == null) {
            proximityLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, tag + ":proximity");
        }
        if (!proximityLock.isHeld()) {
            proximityLock.acquire();
        }
    }

    /** The screen stays on again. */
    public static void enableScreen(Activity activity, String tag) {
        releaseWakeLock();
    }

    public static void releaseWakeLock() {
        if (proximityLock != null && proximityLock.isHeld()) {
            proximityLock.release();
        }
    }

    private static List<android.app.ActivityManager.RunningAppProcessInfo> processes(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        return list == null ? java.util.Collections.emptyList() : list;
    }
}
