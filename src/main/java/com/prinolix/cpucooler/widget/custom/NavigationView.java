/*
 * Side drawer menu for the main screen. It inflates its layout through the base class, shows a
 * version label, and hides the upgrade entry when the pro flag is set. Every item click lands in
 * one handler, which closes the drawer at once and runs the chosen action 300 ms later on a
 * Handler. The actions start activities, open the store, send email, share text or show a rating
 * dialog. The host must be MainActivity: the constructor casts the context to it, and all launches
 * and dialogs go through that reference.
 */
package com.prinolix.cpucooler.widget.custom;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinolix.cpucooler.DeviceInfoActivity;
import com.prinolix.cpucooler.IgnoreListActivity;
import com.prinolix.cpucooler.LargeFilesActivity;
import com.prinolix.cpucooler.MainActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.SettingActivity;
import com.prinolix.cpucooler.fragment.dialog.ConfirmRatingDialogFragment;
import com.prinolix.cpucooler.model.mvpmodel.MoreAppHelper;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.ads.AdManager;

public class NavigationView extends BaseLayoutView {

    @BindView(R.id.promotion)
    NavigationItem promotion;
    @BindView(R.id.request_pro_version)
    NavigationItem requestProVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Host activity taken from the constructor context. It is still null while the base
     * constructor runs initViews, so initViews must not use it.
     */
    private MainActivity mainActivity;


    @Override
    protected void initViews() {
        // Joins a localized prefix and a fixed version text with a space; prefix P gives "P 1.07".
        tvVersion.setText(String.format("%s %s", getContext().getString(R.string.version), "1.07"));
        // Hides the upgrade entry only for pro users; otherwise the layout's own visibility stays.
        boolean isProVersion = AdManager.isProVersion();
        if (isProVersion) {
            requestProVersion.setVisibility(GONE);
        }
    }

    @OnClick({R.id.promotion, R.id.imageView, R.id.device_info, R.id.large_files, R.id.ignore_list, R.id.request_pro_version, R.id.setting,
            R.id.feedback, R.id.rate_us, R.id.more_app, R.id.share})
    public void onViewClicked(final View view) {
        // Dispatch is by view id. The image view id has no branch, so tapping it only closes the
        // drawer.
        final int id = view.getId();
        Runnable click = new Runnable() {
            @Override
            public void run() {
                if (id == R.id.device_info) {
                    Intent intent = new Intent(mainActivity, DeviceInfoActivity.class);
                    mainActivity.startActivity(intent);
                    // The fade applies to the activity just started, so it has to follow
                    // startActivity.
                    overrideTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (id == R.id.large_files) {
                    Intent intent = new Intent(mainActivity, LargeFilesActivity.class);
                    launchActivity(intent);
                    overrideTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (id == R.id.ignore_list) {
                    Intent intent = new Intent(mainActivity, IgnoreListActivity.class);
                    // Only this launch carries the KEY_ACTIVITY extra.
                    intent.putExtra("KEY_ACTIVITY", "MENU");
                    launchActivity(intent);
                } else if (id == R.id.request_pro_version) {
                    openProVersionPage();
                } else if (id == R.id.setting) {
                    Intent intent = new Intent(mainActivity, SettingActivity.class);
                    launchActivity(intent);
                } else if (id == R.id.feedback) {
                    sendFeedbackEmail();
                } else if (id == R.id.rate_us) {
                    showRatingDialog();
                } else if (id == R.id.more_app) {
                    MoreAppHelper.moreApp(getContext());
                } else if (id == R.id.share) {
                    shareApp();
                } else if (id == R.id.promotion) {
                    mainActivity.openAds();
                }
            }
        };
        // The Handler uses the calling thread's looper, which is the main thread for clicks.
        // closeDrawer is called before the action runs, so the drawer starts closing first.
        new Handler().postDelayed(click, 300);
        mainActivity.closeDrawer();
    }

    private void openProVersionPage() {
        CoolerUtils.openProInMarket(getContext());
    }

    private void launchActivity(Intent intent) {
        mainActivity.startActivity(intent);
    }

    private void overrideTransition(int enter, int exit) {
        mainActivity.overridePendingTransition(enter, exit);
    }

    private void sendFeedbackEmail() {
        // SENDTO with a mailto URI offers only apps that handle email addresses; the chooser lists
        // them under the given title.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "support@mail.example", null));
        try {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for app Phone Booster");
            launchActivity(Intent.createChooser(sendIntent, "Send email..."));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Confirming the dialog opens the app's store page through a market URI; cancelling falls
     * through to the feedback email instead.
     */
    public void showRatingDialog() {
        ConfirmRatingDialogFragment confirmRatingDialogFragment = new ConfirmRatingDialogFragment();
        confirmRatingDialogFragment.setRatingListener(new ConfirmRatingDialogFragment.RatingListener() {
            @Override
            public void onRate() {
                launchActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.prinolix.cpucooler")));
            }

            @Override
            public void onCancel() {
                sendFeedbackEmail();
            }
        });
        confirmRatingDialogFragment.show(mainActivity.getSupportFragmentManager(), "");
    }


    /**
     * Shares a plain-text message and a store link through a chooser. Any exception while building
     * or launching is swallowed, so a failed share shows nothing.
     */
    public void shareApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, mainActivity.getString(R.string.app_name));
            // The text is laid out as: newline, share message, blank line, store link, blank line.
            String text = "\n" + mainActivity.getString(R.string.msg_share_app)
                    + "\n\n";
            text = text + "https://play.google.com/store/apps/details?id=com.prinolix.cpucooler\n\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            launchActivity(Intent.createChooser(sendIntent, mainActivity.getString(R.string.title_choose_one)));
        } catch (Exception ignored) {
        }
    }

    public void setPromotionVisibility(boolean isVisibility) {
        // promotion is null before binding and after unbind, so calls made at those times are
        // ignored.
        if (promotion != null) {
            promotion.setVisibility(isVisibility ? VISIBLE: GONE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cpu_cooler_layout_navigation_view;
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned only after super() returns. A context that is not a MainActivity throws
        // ClassCastException here.
        mainActivity = (MainActivity) context;
    }
}
