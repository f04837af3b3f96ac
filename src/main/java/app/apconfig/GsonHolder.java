/*
 * Shares one Gson instance that writes null fields out instead of omitting them.
 */
package app.apconfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {
    public static Gson gson = new GsonBuilder().serializeNulls().create();
}
