package com.caldalix.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/** The app's folders: log files and temporary images. init must run first. */
public class FileUtil {

    private static File logDir;
    private static File tempDir;

    public static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        logDir = new File(base, "log");
        tempDir = new File(context.getCacheDir(), "temp");
        logDir.mkdirs();
        tempDir.mkdirs();
    }

    public static File getLogDir() {
        logDir.mkdirs();
        return logDir;
    }

    /** A new file path in the temp folder for a captured image. */
    public static String getCapturePath() {
        tempDir.mkdirs();
        return new File(tempDir, "capture_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** Saves the bitmap as a JPEG in the temp folder and returns its path, or null on failure. */
    public static String saveTempBitmap(Bitmap bitmap) {
        String path = getCapturePath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Adds the bitmap to the phone's picture gallery; false when there is none or it was not saved. */
    public static boolean saveCapture(Activity activity, Bitmap bitmap) {
        return bitmap != null && MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "capture_" + System.currentTimeMillis(), null) != null;
    }

    public static void deleteTempDir() {
        deleteChildren(tempDir);
    }

    /** Removes every log file but today's, and the temp folder's content. */
    public static void clearLogAndTempFile() {
        String today = "appLog-" + DateUtil.format("yy-MM-dd") + ".txt";
        File[] logs = getLogDir().listFiles();
        if (logs != null) {
            for (File file : logs) {
                if (!file.getName().equals(today)) {
                    file.delete();
                }
            }
        }
        deleteTempDir();
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
