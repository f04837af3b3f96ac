package com.caldalix.common.util;

import android.app.Notification;

/**
 * Notification helpers: the channel that MyApplication created for a push's level, and the
 * matching priority before Android O. The levels are MyPushReceiver's, not Android importance
 * values: 3 for calls and remote login, 2 for every other push, lower for the service itself.
 */
public class NotificationUtil {

    /** The id of the channel for this level: 3 the urgent one, 2 the normal one, else the service one. */
    public static String getChannelId(int level) {
        if (level >= 3) {
            return "PUSHLL_CHANNEL_URGENT";
        }
        if (level == 2) {
            return "PUSHLL_CHANNEL_NORMAL";
        }
        return "PUSHLL_CHANNEL_SERVICE";
    }

    /** The pre-O priority that matches a level. */
    public static int getPriority(int level) {
        if (level >= 3) {
            return Notification.PRIORITY_HIGH;
        }
        if (level == 2) {
            return Notification.PRIORITY_DEFAULT;
        }
        return Notification.PRIORITY_LOW;
    }
}
