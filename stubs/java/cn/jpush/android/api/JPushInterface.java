// Stand-in for the JPush client SDK (push service, not rebuilt): keeps the alias and answers alias calls to the app's JPushMessageReceiver.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {
    private static Context appContext;
    private static String currentAlias;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** 1 when the app may post notifications, else 0. */
    public static int isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.areNotificationsEnabled() ? 1 : 0;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        currentAlias = alias;
        deliver(context, new JPushMessage(sequence, alias, 0));
    }

    public static void deleteAlias(Context context, int sequence) {
        String alias = currentAlias;
        currentAlias = null;
        deliver(context, new JPushMessage(sequence, alias, 0));
    }

    public static void clearNotificationById(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    /** Hands the result to each receiver of the package that extends JPushMessageReceiver, on the main thread. */
    private static void deliver(Context context, final JPushMessage message) {
        final Context ctx = appContext != null ? appContext : context.getApplicationContext();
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
                            ((JPushMessageReceiver) cls.getDeclaredConstructor().newInstance()).onAliasOperatorResult(ctx, message);
                        }
                    } catch (ReflectiveOperationException ignored) {
                    }
                }
            }
        });
    }
}
