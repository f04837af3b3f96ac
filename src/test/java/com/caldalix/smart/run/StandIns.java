package com.caldalix.smart.run;

import stub.server.AppServer;

/** Starts the stand-ins of stubs/ once for this JVM (the app server on 127.0.0.1:8086). */
public final class StandIns {

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty("standins.started") == null) {
            AppServer.start();
            System.setProperty("standins.started", "true");
        }
    }
}
