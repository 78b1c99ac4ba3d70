// Stand-in for Google Play services' IObjectWrapper, only as a type for formats/NativeAdViewHolder.java.
package com.google.android.gms.dynamic;

public interface IObjectWrapper {
}
