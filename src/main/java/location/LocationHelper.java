/*
 * Runs a one-shot location request on the main looper. Message 256 registers this listener with
 * each provider and schedules 257 after timeoutMillis. The first fix while isRequesting is set, or
 * a 257 that still finds it set, calls finish. finish hands the location, or null on timeout, to
 * the callback. Nothing here sets isRequesting to true, so the caller must set it, along with the
 * other fields, before sending 256.
 */
package location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.caldalix.common.log.LogUtils;

import java.util.List;

import app.callback.LocationCallback;

/**
 * One location fix from the listed providers. Message 256 on handler starts the request; the
 * first fix, or the timeout with none, goes to callback.
 */
public class LocationHelper implements LocationListener, Handler.Callback {
    public boolean isRequesting;
    public long timeoutMillis;
    public LocationCallback callback;
    public final LocationManager locationManager;
    public List<String> providers;
    public final Handler handler = new Handler(Looper.getMainLooper(), this);

    public LocationHelper(Activity activity) {
        locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static void log(String message) {
        LogUtils.getInstance().write("LocationHelper: " + message);
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean handleMessage(Message msg) {
        // providers must be non-null when 256 arrives, or the loop throws. An empty list registers
        // nothing, so only the timeout can end the request.
        if (msg.what == 256) {
            for (String provider : providers) {
                // A zero minimum time and distance ask for any fix as soon as one exists. Updates
                // arrive on the main looper, the same thread that runs handleMessage, so
                // isRequesting is only read and written on one thread.
                locationManager.requestLocationUpdates(provider, 0L, 0f, this, Looper.getMainLooper());
            }
            handler.sendEmptyMessageDelayed(257, timeoutMillis);
        } else if (msg.what == 257 && isRequesting) {
            log("getLocation: timeout");
            finish(null);
        }
        return true;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (isRequesting) {
            log("onLocationChanged: " + location.getProvider());
            finish(location);
        }
    }

    public final void finish(Location location) {
        // The callback is copied first because stop sets the field to null. It is called after
        // stop, so a callback that starts a new request does not get that request cancelled.
        LocationCallback target = callback;
        stop();
        if (target != null) {
            target.onLocation(location);
        }
    }

    public void stop() {
        isRequesting = false;
        callback = null;
        handler.removeMessages(256);
        handler.removeMessages(257);
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
