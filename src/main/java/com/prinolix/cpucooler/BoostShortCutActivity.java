/*
 * Boost shortcut screen that binds to CoreService, registers itself as the scan listener and calls
 * setCleaning while the inherited animation plays. onScanned stores the number of processes found
 * in processesCleaned. onCleaned stores the freed size in cleanedMemory and writes the current
 * time under the shortcut key. shouldSkip reads that key to skip a boost repeated within 30
 * seconds. Values that have not arrived when the animation ends are filled with random ones by the
 * base class.
 */
package com.prinolix.cpucooler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.prinolix.cpucooler.model.AppProcessInfo;
import com.prinolix.cpucooler.service.CoreService;

import io.paperdb.Paper;

import java.util.List;

public class BoostShortCutActivity extends BaseShortcutActivity implements CoreService.ScanListener {
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    private CoreService coreService;
    private Context context;
    @BindView(R.id.tv_process_cleaned_suffix)
    TextView tvProcessCleanedSuffix;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName serviceName, IBinder service) {
            BoostShortCutActivity.this.coreService = ((CoreService.LocalBinder) service).getService();
            BoostShortCutActivity.this.coreService.setListener(BoostShortCutActivity.this);
            BoostShortCutActivity.this.coreService.setCleaning();
        }

        @Override
        public void onServiceDisconnected(ComponentName serviceName) {
            BoostShortCutActivity.this.coreService.setListener(null);
            BoostShortCutActivity.this.coreService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // super.onCreate has already started the animation, or finished the activity on the skip
        // path, before this bind is requested. Results that arrive after the animation ends are
        // stored but not shown, since the panel reads the fields only once.
        bindService(new Intent(this.context, CoreService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
        this.tvProcessCleanedSuffix.setText(R.string.proccess_boosted);
    }

    @Override
    public boolean shouldSkip() {
        return super.isRecentlyBoosted("KEY_LAST_TIME_BOOST_FROM_SHORTCUT");
    }

    @Override
    protected int getResultTextRes() {
        return R.string.your_device_is_boosted;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.cpu_cooler_activity_boost_shortcut;
    }

    @Override
    public void onScanStart(Context context) {
    }

    @Override
    public void onScanned(Context context, List<AppProcessInfo> list) {
        this.processesCleaned = list.size();
    }

    @Override
    public void onProgress(Context context, int percent, int totalCount) {
    }

    @Override
    public void onScanFinish(Context context) {
    }

    @Override
    public void onCleaned(Context context, long sizeCacheCleaned) {
        this.cleanedMemory = sizeCacheCleaned;
        Paper.book().write("KEY_LAST_TIME_BOOST_FROM_SHORTCUT", System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        // Unbinds on every destroy, matching the bind that onCreate makes on both the normal and
        // the skip path.
        unbindService(this.serviceConnection);
        super.onDestroy();
    }
}
