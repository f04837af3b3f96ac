package app.apconfig;

import io.reactivex.disposables.Disposable;
import com.caldalix.common.log.LogUtils;

import java.net.Socket;

/**
 * Shared static state for a single config run at a time.
 */
public class ApConfigSession {

    public static Disposable socketDisposable;
    public static Disposable configDisposable;
    /**
     * Volatile because the timer thread and the sender thread both read and write it.
     */
    public static volatile Socket socket;

    /**
     * Safe to call repeatedly: the fields are cleared even when dispose or close throws.
     */
    public static void stopConfig(){
        try {
            if (configDisposable!=null) configDisposable.dispose();
            if (socketDisposable!=null) socketDisposable.dispose();
            if (socket != null) socket.close();
        } catch (Exception e) {
            LogUtils.getInstance().write("stopConfig",e);
        }
        configDisposable = null;
        socketDisposable = null;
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

    public interface ConfigTarget {

    }
}
