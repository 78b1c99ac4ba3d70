/*
 * Binds the battery progress bar on top of the phone-boost row binding: super runs first so the
 * parent's views are bound, and unbind clears this field before calling super.unbind. A second
 * unbind throws because target is already null.
 */
package com.prinolix.cpucooler.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class BatterySaverAdapter$ViewHolder_ViewBinding extends PhoneBoostAdapter$ViewHolder_ViewBinding {
  private BatterySaverAdapter.ViewHolder target;

  public BatterySaverAdapter$ViewHolder_ViewBinding(BatterySaverAdapter.ViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.pgBatteryUsed = Utils.findRequiredViewAsType(source, R.id.pg_battery_used, "field 'pgBatteryUsed'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BatterySaverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pgBatteryUsed = null;

    super.unbind();
  }
}
