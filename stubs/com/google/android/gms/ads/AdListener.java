// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK: only the callbacks
// the callers override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
