/*
 * Handles the interstitial tied to opening the app. loadOpenAd goes through the ids of
 * admob_id_interstitial_open_ads_unit_list one at a time, caching a single InterstitialAd, and
 * moves openAdIndex on after each failure until one loads or the list is used up. showOpenAd makes
 * the given layout visible and starts a 4-second timer that checks every 100 ms. As soon as the ad
 * reports it has loaded, or when time runs out, dismissOpenAd shows the ad if it is ready and
 * hides the layout. The timer and the cached ad are static fields shared by these methods.
 */
package com.prinolix.cpucooler.ads;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prinolix.cpucooler.R;

public class OpenAppAds {
    /**
     * Reached from the timer both when the ad loads early and when the time runs out.
     */
    static void dismissOpenAd(View openAdLayout) {
        hideOpenAdView(openAdLayout);
    }

    private static AdListener openAdListener;
    private static InterstitialAd openAdInterstitial;
    /**
     * Index in the open-ad unit list of the id being requested; it is reset to 0 when a chain
     * ends.
     */
    private static int openAdIndex = 0;

    public static void loadOpenAd(Context context) {
        // The list must not be empty, since units[openAdIndex] is read before any check.
        final String[] units = context.getResources().getStringArray(R.array.admob_id_interstitial_open_ads_unit_list);
        openAdListener = new AdListener() {

            @Override
            public void onAdLoaded() {
                openAdListener = null;
                openAdIndex = 0;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // With two ids, one failure moves on to the second id, and a second failure ends
                // the chain and resets the index.
                openAdIndex++;

                if (openAdIndex < units.length) {
                    String id = units[openAdIndex];
                    requestOpenAd(context, id, openAdListener);
                } else {
                    openAdListener = null;
                    openAdIndex = 0;
                }

            }
        };
        requestOpenAd(context, units[openAdIndex], openAdListener);
    }

    private static void requestOpenAd(Context context, String id, AdListener listener) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // A new object and request are made only when none is cached or the cached one was built
        // for another id.
        if (openAdInterstitial == null || !id.equals(openAdInterstitial.getAdUnitId())) {
            openAdInterstitial = new InterstitialAd(context);
            openAdInterstitial.setAdUnitId(id);
            openAdInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Clearing the cache lets the timer and dismissOpenAd see that no ad is
                    // available.
                    openAdInterstitial = null;
                    Log.d("InterstialOpenAppUtils", "onAdFailedToLoad");
                    if(listener != null){
                        listener.onAdFailedToLoad(errorCode);
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("InterstialOpenAppUtils", "onAdLoaded");
                    if(listener != null){
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }

            });
            openAdInterstitial.loadAd(adRequest);
        }
    }
    /**
     * Holds the most recent timer so that onTick can cancel it.
     */
    static private CountDownTimer autoCloseTimer;

    public static void showOpenAd(View openAdLayout) {
        startCloseTimer(openAdLayout);
    }

    private static void startCloseTimer(View openAdLayout) {
        openAdLayout.setVisibility(View.VISIBLE);
        // Example: if no ad ever loads, onTick finds nothing on every tick and onFinish hides the
        // layout at 4000 ms. If the ad loads at 1.2 s, the next tick cancels the timer and shows
        // the ad.
        autoCloseTimer = new CountDownTimer(4000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (openAdInterstitial != null && openAdInterstitial.isLoaded()) {
                    // Cancelling first stops onFinish from calling dismissOpenAd a second time.
                    autoCloseTimer.cancel();
                    dismissOpenAd(openAdLayout);
                    return;
                }
            }

            @Override
            public void onFinish() {
                dismissOpenAd(openAdLayout);
            }
        };
        autoCloseTimer.start();
    }

    private static void hideOpenAdView(View openAdLayout) {
        // Shows the ad when it is ready; in both branches the layout ends up GONE.
        if (openAdInterstitial != null && openAdInterstitial.isLoaded()) {
            openAdInterstitial.show();
        } else {
            openAdLayout.setVisibility(View.GONE);
        }
        openAdLayout.setVisibility(View.GONE);
    }
}
