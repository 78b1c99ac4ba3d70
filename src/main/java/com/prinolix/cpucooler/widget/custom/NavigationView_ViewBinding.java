/*
 * Wires the navigation drawer's fields and click handlers to views in its inflated layout, which
 * ButterKnife.bind does for that view. The constructor looks up three views into the target's
 * fields. It attaches a debouncing listener to eleven views, and every listener forwards to
 * onViewClicked. Each of those views is kept in a field so that unbind can detach its listener.
 * unbind reverses both steps once and refuses a second call.
 */
package com.prinolix.cpucooler.widget.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class NavigationView_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind is detected.
   */
  private NavigationView target;

  private View viewPromotion;

  private View viewRequestProVersion;

  private View viewImage;

  private View viewDeviceInfo;

  private View viewLargeFiles;

  private View viewIgnoreList;

  private View viewSetting;

  private View viewFeedback;

  private View viewRateUs;

  private View viewMoreApp;

  private View viewShare;

  public NavigationView_ViewBinding(final NavigationView target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, when the id is missing from the layout, so the
    // layout ids and this code must stay in step.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.promotion, "field 'promotion' and method 'onViewClicked'");
    // castView also checks that the view is a NavigationItem. The same view then serves as both a
    // bound field and a click source.
    target.promotion = Utils.castView(view, R.id.promotion, "field 'promotion'", NavigationItem.class);
    viewPromotion = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_pro_version, "field 'requestProVersion' and method 'onViewClicked'");
    target.requestProVersion = Utils.castView(view, R.id.request_pro_version, "field 'requestProVersion'", NavigationItem.class);
    viewRequestProVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views are bound for clicks only; the target has no field for them.
    view = Utils.findRequiredView(source, R.id.imageView, "method 'onViewClicked'");
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_info, "method 'onViewClicked'");
    viewDeviceInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.large_files, "method 'onViewClicked'");
    viewLargeFiles = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ignore_list, "method 'onViewClicked'");
    viewIgnoreList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_us, "method 'onViewClicked'");
    viewRateUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_app, "method 'onViewClicked'");
    viewMoreApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NavigationView target = this.target;
    // A second call throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.promotion = null;
    target.requestProVersion = null;

    // Listeners are removed so the views stop referencing the drawer after unbinding.
    viewPromotion.setOnClickListener(null);
    viewPromotion = null;
    viewRequestProVersion.setOnClickListener(null);
    viewRequestProVersion = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewDeviceInfo.setOnClickListener(null);
    viewDeviceInfo = null;
    viewLargeFiles.setOnClickListener(null);
    viewLargeFiles = null;
    viewIgnoreList.setOnClickListener(null);
    viewIgnoreList = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewRateUs.setOnClickListener(null);
    viewRateUs = null;
    viewMoreApp.setOnClickListener(null);
    viewMoreApp = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
