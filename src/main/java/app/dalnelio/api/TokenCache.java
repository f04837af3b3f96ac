package app.dalnelio.api;

import app.apconfig.PreferenceHelper;

/**
 * Drops the cached tokens.
 */
public class TokenCache {

    /** Drops the cached access token, so the next request fetches a new one. */
    public static void clearAccessToken() {
        PreferenceHelper.putString("accToken", "");
        PreferenceHelper.putLong("accTime", 0L);
    }

    /** Drops the cached app token, so the next request fetches a new one. */
    public static void clearAppToken() {
        PreferenceHelper.putString("appToken", "");
        PreferenceHelper.putLong("appTime", 0L);
    }
}
