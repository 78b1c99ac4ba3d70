/*
 * Assigns ItemSetting's five bound fields from the matching ids in a source view. Each typed
 * lookup fails if its view is missing or of another type. On unbind it drops the target first and
 * then nulls all five fields, so a second unbind throws instead of clearing twice.
 */
package com.prinolix.cpucooler.widget.custom;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class ItemSetting_ViewBinding implements Unbinder {
  private ItemSetting target;

  public ItemSetting_ViewBinding(ItemSetting target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchCompat.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.switchButton = null;
    target.rlContainer = null;
    target.tvCreate = null;
    target.tvDetails = null;
  }
}
