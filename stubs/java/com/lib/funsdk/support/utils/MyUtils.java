// Stand-in for FunSDK's utilities (vendor SDK, in no registry): encryption type and address text.
package com.lib.funsdk.support.utils;

public class MyUtils {
    /** 0 for an open network, 1 for WEP, 2 for WPA or WPA2. */
    public static int getEncrypPasswordType(String capabilities) {
        if (capabilities == null) {
            return 0;
        }
        if (capabilities.contains("WPA")) {
            return 2;
        }
        if (capabilities.contains("WEP")) {
            return 1;
        }
        return 0;
    }

    /** An address as Android stores it (lowest byte first) in dotted form. */
    public static String formatIpAddress(int ip) {
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
