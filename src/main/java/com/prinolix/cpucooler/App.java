/*
 * Application start-up code: it sets up Paper storage, publishes itself as a static singleton and
 * makes sure "list_ignore" exists as an empty list on first run. It then schedules the job service
 * and starts ad preloading. It also holds a static running-process list that other code swaps in
 * through setRunningProcesses and reads back through getRunningProcesses; the list is replaced by
 * reference, not copied.
 */
package com.prinolix.cpucooler;

import android.support.multidex.MultiDexApplication;

import com.prinolix.cpucooler.ads.AdManager;
import com.prinolix.cpucooler.ads.AdManager2;
import com.prinolix.cpucooler.ads.BannerAdPreloader;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.model.AppProcessInfo;
import com.prinolix.cpucooler.service.AppJobService;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class App extends MultiDexApplication {
    private static App instance;
    private static List<AppProcessInfo> runningProcesses = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLogger.logObjects("App onCreate");
        // Paper.init has to come before the Paper.book() calls below.
        Paper.init(getApplicationContext());
        instance = this;
        if (!Paper.book().exist("list_ignore")) {
            Paper.book().write("list_ignore", new ArrayList<>());
        }
        AppJobService.schedule();
        AdManager2.preloadAds(this);
        BannerAdPreloader.preloadAds(this);
        AdManager.refreshBanner();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static App getInstance() {
        return instance;
    }

    public static void setRunningProcesses(List<AppProcessInfo> arrayList) {
        runningProcesses = arrayList;
    }

    public static List<AppProcessInfo> getRunningProcesses() {
        return runningProcesses;
    }
}
