/*
 * Builds the ordered list of settings prompts for a manufacturer string. createRequest always puts
 * the notification prompt first. It then appends the prompts for the matching manufacturer, or,
 * when the string matches no case, a single auto-start prompt that opens the general system
 * settings screen. Each helper fills the list through DeviceRequest.Builder, pairing one preset
 * key and its texts with an intent that names a vendor settings activity. The list order is the
 * order in which DeviceSettings shows the prompts.
 */
package com.caldalix.common.setting;

import android.content.Intent;
import android.provider.Settings;

import java.util.LinkedList;

public class DeviceCollection {

    /**
     * device must match a case exactly, so the caller lowercases it first; a null string throws
     * NullPointerException at the switch. A new list is returned on each call, and the caller
     * consumes it.
     */
    public static LinkedList<DeviceRequest> createRequest(String device) {
        LinkedList<DeviceRequest> link = new LinkedList<>();
        // Built first, so the notification prompt precedes any manufacturer prompt; its intent
        // opens this app's details page using DeviceRequest.APPLICATION_ID as it stands at this
        // moment.
        DeviceRequest request = DeviceRequest.newBuilder()
                .setNotificationDescAndKey()
                .build();
        link.add(request);
        switch (device) {
            case "huawei": //华为
                huawei(link);
                break;
            case "meizu": //魅族处理
                meizu(link);
                break;
            case "xiaomi": //小米处理
                xiaomi(link);
                break;
            case "oppo": //OPPO
                oppo(link);
                break;
            case "vivo":
                vivo(link);
                break;
            case "samsung": //三星
                samsung(link);
                break;
            case "lenovo": //联想
                lenovo(link);
                break;
            case "zte": //中兴
                zte(link);
                break;
            case "gionee": //金立
                gionee(link);
                break;
            case "ulong": //酷派
                ulong(link);
                break;
            case "letv": //乐视
                letv(link);
                break;
            // Any unmatched string falls through to defaultDevice.
            default:
                defaultDevice(link);
                break;
        }
        return link;
    }

    //华为
    private static void huawei(LinkedList<DeviceRequest> link) {
        // setClearScreenDesAndKey writes the same key again, so the earlier setKey has no further
        // effect; this branch adds two prompts, screen cleanup first and then auto-start.
        DeviceRequest request = DeviceRequest.newBuilder()
                .setKey("key_clear_screen")
                .setClearScreenDesAndKey()
                .setIntent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")
                .build();
        link.add(request);
        // Uses the flattened package/class form, in which a class starting with '.' is relative to
        // the package.
        DeviceRequest autoBootRequest = DeviceRequest.newBuilder()
                .setAutoBootDescAndKey()
                .setIntent("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity")
                .build();
        link.add(autoBootRequest);
    }

    //默认处理
    private static void defaultDevice(LinkedList<DeviceRequest> link) {
        // With no known vendor page, the auto-start prompt opens the general settings screen and
        // leaves the user to find the option.
        DeviceRequest request = DeviceRequest.newBuilder()
                .setAutoBootDescAndKey()
                .setIntent(new Intent(Settings.ACTION_SETTINGS))
                .build();
        link.add(request);
    }

    //金立
    private static void gionee(LinkedList<DeviceRequest> link) {
        DeviceRequest request = DeviceRequest.newBuilder()
                .setAutoBootDescAndKey()
                .setIntent("com.gionee.softmanager", "com.gionee.softmanager.MainActivity")
                .build();
        link.add(request);
    }

    //乐视
    private static void letv(LinkedList<DeviceRequest> link) {
        // Opens by action rather than by component; if no activity handles the action,
        // startActivity throws and DeviceSettings falls back to the general settings screen.
        DeviceRequest request = DeviceRequest.newBuilder()
                .setAutoBootDescAndKey()
                .setIntent(new Intent("com.letv.android.permissionautoboot"))
                .build();
        link.add(request);
    }

    //酷派
    private static void ulong(LinkedList<DeviceRequest> link) {
        // The class starts with '.', so setIntent(pkg, cls) resolves it against the package.
        DeviceRequest request = DeviceRequest.newBuilder()
                .setAutoBootDescAndKey()
                .setIntent("com.yulong.android.coolsafe", ".ui.activity.autorun.AutoRunListActivity")
                .build();
        link.add(request);
    }

    //联想
    private static void lenovo(LinkedList<DeviceRequest> link) {
        DeviceRequest request = DeviceRequest.newBuilder()
                .setAutoBootDescAndKey()
                .setIntent("com.lenovo.security", "com.lenovo.security.purebackground.PureBackgroundActivity")
                .build();
        link.add(request);
    }

    //魅族处理
    private static void meizu(LinkedList<DeviceRequest> link) {
        // The flattened form is parsed by ComponentName.unflattenFromString and needs a '/'
        // between package and class.
        DeviceRequest request = DeviceRequest.newBuilder()
                .setAutoBootDescAndKey()
                .setIntent("com.meizu.safe/.permission.PermissionMainActivity")
                .build();
        link.add(request);
    }

    //OPPO
    private static void oppo(LinkedList<DeviceRequest> link) {
        DeviceRequest request = DeviceRequest.newBuilder()
                .setAutoBootDescAndKey()
                .setIntent("com.coloros.safecenter/.startupapp.StartupAppListActivity")
                .build();
        link.add(request);
    }

    //三星
    private static void samsung(LinkedList<DeviceRequest> link) {
        // Same flattened form, so a wrong package or class fails only at launch and falls back to
        // general settings.
        DeviceRequest request = DeviceRequest.newBuilder()
                .setAutoBootDescAndKey()
                .setIntent("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity")
                .build();
        link.add(request);
    }

    //vivo
    private static void vivo(LinkedList<DeviceRequest> link) {
        // Adds two prompts with the same intent but different keys, so each is confirmed and
        // stored separately.
        DeviceRequest request = DeviceRequest.newBuilder()
                .setAutoBootDescAndKey()
                .setIntent("com.vivo.abe/com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity")
                .build();
        link.add(request);

        //start in background
        DeviceRequest backgroundRequest = DeviceRequest.newBuilder()
                .setStartBackgroundDesAndKey()
                .setIntent("com.vivo.abe/com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity")
                .build();
        link.add(backgroundRequest);
    }

    //小米
    private static void xiaomi(LinkedList<DeviceRequest> link) {
        // Two-argument form with a fully qualified class name, used as given.
        DeviceRequest request = DeviceRequest.newBuilder()
                .setAutoBootDescAndKey()
                .setIntent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
                .build();
        link.add(request);
    }

    //中兴
    private static void zte(LinkedList<DeviceRequest> link) {
        // A single prompt, like most branches, so one yes answer completes this manufacturer's
        // list.
        DeviceRequest request = DeviceRequest.newBuilder()
                .setAutoBootDescAndKey()
                .setIntent("com.zte.heartyservice", "com.zte.heartyservice.setting.ClearAppSettingsActivity")
                .build();
        link.add(request);
    }

}
