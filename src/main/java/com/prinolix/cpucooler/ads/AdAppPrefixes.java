/*
 * Supplies the ad app prefix strings as a new array on every call; AdUnitIds reads it once, when
 * that interface is initialized.
 */
package com.prinolix.cpucooler.ads;

public abstract class AdAppPrefixes {
    public static String[] getAdAppPrefixes() {
        return new String[] {
                "ca-app-pub-",
                "ca-app-pub-",
                "ca-app-pub-"
        };
    }
}
