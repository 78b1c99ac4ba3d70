/*
 * Lists running processes with their names, icons, system flags and private dirty memory, and can
 * kill them and report how much memory became available. onCreate starts AppListTask. Its
 * onAppsLoaded callback starts LoadDataTask, which builds processList in the background and then
 * runs either CleanTask, if setCleaning was called, or ScanTask. ScanTask picks its process source
 * by SDK level, keeps one entry per name, caches the result and passes a copy to the single
 * ScanListener. CleanTask kills the listed processes and reports the change in available memory.
 * processList, listener and the cleaning flag are shared between the main thread and the AsyncTask
 * background threads.
 */
package com.prinolix.cpucooler.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.prinolix.cpucooler.App;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.model.AppProcessInfo;
import com.prinolix.cpucooler.util2.AppConstants;
import com.prinolix.cpucooler.util2.AppListTask;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.util2.DeviceUtils;

import io.reactivex.Observable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoreService extends Service implements AppListTask.AppListCallback {
    /**
     * Only one listener is held, and every callback is skipped while it is null.
     */
    private ScanListener listener;
    private boolean busy = false;
    /**
     * Set by setCleaning and read when loading ends to choose between cleaning and scanning. It is
     * cleared only in notifyCleaned.
     */
    private boolean cleaning = false;

    ActivityManager activityManager = null;
    /**
     * Replaced by each loader. ScanTask reads it from Lollipop up to N, and CleanTask reads it
     * below N.
     */
    List<AppProcessInfo> processList = null;
    PackageManager packageManager = null;
    Context appContext;
    private List<AndroidAppProcess> scannedApps = new ArrayList<>();
    /**
     * The last scan result. hasResults records that one exists, so notifyProcessList can replay
     * it.
     */
    private List<AppProcessInfo> cachedProcesses = new ArrayList<>();
    private boolean hasResults = false;
    private LocalBinder binder = new LocalBinder();

    @Override
    public void onAppsLoaded(List<AndroidAppProcess> appsList) {
        scannedApps.clear();
        scannedApps.addAll(appsList);
        Log.i("CleanerService", "onComplete: Success");
        new LoadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        Log.i("CleanerService", "onComplete: AAAAAAAAAAA");
    }

    /**
     * The AsyncTask tasks deliver these callbacks from onPreExecute and onPostExecute.
     * onScanFinish is also sent when a clean starts, and onScanned is sent again with the cleaned
     * list after a clean.
     */
    public interface ScanListener {
        void onScanStart(Context c);
        void onScanFinish(Context c);
        void onProgress(Context c, int percent, int scanned);
        void onScanned(Context c, List<AppProcessInfo> result);
        void onCleaned(Context c, long freedMemory);
    }

    /**
     * Binder that hands this service to bound clients.
     */
    public class LocalBinder extends Binder {
        public CoreService getService() {
            return CoreService.this;
        }
    }


    public void clearListener() {
        Log.i("TAG", "clearCallback: ");
        this.listener = null;
    }

    public void notifyProcessList() {
        // Does nothing until a scan has finished. Each replay hands over a fresh copy, so the
        // listener cannot change the cache.
        if (hasResults && listener != null) {
            listener.onScanned(this, new ArrayList<>(cachedProcesses));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        DebugLogger.logObjects("CoreService onBind");
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        DebugLogger.logObjects("CoreService onRebind");
    }

    @Override
    public void onCreate() {
        DebugLogger.logObjects("CoreService onCreate");
        appContext = getApplicationContext();
        try {
            // Process loading starts at once. The rest of the pipeline runs when AppListTask calls
            // onAppsLoaded.
            AppListTask appListTask = new AppListTask(getApplicationContext(),
                    this);
            appListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            packageManager = getApplicationContext().getPackageManager();
        } catch (Exception ex) {
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLogger.logObjects("CoreService onStartCommand", intent);
        if (intent != null) {
            String action = intent.getAction();
            // This action installs a listener that stops the service 5000 ms after a clean result,
            // then asks for a clean, which runs once the process list has loaded.
            if (action != null && action.equals("com.example.cpucooler.service.CLEAN_AND_EXIT")) {
                setListener(new ScanListener() {
                    @Override
                    public void onScanStart(Context c) {

                    }

                    @Override
                    public void onScanFinish(Context c) {

                    }

                    @Override
                    public void onProgress(Context c, int percent, int scanned) {

                    }

                    @Override
                    public void onScanned(Context c, List<AppProcessInfo> result) {

                    }

                    @Override
                    public void onCleaned(Context c, long freedMemory) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopSelf();
                            }
                        }, 5000);

                    }

                });
                setCleaning();
            }
        }

        // START_NOT_STICKY means the system does not restart this service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * First treats the process name as a package name. If that lookup fails, as for a name like
     * "com.app:remote", the part before the colon is looked up with findAppInfo, and a bundled
     * boost icon is the fallback. An entry that failed the first lookup is always marked as system
     * and named by its process name. Memory comes from the private dirty figure in KB, times 1024
     * for bytes: 2048 KB becomes 2,097,152.
     */
    private AppProcessInfo createProcessInfo(String processName, int pid, int uid) {
        AppProcessInfo item = new AppProcessInfo(processName, pid, uid);
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(processName, 0);
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // Found a system app
                item.isSystem = true;
            } else {
                // Found a 3rd party app
                item.isSystem = false;
            }
            Drawable icon = info.loadIcon(packageManager);
            String appName = info.loadLabel(packageManager).toString();
            item.icon = icon;
            item.appName = appName;
        } catch (PackageManager.NameNotFoundException e) {

            if (processName.indexOf(":") != -1) {
                //find the package name
                ApplicationInfo applicationInfo = findAppInfo(processName.split(":")[0]);
                if (applicationInfo != null){
                    item.icon = applicationInfo.loadIcon(packageManager);
                }
                else {
                    item.icon = appContext.getResources().getDrawable(R.drawable.cpu_cooler_ic_boost_shortcut);
                }
            } else {
                item.icon = appContext.getResources().getDrawable(R.drawable.cpu_cooler_ic_boost_shortcut);
            }
            item.isSystem = true;
            item.appName = processName;
        }
        long usedMem;
        int pids[] = {pid};
        android.os.Debug.MemoryInfo memoryInfo = activityManager.getProcessMemoryInfo(pids)[0];// one pid requested, one result
        usedMem = memoryInfo.getTotalPrivateDirty() * 1024;
        item.memory = usedMem;
        return item;
    }

    private List<AppProcessInfo> loadRunningServices() {
        // Integer.MAX_VALUE asks for every running service. Each entry uses the service
        // component's package name, and entries whose memory comes out as 0 are dropped.
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        processList = new ArrayList<>();

        for (int i = 0; i < runningServices.size(); i++) {
            ActivityManager.RunningServiceInfo services = runningServices.get(i);
            DebugLogger.logObjects("MainActivity onCreate", services.process, services.pid, services.clientPackage);
            AppProcessInfo item = createProcessInfo(services.service.getPackageName(), services.pid, services.uid);
            if (item.memory > 0)
                processList.add(item);

        }
        return processList;
    }

    /**
     * Makes one entry per process from AppListTask, keyed by package name, with no memory filter.
     */
    private List<AppProcessInfo> buildProcessInfos(List<AndroidAppProcess> appList) {
        // Filled before it replaces processList, which a scan may read meanwhile.
        List<AppProcessInfo> infos = new ArrayList<>();
        for (AndroidAppProcess stats : appList) {
            AppProcessInfo item = createProcessInfo(stats.getPackageName(), stats.pid, stats.uid);
            infos.add(item);
        }
        processList = infos;
        return processList;
    }

    private List<AppProcessInfo> loadRunningApps() {
        // Used only below Lollipop. Every process is kept, including those with 0 memory.
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        processList = new ArrayList<>();

        for (int i = 0; i < runningApps.size(); i++) {
            ActivityManager.RunningAppProcessInfo services = runningApps.get(i);
            AppProcessInfo item = createProcessInfo(services.processName, services.pid, services.uid);
            processList.add(item);
        }
        return processList;
    }

    /** One entry per process name, the publisher's own processes left out. */
    private List<AppProcessInfo> uniqueProcesses(List<AppProcessInfo> servicesList) {
        Map<String, AppProcessInfo> processInfoMap = new HashMap<>();
        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(servicesList)) {
            // Sorts the caller's list in place, so processList itself is reordered. Later puts
            // overwrite earlier ones with the same name, so the entry that survives is the last
            // one in reverse natural order. HashMap values come out in no set order, which is why
            // ScanTask sorts again.
            Collections.sort(servicesList, Collections.<AppProcessInfo>reverseOrder());
            for (int i = 0; i < servicesList.size(); i++) {
                AppProcessInfo item = servicesList.get(i);
                if (!item.processName.contains(AppConstants.developerName))
                    processInfoMap.put(item.processName, item);

            }
        }
        return new ArrayList<>(processInfoMap.values());
    }

    /**
     * Started with execute(), so it runs on AsyncTask's serial executor.
     */
    private class ScanTask extends AsyncTask<Void, Integer, List<AppProcessInfo>> {
        private int progress = 0;

        @Override
        protected void onPreExecute() {
            if (listener != null)
                listener.onScanStart(CoreService.this);
        }

        @Override
        protected List<AppProcessInfo> doInBackground(Void... voids) {
            DebugLogger.logObjects("TaskScan doInBackground");
            List<com.prinolix.cpucooler.model.AppProcessInfo> lst = new ArrayList<>();
            //get process service list
            List<com.prinolix.cpucooler.model.AppProcessInfo> servicesList = new ArrayList<>();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                servicesList = loadRunningApps();
            }
            // From Lollipop up to but not including N, the list built by LoadDataTask is reused;
            // from N running services are queried.
            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                servicesList = processList;
            } else {
                servicesList = loadRunningServices();
            }
            lst = uniqueProcesses(servicesList);
            // An empty result, for example when processList is still null before loading ends,
            // falls back to the last non-empty list stored in App. The listener then sees the
            // previous results.
            if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(lst)) {
                App.setRunningProcesses(lst);
            } else {
                lst = App.getRunningProcesses();
            }
            Collections.sort(lst);
            return lst;
        }

        protected void onProgressUpdate(Integer... progresses) {
            notifyProgress(progresses);
        }

        @Override
        protected void onPostExecute(List<AppProcessInfo> result) {
            notifyScanned(result);
        }

        /**
         * Expects two values, the percent first and then the scanned count. Fewer than two would
         * throw.
         */
        protected void notifyProgress(Integer... progresses) {
            if (listener != null) {
                listener.onProgress(
                        CoreService.this,
                        progresses[0],
                        progresses[1]);
            }
        }

        /**
         * Caches the result itself but gives the listener a copy.
         */
        protected void notifyScanned(List<AppProcessInfo> result) {
            hasResults = true;
            cachedProcesses = result;
            if (listener != null) {
                listener.onScanned(CoreService.this,
                        new ArrayList<>(result));
            }
            busy = false;
        }
    }
    /**
     * Built on a background thread. The next step is chosen in onPostExecute, so a setCleaning
     * call made any time before loading ends turns the first action into a clean, which is how the
     * CLEAN_AND_EXIT path works.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            buildCachedList(voids);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onLoadDone(result);
        }

        protected Void buildCachedList(Void... voids) {
            processList = new ArrayList<>();
            processList = buildProcessInfos(scannedApps);
            return null;
        }

        protected void onLoadDone(Void done) {
            DebugLogger.logObjects("CoreService loadData onPostExecute");
            if (isCleaning()) {
                new CleanTask().execute();
            } else {
                new ScanTask().execute();
            }

        }
    }

    /**
     * Can run before LoadDataTask finishes. From Lollipop up to N it then reads an unloaded
     * processList and falls back to the stored list.
     */
    public void startScan() {
        DebugLogger.logObjects("CoreService scanRunProcess");
        new ScanTask().execute();
    }

    /**
     * Tells the listener that scanning is over before the kills start.
     */
    private class CleanTask extends AsyncTask<Void, Void, Long> {
        private List<AppProcessInfo> cleaned;

        @Override
        protected void onPreExecute() {
            if (listener != null)
                listener.onScanFinish(CoreService.this);
        }

        @Override
        protected Long doInBackground(Void... voids) {
            return cleanMemory(voids);
        }

        @Override
        protected void onPostExecute(Long freedMemory) {
            notifyCleaned(freedMemory);
        }

        protected Long cleanMemory(Void... voids) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // The result is the available memory after the kills minus the memory before them. For
            // example, 1,200 MB before and 1,500 MB after gives 300 MB, and the result can be
            // negative.
            long availableMemoryBefore = memoryInfo.availMem;
            Log.i("CleanerService", "onComplete: BBBBBBBBBBBBBBBBBB");
            // From Android 7 the app-process list holds only this app's own processes, so the
            // processes the scan lists are stopped instead.
            cleaned = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? uniqueProcesses(loadRunningServices()) : processList;
            for (AppProcessInfo item : cleaned) {
                //skip your package
                if (!item.processName.equals(appContext.getPackageName()))
                    killProcess(item.processName, item.pid);
            }
            activityManager.getMemoryInfo(memoryInfo);
            return (memoryInfo.availMem - availableMemoryBefore);
        }

        /**
         * Saves the new available memory whether or not a listener is set. cleaning is reset only
         * inside the listener check, and the cleaned list goes out as a scan result before
         * onCleaned.
         */
        protected void notifyCleaned(Long freedMemory) {
            DeviceUtils.saveAvailableMemory();
            if (listener != null) {
                cleaning = false;
                listener.onScanned(CoreService.this, new ArrayList<>(cleaned));
                listener.onCleaned(CoreService.this,
                        freedMemory);
            }
        }
    }

    /**
     * Returns at once while the kills run on RxJava's io scheduler. Errors never reach the
     * emitter, because killProcess catches everything.
     */
    public static void killProcesses(List<AppProcessInfo> processes) {
        Observable.create(emitter -> {
            for (int i = 0; i < processes.size(); i++) {
                DebugLogger.logObjects("CoreService killBackgroundProcesses", i, processes.get(i).appName);
                AppProcessInfo info = processes.get(i);
                killProcess(info.processName, info.pid);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
    }

    /**
     * The package is the part before any colon, so "com.app:remote" gives "com.app". The process
     * is killed by pid in two ways, then its package through killBackgroundProcesses, then through
     * a reflective forceStopPackage call. Any exception is logged, and the steps after it are
     * skipped.
     */
    public static void killProcess(String name, int pId) {
        try {
            String pkg;
            if (name.indexOf(":") != -1) {
                pkg = name.split(":")[0];
            } else {
                pkg = name;
            }
            android.os.Process.killProcess(pId);
            android.os.Process.sendSignal(pId, android.os.Process.SIGNAL_KILL);//very aggressive
            ActivityManager activityManager = (ActivityManager) App.getInstance().getSystemService(ACTIVITY_SERVICE);
            PackageManager packageManager = App.getInstance().getPackageManager();
            activityManager.killBackgroundProcesses(pkg);
            //This calls a hidden API inside ActivityManager
            Method method = activityManager.getClass().getDeclaredMethod("forceStopPackage", String.class);
            method.setAccessible(true);
            method.invoke(activityManager, pkg);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.logObjects("CoreService killBackgroundProcesses error", e.getMessage());
        }
    }

    public void setCleaning() {
        this.cleaning = true;
    }

    /**
     * A non-null listener gets onScanStart at once, on the calling thread.
     */
    public void setListener(ScanListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            this.listener.onScanStart(this);
        }
    }

    /**
     * Returns null for null input or when nothing matches. It compares against each installed
     * app's processName, which includes uninstalled apps that kept their data, and goes through
     * the whole list on every call.
     */
    public ApplicationInfo findAppInfo(String packageName) {
        if (packageName == null) return null;
        List<ApplicationInfo> installedApplications = packageManager
                .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (ApplicationInfo app : installedApplications) {
            if (packageName.equals(app.processName)) {
                return app;
            }
        }
        return null;
    }

    public boolean isCleaning() {
        return cleaning;
    }

    @Override
    public void onDestroy() {
        DebugLogger.logObjects("CoreService onDestroy");
        stopSelf();
        super.onDestroy();
    }

}
