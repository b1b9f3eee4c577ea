/*
 * Stops itself on every start command and refuses binding, so starting it has no lasting effect.
 */
package com.evveza.adreader.service.speech;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台听书服务；语音合成 SDK 在本构建中不可用，启动后即自行停止，由 MainActivity 退出时 stopService
 */
public class SpeechService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        // Not sticky, so the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
