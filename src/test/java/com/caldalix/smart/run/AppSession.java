package com.caldalix.smart.run;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import app.apconfig.PreferenceHelper;

/**
 * Each test of a class that runs the app against the stand-ins: they are started and the privacy
 * terms agreed before it; at its end Host.closeAll lets its requests answer and ends its screens.
 */
public final class AppSession implements TestRule {

    @Override
    public Statement apply(Statement test, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                StandIns.start();
                PreferenceHelper.putBoolean("isAgreePrivate", true);
                try {
                    test.evaluate();
                } finally {
                    Host.closeAll();
                }
            }
        };
    }
}
