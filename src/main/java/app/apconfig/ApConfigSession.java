/*
 * Holds the static state shared by a configuration run (the run and timer subscriptions and the
 * device socket) and tears all of it down in stopConfig.
 */
package app.apconfig;

import io.reactivex.disposables.Disposable;
import com.caldalix.common.log.LogUtils;

import java.net.Socket;

public class ApConfigSession {

    public static Disposable runDisposable;
    public static Disposable timerDisposable;
    /**
     * Written by the timer callback as well as by the run itself.
     */
    public static volatile Socket socket;

    public static void stopConfig(){
        try {
            if (timerDisposable!=null) timerDisposable.dispose();
            if (runDisposable!=null) runDisposable.dispose();
            if (socket != null) socket.close();
        } catch (Exception e) {
            LogUtils.getInstance().write("stopConfig",e);
        }
        // The fields are cleared even when a dispose or close throws, so the next run starts from
        // nulls.
        timerDisposable = null;
        runDisposable = null;
        socket = null;
        LogUtils.getInstance().write("stopConfig: 释放资源");
    }

    public static class ConnectResult {
        public boolean isSuccess;
        public String mac;

        @Override
        public String toString() {
            return "ConnectResult{" +
                    "isSuccess=" + isSuccess +
                    ", mac='" + mac + '\'' +
                    '}';
        }
    }

    /**
     * Empty marker type; ApConfigObserver casts it to APModeGuideListener.
     */
    public interface ConfigTarget {

    }
}
