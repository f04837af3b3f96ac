/*
 * Holds one settings prompt and builds it through a fluent Builder. The presets set the key and
 * both texts together. Only the notification preset also sets an intent, so a later setIntent
 * replaces that intent, and a setIntent made before it is overwritten. After build, only
 * changeIntentToSystemSettings alters a request, swapping in the general settings screen.
 */
package com.caldalix.common.setting;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * One prompt: key names the stored confirmation flag, guide is shown before opening settings,
 * confirmQuestion asks whether it was done, and intent opens the page.
 */
public class DeviceRequest {
    private String key;
    private String guide;
    private String confirmQuestion;
    private Intent intent;

    /**
     * Read when setNotificationDescAndKey runs, so it must be assigned before prompts are built;
     * changing it later leaves requests already built unchanged.
     */
    public static String APPLICATION_ID = "";

    public DeviceRequest(String key, String guide, String confirmQuestion, Intent intent) {
        this.key = key;
        this.guide = guide;
        this.confirmQuestion = confirmQuestion;
        this.intent = intent;
    }

    public static DeviceRequest.Builder newBuilder() {
        return new DeviceRequest.Builder();
    }

    public String getKey() {
        return key;
    }

    public String getGuide() {
        return guide;
    }

    public String getConfirmQuestion() {
        return confirmQuestion;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Fallback for when starting the stored intent fails; it replaces the intent, so every later
     * getIntent returns the general settings intent.
     */
    public void changeIntentToSystemSettings() {
        intent = new Intent(Settings.ACTION_SETTINGS);
    }

    public static class Builder {
        private String key;
        private String guide;
        private String confirmQuestion;
        private Intent intent;

        public DeviceRequest.Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setGuide(String desc) {
            this.guide = desc;
            return this;
        }

        public Builder setConfirmQuestion(String desc) {
            this.confirmQuestion = desc;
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

        /**
         * Expects package/class; unflattenFromString returns null when there is no '/', which
         * leaves the intent with no component.
         */
        public Builder setIntent(String flatten) {
            Intent intent = new Intent();
            ComponentName cn = ComponentName.unflattenFromString(flatten);
            intent.setComponent(cn);
            this.intent = intent;
            return this;
        }

        /**
         * This preset and the clear-screen and background presets set key, guide and
         * confirmQuestion but leave the intent alone, so setIntent may come before or after them.
         */
        public Builder setAutoBootDescAndKey() {
            key = "key_auto_boot";
            guide = "本应用需要开启“自启动”，请点击确定前往设置本应用为自启动";
            confirmQuestion = "是否已开启自启动？";
            return this;
        }

        public Builder setClearScreenDesAndKey() {
            key = "key_clear_screen";
            guide = "本应用需要关闭“锁屏清理”，请点击确定前往设置本应用为关闭锁屏清理";
            confirmQuestion = "是否已关闭锁屏清理？";
            return this;
        }

        public Builder setNotificationDescAndKey() {
            key = "key_notification";
            guide = "本应用需要允许“通知”，请点击确定前往通知管理，并设置本应用为允许通知";
            confirmQuestion = "是否已允许通知？";
            // Targets the app details page of the package named in APPLICATION_ID at this moment.
            this.intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", APPLICATION_ID, null));
            return this;
        }

        public Builder setStartBackgroundDesAndKey() {
            key = "start_background";
            guide = "本应用需要开启“后台弹出界面”权限，请在“权限”->“单项权限设置”中，开启后台弹出界面";
            confirmQuestion = "是否已开启后台弹出界面？";
            return this;
        }

        public DeviceRequest build() {
            return new DeviceRequest(key, guide, confirmQuestion, intent);
        }
    }
}
