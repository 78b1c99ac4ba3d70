/*
 * Lock screen panel that shows the battery level, the time left to charge or to discharge, the
 * current date and an ad, and routes its quick-action buttons to the app's screens. initViews
 * registers a battery receiver, fills the date and asks AdManager2 to fill the ads container.
 * afterInit attaches the item click listener. Each click except the flashlight starts an activity
 * in a new task and then calls CoolerUtils.stopLockScreenService. The receiver stays registered
 * until the view leaves the window, where onDetachedFromWindow unregisters it.
 */
package com.prinolix.cpucooler.widget.custom.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.widget.DigitalClock;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinolix.cpucooler.BatterySaverActivity;
import com.prinolix.cpucooler.CleanerActivity;
import com.prinolix.cpucooler.CpuCoolerActivity;
import com.prinolix.cpucooler.PhoneBoostActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.ads.AdManager2;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.util2.DateUtils;
import com.prinolix.cpucooler.util2.DeviceUtils;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.widget.custom.BaseLayoutView;
import com.prinolix.cpucooler.widget.custom.LockScreenItemsView;

public class LockScreenView extends BaseLayoutView {

    @BindView(R.id.tv_charge_time)
    TextView tvChargeTime;

    @BindView(R.id.fl_ads_container)
    FrameLayout flAdsContainer;

    @BindView(R.id.tv_battery_percent)
    TextView tvBatteryPercent;

    @BindView(R.id.tv_title_charge_time)
    TextView tvTitleChargeTime;

    @BindView(R.id.lock_screen_items_view)
    LockScreenItemsView lockScreenItemsView;

    @BindView(R.id.digital_clock)
    DigitalClock digitalClock;

    @BindView(R.id.tv_date)
    TextView tvDate;
    /**
     * Created lazily on the first registration and reused afterwards; the same instance is what
     * onDetachedFromWindow passes to unregisterReceiver.
     */
    private BroadcastReceiver batteryReceiver;

    public LockScreenView(Context context) {
        super(context);
    }

    public LockScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cpu_cooler_layout_lock_screen;
    }

    @Override
    protected void initViews() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering and the labels fill without waiting for a change.
        registerBatteryReceiver();

        tvDate.setText(DateUtils.getCurrentDate());

        AdManager2.showInterstitialAd(getContext(), flAdsContainer);
    }

    @Override
    protected void afterInit() {
        lockScreenItemsView.setOnClickItemListener(new LockScreenItemsView.ItemClickListener() {
            @Override
            public void onBoostClick() {
                launchActivity(PhoneBoostActivity.class);
            }

            @Override
            public void onCleanClick() {
                launchActivity(CleanerActivity.class);
            }

            @Override
            public void onCoolerClick() {
                launchActivity(CpuCoolerActivity.class);
            }

            @Override
            public void onBatteryClick() {
                launchActivity(BatterySaverActivity.class);
            }

            @Override
            public void onFlashlightClick() {
                // Toggles the torch in place, without launching an activity or stopping the lock
                // screen service.
                CoolerUtils.toggleTorch();
            }
        });
    }

    /**
     * Opens the given screen from the lock screen, then ends the lock screen service.
     */
    private void launchActivity(Class activity) {
        Intent intent = new Intent();
        intent.setClass(getContext(), activity);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, and this flag covers that case.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The started activity can read this boolean to tell that it was opened from the lock
        // screen.
        intent.putExtra("EXTRA_START_FROM_LOCK_SCREEN", true);
        getContext().startActivity(intent);
        CoolerUtils.stopLockScreenService();
    }

    private void registerBatteryReceiver() {
        if (batteryReceiver == null) {
            batteryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing level reads as 0, which shows the empty icon; a missing status
                    // reads as -1, which counts as not charging.
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    // Only CHARGING counts, so a FULL or DISCHARGING status takes the estimated
                    // battery-life branch below.
                    boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                    tvBatteryPercent.setText(String.format("%s%%", level));

                    // The threshold is inclusive: level 15 shows the empty icon and level 16 shows
                    // the green one.
                    if (level <= 15) {
                        // Empty battery
                        tvBatteryPercent.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.cpu_cooler_ic_battery_empty), null);
                    } else {
                        tvBatteryPercent.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getResources().getDrawable(R.drawable.cpu_cooler_ic_battery_green), null);
                    }
                    int remaining;
                    if (isCharging) {
                        remaining = DeviceUtils.getBatteryUsedTime(getContext());
                        // A remaining time of 0 while charging switches the title to fully
                        // charged, and the check further down leaves the time text blank.
                        if (remaining == 0) {
                            tvTitleChargeTime.setText(getContext().getString(R.string.battery_fully_charged));
                        } else {
                            tvTitleChargeTime.setText(getContext().getString(R.string.fully_charged_time));
                        }
                    } else {
                        remaining = DeviceUtils.getBatteryRemainingTime(getContext());
                        tvTitleChargeTime.setText(getContext().getString(R.string.estimated) + " " + getContext().getString(R.string.battery_life));
                    }

                    // A zero or negative duration clears the time; for example, remaining 0 gives
                    // an empty string rather than a formatted zero.
                    if (remaining > 0) {
                        tvChargeTime.setText(String.format(" %s", CoolerUtils.formatDuration(remaining)));
                    } else {
                        tvChargeTime.setText("");
                    }
                }
            };
        }

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        getContext().registerReceiver(batteryReceiver, ifilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the registration made in initViews so that battery broadcasts stop reaching a
        // detached view.
        getContext().unregisterReceiver(batteryReceiver);
        DebugLogger.logObjects("LockScreenView onDetachedFromWindow");
    }
}
