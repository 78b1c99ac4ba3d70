// Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK, under the short
// names the callers use: a() is onAdLoaded, b() is onAdOpened.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
