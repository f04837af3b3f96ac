package com.caldalix.common.util;

import java.util.regex.Pattern;

public class RegularUtils {

    private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /** A password is 6 to 16 letters or digits. */
    public static boolean isPwd(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }
}
