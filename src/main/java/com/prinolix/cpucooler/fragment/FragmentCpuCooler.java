/*
 * Turns the phone-boost flow of FragmentPhoneBoost into a CPU cooler screen by overriding its
 * hooks: texts, animation assets, adapter, timing values and where scan and boost times are kept.
 * setupViews sets the rescan delay, runs the parent setup, then sets the cooler texts and reads
 * the CPU temperature, which updateSelectionSummary shows in the counter. When the boost animation
 * starts, the selected apps are cycled through with their icons and names. When the boost
 * finishes, a FragmentCoolerSuccess is posted on EventBus. The last boost time is saved in Paper,
 * while the last scan time is held only in a static field.
 */
package com.prinolix.cpucooler.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.adapter.PhoneBoostAdapter;
import com.prinolix.cpucooler.adapter.PhoneBoostMemoryHiddenAdapter;
import com.prinolix.cpucooler.model.AppProcessInfo;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.util2.DeviceUtils;

import io.paperdb.Paper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FragmentCpuCooler extends FragmentPhoneBoost {
    /**
     * Static, so every instance in the process shares it, and it is lost when the process ends.
     */
    private static long lastScanTime;
    @BindView(R.id.tv_header_heating_app)
    TextView tvHeaderHeatingApp;
    @BindView(R.id.tv_temp_c_f)
    TextView tvTempCF;
    @BindView(R.id.tv_killing_app)
    TextView tvKillingApp;
    @BindView(R.id.img_killing_app_icon)
    ImageView imgKillingAppIcon;
    @BindView(R.id.rl_layout_animation_container)
    RelativeLayout rlLayoutAnimationContainer;

    /**
     * Starting value shown by updateSelectionSummary until readTemperature replaces it with the
     * measured value.
     */
    private float temperature = 40f;


    /**
     * Holds the icon-cycling interval; it is cleared when the cycle ends and in onDestroyView.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    public void setupViews() {
        setReScanDelay(5500);
        super.setupViews();
        setupTexts();
        // Runs last, so any summary shown during the parent setup still uses the starting value of
        // 40.
        readTemperature();
    }

    @Override
    public PhoneBoostAdapter createAdapter() {
        return new PhoneBoostMemoryHiddenAdapter(getContext(), appList);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setupTexts() {
        tvNameActivity.setText(R.string.title_activity_cpu_cooler);
        clearButton.setText(getString(R.string.cool_down));
        rcvPhoneBoost.setEmptyText(getString(R.string.no_heating_apps_found));
        if (tvTempCF != null) {
            // F when the "temp" key exists and C otherwise, the same rule FragmentCoolerSuccess
            // uses.
            if (Paper.book().exist("temp")) {
                tvTempCF.setText("F");
            } else {
                tvTempCF.setText("C");
            }
        }
        viewAnimation.setSpeed(0.5f);
    }

    @Override
    protected String getBoostStatusText() {
        return getString(R.string.your_cpu_has_just_been_cooled);
    }

    @Override
    public String getScanAnimationAsset() {
        return "cpu_scanning.json";
    }

    @Override
    public String getBoostAnimationAsset() {
        return "cool.json";
    }

    @Override
    public long getBoostDelay() {
        return 3000;
    }

    @Override
    public void updateSelectionSummary() {
        // Returns without doing anything when the counter view is not bound.
        if (textCounter == null) {
            return;
        }
        // Shows the CPU temperature, formatted by CoolerUtils.integerFormat, rather than a total
        // for the selected apps.
        textCounter.setText(String.format("%s", CoolerUtils.integerFormat.format(temperature)));
    }

    @Override
    public void showScanResult(List<AppProcessInfo> result) {
        DebugLogger.logObjects("FragmentCpuCooler updateUIOnScanComplete");
        super.showScanResult(result);
    }

    @Override
    public void playBoostAnimation() {
        rlLayoutAnimationContainer.setVisibility(View.VISIBLE);
        super.playBoostAnimation();
    }

    @Override
    public void setLastBoostingTime(long time) {
        // Stores the current time under the same key that getLastBoostTime reads.
        Paper.book().write("KEY_LAST_TIME_BOOSTING_FROM_CPU_COOLER", System.currentTimeMillis());
    }

    @Override
    public long getLastBoostTime() {
        // 0 when nothing has been stored yet.
        return Paper.book().read("KEY_LAST_TIME_BOOSTING_FROM_CPU_COOLER", 0L);
    }

    @Override
    public long getLastScanTime() {
        // This is 0 until setLastScanTime has run in the current process.
        return lastScanTime;
    }

    @Override
    public void setLastScanTime(long time) {
        lastScanTime = time;
    }

    @Override
    protected void onBoostAnimationStart() {
        showKillingAppIcons();
    }

    @Override
    protected void onBoostFinished() {
        showSuccessScreen();
    }

    public void showSuccessScreen() {
        // Posts a new success fragment on the default EventBus, and whichever subscriber receives
        // it decides how to show it.
        EventBus.getDefault().post(new FragmentCoolerSuccess());
    }

    private void showKillingAppIcons() {
        tvKillingApp.setVisibility(View.VISIBLE);
        final List<AppProcessInfo> list = getSelectedApps();
        // Shows the selected apps one after another, spread over four seconds
        final long period = 4000L / list.size();
        DebugLogger.logObjects("FragmentCpuCooler showKillingAppIcons", period, 4000L);
        // The first tick, numbered 0, comes at once. Ticks are emitted on an io thread and handled
        // on the main thread, where the views can be updated.
        Disposable subscription = Observable.interval(0L, period, TimeUnit.MILLISECONDS)
                                      .subscribeOn(Schedulers.io())
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribe(tick -> {
            DebugLogger.logObjects("FragmentCpuCooler accept",tick);
            // Ticks 0 to size-1 show one app each; the next tick, at about four seconds, clears
            // the composite and so ends the interval.
            if (tick.intValue() < list.size()) {
                Drawable drawable = list.get(tick.intValue()).icon;
                imgKillingAppIcon.setImageDrawable(drawable);
                tvKillingApp.setText(String.format("%s%s", FragmentCpuCooler.this.getKillingAppLabel(),(list.get(tick.intValue())).appName));
            } else {
                // clear() disposes every subscription in the composite, including this interval.
                FragmentCpuCooler.this.subscriptions.clear();
            }
        });
        // Adding the subscription here lets the override of onDestroyView() clear a sequence that
        // is still running.
        subscriptions.add(subscription);
    }

    public String getKillingAppLabel() {
        // The newline puts the app name on its own line below the label.
        return getResources().getString(R.string.close_heating_app) + "\n";
    }

    private void readTemperature() {
        // Reads through getActivity, so the fragment must be attached when setupViews runs.
        temperature = DeviceUtils.getCpuTemp(getActivity());
        DebugLogger.logObjects("FragmentCpuCooler onReceive", temperature);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cpu_cooler_fragment_cpu_cooler;
    }
}
