/*
 * Keeps one large-banner AdView for each entry of AdUnitIds.adAppPrefixes, built with the
 * application context and loaded with the shared AppConstants.adRequest. preloadAds fills every
 * slot. getBannerAd returns a slot's view, creating and loading it on first use and returning the
 * same instance afterwards.
 */
package com.prinolix.cpucooler.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prinolix.cpucooler.App;
import com.prinolix.cpucooler.util2.AppConstants;

public class BannerAdPreloader
{
    private static AdView[] bannerAds = new AdView[AdUnitIds.adAppPrefixes.length];

    private static boolean[] adLoadedFlags = {false, false, false};

    public static void preloadAds(Context con)
    {
        for(int adIndex = 0; adIndex < AdUnitIds.adAppPrefixes.length; adIndex++)
        {
            getBannerAd(adIndex);
        }
    }


    /**
     * The index must lie within AdUnitIds.adAppPrefixes, or the array access throws.
     */
    public static AdView getBannerAd(final int index)
    {
        if(bannerAds[index] == null)
        {
            bannerAds[index] = new AdView(App.getInstance());
            bannerAds[index].setAdSize(AdSize.LARGE_BANNER);
            bannerAds[index].setAdUnitId(AdUnitIds.adAppPrefixes[index]);
            bannerAds[index].setVisibility(View.VISIBLE);

            bannerAds[index].loadAd(AppConstants.adRequest);
        }

        return bannerAds[index];
    }
}
