// Stand-in for the Google Mobile Ads SDK's ad-click listener (short name aoj), which InterstitialAd
// hands on to its loader; the placeholder is never clicked, so nothing is called on it.
package com.google.android.gms.internal.ads;

public interface aoj {
}
