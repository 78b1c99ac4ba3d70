// Stand-in for the Google Mobile Ads SDK's ad-metadata listener (short name reward.c), which
// InterstitialAd hands on to its loader; a placeholder ad has no metadata, so nothing is called on it.
package com.google.android.gms.ads.reward;

public interface c {
}
