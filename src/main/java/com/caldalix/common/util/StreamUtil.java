/*
 * Reads an input stream to its end into memory, 1024 bytes at a time, and returns the bytes or a
 * string decoded from them. Any exception yields null.
 */
package com.caldalix.common.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 类说明：将流转为字节数组
 */
public class StreamUtil {

    /**
     * The input stream is left open; the caller must close it.
     */
    public static byte[] readBytes(InputStream is) {
        try {
            byte[] buffer = new byte[1024];
            int len = -1;
            ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
            while ((len = is.read(buffer))!= -1) {
                outputstream.write(buffer, 0, len);
            }
            outputstream.close();
            return outputstream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readString(InputStream is){
        // Decodes with the platform default charset; null when reading fails.
        byte[] bytes = readBytes(is);
        return bytes == null ? null : new String(bytes);
    }
}
