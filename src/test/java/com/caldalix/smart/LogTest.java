/*
 * Checks that the app's log lines and crash reports end up in one text file per day, named from
 * the date in "yy-MM-dd" form under the log directory. The helpers read that file as UTF-8 and
 * poll it, because the lines do not reliably appear the moment they are written. crash() puts a
 * recording handler in place as the default, then lets the app's CrashHandler init over it, kills
 * a worker thread and returns what the file held when the exception reached the recorder. The
 * second test moves the default time zone so that one moment falls on two dates, and checks that
 * each date gets its own file.
 */
package com.caldalix.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The app's log file of the day, and the crash handler that writes to it. */
@RunWith(RobolectricTestRunner.class)
public class LogTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The date is taken in the default time zone at each call, so changing TimeZone's default
     * changes which file name the test looks for.
     */
    private static String today() {
        return new SimpleDateFormat("yy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * A missing or unreadable file gives an empty array rather than an exception, so log() returns
     * "" and the polling loops go on waiting.
     */
    private static byte[] read(String day) {
        try {
            return Files.readAllBytes(new File(FileUtil.getLogDir(), "appLog-" + day + ".txt").toPath());
        } catch (IOException e) {
            return new byte[0];
        }
    }

    private static String log(String day) {
        return new String(read(day), StandardCharsets.UTF_8);
    }

    /**
     * Polls at most 100 times with 20 ms sleeps, about 2 s, then returns the log whether or not
     * the line showed up; the callers' asserts decide.
     */
    private static String waitForLine(String day, String line) throws InterruptedException {
        for (int i = 0; i < 100 && !log(day).contains(line); i++) {
            Thread.sleep(20);
        }
        return log(day);
    }

    /** Crashes a new thread; returns the day's log as it stood when the exception was handed on. */
    private String crash(String threadName, boolean restart, Class<?> activity) throws InterruptedException {
        // A list, because the lambda cannot assign a local; if the recorder never runs, get(0)
        // below throws IndexOutOfBoundsException.
        List<String> atHandOn = new ArrayList<>();
        // As on the phone, the handler that was there before the app's ends the process: the line must be in by then.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> atHandOn.add(log(today())));
        CrashHandler.getInstance().init(app, restart, activity);
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("socket closed twice");
        }, threadName);
        worker.start();
        // The uncaught handler runs on the worker before it terminates, so once join returns the
        // recorder has already stored its snapshot.
        worker.join();
        return atHandOn.get(0);
    }

    @Test
    public void appLinesAndCrashesGoToTheDaysLogFile() throws Exception {
        ((MyApplication) app).logout(false, "settings");
        // The logout line is the first thing written today, so the file must begin with the date
        // header and not with the line itself.
        assertTrue(waitForLine(today(), "clearUserInfo->where = settings").startsWith("<----日志记录日期："));
        assertTrue("the app's start installs the crash handler", Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);

        String log = crash("socket-reader", false, null);
        assertTrue(log, log.contains("uncaught exception in socket-reader"));
        assertTrue(log.contains("IllegalStateException: socket closed twice"));
        // The earlier line comes before the crash in the file, so the crash report is appended to
        // the day's file rather than replacing it.
        assertTrue(log.indexOf("clearUserInfo") < log.indexOf("socket-reader"));
        // With restart false the handler starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        assertTrue(crash("video-decoder", true, MainActivity.class).contains("uncaught exception in video-decoder"));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart clears the old task, so the main screen comes up alone.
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
            // Waits until the first line is in the first zone's file before the zone changes, so
            // it cannot be filed under the second date.
            waitForLine(first, "first day");
            // Etc/GMT+12 is UTC−12, because POSIX zone names invert the sign.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
            String second = today();
            LogUtils.getInstance().write("second day");
            LogUtils.getInstance().write("second day again");

            // Finding "second day\n" shows that each write ends its line, so the two writes stay
            // separate lines.
            assertTrue(waitForLine(second, "second day again").contains("second day\n"));
            assertTrue(!first.equals(second) && !log(second).contains("first day"));
            String firstLog = log(first);
            assertTrue(firstLog.contains("first day") && !firstLog.contains("second day"));
        } finally {
            // Restores the zone so that later tests see the real default.
            TimeZone.setDefault(zone);
        }
    }
}
