/*
 * Appends text entries and exception stack traces to a per-day log file, doing the formatting and
 * file writing on an RxJava io thread. Each write formats a timestamped entry, then getLogFile
 * picks or creates the day's file and adds a date header to a new one. The bytes are then appended
 * through a fresh stream. Callers reach the class through the single instance from getInstance,
 * and may dispose the returned Disposable to drop a write that has not run yet.
 */
package com.caldalix.common.log;

import com.caldalix.common.util.DateUtil;
import com.caldalix.common.util.FileUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;


/**
 * 日志工具类<br/>
 */

public class LogUtils {

    private LogUtils() {

    }

    /**
     * Renders the full stack trace into a string; if that throws, it falls back to the exception's
     * message, which may be null.
     */
    private static String getErrorLog(Throwable ex) {
        String errorLog = null;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, true);
            ex.printStackTrace(pw);
            errorLog = sw.toString();
        } catch (Exception e) {
            errorLog = ex.getMessage();
        }
        return errorLog;
    }

    private static final String TAG = "测试日志";
    private static LogUtils INSTANCE = new LogUtils();

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    // One writer at a time makes the day's file and its header, so that no header overwrites a line.
    private synchronized File getLogFile() {
        File file = null;
        try {
            // The date in the name switches output to a new file each day. Since every write calls
            // this method, entries made after midnight go to the next day's file.
            String fileName = "appLog-" + DateUtil.format("yy-MM-dd") + ".txt";
            file = new File(FileUtil.getLogDir(), fileName);
            if (!file.exists()) {
                file.createNewFile();
                // The header is written with a non-appending stream right after the file is
                // created, so it lands at the start of the empty file. Failures are printed, and
                // whatever File was built, or null, is returned.
                try (DataOutputStream stream = new DataOutputStream(new FileOutputStream(file))) {
                    stream.write(String.format("<----日志记录日期：%s--->\n", DateUtil.formatDateInstance()).getBytes());
                    stream.flush();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 普通的字符可以写入
     *
     * @param message
     */
    public Disposable write(String message) {
        // The null check runs on the caller's thread, so a null message throws at once rather than
        // inside the stream.
        Objects.requireNonNull(message, "The item is null");
        return Observable.just(message)
                        .subscribeOn(Schedulers.io()).map(
                new Function<String, byte[]>() {
                    @Override
                    public byte[] apply(String s) {
                        // The timestamp is taken when this runs on the io thread, not when write
                        // was called.
                        return String.format("-%s\n%s\n", DateUtil.formatDateTimeInstance(), message).getBytes();
                    }
                })
                .subscribe(
                        new Consumer<byte[]>() {
                            @Override
                            public void accept(byte[] bytes) {
                                // Opening in append mode for each entry keeps earlier entries; a
                                // failed open or write is printed and that entry is lost.
                                try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(getLogFile(), true))) {
                                    dos.write(bytes);
                                    dos.flush();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
    }

    /**
     * 错误内容写入指定文件
     *
     * @param exception
     * @param message
     */
    public Disposable write(String message, Exception exception) {
        // Only the exception is required; a null message is formatted as the text null.
        Objects.requireNonNull(exception, "The item is null");
        return Observable.just(exception)
                        .subscribeOn(Schedulers.io()).map(
                new Function<Exception, byte[]>() {
                    @Override
                    public byte[] apply(Exception s) {
                        // Entry layout: a dash and timestamp line, the message line, then the
                        // stack trace text.
                        return String.format("-%s\n%s\n%s\n", DateUtil.formatDateTimeInstance(), message, getErrorLog(exception)).getBytes();
                    }
                })
                .subscribe(
                        new Consumer<byte[]>() {
                            @Override
                            public void accept(byte[] bytes) {
                                try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(getLogFile(), true))) {
                                    dos.write(bytes);
                                    dos.flush();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
    }
}
