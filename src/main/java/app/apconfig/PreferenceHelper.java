package app.apconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.caldalix.smart.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's preferences, opened on MyApplication.instance. Each call re-reads the file handle
 * from the current application, so a new application instance gets its own file.
 */
public class PreferenceHelper {

    public static SharedPreferences sharedPreferences = open();

    private static SharedPreferences open() {
        MyApplication app = MyApplication.instance;
        sharedPreferences = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    public static String getString(String key, String defValue) {
        return open().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return open().getBoolean(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return open().getLong(key, defValue);
    }

    /** Stores a String, Integer, Long or Boolean under its own type; anything else as its text. */
    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else {
            putString(key, value == null ? null : value.toString());
        }
    }

    public static void putString(String key, String value) {
        open().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        open().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        open().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        open().edit().putLong(key, value).apply();
    }

    /** Stores the object Java-serialized and Base64-encoded (flag DEFAULT). */
    public static void putObject(String key, Serializable value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
