/*
 * Assigns the time counter's two counters and two unit labels from its inflated layout. It throws,
 * naming the field, if an id is missing or a view has the wrong type. unbind clears those fields
 * and throws if called twice.
 */
package com.prinolix.cpucooler.widget.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.textcounter.CounterView;

public class TimeCounter_ViewBinding implements Unbinder {
  private TimeCounter target;

  public TimeCounter_ViewBinding(TimeCounter target, View source) {
    this.target = target;

    target.counterViewHours = Utils.findRequiredViewAsType(source, R.id.counter_view_hours, "field 'counterViewHours'", CounterView.class);
    target.tvH = Utils.findRequiredViewAsType(source, R.id.tv_h, "field 'tvH'", TextView.class);
    target.counterViewMinutes = Utils.findRequiredViewAsType(source, R.id.counter_view_minutes, "field 'counterViewMinutes'", CounterView.class);
    target.tvM = Utils.findRequiredViewAsType(source, R.id.tv_m, "field 'tvM'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeCounter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first marks the binding as spent before the fields are cleared.
    this.target = null;

    target.counterViewHours = null;
    target.tvH = null;
    target.counterViewMinutes = null;
    target.tvM = null;
  }
}
