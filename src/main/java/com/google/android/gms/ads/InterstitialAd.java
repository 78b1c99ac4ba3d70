// Stand-in part for InterstitialAd of the Google Mobile Ads SDK; the loading is done by the stand-in
// internal.ads.arg in stubs/ (no network: every load answers as a loaded ad).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.reward.c;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.aoj;
import com.google.android.gms.internal.ads.arg;

/**
 * Every public method forwards to the arg held in a, which carries all the state; this class only
 * adapts names and argument types.
 */
public final class InterstitialAd {
    private final arg a;

    public InterstitialAd(Context context) {
        this.a = new arg(context);
        Preconditions.checkNotNull(context, "Context cannot be null");
    }

    public final String getAdUnitId() {
        return this.a.a();
    }

    public final void setAdListener(AdListener listener) {
        this.a.a(listener);
        // The listener always goes to the AdListener overload first. If it also implements aoj it
        // goes to the aoj overload too, and a null clears that slot as well. A non-null listener
        // that is not an aoj leaves the aoj slot as it was.
        if (listener != null && (listener instanceof aoj)) {
            this.a.a((aoj) listener);
        } else if (listener == null) {
            this.a.a((aoj) null);
        }
    }

    public final void loadAd(AdRequest holder) {
        // Passes on holder.a() rather than the AdRequest itself, so a null holder throws here.
        this.a.a(holder.a());
    }

    public final void a(com.google.android.gms.ads.reward.b rewardListener) {
        this.a.a(rewardListener);
    }

    public final void a(c callback) {
        this.a.a(callback);
    }

    public final void setAdUnitId(String value) {
        this.a.a(value);
    }

    public final void a(boolean enabled) {
        this.a.a(enabled);
    }

    public final void b(boolean enabled) {
        this.a.b(enabled);
    }

    public final boolean isLoaded() {
        return this.a.b();
    }

    public final void show() {
        this.a.d();
    }

    public final Bundle d() {
        return this.a.c();
    }
}
