package com.caldalix.common.util;

import android.content.Context;
import android.content.Intent;

import com.caldalix.common.log.LogUtils;

import io.reactivex.disposables.Disposable;

/**
 * Writes an uncaught exception to the log file, optionally opens the restart activity, then
 * hands the exception on to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context context;
    private boolean restart;
    private Class<?> restartActivity;
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean restart, Class<?> restartActivity) {
        this.context = context.getApplicationContext();
        this.restart = restart;
        this.restartActivity = restartActivity;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Disposable written = LogUtils.getInstance().write("uncaught exception in " + thread.getName(),
                ex instanceof Exception ? (Exception) ex : new Exception(ex));
        // The line is written on a background thread: give it up to 3 s before the process ends.
        try {
            for (int i = 0; i < 60 && !written.isDisposed(); i++) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (restart && restartActivity != null) {
            Intent intent = new Intent(context, restartActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
