/*
 * Runs a cache scan and clean from a shortcut by binding to CleanerService and reacting to its
 * listener callbacks. Binding leads to onServiceConnected, which registers this activity as
 * listener and starts the scan. onScanCompleted records the item count and asks the same service
 * to clean. onCleanCompleted stores the freed size and the time of the run. Results go into the
 * inherited fields processesCleaned and cleanedMemory, and the stored time sits under the same key
 * that shouldSkip checks on a later launch.
 */
package com.prinolix.cpucooler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.model.CacheListItem;
import com.prinolix.cpucooler.service.CleanerService;

import io.paperdb.Paper;

import java.util.List;

public class CleanShortcutActivity extends BaseShortcutActivity implements CleanerService.CleanListener {
    private CleanerService cleanerService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to CleanerService.CleanerBinder to reach the service. The
            // listener is set before startScan so the scan's callbacks come back to this activity.
            CleanShortcutActivity.this.cleanerService = ((CleanerService.CleanerBinder) iBinder).getService();
            CleanShortcutActivity.this.cleanerService.setListener(CleanShortcutActivity.this);
            CleanShortcutActivity.this.cleanerService.startScan();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            CleanShortcutActivity.this.cleanerService.setListener(null);
            CleanShortcutActivity.this.cleanerService = null;
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // BIND_AUTO_CREATE: binding also starts the service. It is unbound again in onDestroy.
        bindService(new Intent(getApplicationContext(), CleanerService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.cpu_cooler_activity_clean_shortcut;
    }

    @Override
    public boolean shouldSkip() {
        // The key must match the one written in onCleanCompleted; isRecentlyBoosted decides from
        // the time stored under it.
        return super.isRecentlyBoosted("KEY_LAST_TIME_CLEAN_FROM_SHORTCUT");
    }

    @Override
    protected int getResultTextRes() {
        return R.string.your_device_is_cleaned;
    }

    @Override
    public void onScanCompleted(Context context, List<CacheListItem> list) {
        // The number of scanned cache items becomes processesCleaned, and the clean then starts on
        // the service instance held since onServiceConnected.
        this.processesCleaned = list.size();
        this.cleanerService.cleanCache();
    }

    @Override
    public void onCleanStarted(Context context) {
        DebugLogger.logObjects("CleanShortcutActivity onCleanStarted");
    }

    @Override
    public void onCleanProgress(Context context, int current, int max) {
    }

    @Override
    public void onCleanCompleted(Context context, long cleanedSize) {
        DebugLogger.logObjects("CleanShortcutActivity onCleanCompleted");
        this.cleanedMemory = cleanedSize;
        // Saves the completion time in milliseconds, which shouldSkip reads through the same key
        // on later launches.
        Paper.book().write("KEY_LAST_TIME_CLEAN_FROM_SHORTCUT", System.currentTimeMillis());
    }

    @Override
    public void onCleanAborted(Context context) {
    }

    @Override
    public void onDestroy() {
        // Unbinds before super.onDestroy, pairing with the bind made in onCreate.
        unbindService(this.serviceConnection);
        super.onDestroy();
    }
}
