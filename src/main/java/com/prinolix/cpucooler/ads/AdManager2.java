/*
 * Loads medium-rectangle banners from Google Mobile Ads and places them in containers.
 * showInterstitial tries the unit ids in AdManager.interstitialAdUnitIds in order and hands each
 * one to loadInterstitialAd. loadInterstitialAd keeps one shared static AdView and builds a new
 * one whenever the requested unit id differs. Results come back through two layers of listener:
 * the AdView's own listener shows the view via showBannerIn and then forwards to the retry
 * listener, which either moves to the next id or resets the static retry state. A separate cache,
 * filled by preloadAds and getBannerAd, holds one view for each AdUnitIds.adAppPrefixes entry.
 */
package com.prinolix.cpucooler.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prinolix.cpucooler.App;
import com.prinolix.cpucooler.util2.AppConstants;
import com.prinolix.cpucooler.util2.DebugLogger;

public class AdManager2
{
    /**
     * Retry listener from the latest showInterstitial call. Each call replaces it, and it is set
     * to null when a chain ends with a load or after the last unit id fails.
     */
    public static AdListener interstitialListener;

    /**
     * Position in AdManager.interstitialAdUnitIds to try next. It is shared across calls, so a new
     * call picks up wherever an unfinished chain left it.
     */
    public static int interstitialRetryIndex;

    /**
     * The one AdView that loadInterstitialAd reuses for every container. Its tag holds a Boolean
     * that becomes true only after the view has loaded.
     */
    public static AdView bannerAdView;

    /**
     * Lazily filled cache with one view per entry of AdUnitIds.adAppPrefixes, using the same
     * indexes.
     */
    private static AdView[] bannerAdViews = new AdView[AdUnitIds.adAppPrefixes.length];

    private static boolean[] bannerAdLoaded = {false, false, false};


    /**
     * Default listener that createBannerAd gives each view; loadInterstitialAd replaces it on the
     * views it creates.
     */
    private static AdListener bannerAdListener = new AdListener()
    {
        @Override
        public void onAdOpened()
        {
            super.onAdOpened();
        }
    };

    /**
     * Creates every cached view and starts it loading up front, so later getBannerAd calls return
     * views that are already loading or loaded.
     */
    public static void preloadAds(final Context con)
    {
        for (int adIndex = 0; adIndex < AdUnitIds.adAppPrefixes.length; adIndex++)
        {
            getBannerAd(adIndex);
        }
    }


    /**
     * Returns the cached view for the index. On first use it creates the view with the application
     * context and loads it with the shared AppConstants.adRequest; later calls return the same
     * instance without reloading. The index must be within AdUnitIds.adAppPrefixes, or the array
     * access throws.
     */
    public static AdView getBannerAd(final int index)
    {
        if (bannerAdViews[index] == null)
        {
            bannerAdViews[index] = new AdView(App.getInstance());
            bannerAdViews[index].setAdSize(AdSize.MEDIUM_RECTANGLE);
            bannerAdViews[index].setAdUnitId(AdUnitIds.adAppPrefixes[index]);
            bannerAdViews[index].setVisibility(View.VISIBLE);

            bannerAdViews[index].loadAd(AppConstants.adRequest);
        }

        return bannerAdViews[index];
    }


    /**
     * Passes View.GONE, so the container stays collapsed until an ad loads and stays collapsed
     * after every id fails. A null context or container does nothing.
     */
    public static void showInterstitialAdOnResume(final Context con, final ViewGroup adContainer)
    {
        if (con == null || adContainer == null)
        {
            return;
        }

        showInterstitial(con, adContainer, View.GONE);
    }


    /**
     * Behaves the same way: null input is ignored, and the container is hidden with View.GONE
     * until a load succeeds.
     */
    public static void showInterstitialAd(final Context con, final ViewGroup adContainer)
    {
        if (con == null || adContainer == null)
        {
            return;
        }

        showInterstitial(con, adContainer, View.GONE);
    }


