// Stand-in for the Google Play services object wrapper (short name com.google.android.gms.a.a), only
// as a type for formats/e.java.
package com.google.android.gms.a;

public interface a {
}
