/*
 * Base for boost screens that binds a banner container, shows an interstitial through AdManager on
 * every resume, and handles back navigation. On back, if the intent says the screen was started
 * from MainActivity it simply finishes. Otherwise it launches MainActivity and finishes. After
 * either path, a back-exit ad is shown if one is ready.
 */
package com.prinolix.cpucooler;

import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.prinolix.cpucooler.ads.AdManager;
import com.prinolix.cpucooler.ads.BackExitAds;
import com.prinolix.cpucooler.util2.DebugLogger;

public abstract class BaseBoostActivity extends BaseActivity {
    @BindView(R.id.fl_banner_ads_container)
    FrameLayout flBannerAdsContainer;
    private boolean fromMainActivity;

    @Override
    public void onBackPressed() {
        DebugLogger.logObjects("BaseBoostActivity onBackPressed");
        // The extra defaults to false, so an intent without it takes the launch-MainActivity path.
        backToMain(getIntent().getBooleanExtra("EXTRA_START_FROM_MAIN_ACTIVITY", false));
        if (BackExitAds.isBackAdReady(getApplicationContext())) {
            BackExitAds.showBackAd(getApplicationContext());
        }
    }

    public void backToMain(boolean isInApp) {
        if (!isInApp) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.showInterstitial(this, this.flBannerAdsContainer);
    }

    public void setBannerBackgroundColor(int color) {
        this.flBannerAdsContainer.setBackgroundColor(color);
    }

    /**
     * Stored separately from the intent extra that onBackPressed reads; nothing shown here ties
     * the two together.
     */
    public void setFromMainActivity(boolean fromMainActivity) {
        this.fromMainActivity = fromMainActivity;
    }

    public boolean isFromMainActivity() {
        return this.fromMainActivity;
    }
}
