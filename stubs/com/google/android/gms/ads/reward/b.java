// Stand-in for the Google Mobile Ads SDK's rewarded-video ad listener (short name reward.b), which
// InterstitialAd hands on to its loader; a placeholder ad gives no reward, so nothing is called on it.
package com.google.android.gms.ads.reward;

public interface b {
}
