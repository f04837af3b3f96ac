package com.caldalix.common.log;

import com.caldalix.common.util.DateUtil;
import com.caldalix.common.util.FileUtil;

import app.disposable.b_2;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;

import m7.c_2;
import m7.d_2;

import r7.a_2;

/**
 * 日志工具类<br/>
 */

public class LogUtils {

    private LogUtils() {

    }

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

    private File getLogFile() {
        File file = null;
        try {
            String fileName = "appLog-" + DateUtil.format("yy-MM-dd") + ".txt";
            file = new File(FileUtil.getLogDir(), fileName);
            if (!file.exists()) {
                file.createNewFile();
                DataOutputStream stream = new DataOutputStream(new FileOutputStream(file));
                stream.write(String.format("<----日志记录日期：%s--->\n", DateUtil.formatDateInstance()).getBytes());
                stream.flush();
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 普通的字符可以写入
     *
     * @param strLog
     */
    public b_2 write(String strLog) {
        Objects.requireNonNull(strLog, "The item is null");
        return new d_2<>(
                new c_2<>(strLog)
                        .f(a_2.b),
                new h7.c_2<String, byte[]>() {
                    @Override
                    public byte[] apply(String s) {
                        return String.format("-%s\n%s\n", DateUtil.formatDateTimeInstance(), strLog).getBytes();
                    }
                })
                .c(
                        new h7.b_2<byte[]>() {
                            @Override
                            public void accept(byte[] bytes) {
                                try {
                                    DataOutputStream dos = new DataOutputStream(new FileOutputStream(getLogFile(), true));
                                    dos.write(bytes);
                                    dos.flush();
                                    dos.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        j7.a_2.d,
                        j7.a_2.b,
                        j7.a_2.c);
    }

    /**
     * 错误内容写入指定文件
     *
     * @param aItem
     * @param strLog
     */
    public b_2 write(String strLog, Exception aItem) {
        Objects.requireNonNull(aItem, "The item is null");
        return new d_2<>(
                new c_2<>(aItem)
                        .f(a_2.b),
                new h7.c_2<Exception, byte[]>() {
                    @Override
                    public byte[] apply(Exception s) {
                        return String.format("-%s\n%s\n%s\n", DateUtil.formatDateTimeInstance(), strLog, getErrorLog(aItem)).getBytes();
                    }
                })
                .c(
                        new h7.b_2<byte[]>() {
                            @Override
                            public void accept(byte[] bytes) {
                                try {
                                    DataOutputStream dos = new DataOutputStream(new FileOutputStream(getLogFile(), true));
                                    dos.write(bytes);
                                    dos.flush();
                                    dos.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        j7.a_2.d,
                        j7.a_2.b,
                        j7.a_2.c);
    }
}
