package androidx.activity;

import app.callback.LocationCallback;

/**
 * Goes on without a location.
 */
public final class c_2 implements Runnable {
    public final LocationCallback callback;

    public c_2(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onLocation(null);
    }
}
