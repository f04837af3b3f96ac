// Stand-in for the JPush core SDK's data-collection switch (push service, not rebuilt).
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean enabled;

    public static void setAuth(Context context, boolean enable) {
        enabled = enable;
    }
}
