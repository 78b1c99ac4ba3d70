/*
 * Keeps one interstitial ad loaded from the ids in admob_id_interstitial_gift_ads_unit_list.
 * loadGiftAd starts a chain that requests one id at a time; each failure moves giftAdIndex on and
 * tries the next id, and a success or running out of ids resets the index to 0. requestGiftAd owns
 * the cached InterstitialAd, and isGiftAdReady either confirms it has loaded or starts a new
 * chain. showGiftAd displays the ad only when isGiftAdReady returns true.
 */
package com.prinolix.cpucooler.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.DebugLogger;

public class GiftAds {
    static AdListener giftAdListener;
    private static InterstitialAd giftInterstitial;
    /**
     * Package-visible position in the unit list; it keeps its value between calls until a chain
     * ends.
     */
    static int giftAdIndex = 0;

    public static void loadGiftAd(Context context) {
        // At least one id is needed, because units[giftAdIndex] is read at once; the captured
        // array serves every retry in this chain.
        final String[] units = context.getResources().getStringArray(R.array.admob_id_interstitial_gift_ads_unit_list);
        giftAdListener = new AdListener() {

            @Override
            public void onAdLoaded() {
                giftAdListener = null;
                giftAdIndex = 0;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // For a list of three ids, failures move the index through 1 and 2; the third
                // failure makes it 3, ends the chain and restores 0.
                giftAdIndex++;

                if (giftAdIndex < units.length) {
                    String id = units[giftAdIndex];
                    requestGiftAd(context, id, giftAdListener);
                } else {
                    giftAdListener = null;
                    giftAdIndex = 0;
                }

            }
        };
        requestGiftAd(context, units[giftAdIndex], giftAdListener);
    }

    private static void requestGiftAd(Context context, String id, AdListener listener) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // A new ad object and request are made only when none is cached or its unit id differs.
        if (giftInterstitial == null || !id.equals(giftInterstitial.getAdUnitId())) {
            giftInterstitial = new InterstitialAd(context);
            giftInterstitial.setAdUnitId(id);
            giftInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Dropping the failed object lets the next request create a fresh one whatever
                    // its id.
                    giftInterstitial = null;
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
            giftInterstitial.loadAd(adRequest);
        }
    }

    public static void showGiftAd(Context context) {
        if (isGiftAdReady(context)) {
            giftInterstitial.show();
        }
    }

    /**
     * Besides answering, a false result starts loadGiftAd; requestGiftAd skips the request while
     * the cached object's id matches the one asked for.
     */
    public static boolean isGiftAdReady(Context context) {
        if (giftInterstitial != null && giftInterstitial.isLoaded()) {
            return true;
        }
        loadGiftAd(context);
        return false;
    }
}
