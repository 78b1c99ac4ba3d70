// Stand-in for the Google Mobile Ads SDK's NativeAd, only as far as formats/NativeAdViewHolder.java
// uses it: a() gives the ad's wrapped object.
package com.google.android.gms.ads.formats;

public interface NativeAd {
    Object a();
}
