// Stand-in for the Google Mobile Ads SDK's native-ad view holder delegate (short name avi), only as
// far as formats/e.java calls it.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface avi {
    void a(com.google.android.gms.a.a wrapper) throws RemoteException;
}
