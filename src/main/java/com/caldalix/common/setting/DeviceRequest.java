package com.caldalix.common.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * One prompt: key names the stored confirmation flag, desc1 is shown before opening settings,
 * desc2 asks whether it was done, and intent opens the page.
 */
public class DeviceRequest {
    private String key;
    private String desc1;
    private String desc2;
    private Intent intent;

    /**
     * Read when setNotificationDescAndKey runs, so set it before building DeviceSettings. Requests
     * built earlier keep the old value.
     */
    public static String APPLICATION_ID = "";

    public DeviceRequest(String key, String desc1, String desc2, Intent intent) {
        this.key = key;
        this.desc1 = desc1;
        this.desc2 = desc2;
        this.intent = intent;
    }

    public static DeviceRequest.Builder newBuilder() {
        return new DeviceRequest.Builder();
    }

    public String getKey() {
        return key;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Fallback used when the vendor intent cannot be started.
     */
    public void changeIntentToSystemSettings() {
        intent = new Intent(Settings.ACTION_SETTINGS);
    }

    public static class Builder {
        private String key;
        private String desc1;
        private String desc2;
        private Intent intent;

        public DeviceRequest.Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setDesc1(String desc) {
            this.desc1 = desc;
            return this;
        }

        public Builder setDesc2(String desc) {
            this.desc2 = desc;
            return this;
        }

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setIntent(String pkg, String cls) {
            Intent intent = new Intent();
            // A class name that starts with '.' is relative to pkg.
            ComponentName cn = ComponentName.createRelative(pkg, cls);
            intent.setComponent(cn);
            this.intent = intent;
            return this;
        }

        public Builder setIntent(String flatten) {
            Intent intent = new Intent();
            // unflattenFromString returns null for a string without '/', leaving the intent
            // without a component.
            ComponentName cn = ComponentName.unflattenFromString(flatten);
            intent.setComponent(cn);
            this.intent = intent;
            return this;
        }

        public Builder setAutoBootDescAndKey() {
            key = "key_auto_boot";
            desc1 = "本应用需要开启“自启动”，请点击确定前往设置本应用为自启动";
            desc2 = "是否已开启自启动？";
            return this;
        }

        public Builder setClearScreenDesAndKey() {
            key = "key_clear_screen";
            desc1 = "本应用需要关闭“锁屏清理”，请点击确定前往设置本应用为关闭锁屏清理";
            desc2 = "是否已关闭锁屏清理？";
            return this;
        }

        /**
         * The only preset that also sets the intent. A later setIntent call replaces it.
         */
        public Builder setNotificationDescAndKey() {
            key = "key_notification";
            desc1 = "本应用需要允许“通知”，请点击确定前往通知管理，并设置本应用为允许通知";
            desc2 = "是否已允许通知？";
            this.intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", APPLICATION_ID, null));
            return this;
        }

        public Builder setStartBackgroundDesAndKey() {
            key = "start_background";
            desc1 = "本应用需要开启“后台弹出界面”权限，请在“权限”->“单项权限设置”中，开启后台弹出界面";
            desc2 = "是否已开启后台弹出界面？";
            return this;
        }

        public DeviceRequest build() {
            return new DeviceRequest(key, desc1, desc2, intent);
        }
    }
}
