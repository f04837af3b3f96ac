package com.caldalix.common.util;

import org.json.JSONObject;

/** Reads a field of a JSON object; a missing field gives "" or 0. */
public class JsonUtil {

    public static String getString(JSONObject json, String key) {
        return json.isNull(key) ? "" : json.optString(key, "");
    }

    public static int getInt(JSONObject json, String key) {
        return json.optInt(key, 0);
    }

    public static long getLong(JSONObject json, String key) {
        return json.optLong(key, 0L);
    }
}
