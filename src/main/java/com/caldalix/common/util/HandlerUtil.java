/*
 * Puts a code and payload into a pooled Message and sends it through a WeakHandler.
 */
package com.caldalix.common.util;

import android.os.Message;

public class HandlerUtil {

    public static void sendMessage(WeakHandler handler, int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }
}
