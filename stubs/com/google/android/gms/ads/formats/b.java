// Stand-in for the Google Mobile Ads SDK's native app-install ad (short name formats.b), only as far
// as formats/e.java uses it: a() gives the ad's wrapped object.
package com.google.android.gms.ads.formats;

public interface b {
    Object a();
}
