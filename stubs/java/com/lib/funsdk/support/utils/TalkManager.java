// Stand-in for FunSDK's two-way talk (vendor SDK, in no registry): keeps whether talk runs; no audio reaches a module.
package com.lib.funsdk.support.utils;

public class TalkManager {
    public final String devSn;
    public boolean talking;

    public TalkManager(String devSn, Object listener) {
        this.devSn = devSn;
    }

    public void startTalkByDoubleDirection() {
        talking = true;
    }

    public void stopTalkByDoubleDirection() {
        talking = false;
    }

    public void stopTalkThread() {
        talking = false;
    }

    public void sendStopTalkCommand() {
        talking = false;
    }
}
