/*
 * Turns the CPU-cooler scan-and-boost screen into a battery saver. It reuses the parent's app list
 * and flow, and swaps in its own texts, adapter, animations and stored boost time. An estimated
 * remaining battery time is shown in a TimeCounter. The estimate is read in setupViews and, from
 * the second onResume on, refreshed by a battery-changed receiver that onPause removes. A finished
 * boost is handed on by posting a FragmentBatterySaverSuccess on the EventBus.
 */
package com.prinolix.cpucooler.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.adapter.BatterySaverAdapter;
import com.prinolix.cpucooler.adapter.PhoneBoostAdapter;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.util2.DeviceUtils;
import com.prinolix.cpucooler.widget.custom.TimeCounter;

import io.paperdb.Paper;

import org.greenrobot.eventbus.EventBus;

public class FragmentBatterySaver extends FragmentCpuCooler {

    @BindView(R.id.tv_estimate_time_battery)
    TimeCounter tvEstimateTimeBattery;
    @BindView(R.id.tv_title_estimated_time)
    TextView tvTitleEstimatedTime;

    /**
     * Static, so the scan time is shared by every instance of this class and outlives a recreated
     * fragment within the process.
     */
    private static long lastScanTime;
    /**
     * Latest estimate from DeviceUtils; updateSelectionSummary and the battery receiver both push
     * it into tvEstimateTimeBattery.
     */
    private int estimatedTime = 0;
    /**
     * False until the first onResume finishes, so that first resume registers no receiver and only
     * later ones do.
     */
    private boolean hasResumed = false;

    /**
     * Created on first registration and reused after that; onPause unregisters it through this
     * reference.
     */
    private BroadcastReceiver batteryReceiver;
    /**
     * Handle for this class's own ButterKnife binding, released in onDestroyView.
     */
    Unbinder unbinder3;
    @Override
    public void setupViews() {
        super.setupViews();
        tvNameActivity.setText(R.string.battery_saver);
        clearButton.setText(getString(R.string.save_battery));
        tvTitleEstimatedTime.setText(getString(R.string.estimated)+ "\n" + getString(R.string.battery_life));
        rcvPhoneBoost.setEmptyText(getString(R.string.no_power_consuming_app_found));
        // Seeds the estimate that updateSelectionSummary shows before any battery broadcast
        // arrives.
        estimatedTime = DeviceUtils.getBatteryRemainingTime(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume that follows a pause registers again the receiver that onPause removed.
        if (hasResumed) {
            registerBatteryReceiver();
        }
        hasResumed = true;
    }

    /**
     * The receiver that a later resume registers is unregistered here, so each resume holds one
     * registration and none is left when the view goes.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
        }
    }

    private void registerBatteryReceiver() {
        // The same receiver object is registered again on each later resume, so onPause
        // unregisters the instance that is currently registered.
        if (batteryReceiver == null) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each battery-changed broadcast recomputes the estimate from the current
                    // context and shows it at once.
                    estimatedTime = DeviceUtils.getBatteryRemainingTime(getContext());
                    tvEstimateTimeBattery.updateTime(estimatedTime);
                }
            };
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering, not only on the next change.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getContext().registerReceiver(batteryReceiver, intentFilter);
    }

    @Override
    public PhoneBoostAdapter createAdapter() {
        // The parent's appList is passed in, so the apps the parent scan gathers are shown in
        // battery-saver rows.
        return new BatterySaverAdapter(getContext(),appList);
    }

    @Override
    public long getLastScanTime() {
        return lastScanTime;
    }

    @Override
    public void setLastScanTime(long lastTimeScanned) {
        lastScanTime = lastTimeScanned;
    }

    @Override
    public String getKillingAppLabel() {
        // Ends in a line break so any text added after the label starts on a new line.
        return getResources().getString(R.string.close_power_consuming_app) + "\n";
    }

    @Override
    public long getLastBoostTime() {
        // Uses its own Paper key, so battery-saver boosts are timed apart from other screens;
        // returns 0 when nothing has been stored yet.
        return Paper.book().read("KEY_LAST_TIME_BOOSTING_FROM_BATTERY_SAVER", 0L);
    }

    @Override
    public void setLastBoostingTime(long time) {
        // Records the moment of this call under the same key that getLastBoostTime reads, so the
        // two stay paired.
        Paper
                .book()
                .write("KEY_LAST_TIME_BOOSTING_FROM_BATTERY_SAVER",
                        System.currentTimeMillis());
    }

    @Override
    protected String getBoostStatusText() {
        return getString(R.string.your_battery_has_just_been_saved);
    }

    @Override
    public void showSuccessScreen() {
        // Only posts the event; showing the success screen is left to whatever subscribes to
        // FragmentBatterySaverSuccess events.
        EventBus.getDefault().post(new FragmentBatterySaverSuccess());
    }

    @Override
    public void updateSelectionSummary() {
        DebugLogger.logObjects("FragmentBatterySaver refreshTextCounter");
        // Any exception from the counter update is printed and swallowed, so a selection change
        // does not fail on it.
        try {
            tvEstimateTimeBattery.updateTime(estimatedTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife picks FragmentBatterySaver_ViewBinding for this class. Its constructor binds
        // the inherited fields through its superclass before adding the two declared here.
        unbinder3 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the parent's teardown; unbinding a second time throws IllegalStateException
        // from the binding class.
        unbinder3.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cpu_cooler_fragment_battery_saver;
    }

    @Override
    public String getScanAnimationAsset() {
        return "battery_scanning.json";
    }

    @Override
    public String getBoostAnimationAsset() {
        return "battery.json";
    }
}
