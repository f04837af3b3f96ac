package com.caldalix.common.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** The server's date format. */
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** A monitor request stays valid this long after it was sent, in ms. */
    public static final long MSG_VALID_TIME = 60000L;

    /** Now, in the given pattern. */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String formatDateInstance() {
        return DateFormat.getDateInstance().format(new Date());
    }

    public static String formatDateTimeInstance() {
        return DateFormat.getDateTimeInstance().format(new Date());
    }

    /** A server date in ms, or 0 if it can't be read. */
    public static long dateStr2Long(String date) {
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.getDefault()).parse(date).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Whether a message sent at msgTime (server date) can still be answered. */
    public static boolean isMsgValid(String msgTime) {
        long age = System.currentTimeMillis() - dateStr2Long(msgTime);
        return age >= 0 && age <= MSG_VALID_TIME;
    }
}
