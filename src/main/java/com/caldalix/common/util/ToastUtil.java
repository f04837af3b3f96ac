package com.caldalix.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caldalix.smart.R;

/**
 * The app's toast helper.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /** A plain toast. */
    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** A short toast drawn with the given layout; its message view shows the text. */
    public static void showWithLayout(Context context, CharSequence text, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.message)).setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
