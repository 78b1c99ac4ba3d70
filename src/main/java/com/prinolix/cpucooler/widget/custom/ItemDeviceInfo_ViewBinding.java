/*
 * Binds ItemDeviceInfo's title and value TextViews to the R.id.tv_title and R.id.tv_value children
 * of a source view. On unbind it nulls both fields, and a second unbind throws.
 */
package com.prinolix.cpucooler.widget.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class ItemDeviceInfo_ViewBinding implements Unbinder {
  private ItemDeviceInfo target;

  public ItemDeviceInfo_ViewBinding(ItemDeviceInfo target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemDeviceInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvValue = null;
  }
}
