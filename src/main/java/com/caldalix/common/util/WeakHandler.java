/*
 * Wraps one Android Handler, bound to a looper when it is built, and forwards sends, posts and
 * removals to it. Messages reach the callback on that looper's thread. The looper is chosen only
 * once, so a WeakHandler built on a background thread that has no looper delivers on the main
 * thread.
 */
package com.caldalix.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the creating thread's looper (else the main looper) that passes messages to a
 * callback.
 */
public class WeakHandler {

    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        // Looper.myLooper is null on a thread that never called Looper.prepare, hence the
        // main-looper fallback.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        handler = new Handler(looper, callback);
    }

    public boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }

    /**
     * A null token removes every pending callback and message on this handler.
     */
    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }
}
