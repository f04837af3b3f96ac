package com.caldalix.smart.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.caldalix.smart.R;

import manager.RequestManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part that Robolectric leaves out: it records startActivity and startService but
 * neither opens the activity nor runs the service. Used by the start command and the tests.
 */
public final class Host {

    private Host() {
    }

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Creates, starts and resumes the activity named in the intent. */
    public static Activity open(String className, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(className).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Lets the requests under way answer, destroys the screens opened so far, as the end of a test
     * ends the app, and lets what that sent answer too: left to the next test of the class, a reply
     * (an access token refused for the user that test has not logged in yet, 5050) sends its
     * screen to login.
     */
    public static void closeAll() throws InterruptedException {
        settle();
        for (ActivityController<? extends Activity> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        settle();
    }

    private static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20_000;
        do {
            main.idle();
            Thread.sleep(50);
        } while ((!RequestManager.getInstance().callHolder.map.isEmpty() || !main.isIdle()) && System.currentTimeMillis() < end);
    }

    /** Opens the activity that the given one started, if any; null when it started none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : open(intent.getComponent().getClassName(), intent);
    }

    /** Follows the chain of started activities and returns the last one reached. */
    public static Activity follow(Activity activity) throws ClassNotFoundException {
        Activity next;
        while ((next = next(activity)) != null) {
            activity = next;
        }
        return activity;
    }

    /**
     * Android hands an explicit broadcast to the manifest's receiver alone; Robolectric hands it to
     * every registered receiver of that class. Where the app registers its own receiver of a
     * manifest class too (MyPushReceiver), the manifest's copy, registered first, is dropped here
     * so that each push reaches the app once.
     */
    public static void oneReceiverPerClass(Application app) {
        Map<Class<?>, BroadcastReceiver> first = new HashMap<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver manifest = first.putIfAbsent(wrapper.broadcastReceiver.getClass(), wrapper.broadcastReceiver);
            if (manifest != null && manifest != wrapper.broadcastReceiver) {
                app.unregisterReceiver(manifest);
            }
        }
    }

    private static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();

    /** The running instance of a service that runStartedServices started. */
    public static <T extends Service> T service(Class<T> type) {
        return type.cast(services.get(type).get());
    }

    /**
     * Runs every service that the app asked for so far: created once, then each request is
     * delivered to it (Robolectric records a bindService among the started services too).
     */
    public static void runStartedServices(Application app) throws ClassNotFoundException {
        // The phone's media player knows the app's sounds; Robolectric's must be told. Its player
        // schedules a looping clip's restart twice, doubling the events at each loop, so the clips
        // are given 10 minutes, longer than any ring (60 s) or alarm (15 s) that loops them.
        for (int sound : new int[]{R.raw.ring, R.raw.alarm}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(600_000, 0));
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            ServiceController<? extends Service> service = services.get(type);
            if (service == null || service.get().getApplication() != app) {
                service = Robolectric.buildService(type, intent).create();
                services.put(type, service);
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Destroys the services run so far, as the host does when the app's process ends. */
    public static void stopServices() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }
}
