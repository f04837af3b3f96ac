package androidx.camera.core;

import android.app.Notification;
import android.app.NotificationManager;

/**
 * Notification helpers: the channel that MyApplication created for an importance, and the
 * matching priority before Android O.
 */
public class a_2 {

    /** The id of the channel with this importance: low is the service channel, high the urgent one. */
    public static String f(int importance) {
        if (importance <= NotificationManager.IMPORTANCE_LOW) {
            return "PUSHLL_CHANNEL_SERVICE";
        }
        if (importance >= NotificationManager.IMPORTANCE_HIGH) {
            return "PUSHLL_CHANNEL_URGENT";
        }
        return "PUSHLL_CHANNEL_NORMAL";
    }

    /** The pre-O priority that matches a channel importance. */
    public static int g(int importance) {
        if (importance <= NotificationManager.IMPORTANCE_LOW) {
            return Notification.PRIORITY_LOW;
        }
        if (importance >= NotificationManager.IMPORTANCE_HIGH) {
            return Notification.PRIORITY_HIGH;
        }
        return Notification.PRIORITY_DEFAULT;
    }
}
