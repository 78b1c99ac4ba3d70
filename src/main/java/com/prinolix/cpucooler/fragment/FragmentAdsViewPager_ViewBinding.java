/*
 * Butter Knife binding that finds the ads container and placeholder image by id, assigns them to
 * the fragment's fields and nulls both on unbind. A missing view or one of the wrong type throws
 * at bind time, and unbinding twice throws because target is cleared on the first call.
 */
package com.prinolix.cpucooler.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class FragmentAdsViewPager_ViewBinding implements Unbinder
{
    private FragmentAdsViewPager target;

    public FragmentAdsViewPager_ViewBinding(FragmentAdsViewPager target, View source)
    {
        this.target = target;

        target.viewAds = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'viewAds'", ViewGroup.class);
        target.imgAdsViewPagerPlaceholder = Utils.findRequiredViewAsType(source, R.id.img_ads_view_pager_placeholder, "field 'imgAdsViewPagerPlaceholder'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        FragmentAdsViewPager target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewAds = null;
        target.imgAdsViewPagerPlaceholder = null;
    }
}
