/*
 * Holds the constant banner and interstitial unit-id arrays and the prefix array; AdManager
 * implements this interface to read bannerAdUnitIds by its simple name.
 */
package com.prinolix.cpucooler.ads;

public interface AdUnitIds {

    String[] bannerAdUnitIds = {
            "YOUR_BANNER_AD_UNIT_ID_1",
            "YOUR_BANNER_AD_UNIT_ID_2",
            "YOUR_BANNER_AD_UNIT_ID_3"
    };

    String[] interstitialAdUnitIds = {
            "YOUR_INTERSTITIAL_AD_UNIT_ID_1",
            "YOUR_INTERSTITIAL_AD_UNIT_ID_2",
            "YOUR_INTERSTITIAL_AD_UNIT_ID_3"
    };

    String[] adAppPrefixes = AdAppPrefixes.getAdAppPrefixes();

}
