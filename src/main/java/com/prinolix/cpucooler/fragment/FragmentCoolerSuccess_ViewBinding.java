/*
 * ButterKnife view binder for FragmentCoolerSuccess. The parent binder fills the inherited fields
 * first, then four required lookups fill this class's fields, so the cooler layout must contain
 * each of those ids. unbind() clears these four fields before passing on to the parent.
 */
package com.prinolix.cpucooler.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.textcounter.CounterView;

public class FragmentCoolerSuccess_ViewBinding extends FragmentCleanSusscess_ViewBinding {
  private FragmentCoolerSuccess target;

  public FragmentCoolerSuccess_ViewBinding(FragmentCoolerSuccess target, View source) {
    super(target, source);

    this.target = target;

    target.textCounter = Utils.findRequiredViewAsType(source, R.id.textCounter, "field 'textCounter'", CounterView.class);
    target.tvDropped = Utils.findRequiredViewAsType(source, R.id.tv_dropped, "field 'tvDropped'", TextView.class);
    target.tvTempCF = Utils.findRequiredViewAsType(source, R.id.tv_temp_c_f, "field 'tvTempCF'", TextView.class);
    target.tvDroppedCF = Utils.findRequiredViewAsType(source, R.id.tv_dropped_c_f, "field 'tvDroppedCF'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentCoolerSuccess target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The parent's unbind() checks its own target as well, but a repeated unbind() already throws
    // at this level first.
    this.target = null;

    target.textCounter = null;
    target.tvDropped = null;
    target.tvTempCF = null;
    target.tvDroppedCF = null;

    super.unbind();
  }
}
