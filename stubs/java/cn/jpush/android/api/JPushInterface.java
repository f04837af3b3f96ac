// Stand-in for the JPush client SDK (push service, not rebuilt): keeps the alias, answers alias calls to the app's JPushMessageReceiver (error 6002, timeout, while the phone has no network), and hands it the notifications that the push service shows and the user opens.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.BiConsumer;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static String currentAlias;

    public static void init(Context context) {
        // Nothing to set up: each call reaches the app through the context that it is given.
    }

    /** 1 when the app may post notifications, else 0. */
    public static int isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled() ? 1 : 0;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        int error = errorCode(context);
        if (error == 0) {
            currentAlias = alias;
        }
        deliver(context, new JPushMessage(sequence, alias, error));
    }

    public static void deleteAlias(Context context, int sequence) {
        String alias = currentAlias;
        int error = errorCode(context);
        if (error == 0) {
            currentAlias = null;
        }
        deliver(context, new JPushMessage(sequence, alias, error));
    }

    /** What the push service does when a notification for this phone arrives (opened false) or is tapped (true). */
    public static void notify(Context context, final NotificationMessage message, final boolean opened) {
        deliver(context, (receiver, app) -> {
            if (opened) {
                receiver.onNotifyMessageOpened(app, message);
            } else {
                receiver.onNotifyMessageArrived(app, message);
            }
        });
    }

    /** 0, or 6002 (timeout) when the phone has no connected network to reach the push service. */
    private static int errorCode(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected() ? 0 : 6002;
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    private static void deliver(Context context, final JPushMessage message) {
        deliver(context, (receiver, app) -> receiver.onAliasOperatorResult(app, message));
    }

    /** Hands a call to each receiver of the package that extends JPushMessageReceiver, on the main thread. */
    private static void deliver(Context context, final BiConsumer<JPushMessageReceiver, Context> call) {
        final Context ctx = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ActivityInfo[] receivers;
                try {
                    receivers = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
                if (receivers == null) {
                    return;
                }
                for (ActivityInfo info : receivers) {
                    try {
                        Class<?> cls = Class.forName(info.name);
                        if (JPushMessageReceiver.class.isAssignableFrom(cls)) {
                            call.accept((JPushMessageReceiver) cls.getDeclaredConstructor().newInstance(), ctx);
                        }
                    } catch (ReflectiveOperationException ignored) {
                    }
                }
            }
        });
    }
}
