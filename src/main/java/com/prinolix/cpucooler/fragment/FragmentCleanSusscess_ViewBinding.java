/*
 * ButterKnife view binder for FragmentCleanSusscess. The constructor looks up each view in the
 * inflated layout, writes it into the fragment's fields and attaches onBackClick to layout_back.
 * Required lookups throw when the view is missing, while optional lookups leave the field null.
 * unbind() reverses all of this once and throws if it is called a second time.
 */
package com.prinolix.cpucooler.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.textcounter.CounterView;

public class FragmentCleanSusscess_ViewBinding implements Unbinder {
  private FragmentCleanSusscess target;

  /**
   * Kept so unbind() can remove the click listener set on it.
   */
  private View layoutBackView;

  public FragmentCleanSusscess_ViewBinding(final FragmentCleanSusscess target, View source) {
    this.target = target;

    View view;
    // The fields looked up with Utils.findOptionalViewAsType here are the ones the fragment
    // null-checks before use. Keep the two in step when a field changes helper.
    target.txtDataSize = Utils.findOptionalViewAsType(source, R.id.textCounter, "field 'txtDataSize'", CounterView.class);
    target.tvSuffix = Utils.findOptionalViewAsType(source, R.id.sufix, "field 'tvSuffix'", TextView.class);
    target.tvNameActivity = Utils.findRequiredViewAsType(source, R.id.tv_name_activity, "field 'tvNameActivity'", TextView.class);
    target.imgGiftAds = Utils.findRequiredViewAsType(source, R.id.toolbar_ads, "field 'imgGiftAds'", ImageView.class);
    target.tvDesSuccess = Utils.findOptionalViewAsType(source, R.id.tv_description_success, "field 'tvDesSuccess'", TextView.class);
    target.viewAdsLargeNative = Utils.findRequiredViewAsType(source, R.id.view_large_ads_native, "field 'viewAdsLargeNative'", FrameLayout.class);
    target.viewAdsLargeNativeTwo = Utils.findRequiredViewAsType(source, R.id.view_large_ads_native_two, "field 'viewAdsLargeNativeTwo'", FrameLayout.class);
    target.viewBannerAdsThree = Utils.findRequiredViewAsType(source, R.id.view_large_ads_native_three, "field 'viewBannerAdsThree'", FrameLayout.class);
    // Plain findViewById leaves the field null when the layout lacks this id, which
    // hideResultContainer checks for.
    target.rlCleanResultContainer = source.findViewById(R.id.rl_clean_result_container);
    target.tvDeviceHasJustClean = Utils.findOptionalViewAsType(source, R.id.tv_device_has_just_clean, "field 'tvDeviceHasJustClean'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onBackClick'");
    layoutBackView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one already handled, so rapid
    // taps call onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentCleanSusscess target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind() fail the null check above.
    this.target = null;

    target.txtDataSize = null;
    target.tvSuffix = null;
    target.tvNameActivity = null;
    target.imgGiftAds = null;
    target.tvDesSuccess = null;
    target.viewAdsLargeNative = null;
    target.viewAdsLargeNativeTwo = null;
    target.viewBannerAdsThree = null;
    target.rlCleanResultContainer = null;
    target.tvDeviceHasJustClean = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
  }
}
