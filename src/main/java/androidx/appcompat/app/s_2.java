package androidx.appcompat.app;

import android.content.pm.PackageManager;

import app.apconfig.PreferenceHelper;

/**
 * Static helpers: dropping the cached tokens and reading a permission result.
 */
public class s_2 {

    /** Drops the cached access token, so the next request fetches a new one. */
    public static void k() {
        PreferenceHelper.putString("accToken", "");
        PreferenceHelper.putLong("accTime", 0L);
    }

    /** Drops the cached app token, so the next request fetches a new one. */
    public static void l() {
        PreferenceHelper.putString("appToken", "");
        PreferenceHelper.putLong("appTime", 0L);
    }

    /** True when permission is among permissions and was granted. */
    public static boolean u(String permission, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
