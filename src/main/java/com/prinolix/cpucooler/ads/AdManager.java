/*
 * Places AdMob banner views into layouts. One shared banner is built the first time it is asked
 * for and loaded only then. showInterstitial goes through bannerAdUnitIds in order: each failed
 * load moves interstitialAdIndex on and retries the next id through loadInterstitialAd.
 * loadInterstitialAd keeps one cached AdView and puts it into the given container once that view's
 * tag says it has loaded. A successful load, or running out of ids, sets the index back to 0, so
 * the next call starts again from the first id. All state is static and shared by every caller.
 */
package com.prinolix.cpucooler.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prinolix.cpucooler.App;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.AppConstants;
import com.prinolix.cpucooler.util2.CustomToast;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.util2.NetworkUtils;

import io.paperdb.Paper;

public class AdManager implements AdUnitIds {

    private static boolean adsLoaded = false;
    private static AdView bannerAd;
    private static AdView interstitialAd;
    /**
     * Position in bannerAdUnitIds of the id now being tried; it keeps its value between
     * showInterstitial calls until a chain ends.
     */
    static int interstitialAdIndex = 0;

    /**
     * Only makes sure the banner exists; once it has been built, no new ad request is made.
     */
    public static void refreshBanner() {
        getBannerAd();
    }

    /**
     * Built with the application context on the first call only; later calls return the same view,
     * whether it is still loading or already loaded, and never send another request.
     */
    public static AdView getBannerAd() {
        if (bannerAd == null) {
            bannerAd = new AdView(App.getInstance());
            bannerAd.setAdSize(AdSize.BANNER);
            bannerAd.setAdUnitId("ca-app-pub-");
            bannerAd.setVisibility(View.VISIBLE);
            bannerAd.loadAd(AppConstants.adRequest);
            bannerAd.setAdListener(bannerListener);
        }
        return bannerAd;
    }


    /**
     * Persists the flag in Paper's default book under "open_ads", overwriting any earlier value.
     */
    public static void setAdsOpen(boolean open){
        Paper.book().write("open_ads", open);
    }
    /**
     * CoolerUtils.shouldShowAds checks this first, so returning false hands the decision to the
     * stored preferences.
     */
    public static boolean isProVersion() {
        // this build is always the standard one
        DebugLogger.logObjects("AdsUtils isProVersion", "standard");
        return false;
    }

    /**
     * The shared banner and every view from createBannerAd use this listener; only onAdOpened is
     * overridden, so other callbacks keep AdListener's default behaviour.
     */
    private static AdListener bannerListener = new AdListener() {

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // onAdOpened records "open_ads" as true and warns if there is no network.
            setAdsOpen(true);
            if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
                CustomToast.showResourceToast(R.string.msg_please_check_internet_connect);
            }
        }
    };

    /**
     * Clears the container and detaches the banner from any earlier parent, because an Android
     * view can have only one parent and addView throws otherwise. It then adds the banner and
     * shows the container. A null argument does nothing.
     */
    private static void showBannerIn(AdView bannerAd, ViewGroup viewGroup) {
        if (bannerAd == null || viewGroup == null) {
            return;
        }
        viewGroup.removeAllViews();
        if (bannerAd.getParent() != null) {
            ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
        }
        viewGroup.addView(bannerAd);
        viewGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Returns a view that has not been loaded; the caller must call loadAd. loadInterstitialAd
     * replaces the listener set here with its own.
     */
    public static AdView createBannerAd(Context context, String id, AdSize size) {
        AdView advert = new AdView(context);
        advert.setAdSize(size);
        advert.setAdUnitId(id);
        advert.setVisibility(View.VISIBLE);
        advert.setAdListener(bannerListener);
        return advert;
    }

    /**
     * The cached view is reused unless it is null or its unit id fails the != check. The tag
     * records whether it has loaded: false when created, true once onAdLoaded runs.
     */
    private static void loadInterstitialAd(Context context, ViewGroup viewGroup, String id, AdSize size, int visibility, AdListener listener) {
        // A fresh default request is built on every call, even when the cached view is reused and
        // nothing is loaded.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // The container starts in the caller's visibility; only onAdLoaded switches it to VISIBLE.
        viewGroup.setVisibility(visibility);
        if (interstitialAd == null || !id.equals(interstitialAd.getAdUnitId())) {
            interstitialAd = AdManager.createBannerAd(context, id, size);
            interstitialAd.setTag(false);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Clearing the cache makes the next call build a new view even for the same
                    // id; the caller's listener then decides whether to retry.
                    interstitialAd = null;
                    viewGroup.setVisibility(visibility);
                    if (listener != null) {
                        listener.onAdFailedToLoad(errorCode);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    viewGroup.setVisibility(View.VISIBLE);
                    // Marks the view as loaded, so later calls with the same id show it at once
                    // without a new request.
                    interstitialAd.setTag(true);
                    showBannerIn(interstitialAd, viewGroup);
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

            });
            interstitialAd.loadAd(adRequest);
        }
        // Handles reuse: when the cached view has already loaded for this id, it is attached to
        // this container now. The tag is a Boolean here because it is set to false when the view
        // is created and to true on load.
        if (interstitialAd != null && (boolean) interstitialAd.getTag()) {
            showBannerIn(interstitialAd, viewGroup);
        }
    }

    /**
     * Replaced by each showInterstitial call, and set to null once a load succeeds or every id has
     * failed.
     */
    static AdListener interstitialListener;

    /**
     * With three ids: a failure at index 0 makes the index 1 and tries the second id; another
     * failure tries index 2. A third failure makes the index 3, which is not below 3, so the chain
     * stops and the index goes back to 0.
     */
    public static void showInterstitial(Context context, ViewGroup viewGroup, int visibility) {
        if (context == null || viewGroup == null) {
            return;
        }
        interstitialListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialListener = null;
                interstitialAdIndex = 0;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                interstitialAdIndex++;
                if (interstitialAdIndex < bannerAdUnitIds.length) {
                    String id = bannerAdUnitIds[interstitialAdIndex];
                    loadInterstitialAd(context, viewGroup, id, AdSize.BANNER, visibility, interstitialListener);
                } else {
                    interstitialListener = null;
                    interstitialAdIndex = 0;
                }

            }
        };
        // Starts from interstitialAdIndex as it stands, which is 0 unless an earlier chain has not
        // yet finished.
        loadInterstitialAd(context, viewGroup, bannerAdUnitIds[interstitialAdIndex], AdSize.BANNER, visibility, interstitialListener);
    }

    public static void showInterstitial(Context context, ViewGroup viewGroup) {
        // The container stays hidden until an ad loads.
        showInterstitial(context, viewGroup, View.GONE);
    }
}
