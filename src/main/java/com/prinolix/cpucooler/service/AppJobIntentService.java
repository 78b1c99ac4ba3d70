/*
 * Runs one background check pass, where each step runs only if its key exists in Paper storage.
 * The steps are a memory check that may post a boost notification, a junk scan through a bound
 * CleanerService that may post a clean notification, and starting a screen listener. The junk scan
 * is asynchronous. Binding delivers the service, which gets this object as its listener and is
 * told to scan. Later, onScanCompleted adds the user and system cache sizes, decides on the
 * notification and unbinds. serviceContext and cleanerService carry state from onHandleWork and
 * the connection into those later callbacks.
 */
package com.prinolix.cpucooler.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.JobIntentService;

import com.prinolix.cpucooler.model.CacheListItem;
import com.prinolix.cpucooler.service.junk.JunkHelper;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.util2.DeviceUtils;
import com.prinolix.cpucooler.widget.custom.NotificationHelper;

import io.paperdb.Paper;

import java.util.List;

public class AppJobIntentService extends JobIntentService implements CleanerService.CleanListener {


    private Context serviceContext = null;
    private CleanerService cleanerService;

    @Override
    protected void onHandleWork(Intent intent) {
        DebugLogger.logObjects("AppJobIntentService onHandleWork");
        // Set before bindCleanerService and onScanCompleted, which both read it.
        serviceContext = this;
        try {
            // Only the key's presence is tested, not its stored value. One try block covers all
            // three steps, so an exception in one step skips the steps after it.
            if (Paper.book().exist("notice_boost")){
                notifyIfMemoryHigh(this);
            }
            if (Paper.book().exist("notice_junk")) {
                bindCleanerService();
            }
            if (Paper.book().exist("lock_screen")) {
                CoolerUtils.startScreenListener(this);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void notifyIfMemoryHigh(Context context) {
        DebugLogger.logObjects("AppJobIntentService onReceive " ,DeviceUtils.getMemoryUsedRatio(context));
        // Notifies only when the used-memory ratio is at least 0.7.
        if (DeviceUtils.getMemoryUsedRatio(context) >= 0.7) {
            NotificationHelper.showBoostNotification(context);
        }
    }

    private void bindCleanerService() {
        // Binding goes through the application context, and onScanCompleted unbinds through that
        // same context, as unbindService requires.
        serviceContext.getApplicationContext().bindService(new Intent(serviceContext, CleanerService.class), connection, Context.BIND_AUTO_CREATE);
    }


    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only if CleanerService's onBind returns a CleanerBinder; registering
            // the listener before startScan lets this object receive the scan result.
            cleanerService = ((CleanerService.CleanerBinder) service).getService();
            cleanerService.setListener(AppJobIntentService.this);
            cleanerService.startScan();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the listener before dropping the reference, so the service no longer calls
            // back into this object.
            cleanerService.setListener(null);
            cleanerService = null;
        }
    };

    /**
     * These callbacks are empty because the interface requires them, while this job only acts on
     * the scan result.
     */
    @Override
    public void onCleanStarted(Context context) {

    }

    @Override
    public void onCleanProgress(Context context, int current, int max) {

    }

    @Override
    public void onCleanCompleted(Context context, long cleanedSize) {

    }

    @Override
    public void onScanCompleted(Context context, List<CacheListItem> cacheListItems) {
        // Reads systemCaches from cleanerService, so it depends on onServiceConnected having set
        // that field. The threshold is 100 × 1024 × 1024 = 104,857,600 bytes. For example, 60 MiB
        // of user cache plus 50 MiB of system cache is 110 MiB, which posts the notification.
        long totalSize = JunkHelper.sumUserCacheSize(cacheListItems) + JunkHelper.sumSystemCacheSize(cleanerService.systemCaches);
        DebugLogger.logObjects("AppJobIntentService onScanCompleted",totalSize);
        if (totalSize > 100 * 1024 * 1024) {
            NotificationHelper.showCleanNotification(context, totalSize);
        }
        // The scan is all this binding was for.
        serviceContext.getApplicationContext().unbindService(connection);
    }

    @Override
    public void onCleanAborted(Context context) {

    }
}
