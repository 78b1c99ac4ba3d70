// Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK, under the short
// names the callers use: a is the 320x50 banner, c the 320x100 large banner, e the 300x250
// medium rectangle (sizes in dp).
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize a = new AdSize(320, 50);
    public static final AdSize c = new AdSize(320, 100);
    public static final AdSize e = new AdSize(300, 250);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