    /**
     * Each failure moves on to the next unit id. When the last one fails, the index drops back to
     * 0 so the next call starts over. Example: with three ids failing as 0, 1, 2, it ends with
     * index 0 and interstitialListener null.
     */
    public static void showInterstitial(final Context con, final ViewGroup adContainer, final int adsVisibilityOnFailed)
    {
        if (con == null || adContainer == null)
        {
            return;
        }

        // Each call builds a new retry listener and stores it in the static field. On failure it
        // passes the field's current value, not itself, to the next load, so a listener from a
        // later call takes over a chain that is still running.
        interstitialListener = new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                interstitialListener = null;
                interstitialRetryIndex = 0;
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                interstitialRetryIndex++;
                if (interstitialRetryIndex < AdManager.interstitialAdUnitIds.length)
                {
                    String interstitialAdUnitId = AdManager.interstitialAdUnitIds[interstitialRetryIndex];
                    loadInterstitialAd(con, adContainer, interstitialAdUnitId, AdSize.MEDIUM_RECTANGLE, adsVisibilityOnFailed, interstitialListener);
                }
                else
                {
                    interstitialListener = null;
                    interstitialRetryIndex = 0;
                }
            }
        };

        // Starts from the shared index rather than 0. For example, if an earlier chain is still
        // waiting on id 1, this call also asks for id 1.
        String interstitialAdUnitId = AdManager.interstitialAdUnitIds[interstitialRetryIndex];
        loadInterstitialAd(con, adContainer, interstitialAdUnitId, AdSize.MEDIUM_RECTANGLE, adsVisibilityOnFailed, interstitialListener);
    }


    /**
     * Sets the container's visibility to the failure value first. It then reuses the shared view
     * if that view already has the requested unit id; otherwise it builds and loads a new one. A
     * reused view is shown at once only if its tag is true, while a new view is shown by its own
     * onAdLoaded. A reused view keeps the listener from the call that created it, so its callbacks
     * still use that call's container and listener.
     */
    public static void loadInterstitialAd(final Context con, final ViewGroup adContainer, final String interstitialAdUnitId, final AdSize bannerAdSize, final int adsVisibilityOnFailed, final AdListener listener)
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        adContainer.setVisibility(adsVisibilityOnFailed);

        if (bannerAdView == null || !interstitialAdUnitId.equals(bannerAdView.getAdUnitId()))
        {
            bannerAdView = createBannerAd(con, interstitialAdUnitId, bannerAdSize);

            // Marks the new view as not loaded, so the tag check below does not show it before the
            // ad arrives.
            bannerAdView.setTag(false);
            bannerAdView.setAdListener(new AdListener()
            {
                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);

                    // Dropping the shared view makes the next call build and load a new one, even
                    // for the same unit id.
                    bannerAdView = null;
                    adContainer.setVisibility(adsVisibilityOnFailed);

                    if (listener != null)
                    {
                        listener.onAdFailedToLoad(errorCode);
                    }
                }

                @Override
                public void onAdLoaded()
                {
                    super.onAdLoaded();

                    adContainer.setVisibility(View.VISIBLE);
                    // Records the load, so later calls for the same unit id show this view at
                    // once.
                    bannerAdView.setTag(true);
                    showBannerIn(bannerAdView, adContainer);

                    if (listener != null)
                    {
                        listener.onAdLoaded();
                    }
                }

                @Override
                public void onAdOpened()
                {
                    super.onAdOpened();
                }
            });

            // Uses the fresh AdRequest built above, not the shared AppConstants.adRequest that the
            // cached views use.
            bannerAdView.loadAd(adRequest);
        }

        // The cast holds because every view assigned to bannerAdView in this class gets a Boolean
        // tag right after it is created.
        if (bannerAdView != null && (Boolean) bannerAdView.getTag())
        {
            showBannerIn(bannerAdView, adContainer);
        }
    }


    /**
     * Moves the view into the container. It clears the container, then detaches the view from any
     * previous parent, because Android throws when adding a view that still has a parent.
     */
    public static void showBannerIn(final AdView bannerView, final ViewGroup adContainer)
    {
        if (bannerView == null || adContainer == null)
        {
            return;
        }

        adContainer.removeAllViews();

        if (bannerView.getParent() != null)
        {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }

        adContainer.addView(bannerView);
        adContainer.setVisibility(android.view.View.VISIBLE);
    }


    /**
     * Builds a view with the given size and unit id but does not load it; the caller starts the
     * load.
     */
    public static AdView createBannerAd(final Context con, final String bannerAdUnitId, final AdSize bannerAdSize)
    {
        AdView bannerView = new AdView(con);
        bannerView.setAdSize(bannerAdSize);
        bannerView.setAdUnitId(bannerAdUnitId);
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setAdListener(bannerAdListener);

        return bannerView;
    }


    /**
     * Show ads if not purchased
     */
    public static void showAdsIfNotPurchased(Context con, ViewGroup adContainer)
    {
        // In the pro version nothing is loaded and the container's visibility is left unchanged.
        if (AdManager.isProVersion())
        {
            DebugLogger.logObjects("App is purchased, not showing ads");
        }
        else
        {
            showInterstitial(con, adContainer, View.GONE);
        }
    }
}
