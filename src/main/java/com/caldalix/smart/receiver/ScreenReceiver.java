/*
 * Logs each screen broadcast it receives and toggles LiveActivity. Screen off starts it. Screen on
 * or user unlock finishes the running instance, if there is one.
 */
package com.caldalix.smart.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldalix.common.log.LogUtils;
import com.caldalix.smart.activity.LiveActivity;

/**
 * Screen off opens the one-pixel LiveActivity that keeps the app in the foreground; screen on or
 * unlock closes it again.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtils.getInstance().write("ScreenReceiver->" + action);
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            Intent live = new Intent(context, LiveActivity.class);
            // The receiver's Context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            live.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(live);
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
            // instance may be unset or its referent already cleared, so both the holder and the
            // LiveActivity it yields are checked for null before finishSelf.
            LiveActivity live = LiveActivity.instance == null ? null : LiveActivity.instance.get();
            if (live != null) {
                live.finishSelf();
            }
        }
    }
}
