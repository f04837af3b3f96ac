/*
 * Walks the user through the settings prompts one dialog at a time and runs a callback when all of
 * them are done. start calls doRequest, which takes the next request off the queue. checkIsAccess
 * skips a request whose key is already stored when auto-check is on; otherwise a guide dialog
 * leads to toSetting, which opens the page and then showConfirm. A yes answer stores the key and
 * moves on, and a no answer opens the page again; the queue is consumed as it goes, so an instance
 * runs through its prompts once.
 */
package com.caldalix.common.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import java.util.LinkedList;

public class DeviceSettings {

    private static final String SETTING_INFO = "setting_info";

    private LinkedList<DeviceRequest> link;
    private Context context;
    private boolean isAutoCheck;

    /**
     * Run when the queue is empty; may be null.
     */
    private Runnable runnable;

    private void checkIsAccess(final DeviceRequest dr) {
        boolean isAccess = isAccess(dr.getKey());
        // With auto-check off, every prompt is shown even if it was confirmed before.
        if (isAccess && isAutoCheck) {
            doRequest();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(dr.getGuide());
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { //前往系统设置
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    toSetting(dr);
                }
            });
            // Not cancelable, so the user can continue only through the settings page.
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Called again from each yes answer and from each skipped request until poll has emptied the
     * queue.
     */
    private void doRequest() {
        if (!link.isEmpty()) {
            DeviceRequest request = link.poll();
            checkIsAccess(request);
        } else {
            if (link.size() == 0 && runnable != null) {
                runnable.run();
            }
        }
    }

    private boolean isAccess(String key) {
        // Flags live in the private setting_info preferences file keyed by DeviceRequest key; they
        // record the user's answer, not the actual system setting.
        SharedPreferences pref = context.getSharedPreferences(SETTING_INFO, Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    public static DeviceSettings.Builder newBuilder(Context context) {
        return new DeviceSettings.Builder(context);
    }

    private void setAccess(String key) {
        SharedPreferences.Editor edit = context.getSharedPreferences(SETTING_INFO, Context.MODE_PRIVATE).edit();
        // apply writes to disk in the background, while later reads through the preferences see
        // the value at once.
        edit.putBoolean(key, true).apply();
    }

    private void showConfirm(final DeviceRequest dr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(dr.getConfirmQuestion());
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toSetting(dr);
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setAccess(dr.getKey());
                doRequest();
            }
        });
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        // The confirm dialog is posted 500 ms later on a Handler bound to the calling thread,
        // which must have a Looper, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, 500);
    }

    /**
     * If the page cannot be started, the request switches to the general settings screen for this
     * attempt and every later one, and the confirm dialog follows either way.
     */
    private void toSetting(final DeviceRequest dr) {
        try {
            context.startActivity(dr.getIntent());
        } catch (Exception e) { //抛出异常就直接打开设置页面
            e.printStackTrace();
            dr.changeIntentToSystemSettings();
            context.startActivity(dr.getIntent());
        }
        showConfirm(dr);
    }

    public void start() {
        doRequest();
    }

    private DeviceSettings(Context context, LinkedList<DeviceRequest> link, boolean isAutoCheck, Runnable runnable) {
        this.context = context;
        this.link = link;
        this.isAutoCheck = isAutoCheck;
        this.runnable = runnable;
    }

    public static class Builder {
        private LinkedList<DeviceRequest> link;
        private Context context;
        /**
         * By default, prompts already confirmed are skipped.
         */
        private boolean isAutoCheck = true;
        private Runnable runnable;

        private Builder(Context context) {
            this.context = context;
            // The list is built when the builder is created, so DeviceRequest.APPLICATION_ID must
            // be set before newBuilder is called.
            this.link = DeviceCollection.createRequest(Build.MANUFACTURER.toLowerCase());
        }

        public Builder setAutoCheck(boolean autoCheck) {
            isAutoCheck = autoCheck;
            return this;
        }

        public Builder setRunnable(Runnable runnable) {
            this.runnable = runnable;
            return this;
        }

        public DeviceSettings build() {
            return new DeviceSettings(context, link, isAutoCheck, runnable);
        }

    }
}
