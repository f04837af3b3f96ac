package config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.caldalix.common.dialog.DialogFactory;
import com.caldalix.smart.MyApplication;
import com.caldalix.smart.R;
import com.caldalix.smart.activity.VideoCallActivity;
import com.caldalix.smart.activity.VoiceCallActivity;
import com.caldalix.smart.entity.MsgManager;
import com.caldalix.smart.entity.NotifyMsg;

import java.util.Hashtable;

/**
 * App-wide settings: the server's web pages, the last pass-through push of each push type, and
 * the call screen for a pending call.
 */
public class AppConfig {

    /** Base of the server's web pages; the page paths come from the url_* strings. */
    public static final String BASE_URL = "https://www.service.example:8086/";

    /** Last pass-through push for each pushType. */
    public static final Hashtable<String, NotifyMsg> PUSH_MAPS = new Hashtable<>();

    public static String buildUrl(String page) {
        return buildUrl(page, false);
    }

    /** A page of the server; with withLanguage the app's language code (cn/tc/en) is added. */
    public static String buildUrl(String page, boolean withLanguage) {
        String url = page.startsWith("http") ? page : BASE_URL + page;
        if (withLanguage) {
            url += (url.contains("?") ? "&" : "?") + "lang=" + MyApplication.instance.getLanguageCode();
        }
        return url;
    }

    /**
     * How long after its push a call can still be answered, in ms: both the age past which
     * MyPushReceiver drops a call push and how long WorkService rings. One value serves every
     * device type: the code names no other ring time for any type (the call screens' 60 s and
     * 3 min limits count from the answer, not from the push).
     */
    public static long getCallTimeout(String deviceType) {
        return 60000L;
    }

    /** Opens the call screen of the pending call: voice for mailbox type "04", else video. */
    public static void startCallActivity(Context context) {
        MsgManager msg = MsgManager.getInstance();
        Class<?> cls = "04".equals(msg.mDeviceType) ? VoiceCallActivity.class : VideoCallActivity.class;
        Intent intent = new Intent(context, cls)
                .putExtra("mDeviceType", msg.mDeviceType)
                .putExtra("mLockCode", msg.mKitiDeviceCode)
                .putExtra("mBoxCode", msg.mBoxDeviceCode)
                // The lock type and voice code of the call are kept only in the prefs (MyPushReceiver).
                .putExtra("mLockType", app.apconfig.PreferenceHelper.getString("LOCK_TYPE", ""))
                .putExtra("mVoiceCode", app.apconfig.PreferenceHelper.getString("VOICE_CODE", ""))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Asks whether to answer the pending call; confirming opens the call screen. */
    public static void showCallAlert(final Activity activity) {
        DialogFactory.newBuilder(activity)
                .setMessage(R.string.call_tip)
                .setConfirmButton(R.string.confirm, (dialog, which) -> startCallActivity(activity))
                .setCancelButton(R.string.cancel, null)
                .createAlertDialog(true).show();
    }
}
