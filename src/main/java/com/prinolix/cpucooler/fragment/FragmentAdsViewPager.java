/*
 * A pager page that shows the shared AdManager2 banner. Each resume asks AdManager2 to load or
 * reuse its ad in the ads container, which stays hidden until an ad loads. On tall screens a
 * placeholder image is shown from creation.
 */
package com.prinolix.cpucooler.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdListener;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.ads.AdManager2;

public class FragmentAdsViewPager extends Fragment
{
    Unbinder unbinder;

    @BindView(R.id.ads_container) ViewGroup viewAds;
    @BindView(R.id.img_ads_view_pager_placeholder) ImageView imgAdsViewPagerPlaceholder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View v = inflater.inflate(R.layout.cpu_cooler_ads_viewpager, container, false);
        // Fills the fields that updatePlaceholder reads; onDestroyView must undo it with unbind.
        unbinder = ButterKnife.bind(this, v);

        updatePlaceholder();

        return v;
    }


    /**
     * Visible only on tall screens; elsewhere it is GONE so it takes no space.
     */
    private void updatePlaceholder()
    {
        if(CoolerUtils.isTallScreen())
        {
            imgAdsViewPagerPlaceholder.setVisibility(View.VISIBLE);
        }
        else
        {
            imgAdsViewPagerPlaceholder.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();

        DebugLogger.logObjects("FragmentAdsViewPager onResume");

        AdListener adListener = new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();

                if(imgAdsViewPagerPlaceholder != null)
                {
                    imgAdsViewPagerPlaceholder.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);

                if(CoolerUtils.isTallScreen() && imgAdsViewPagerPlaceholder != null)
                {
                    imgAdsViewPagerPlaceholder.setVisibility(View.VISIBLE);
                }
            }
        };

        if(CoolerUtils.isTallScreen())
        {
            // Runs on every resume. Because AdManager2 keeps one shared view, returning to this
            // page shows an already loaded ad at once instead of loading again, as long as the
            // unit id is unchanged.
            AdManager2.showInterstitialAdOnResume(getContext(), viewAds);
        }
        else
        {
            AdManager2.showInterstitialAdOnResume(getContext(), viewAds);
        }

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Clears the bound fields after the view is torn down; calling it a second time would
        // throw.
        unbinder.unbind();
    }
}
