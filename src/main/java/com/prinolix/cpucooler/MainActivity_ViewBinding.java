/*
 * Binds MainActivity's views from its layout and routes their clicks back to it. The constructor
 * looks up each view in the source hierarchy and stores six of them in the activity's fields. It
 * keeps nine clickable views in its own fields so that unbind can detach their listeners later.
 * One click view calls onClickAds, and the other eight all call onClickSwitchActivity with the
 * clicked view, so that handler must tell them apart by the view it receives. unbind may run only
 * once, after the constructor.
 */
package com.prinolix.cpucooler;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws instead of clearing twice.
   */
  private MainActivity target;

  /**
   * Held only so unbind can clear the listener on the ads toolbar icon; the other view fields
   * below exist for the same reason.
   */
  private View toolbarAdsView;

  private View toolbarMenuView;

  private View imgPhoneBoost;

  private View imgAppLocker;

  private View imgAppManager;

  private View imgBatterySaver;

  private View imgClean;

  private View imgCpu;

  private View txtCoolerNow;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A required lookup: if the id is missing or the view has another type, binding fails, and the
    // quoted text names the field in that error.
    target.flBottomAdsMain = Utils.findRequiredViewAsType(source, R.id.fl_bottom_ads_main, "field 'flBottomAdsMain'", FrameLayout.class);
    View view;
    // One view is both the toolbarLogo field and the ads click target, so it is found once and
    // then cast rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.toolbar_ads, "field 'toolbarLogo' and method 'onClickAds'");
    target.toolbarLogo = Utils.castView(view, R.id.toolbar_ads, "field 'toolbarLogo'", ImageView.class);
    toolbarAdsView = view;
    // Debouncing listeners drop a click that arrives right after another one has been handled, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAds();
      }
    });
    target.tvTempShow = Utils.findRequiredViewAsType(source, R.id.txt_temp_show, "field 'tvTempShow'", TextView.class);
    target.tvTempDegreeShow = Utils.findRequiredViewAsType(source, R.id.temp_degree_show, "field 'tvTempDegreeShow'", TextView.class);
    // Like the ads icon, the menu icon is both a field and a click target, and its click passes
    // the view itself so onClickSwitchActivity can branch on it.
    view = Utils.findRequiredView(source, R.id.toolbar_menu, "field 'imvToolbarMenu' and method 'onClickSwitchActivity'");
    target.imvToolbarMenu = Utils.castView(view, R.id.toolbar_menu, "field 'imvToolbarMenu'", ImageView.class);
    toolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchActivity(p0);
      }
    });
    target.mProgressLoading = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'mProgressLoading'", FrameLayout.class);
    // From here on the views are click targets only: none is stored in the activity, and each
    // passes itself to onClickSwitchActivity.
    view = Utils.findRequiredView(source, R.id.img_phone_boost, "method 'onClickSwitchActivity'");
    imgPhoneBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_app_locker, "method 'onClickSwitchActivity'");
    imgAppLocker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_app_manager, "method 'onClickSwitchActivity'");
    imgAppManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_battery_saver, "method 'onClickSwitchActivity'");
    imgBatterySaver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clean, "method 'onClickSwitchActivity'");
    imgClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cpu, "method 'onClickSwitchActivity'");
    imgCpu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cooler_now, "method 'onClickSwitchActivity'");
    txtCoolerNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchActivity(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the instance field can be cleared before anything else, which
    // makes any later call fail at once.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBottomAdsMain = null;
    target.toolbarLogo = null;
    target.tvTempShow = null;
    target.tvTempDegreeShow = null;
    target.imvToolbarMenu = null;
    target.mProgressLoading = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold inner
    // classes that point to the activity.
    toolbarAdsView.setOnClickListener(null);
    toolbarAdsView = null;
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
    imgPhoneBoost.setOnClickListener(null);
    imgPhoneBoost = null;
    imgAppLocker.setOnClickListener(null);
    imgAppLocker = null;
    imgAppManager.setOnClickListener(null);
    imgAppManager = null;
    imgBatterySaver.setOnClickListener(null);
    imgBatterySaver = null;
    imgClean.setOnClickListener(null);
    imgClean = null;
    imgCpu.setOnClickListener(null);
    imgCpu = null;
    txtCoolerNow.setOnClickListener(null);
    txtCoolerNow = null;
  }
}
