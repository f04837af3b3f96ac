package com.caldalix.smart.run;

import stub.server.ApDevice;
import stub.server.AppServer;
import stub.server.IntercomRelay;
import stub.server.PushServer;
import stub.server.SmartConfigDevice;

/** Starts the stand-ins of stubs/ once for this JVM (the app server on 127.0.0.1:8086, the push server on 8280, the device stand-ins, the intercom relay on 8099). */
public final class StandIns {

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty("standins.started") == null) {
            AppServer.start();
            PushServer.start();
            SmartConfigDevice.start();
            ApDevice.start();
            IntercomRelay.start(8099);
            System.setProperty("standins.started", "true");
        }
    }
}
