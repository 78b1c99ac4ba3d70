/*
 * Binds SettingActivity's views and two click handlers. The constructor stores twelve views in the
 * activity's fields, wires the temperature row to onClickTempUnit and the back area to
 * onEventBack, and keeps those two click views so unbind can remove their listeners. The setting
 * rows get no click listeners here, because the activity attaches them itself in onCreate. unbind
 * may run only once, because a second call throws.
 */
package com.prinolix.cpucooler;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.widget.custom.ItemSetting;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View rlTempContainerView;

  private View layoutBackView;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup fails binding if the id is missing or the view is not of the given type, and the
    // quoted text names the field in that error.
    target.scTemp = Utils.findRequiredViewAsType(source, R.id.sw_temp, "field 'scTemp'", SwitchCompat.class);
    target.swDeviceInfo = Utils.findRequiredViewAsType(source, R.id.switch_button_device_info, "field 'swDeviceInfo'", ItemSetting.class);
    target.swBoost = Utils.findRequiredViewAsType(source, R.id.switch_button_boost, "field 'swBoost'", ItemSetting.class);
    target.swClean = Utils.findRequiredViewAsType(source, R.id.switch_button_clean, "field 'swClean'", ItemSetting.class);
    target.swNotificationToolbar = Utils.findRequiredViewAsType(source, R.id.switch_button_notice_toolbar, "field 'swNotificationToolbar'", ItemSetting.class);
    target.swBoostNotice = Utils.findRequiredViewAsType(source, R.id.switch_button_boost_notice, "field 'swBoostNotice'", ItemSetting.class);
    target.swJunkNotice = Utils.findRequiredViewAsType(source, R.id.switch_button_junk_notice, "field 'swJunkNotice'", ItemSetting.class);
    target.swLockScreen = Utils.findRequiredViewAsType(source, R.id.switch_button_lock_screen, "field 'swLockScreen'", ItemSetting.class);
    target.itemChangeLanguage = Utils.findRequiredViewAsType(source, R.id.item_change_language, "field 'itemChangeLanguage'", ItemSetting.class);
    target.tvNameActivity = Utils.findRequiredViewAsType(source, R.id.tv_name_activity, "field 'tvNameActivity'", TextView.class);
    View view;
    // The temperature row is both a field and a click target, so a single lookup serves both.
    view = Utils.findRequiredView(source, R.id.rl_sw_temp_container, "field 'rlTempContainer' and method 'onClickTempUnit'");
    target.rlTempContainer = view;
    rlTempContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTempUnit();
      }
    });
    target.toolBar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolBar'");
    // The back area is never stored on the activity; only this binding holds it, so that unbind
    // can reach it.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onEventBack'");
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventBack();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scTemp = null;
    target.swDeviceInfo = null;
    target.swBoost = null;
    target.swClean = null;
    target.swNotificationToolbar = null;
    target.swBoostNotice = null;
    target.swJunkNotice = null;
    target.swLockScreen = null;
    target.itemChangeLanguage = null;
    target.tvNameActivity = null;
    target.rlTempContainer = null;
    target.toolBar = null;

    // Listeners are removed before the references are dropped, so the views stop holding callbacks
    // that point to the activity.
    rlTempContainerView.setOnClickListener(null);
    rlTempContainerView = null;
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
  }
}
