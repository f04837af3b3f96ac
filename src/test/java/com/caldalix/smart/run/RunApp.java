package com.caldalix.smart.run;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command's entry: Robolectric has no public entry outside JUnit, so this runs the
 * Robolectric-hosted {@link LaunchApp} through JUnitCore.
 */
public class RunApp {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(LaunchApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
