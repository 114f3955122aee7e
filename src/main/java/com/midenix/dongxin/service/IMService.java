/*
 * A started service that connects to the IM server on a long-pool thread each time it is started,
 * and disconnects in onDestroy.
 */
package com.midenix.dongxin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.flyup.common.utils.ThreadManager;
import com.midenix.dongxin.util.IMConnect;

/**
 * 保持IM连接：启动时（在后台线程）连上推送服务器，停止时断开
 */
public class IMService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ThreadManager.getLongPool().execute(new Runnable() {
            @Override
            public void run() {
                IMConnect.connectIMServer();
            }
        });
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMConnect.disconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
