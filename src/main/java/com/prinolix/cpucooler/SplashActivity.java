/*
 * Runs at launch: counts the open, reads stored flags to decide on one-time shortcuts, ad
 * preloading and a home notification, and starts the notification service. A user who has not yet
 * agreed sees the privacy texts and a start button that the agreement checkbox enables; otherwise
 * MainActivity opens after a delay. Both paths go through navigateToMain, whose posted task
 * onDestroy clears. The first-run marker is written last, so every check in onCreate still sees
 * the first launch.
 */
package com.prinolix.cpucooler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinolix.cpucooler.ads.BackExitAds;
import com.prinolix.cpucooler.ads.GiftAds;
import com.prinolix.cpucooler.ads.OpenAppAds;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.service.NotificationService;
import com.prinolix.cpucooler.widget.custom.NotificationHelper;

import io.paperdb.Paper;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.btn_splash_start)
    Button btnSplashStart;
    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;
    @BindView(R.id.tv_terms_of_service)
    TextView tvTermsOfService;
    @BindView(R.id.ll_privacy_text_container)
    LinearLayout llPrivacyTextContainer;
    @BindView(R.id.cb_agree_privacy)
    CheckBox cbAgreePrivacy;
    /**
     * Created during field initialisation on the main thread, so posted tasks run on the UI
     * looper; onDestroy removes them all with the null token.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_cooler_activity_splash);
        ButterKnife.bind(this);
        incrementOpenCount();
        // Both shortcut checks need the key set elsewhere and no first-run marker yet, so each
        // shortcut is added at most on the first launch.
        boolean needToCreateBoostShortcut = Paper.book().exist("boost_shortcut") && isFirstRun();
        boolean needToCreateCleanShortcut = Paper.book().exist("clean_shortcut") && isFirstRun();
        boolean noticeToolbar = Paper.book().exist("notice_toolbar");
        initSdks();
        startNotificationService();
        if (needToCreateBoostShortcut) {
            CoolerUtils.addBoostShortcut(getApplicationContext());
        }
        if (needToCreateCleanShortcut) {
            CoolerUtils.addCleanShortcut(getApplicationContext());
        }
        if (noticeToolbar) {
            NotificationHelper.showHomeNotification(this);
        }
        // Defaults to false when never written, so a fresh install shows the privacy screen
        // instead of navigating.
        boolean agreePrivate = Paper.book().read("KEY_IS_USER_AGREE_PRIVACY", false);
        if (!agreePrivate) {
            showPrivacyText();
        } else {
            boolean shouldShowAds = CoolerUtils.shouldShowAds();
            // Returning users wait 2000 ms on the splash; the start button uses a delay of 0.
            navigateToMain(shouldShowAds, 2000);
        }
        // Must stay after isFirstRun's callers above and in initSdks; written earlier, the first
        // launch would already count as a repeat.
        Paper.book().write("KEY_IS_NOT_FIRST_TIME_RUNNING_APP", true);
    }

    private void showPrivacyText() {
        llPrivacyTextContainer.setVisibility(View.VISIBLE);
        String underlinePrivacyTextContent = "<u>" + getString(R.string.privacy_policy) + "</u>";
        tvPrivacy.setText(Html.fromHtml(underlinePrivacyTextContent));
        String underLineTermOfServiceContent = "<u>" + getString(R.string.terms_of_service) + "</u>";
        tvTermsOfService.setText(Html.fromHtml(underLineTermOfServiceContent));
        btnSplashStart.setVisibility(View.VISIBLE);
        // The start button's enabled state follows the checkbox on every change.
        cbAgreePrivacy.setOnCheckedChangeListener((compoundButton, checked) -> btnSplashStart.setEnabled(checked));

    }

    /**
     * The task is posted on handler even with a zero delay, so it runs after the current click
     * returns and onDestroy can still cancel it; finish removes the splash from the back stack.
     */
    private void navigateToMain(boolean showProDialog, long time) {
        handler.postDelayed(() -> {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            if (showProDialog) {
                intent.putExtra("EXTRA_NEED_TO_SHOW_DIALOG_REQUEST_PRO_VERSION", true);
            }
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            this.finish();
        }, time);
    }

    /**
     * Leaving the splash before its delay ends drops the pending start of MainActivity.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private boolean isFirstRun() {
        return !Paper.book().exist("KEY_IS_NOT_FIRST_TIME_RUNNING_APP");
    }

    private void incrementOpenCount() {
        // A missing key reads as 0, so the first open stores 1, and a stored 4 becomes 5.
        int openCount = Paper.book().read("KEY_OPEN_APP_COUNT", 0);
        openCount += 1;
        Paper.book().write("KEY_OPEN_APP_COUNT", openCount);
    }

    /**
     * Starts the notification service.
     */
    public void startNotificationService() {
        Intent notifyIntent = new Intent(this, NotificationService.class);
        // The service receives this action string in its start intent.
        notifyIntent.setAction("com.prinolix.start.action");
        startService(notifyIntent);
    }

    @OnClick(R.id.btn_splash_start)
    public void onClickStart() {
        // Stored before navigating, so later launches skip the privacy screen and take the delayed
        // path in onCreate.
        Paper.book().write("KEY_IS_USER_AGREE_PRIVACY", true);
        boolean shouldShowAds = CoolerUtils.shouldShowAds();
        navigateToMain(shouldShowAds, 0);
    }

    @OnClick(R.id.tv_privacy)
    public void onClickTvShowPrivacy() {
        startActivity(new Intent(SplashActivity.this, PrivacyActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @OnClick(R.id.tv_terms_of_service)
    public void onClickTvTermsOfService() {
        startActivity(new Intent(SplashActivity.this, TermsOfServiceActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Preloads the ads when the app has been opened before.
     */
    private void initSdks() {
        if (!isFirstRun()) {
            BackExitAds.loadBackAd(getApplicationContext());
            OpenAppAds.loadOpenAd(getApplicationContext());
            GiftAds.loadGiftAd(getApplicationContext());
        }
    }
}
