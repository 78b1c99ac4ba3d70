/*
 * Keeps one interstitial ad loaded from the ids in admob_id_interstitial_back_ads_unit_list.
 * loadBackAd tries those ids in order, moving backAdIndex on after each failure until one loads or
 * the list runs out, and then resets the index to 0. isBackAdReady reports whether the cached ad
 * has loaded, and starts a new load chain when it has not. showBackAd shows the ad only when that
 * check passes.
 */
package com.prinolix.cpucooler.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.DebugLogger;

public class BackExitAds {
    private static AdListener backAdListener;
    private static InterstitialAd backInterstitial;
    /**
     * Index in the unit list of the id now being requested; it is static, so it keeps its value
     * between chains.
     */
    private static int backAdIndex = 0;

    public static void loadBackAd(Context context) {
        // The array must hold at least one id, because units[backAdIndex] is read straight away.
        // The listener captures this array, so retries use the list as it was when the chain
        // began.
        final String[] units = context.getResources().getStringArray(R.array.admob_id_interstitial_back_ads_unit_list);
        backAdListener = new AdListener() {

            @Override
            public void onAdLoaded() {
                backAdListener = null;
                backAdIndex = 0;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Example with two ids: the first failure makes the index 1 and requests the
                // second id; a second failure makes it 2, which ends the chain and resets the
                // index to 0.
                backAdIndex++;

                if (backAdIndex < units.length) {
                    String id = units[backAdIndex];
                    requestBackAd(context, id, backAdListener);
                } else {
                    backAdListener = null;
                    backAdIndex = 0;
                }

            }
        };
        requestBackAd(context, units[backAdIndex], backAdListener);
    }

    private static void requestBackAd(Context context, String id, AdListener listener) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // A new ad object and request are made only when none is cached or its unit id differs.
        // Otherwise nothing is requested.
        if (backInterstitial == null || !id.equals(backInterstitial.getAdUnitId())) {
            backInterstitial = new InterstitialAd(context);
            backInterstitial.setAdUnitId(id);
            backInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Clearing the cache lets the retry build a new ad object, even when the next
                    // id equals the last one.
                    backInterstitial = null;
                    DebugLogger.logObjects("InterstitialBackApp", "onAdFailedToLoad");
                    if(listener != null){
                        listener.onAdFailedToLoad(errorCode);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    DebugLogger.logObjects("InterstitialBackApp", "onAdLoaded");
                    if(listener != null){
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

            });
            backInterstitial.loadAd(adRequest);
        }
    }

    public static void showBackAd(Context context) {
        if (isBackAdReady(context)) {
            backInterstitial.show();
        }
    }

    /**
     * A false answer also starts loadBackAd. While the cached object still holds the same id,
     * requestBackAd sends no new request, so repeated checks during a load do not stack requests.
     */
    public static boolean isBackAdReady(Context context) {
        if (backInterstitial != null && backInterstitial.isLoaded()) {
            return true;
        }
        loadBackAd(context);
        return false;
    }
}
