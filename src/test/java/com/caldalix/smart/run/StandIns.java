package com.caldalix.smart.run;

import stub.server.AppServer;
import stub.server.IntercomRelay;

/** Starts the stand-ins of stubs/ once for this JVM (the app server on 127.0.0.1:8086). */
public final class StandIns {

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty("standins.started") == null) {
            AppServer.start();
            IntercomRelay.start(8099);
            System.setProperty("standins.started", "true");
        }
    }
}
