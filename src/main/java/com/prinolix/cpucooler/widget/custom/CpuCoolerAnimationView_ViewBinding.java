/*
 * Binds CpuCoolerAnimationView's circleProgress field to the R.id.circle_progress child of a
 * source view. On unbind it clears that field so the target no longer holds the view.
 */
package com.prinolix.cpucooler.widget.custom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.circleprogress.CircleProgress;

public class CpuCoolerAnimationView_ViewBinding implements Unbinder {
  private CpuCoolerAnimationView target;

  public CpuCoolerAnimationView_ViewBinding(CpuCoolerAnimationView target, View source) {
    this.target = target;

    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgress.class);
  }

  @Override
  public void unbind() {
    CpuCoolerAnimationView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleProgress = null;
  }
}
