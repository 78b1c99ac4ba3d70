// Stand-in for the Google Mobile Ads SDK's UnifiedNativeAd, only as far as
// formats/NativeAdViewHolder.java uses it: k() gives the ad's wrapped object.
package com.google.android.gms.ads.formats;

public interface UnifiedNativeAd {
    Object k();
}
