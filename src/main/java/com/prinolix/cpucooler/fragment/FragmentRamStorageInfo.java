/*
 * Shows RAM and storage usage as two arc gauges with used/total text, along with the CPU core
 * count. For each arc, updateStats schedules a java.util.Timer that waits 50 ms, then every 20 ms
 * posts a step to the UI thread. Each step raises the arc by 1 until it reaches the target
 * percent, and then the timer cancels itself. updateStats runs from onCreateView and again from
 * onResume, and onDestroy cancels both timers.
 */
package com.prinolix.cpucooler.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.model.SDCardInfo;
import com.prinolix.cpucooler.util2.CpuUsage;
import com.prinolix.cpucooler.util2.DeviceUtils;
import com.prinolix.cpucooler.util2.StorageUtils;
import com.prinolix.cpucooler.util2.SystemMemory;
import com.prinolix.cpucooler.widget.circleprogress.ArcProgress;

import java.util.Timer;
import java.util.TimerTask;

public class FragmentRamStorageInfo extends Fragment {

    @BindView(R.id.arc_ram)
    ArcProgress arcRAM;

    @BindView(R.id.arc_storage)
    ArcProgress arcStorage;

    @BindView(R.id.txt_ram_memory)
    TextView txtRamMemory;

    @BindView(R.id.txt_storage_memory)
    TextView txtStorageMemory;

    @BindView(R.id.txt_cpu_cores)
    TextView txtCPUCores;

    /**
     * Each Timer has its own background thread. The tasks only post work to the UI thread and
     * never touch views directly.
     */
    private Timer ramTimer;

    private Timer storageTimer;

    private Context context;

    /**
     * Target percentage for arcStorage's animation. updateStats sets it from the used share of
     * storage.
     */
    private float storageTarget;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.cpu_cooler_fragment_ram_storage_info, container, false);
        ButterKnife.bind(this, v);
        // Kept for the memory and storage queries in updateStats.
        context = getActivity();
        updateStats();
        return v;
    }


    /**
     * Runs when the view is created and again from onResume(). A cancelled java.util.Timer
     * cannot be scheduled again, so fresh timers replace the old ones.
     */
    private void updateStats() {
        // Stop the animations of a previous run before starting new ones
        if (ramTimer != null) {
            ramTimer.cancel();
        }
        if (storageTimer != null) {
            storageTimer.cancel();
        }
        ramTimer = null;
        storageTimer = null;
        ramTimer = new Timer();
        storageTimer = new Timer();

        txtCPUCores.setText(CpuUsage.getCpuCoreCount() + " " + "Cores");

        float cpuPerc = CpuUsage.computeUsagePercent(CpuUsage.getCpuUsage());


        long freeMemory = DeviceUtils.getAvailableMemory();
        long totalMemory = SystemMemory.getTotalMemory(context);
        long usedMemory = (totalMemory - freeMemory);

        // The used share in percent. For example, 3 GB used of 4 GB gives 75.0, so the RAM arc
        // climbs from 0 to 75.
        double ramPercent = ((double) usedMemory / (double) totalMemory) * 100;

        txtRamMemory.setText(StorageUtils.formatSize(usedMemory) + "/" + StorageUtils.formatSize(totalMemory));
        arcRAM.setProgress(0);
        // Animates the RAM arc one step at a time up to the used percentage
        ramTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                // The timer thread can tick after getActivity() returns null, so that tick does
                // nothing.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The (int) cast truncates, so a target of 74.9 stops the arc at 74.
                            // Any exception from a step, such as a view no longer being bound, is
                            // caught and printed.
                            if (arcRAM.getProgress() >= (int) ramPercent) {
                                ramTimer.cancel();
                            } else {
                                arcRAM.setProgress(arcRAM.getProgress() + 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 50, 20);


        SDCardInfo sdCardInfo = StorageUtils.getExternalStorageInfo();
        SDCardInfo storageInfo = StorageUtils.getInternalStorageInfo(context);

        long freeStorage = 0;
        long totalStorage = 0;
        // When external storage info is present, its free and total figures are added to internal
        // storage. Otherwise only internal storage counts.
        if (sdCardInfo != null) {
            freeStorage = sdCardInfo.free + storageInfo.free;
            totalStorage = sdCardInfo.total + storageInfo.total;
        } else {
            freeStorage = storageInfo.free;
            totalStorage = storageInfo.total;
        }

        long usedStorage = totalStorage - freeStorage;
        // The storage arc stops at the used share of storage, e.g. 16 GB used of 64 GB gives 25.
        storageTarget = (float) usedStorage * 100 / totalStorage;

        txtStorageMemory.setText(StorageUtils.formatSize(usedStorage) + "/" + StorageUtils.formatSize(totalStorage));

        arcStorage.setTextSize(63);
        arcStorage.setSuffixTextSize(33);
        arcStorage.setProgress(0);
        arcStorage.setClockwiseDirection(1);


        storageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The storage arc uses the same stop rule: the step that finds the
                            // progress at or above the truncated target cancels storageTimer.
                            if (arcStorage.getProgress() >= (int) storageTarget) {
                                storageTimer.cancel();
                            } else {
                                arcStorage.setProgress(arcStorage.getProgress() + 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 50, 20);

    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already run updateStats, so on first display this second run cancels
        // those timers, resets both arcs to 0 and replays the animation.
        updateStats();
    }

    @Override
    public void onDestroy() {
        // Both timers stop before super.onDestroy() so no further ticks post to the UI thread.
        if (ramTimer != null) {
            ramTimer.cancel();
        }

        if (storageTimer != null) {
            storageTimer.cancel();
        }

        super.onDestroy();
    }
}
