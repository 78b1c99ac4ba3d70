package com.prinolix.cpucooler.service.lockscreen;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.prinolix.cpucooler.receiver.ReceiverLockScreen;

/**
 * Screen on/off can only be received by a receiver registered at runtime, so this service keeps
 * ReceiverLockScreen registered while it runs.
 */
public class ScreenOnOffListenerService extends Service {
    private ReceiverLockScreen receiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new ReceiverLockScreen();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
