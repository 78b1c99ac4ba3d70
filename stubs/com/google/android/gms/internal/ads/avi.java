// Stand-in for the Google Mobile Ads SDK's native-ad view holder delegate (short name avi), only as
// far as formats/NativeAdViewHolder.java calls it.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface avi {
    void a(IObjectWrapper wrapper) throws RemoteException;
}
