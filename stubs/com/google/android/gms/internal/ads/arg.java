// Stand-in for the Google Mobile Ads SDK's interstitial ad manager (short name arg), the working part
// behind InterstitialAd. No network: a load answers on the main looper as a loaded ad through the
// listener's onAdLoaded, and showing a loaded ad shows nothing but calls the listener's onAdOpened.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.b;
import com.google.android.gms.ads.reward.c;

public final class arg {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public arg(Context context) {
    }

    public final String a() {
        return adUnitId;
    }

    public final void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void a(AdListener adListener) {
        this.adListener = adListener;
    }

    public final void a(aoj clickListener) {
    }

    public final void a(b rewardListener) {
    }

    public final void a(c metadataListener) {
    }

    /**
     * The two flags set through a(boolean) and b(boolean) change nothing the placeholder shows.
     */
    public final void a(boolean flag) {
    }

    public final void b(boolean flag) {
    }

    /**
     * The listener is the one set when the answer arrives.
     */
    public final void a(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public final boolean b() {
        return loaded;
    }

    /**
     * Shows a loaded ad: nothing is displayed, the listener only hears that the ad opened.
     */
    public final void d() {
        if (loaded && adListener != null) {
            adListener.onAdOpened();
        }
    }

    /**
     * A placeholder ad carries no metadata.
     */
    public final Bundle c() {
        return new Bundle();
    }
}
