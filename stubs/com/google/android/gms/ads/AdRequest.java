// Stand-in for com.google.android.gms.ads.AdRequest of the Google Mobile Ads SDK: a request carries
// nothing, since no ad is fetched.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    /**
     * The request in the form the loader takes it.
     */
    public final AdRequest a() {
        return this;
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
