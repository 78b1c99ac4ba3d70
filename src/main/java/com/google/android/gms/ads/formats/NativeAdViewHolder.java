/*
 * Ties a holder to its container view in a static weak map and forwards a native ad's wrapper to a
 * delegate. Both setNativeAd overloads unwrap the ad into an IObjectWrapper and funnel into the
 * private a(wrapper). That method needs the container reference c to be set and its view still
 * alive, records the view-to-holder pairing, then calls the delegate b if one is present.
 */
package com.google.android.gms.ads.formats;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.avi;
import com.google.android.gms.internal.ads.ms;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class NativeAdViewHolder {
    public static WeakHashMap<View, NativeAdViewHolder> a = new WeakHashMap<>();
    private avi b;
    private WeakReference<View> c;

    /**
     * Returns after only a log line when c is null or its view was collected. The first holder
     * recorded for a view is kept and later ones never replace it. A RemoteException from the
     * delegate is logged and swallowed.
     */
    private final void a(IObjectWrapper wrapper) {
        View view;
        if (this.c != null) {
            view = this.c.get();
        } else {
            view = null;
        }
        if (view == null) {
            ms.e("NativeAdViewHolder.setNativeAd containerView doesn't exist, returning");
            return;
        }
        if (!a.containsKey(view)) {
            a.put(view, this);
        }
        if (this.b != null) {
            try {
                this.b.a(wrapper);
            } catch (RemoteException e) {
                ms.b("Unable to call setNativeAd on delegate", e);
            }
        }
    }

    public final void setNativeAd(NativeAd ad) {
        a((IObjectWrapper) ad.a());
    }

    public final void setNativeAd(UnifiedNativeAd ad) {
        a((IObjectWrapper) ad.k());
    }
}
