/*
 * Digests the text's UTF-8 bytes with MD5, encodes them with ConvertUtil.encodeByBytes and
 * lowercases the result; a checked failure is rethrown as IllegalStateException, so callers need
 * no try.
 */
package com.caldalix.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5Util {

    /** MD5 of the UTF-8 text as 32 lowercase hex digits. */
    public static String stringToMD5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return ConvertUtil.encodeByBytes(hash).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
