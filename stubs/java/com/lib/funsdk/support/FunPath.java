// Stand-in for FunSDK's file helper (vendor SDK, in no registry).
package com.lib.funsdk.support;

import java.io.File;

public class FunPath {
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
