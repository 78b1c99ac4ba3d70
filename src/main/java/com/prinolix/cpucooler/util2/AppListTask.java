/*
 * AsyncTask that lists the running app processes on a worker thread and passes the list to the
 * callback on the main thread.
 */
package com.prinolix.cpucooler.util2;

import android.content.Context;
import android.os.AsyncTask;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.List;

/**
 * Reads the running app processes off the main thread and hands them to the callback on it.
 */
public class AppListTask extends AsyncTask<Void, Void, List<AndroidAppProcess>> {
    private AppListCallback callback;

    public interface AppListCallback {
        void onAppsLoaded(List<AndroidAppProcess> appsList);
    }

    /**
     * The context is not kept; only the callback is stored.
     */
    public AppListTask(Context context, AppListCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<AndroidAppProcess> doInBackground(Void... voids) {
        return AndroidProcesses.getRunningAppProcesses();
    }

    @Override
    protected void onPostExecute(List<AndroidAppProcess> appsList) {
        // Runs on the main thread; callback must be non-null, and it is not called if the task is
        // cancelled.
        callback.onAppsLoaded(appsList);
    }
}
