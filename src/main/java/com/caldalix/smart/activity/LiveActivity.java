/*
 * A one-pixel window at the screen's top-left corner that closes itself as soon as it is touched,
 * or when it resumes while the screen is interactive. A static weak reference exposes the live
 * instance without keeping it from being collected.
 */
package com.caldalix.smart.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class LiveActivity extends Activity {
    public static WeakReference<LiveActivity> instance;

    public void finishSelf() {
        // Guards against calling finish twice when several events arrive.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        finishSelf();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finishSelf();
        return super.onTouchEvent(event);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = new WeakReference<>(this);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is 1 by 1 pixel at x=0, y=0 with START|TOP gravity.
        lp.width = 1;
        lp.height = 1;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WeakReference<LiveActivity> wr = instance;
        // Cleared only if it still points to this instance, so a newer instance that replaced it
        // is kept.
        if (wr != null && wr.get() == this) {
            instance = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isScreenOn = ((PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE)).isInteractive();

        // The activity stays open only while the device is not interactive.
        if (isScreenOn) {
            finishSelf();
        }

    }
}
