/*
 * Base for one-shot shortcut screens that play a cleaning animation, then show a result panel with
 * a process count and freed memory. onCreate binds views and starts an interstitial, then either
 * plays the animation or, when the subclass's shouldSkip says so, shows a toast and finishes.
 * Subclasses can fill processesCleaned and cleanedMemory while the animation runs. When it ends,
 * any of the two still at zero is replaced by a random value before the panel is shown. The outer
 * container becomes clickable only once the result is visible, so a tap outside cannot close the
 * screen mid-animation.
 */
package com.prinolix.cpucooler;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.prinolix.cpucooler.ads.AdManager2;
import com.prinolix.cpucooler.util2.AppConstants;
import com.prinolix.cpucooler.util2.StorageUtils;
import com.prinolix.cpucooler.util2.CustomToast;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.widget.custom.callback.AnimationEndListener;

import io.paperdb.Paper;

import java.util.Random;

public abstract class BaseShortcutActivity extends Activity {
    @BindView(R.id.animation_view)
    LottieAnimationView animationView;
    public long cleanedMemory;
    @BindView(R.id.img_close)
    View imgClose;
    @BindView(R.id.ll_clean_result_container)
    View llCleanResultContainer;
    public boolean cleanDone;
    public long processesCleaned;
    @BindView(R.id.rl_boost_shortcut_container)
    View rlContainer;
    @BindView(R.id.tv_memory_cleared)
    TextView tvMemoryCleared;
    @BindView(R.id.tv_processes_count)
    TextView tvProcessesCount;

    public abstract boolean shouldSkip();

    protected abstract int getLayoutRes();

    protected abstract int getResultTextRes();

    public BaseShortcutActivity() {
        this.cleanDone = false;
        this.processesCleaned = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
        AdManager2.showInterstitialAdOnResume(getApplicationContext(), (ViewGroup) findViewById(R.id.fl_ads_container));
        if (!shouldSkip()) {
            startAnimation();
        } else {
            CustomToast.showResourceToast(getResultTextRes());
            finish();
        }
        // Runs after startAnimation, so the container is locked during the animation;
        // showCleanResultLayout is what enables it again.
        this.rlContainer.setClickable(false);
    }

    public void startAnimation() {
        this.animationView.setVisibility(View.VISIBLE);
        this.animationView.playAnimation();
        this.animationView.addAnimatorListener(new AnimationEndListener() {
            @Override
            public void onAnimateEnd(Animator animator) {
                BaseShortcutActivity.this.standardizeCleanResult();
                BaseShortcutActivity.this.showCleanResultLayout();
            }
        });
    }

    private void standardizeCleanResult() {
        DebugLogger.logObjects("BaseShortcutActivity standardizeCleanResult");
        if (this.processesCleaned == 0) {
            // nextInt(3) yields 0 to 2, so the fallback count is 2 to 4.
            this.processesCleaned = new Random().nextInt(3) + 2;
        }
        if (this.cleanedMemory == 0) {
            // nextInt(100) + 64 gives 64 to 163 MiB. For example, a draw of 36 gives 100 × 1048576
            // = 104857600 bytes. The int product tops out near 171 million, well inside int range,
            // before it widens to long.
            this.cleanedMemory = (new Random().nextInt(100) + 64) * 1024 * 1024;
        }
    }

    public void showCleanResultLayout() {
        DebugLogger.logObjects("BaseShortcutActivity showCleanResultLayout");
        this.animationView.cancelAnimation();
        this.animationView.setVisibility(View.GONE);
        this.tvProcessesCount.setText(String.format("%s ", this.processesCleaned));
        this.tvMemoryCleared.setText(String.format(" %s ", StorageUtils.formatSize(this.cleanedMemory)));
        this.llCleanResultContainer.setVisibility(View.VISIBLE);
        this.rlContainer.setClickable(true);
    }

    @OnClick
    public void onClickOutside() {
        DebugLogger.logObjects("BaseShortcutActivity onClickOutside");
        finish();
    }

    @OnClick
    public void onViewClicked() {
        this.imgClose.startAnimation(AppConstants.fadeIn);
        finish();
    }

    // true if the timestamp stored under the key is less than 30 seconds old
    public boolean isRecentlyBoosted(String keyPaper) {
        // A key that was never written counts as not recent; the stored value has to be a Long of
        // epoch milliseconds.
        if (Paper.book().exist(keyPaper) && System.currentTimeMillis() - Paper.book().<Long>read(keyPaper) < 30000) {
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // The fade runs for every finish, including the skip path and both click handlers.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // finishAffinity closes this activity and the ones below it in the same task.
        finishAffinity();
    }
}
