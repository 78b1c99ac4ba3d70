/*
 * Bound service that measures and empties app cache folders. startScan runs a ScanTask that sums
 * each installed package's cache and splits the results into user and system lists; cleanCache
 * runs a CleanTask that empties the folders of both lists except ignored apps. Each task's pre,
 * progress, post and cancel steps run on the main thread, so the scanning and cleaning flags, the
 * stored lists and the listener calls are all changed there. A clean works on the lists from the
 * last completed scan, so a scan must finish first.
 */
package com.prinolix.cpucooler.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.prinolix.cpucooler.model.CacheListItem;
import com.prinolix.cpucooler.service.junk.JunkHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds and empties the cache folders of installed packages; clients bind through CleanerBinder
 * and get results through CleanListener. Items of system packages are kept in systemCaches, the
 * others go to onScanCompleted.
 */
public class CleanerService extends Service {
    /**
     * One listener at a time; setListener replaces it, and null silences all callbacks.
     */
    private CleanListener listener;
    private boolean scanning = false;
    private boolean cleaning = false;
    private CleanerBinder binder = new CleanerBinder();
    /**
     * Only the most recent task of each kind is kept, so stop cancels just that one.
     */
    private ScanTask scanTask;
    private CleanTask cleanTask;
    /**
     * Replaced only when a scan completes; a cancelled scan leaves the previous results.
     */
    private List<CacheListItem> userCaches = new ArrayList<>();
    public List<CacheListItem> systemCaches = new ArrayList<>();

    public interface CleanListener {
        default void onScanStarted(Context context) {
        }

        /**
         * current counts packages done so far, from 1 up to max.
         */
        void onCleanProgress(Context context, int current, int max);

        void onScanCompleted(Context context, List<CacheListItem> apps);

        void onCleanStarted(Context context);

        /**
         * cleanedSize is the bytes of files that were actually deleted.
         */
        void onCleanCompleted(Context context, long cleanedSize);

        default void onCleanAborted(Context context) {
        }
    }

    public class CleanerBinder extends Binder {
        public CleanerService getService() {
            return CleanerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The same binder serves every bind; getService hands back this instance, which works only
        // for clients in the same process.
        return binder;
    }

    public void setListener(CleanListener listener) {
        this.listener = listener;
    }

    public void startScan() {
        scanTask = new ScanTask();
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cleanCache() {
        cleanTask = new CleanTask();
        cleanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public boolean isScanning() {
        return scanning;
    }

    public boolean isCleaning() {
        return cleaning;
    }

    public void stop() {
        if (scanTask != null) {
            // cancel(true) also interrupts the worker; the loops check isCancelled once per
            // package, and onCancelled then runs in place of onPostExecute.
            scanTask.cancel(true);
        }
        if (cleanTask != null) {
            cleanTask.cancel(true);
        }
    }

    /**
     * A package's cache folder on external storage; for this app also its internal cache.
     */
    private List<File> getCacheDirs(String packageName) {
        List<File> dirs = new ArrayList<>();
        // This app can reach its own internal cache; for other packages only the external folder
        // is used.
        if (packageName.equals(getPackageName())) {
            dirs.add(getCacheDir());
            File externalCacheDir = getExternalCacheDir();
            if (externalCacheDir != null) {
                dirs.add(externalCacheDir);
            }
        } else {
            // Example: for com.example.app the path is <external
            // storage>/Android/data/com.example.app/cache. A folder that does not exist counts as
            // 0 bytes, since length() gives 0 for it.
            dirs.add(new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache"));
        }
        return dirs;
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes what is inside dir and returns the bytes of the files really deleted.
     */
    private static long deleteContents(File dir) {
        // Empties dir but keeps dir itself.
        long freed = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    freed += deleteContents(child);
                    // Removed after its contents; if anything inside remained the delete fails and
                    // the folder stays.
                    child.delete();
                } else {
                    // Read before deleting, because a deleted file reports length 0; files that
                    // fail to delete are not counted.
                    long length = child.length();
                    if (child.delete()) {
                        freed += length;
                    }
                }
            }
        }
        return freed;
    }

    private class ScanTask extends AsyncTask<Void, Void, List<CacheListItem>> {
        /**
         * Filled on the worker thread and handed to the service only in onPostExecute.
         */
        private List<CacheListItem> systemItems = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            scanning = true;
            if (listener != null) {
                listener.onScanStarted(CleanerService.this);
            }
        }

        @Override
        protected List<CacheListItem> doInBackground(Void... voids) {
            List<CacheListItem> userItems = new ArrayList<>();
            PackageManager packageManager = getPackageManager();
            for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
                if (isCancelled()) {
                    break;
                }
                long size = 0;
                for (File dir : getCacheDirs(info.packageName)) {
                    size += getSize(dir);
                }
                // Packages with an empty or missing cache produce no item.
                if (size > 0) {
                    CacheListItem item = new CacheListItem(info.packageName,
                            info.loadLabel(packageManager).toString(), info.loadIcon(packageManager), size);
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        systemItems.add(item);
                    } else {
                        userItems.add(item);
                    }
                }
            }
            // Largest cache first.
            Comparator<CacheListItem> bySize = (a, b) ->
                    a.getCacheSize() < b.getCacheSize() ? 1 : (a.getCacheSize() > b.getCacheSize() ? -1 : 0);
            Collections.sort(userItems, bySize);
            Collections.sort(systemItems, bySize);
            // Only user items travel as the task result; system items reach the service through
            // systemItems.
            return userItems;
        }

        @Override
        protected void onPostExecute(List<CacheListItem> userItems) {
            scanning = false;
            // Stored so a later clean knows what to empty.
            userCaches = userItems;
            systemCaches = systemItems;
            if (listener != null) {
                // A copy, so the listener can change its list without touching userCaches.
                listener.onScanCompleted(CleanerService.this, new ArrayList<>(userItems));
            }
        }

        @Override
        protected void onCancelled() {
            // No listener call here, unlike a cancelled clean.
            scanning = false;
        }
    }

    private class CleanTask extends AsyncTask<Void, Integer, Long> {
        /**
         * Built in onPreExecute on the main thread, so the worker reads a fixed list.
         */
        private List<CacheListItem> items = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            cleaning = true;
            // Apps on the ignore list are never cleaned.
            items.addAll(JunkHelper.filterIgnored(userCaches));
            items.addAll(JunkHelper.filterIgnored(systemCaches));
            if (listener != null) {
                listener.onCleanStarted(CleanerService.this);
            }
        }

        @Override
        protected Long doInBackground(Void... voids) {
            long freed = 0;
            // User packages come first, then system ones, each largest first.
            for (int i = 0; i < items.size(); i++) {
                if (isCancelled()) {
                    break;
                }
                for (File dir : getCacheDirs(items.get(i).getPackageName())) {
                    freed += deleteContents(dir);
                }
                // Example: with 3 packages the listener gets 1/3, 2/3, 3/3, one after each
                // package.
                publishProgress(i + 1, items.size());
            }
            return freed;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (listener != null) {
                listener.onCleanProgress(CleanerService.this, values[0], values[1]);
            }
        }

        @Override
        protected void onPostExecute(Long freed) {
            cleaning = false;
            // Recorded only when a clean runs to the end, not when it is cancelled.
            JunkHelper.setLastCleanTime(System.currentTimeMillis());
            if (listener != null) {
                listener.onCleanCompleted(CleanerService.this, freed);
            }
        }

        @Override
        protected void onCancelled() {
            cleaning = false;
            if (listener != null) {
                listener.onCleanAborted(CleanerService.this);
            }
        }
    }
}
