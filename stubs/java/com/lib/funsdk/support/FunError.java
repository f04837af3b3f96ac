// Stand-in for FunSDK's error texts (vendor SDK, in no registry).
package com.lib.funsdk.support;

public class FunError {
    public static String getErrorStr(int errCode) {
        return "FunSDK error " + errCode;
    }
}
