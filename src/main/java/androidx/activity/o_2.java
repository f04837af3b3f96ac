package androidx.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.caldalix.smart.R;

/**
 * The app's toast helper (kept under the name its callers use).
 */
public final class o_2 {

    private o_2() {
    }

    /** A plain toast. */
    public static void D(Context context, CharSequence text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /** A short toast drawn with the given layout; its message view shows the text. */
    public static void E(Context context, CharSequence text, int layoutId) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        ((TextView) view.findViewById(R.id.message)).setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
