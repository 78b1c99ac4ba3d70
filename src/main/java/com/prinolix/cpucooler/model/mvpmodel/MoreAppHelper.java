package com.prinolix.cpucooler.model.mvpmodel;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prinolix.cpucooler.App;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.api.AppRecommendApi;
import com.prinolix.cpucooler.api.client.ApiCallback;
import com.prinolix.cpucooler.model.AppIdsWrapper;
import com.prinolix.cpucooler.model.LinkMoreApps;
import com.prinolix.cpucooler.util2.DebugLogger;

public class MoreAppHelper {

    /**
     * Null or empty means not fetched yet; once set, by success or fallback, it is reused for the
     * life of the process.
     */
    public static String sLinkToMoreApps;
    /**
     * Set together with sLinkToAppLocker by either success path of the app-id request.
     */
    private static String sLinkToAppManager;
    private static String sLinkToAppLocker;

    /**
     * Logs, then forwards the result or error string to listener unchanged; the package name sent
     * to the API is fixed.
     */
    public static void getLinksToApps(ApiCallback<AppIdsWrapper> listener) {
        DebugLogger.logObjects("MoreAppHelper updateLinkToApp");
        AppRecommendApi.getInstance().fetchAppIds("com.example.cpucooler", new ApiCallback<AppIdsWrapper>() {
            @Override
            public void onSuccess(AppIdsWrapper object) {
                DebugLogger.logObjects("MoreAppHelper onSuccess", object.applock, object.appmanager);
                listener.onSuccess(object);
            }

            @Override
            public void onFailure(String e) {
                DebugLogger.logObjects("MoreAppHelper onFailure");
                listener.onFailure(e);
            }
        });
    }

    /**
     * Same forwarding as getLinksToApps, but for the more-apps link.
     */
    public static void getLinksToMoreApps(ApiCallback<LinkMoreApps> listener) {
        DebugLogger.logObjects("MoreAppHelper updateLinkToApp");
        AppRecommendApi.getInstance().fetchMoreApps("com.example.cpucooler", new ApiCallback<LinkMoreApps>() {
            @Override
            public void onSuccess(LinkMoreApps object) {
                DebugLogger.logObjects("MoreAppHelper onSuccess", object.moreapp);
                listener.onSuccess(object);
            }

            @Override
            public void onFailure(String e) {
                DebugLogger.logObjects("MoreAppHelper onFailure");
                listener.onFailure(e);
            }
        });
    }

    /**
     * Only when nothing is cached does it show a progress dialog, which cannot be cancelled, and
     * dismisses it on both outcomes before opening the link.
     */
    public static void moreApp(final Context activity) {
        if (TextUtils.isEmpty(sLinkToMoreApps)) {
            final ProgressDialog progressDialog = ProgressDialog.show(activity, null,
                    App.getInstance().getString(R.string.loading), false, false);
            getLinksToMoreApps(new ApiCallback<LinkMoreApps>() {
                @Override
                public void onSuccess(LinkMoreApps result) {
                    progressDialog.dismiss();
                    sLinkToMoreApps = "market://" + result.moreapp;
                    openApp(activity, sLinkToMoreApps);
                }

                @Override
                public void onFailure(String e) {
                    progressDialog.dismiss();
                    // Caching the fallback on failure means later calls open it without retrying
                    // the request.
                    sLinkToMoreApps = "market://details?id=com.example.call.autocallrecorder.red";
                    openApp(activity, sLinkToMoreApps);
                }
            });
        } else {
            openApp(activity, sLinkToMoreApps);
        }
    }

    /**
     * If no installed activity handles the URI, the ActivityNotFoundException is caught and
     * nothing opens.
     */
    public static void openApp(Context context, String url) {
        DebugLogger.logObjects("MoreAppHelper openApp", url);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Unlike moreApp, no progress dialog is shown while the request runs.
     */
    public static void openAppManager(final Context activity) {
        if (TextUtils.isEmpty(sLinkToAppManager)) {
            getLinksToApps(new ApiCallback<AppIdsWrapper>() {
                @Override
                public void onSuccess(AppIdsWrapper result) {
                    // Both links are cached from one response, so a later openAppLocker needs no
                    // request.
                    sLinkToAppManager = "market://details?id=" + result.appmanager;
                    sLinkToAppLocker = "market://details?id=" + result.applock;
                    openApp(activity, sLinkToAppManager);
                }

                @Override
                public void onFailure(String e) {
                    // Only the manager fallback is cached; sLinkToAppLocker stays empty, so
                    // openAppLocker will still make its own request.
                    sLinkToAppManager = "market://details?id=com.example.easyuninstaller2";
                    openApp(activity, sLinkToAppManager);
                }
            });
        } else {
            openApp(activity, sLinkToAppManager);
        }
    }

    /**
     * Mirrors openAppManager, opening the locker link instead.
     */
    public static void openAppLocker(final Context activity) {
        if (TextUtils.isEmpty(sLinkToAppLocker)) {
            getLinksToApps(new ApiCallback<AppIdsWrapper>() {
                @Override
                public void onSuccess(AppIdsWrapper result) {
                    sLinkToAppManager = "market://details?id=" + result.appmanager;
                    sLinkToAppLocker = "market://details?id=" + result.applock;
                    openApp(activity, sLinkToAppLocker);
                }

                @Override
                public void onFailure(String e) {
                    // Caches only the locker fallback, leaving sLinkToAppManager unset.
                    sLinkToAppLocker = "market://details?id=com.example.app.locker.applock";
                    openApp(activity, sLinkToAppLocker);
                }
            });
        } else {
            openApp(activity, sLinkToAppLocker);
        }
    }
}
