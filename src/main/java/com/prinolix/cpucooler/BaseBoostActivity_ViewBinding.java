/*
 * ButterKnife binding for BaseBoostActivity: the constructor looks up the required banner
 * container in the source view and assigns it. unbind clears that field once and throws if called
 * a second time.
 */
package com.prinolix.cpucooler;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseBoostActivity_ViewBinding implements Unbinder {
    private BaseBoostActivity target;

    public BaseBoostActivity_ViewBinding(BaseBoostActivity target, View source) {
        this.target = target;
        target.flBannerAdsContainer = Utils.findRequiredViewAsType(source, R.id.fl_banner_ads_container, "field 'flBannerAdsContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BaseBoostActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.flBannerAdsContainer = null;
    }
}
