// Stand-in for the Google Mobile Ads SDK's logging helper (short name ms), only the two calls
// formats/NativeAdViewHolder.java makes; both log errors under the tag "Ads".
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class ms {
    public static void e(String message) {
        Log.e("Ads", message);
    }

    public static void b(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
