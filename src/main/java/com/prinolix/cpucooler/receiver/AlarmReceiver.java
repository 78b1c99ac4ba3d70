/*
 * Runs the periodic checks that stored Paper flags turn on. Each broadcast may check memory use
 * and show a boost notification, start the screen listener, or bind CleanerService for a junk
 * scan. The scan runs asynchronously: connecting registers this receiver as the listener and
 * starts the scan. Completion sums the user and system cache sizes, notifies above a size limit
 * and unbinds. The other CleanListener callbacks do nothing.
 */
package com.prinolix.cpucooler.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.prinolix.cpucooler.model.CacheListItem;
import com.prinolix.cpucooler.service.CleanerService;
import com.prinolix.cpucooler.service.junk.JunkHelper;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.util2.DeviceUtils;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.widget.custom.NotificationHelper;

import io.paperdb.Paper;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver implements CleanerService.CleanListener {

    /**
     * Non-null only between connection and disconnection; onScanCompleted reads systemCaches from
     * it.
     */
    private CleanerService mLocalService;
    /**
     * Kept because bindCleaner and onScanCompleted run after onReceive and need a context.
     */
    private Context mContext;
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder s) {
            // The listener is set before startScan so the completion callback reaches this
            // receiver.
            mLocalService = ((CleanerService.CleanerBinder) s).getService();
            mLocalService.setListener(AlarmReceiver.this);
            mLocalService.startScan();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Detaches this receiver from the service before dropping the reference.
            mLocalService.setListener(null);
            mLocalService = null;
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must be stored first, since bindCleaner uses mContext.
        this.mContext = context;

        //notification check temperature
        if (Paper.book().exist("notice_boost")) {
            notifyIfMemoryHigh(context);
        }
        //notification junk
        if (Paper.book().exist("notice_junk")) {
            bindCleaner();
        }

        //lock_screen
        if (Paper.book().exist("lock_screen")) {
            // check and start lock screen
            CoolerUtils.startScreenListener(context);
        }
    }

    private void notifyIfMemoryHigh(Context context) {
        // The ratio is computed twice, once for the log and once for the test.
        DebugLogger.logObjects("AlarmReceiver onReceive ", DeviceUtils.getMemoryUsedRatio(context));
        // Notifies only at a used-memory ratio of 0.7 or more; for example, 0.75 notifies and 0.69 does
        // not.
        if (DeviceUtils.getMemoryUsedRatio(context) >= 0.7) {
            NotificationHelper.showBoostNotification(context);
        }
    }

    private void bindCleaner() {
        // Binds through the application context, and BIND_AUTO_CREATE creates the service if
        // needed; onScanCompleted unbinds with this same context and connection.
        mContext.getApplicationContext().bindService(
                new Intent(mContext, CleanerService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Only onScanCompleted does any work among the CleanListener callbacks.
     */
    @Override
    public void onScanStarted(Context context) {
    }

    @Override
    public void onCleanProgress(Context context, int current, int max) {
    }

    @Override
    public void onScanCompleted(Context context, List<CacheListItem> apps) {
        // User caches come from the callback argument, system caches from the bound service's
        // field.
        long totalSize = JunkHelper.sumUserCacheSize(apps) + JunkHelper.sumSystemCacheSize(mLocalService.systemCaches);
        DebugLogger.logObjects("AlarmReceiver onScanCompleted", totalSize);
        // 100 MB
        if (totalSize > 104857600L) {
            // Reached only when the sum strictly exceeds 104857600 bytes (100 × 1024 × 1024);
            // exactly that amount shows nothing.
            NotificationHelper.showCleanNotification(context, totalSize);
        }
        // The scan is all this binding was for.
        mContext.getApplicationContext().unbindService(mServiceConnection);
    }

    @Override
    public void onCleanStarted(Context context) {
    }

    @Override
    public void onCleanCompleted(Context context, long cleanedSize) {
    }
}
