// Stand-in for the Google Mobile Ads SDK's unified native ad (short name formats.j), only as far as
// formats/e.java uses it: k() gives the ad's wrapped object.
package com.google.android.gms.ads.formats;

public interface j {
    Object k();
}
