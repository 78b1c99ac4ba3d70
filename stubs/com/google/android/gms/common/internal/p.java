// Stand-in for Google Play services' Preconditions (short name common.internal.p): only the null
// check InterstitialAd calls.
package com.google.android.gms.common.internal;

public final class p {
    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
