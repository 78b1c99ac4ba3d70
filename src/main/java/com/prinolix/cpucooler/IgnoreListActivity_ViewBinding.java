/*
 * Binds the ignore-list screen's views to the activity's fields and routes clicks on the toolbar
 * image and the back layout to the activity's handlers. The constructor does every lookup at once,
 * and unbind reverses it.
 */
package com.prinolix.cpucooler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IgnoreListActivity_ViewBinding implements Unbinder {
  private IgnoreListActivity target;

  private View layoutBackView;

  private View toolbarAdsView;

  public IgnoreListActivity_ViewBinding(final IgnoreListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout, so a bad id fails at
    // bind time and the message names the quoted field.
    target.viewRoot = Utils.findRequiredView(source, R.id.activity_ignore_apps, "field 'viewRoot'");
    target.tvNameActivity = Utils.findRequiredViewAsType(source, R.id.tv_name_activity, "field 'tvNameActivity'", TextView.class);
    // This one view is both the imgLogo field and a click source, so it is looked up once, cast
    // for the field and kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_ads, "field 'imgLogo' and method 'onEventClick'");
    target.imgLogo = Utils.castView(view, R.id.toolbar_ads, "field 'imgLogo'", ImageView.class);
    toolbarAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEventClick();
      }
    });
    target.toolBar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    target.imgClear = Utils.findRequiredView(source, R.id.img_dimmis, "field 'imgClear'");
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onEventBack'");
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEventBack();
      }
    });
  }

  @Override
  public void unbind() {
    IgnoreListActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding allows exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.tvNameActivity = null;
    target.imgLogo = null;
    target.toolBar = null;
    target.imgClear = null;

    // Clearing the listeners drops the anonymous classes that hold the activity.
    toolbarAdsView.setOnClickListener(null);
    toolbarAdsView = null;
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
  }
}
