/*
 * Keeps WorkService running from its side of a mutual binding. The first start command binds
 * WorkService with BIND_IMPORTANT. After a disconnect, the service starts WorkService again and
 * rebinds. START_STICKY asks the system to recreate this service after it is killed.
 */
package com.caldalix.smart.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.caldalix.common.log.LogUtils;
import com.caldalix.common.util.AppUtil;

/**
 * The partner of WorkService: each binds the other, and when WorkService's link drops this one
 * starts and binds it again.
 */
public class KeepLiveService extends Service {

    private final ServiceConnection workConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.getInstance().write("KeepLiveService->WorkService disconnected");
            AppUtil.startService(KeepLiveService.this, WorkService.class);
            bindService(new Intent(KeepLiveService.this, WorkService.class), workConnection, BIND_IMPORTANT);
        }
    };

    private boolean bound;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // onStartCommand runs on every startService call, not only the first. The bound flag stops
        // the service from binding WorkService a second time while the first binding still holds.
        if (!bound) {
            bound = bindService(new Intent(this, WorkService.class), workConnection, BIND_IMPORTANT);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The returned Binder exposes no calls of its own. A client that binds here gets only the
        // connection.
        return new Binder();
    }

    @Override
    public void onDestroy() {
        if (bound) {
            unbindService(workConnection);
            bound = false;
        }
        super.onDestroy();
    }
}
