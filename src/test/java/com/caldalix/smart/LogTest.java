package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.CrashHandler;
import com.caldalix.common.util.FileUtil;
import com.caldalix.smart.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** J72: the app's log file of the day, and the crash handler that writes to it. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static String today() {
        return new SimpleDateFormat("yy-MM-dd", Locale.getDefault()).format(new Date());
    }

    private static String log(String day) throws Exception {
        File file = new File(FileUtil.getLogDir(), "appLog-" + day + ".txt");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    private static String waitForLine(String day, String line) throws Exception {
        for (int i = 0; i < 100 && !log(day).contains(line); i++) {
            Thread.sleep(20);
        }
        return log(day);
    }

    @Test
    public void appLinesAndACrashGoToTheDaysLogFile() throws Exception {
        ((MyApplication) app).logout(false, "settings");
        assertTrue(waitForLine(today(), "clearUserInfo->where = settings").startsWith("<----日志记录日期："));

        assertTrue("the app's start installs the crash handler", Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("socket closed twice");
        }, "socket-reader");
        worker.start();
        worker.join();

        String log = log(today());
        assertTrue(log, log.contains("uncaught exception in socket-reader"));
        assertTrue(log.contains("IllegalStateException: socket closed twice"));
        assertTrue(log.indexOf("clearUserInfo") < log.indexOf("socket-reader"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void eachDayHasItsOwnLogFile() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // 26 hours apart: the same moment falls on two different days.
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
            String first = today();
            LogUtils.getInstance().write("first day");
            waitForLine(first, "first day");
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            String second = today();
            LogUtils.getInstance().write("second day");
            LogUtils.getInstance().write("second day again");

            assertTrue(waitForLine(second, "second day again").contains("second day\n"));
            assertTrue(!first.equals(second) && !log(second).contains("first day"));
            String firstLog = log(first);
            assertTrue(firstLog.contains("first day") && !firstLog.contains("second day"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
