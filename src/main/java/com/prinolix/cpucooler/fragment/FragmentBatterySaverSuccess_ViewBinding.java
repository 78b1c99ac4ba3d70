/*
 * Binds and unbinds the TimeCounter that FragmentBatterySaverSuccess adds, layered over the parent
 * screen's binding. The constructor lets the superclass bind the inherited fields first, and
 * unbind clears this level's field before handing on to the superclass.
 */
package com.prinolix.cpucooler.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.custom.TimeCounter;

public class FragmentBatterySaverSuccess_ViewBinding extends FragmentCleanSusscess_ViewBinding {
    private FragmentBatterySaverSuccess target;

    public FragmentBatterySaverSuccess_ViewBinding(FragmentBatterySaverSuccess target, View source) {
        super(target, source);

        this.target = target;

        target.tvEstimateTimeBattery = Utils.findRequiredViewAsType(source, R.id.tv_estimate_time_battery, "field 'tvEstimateTimeBattery'", TimeCounter.class);
    }

    @Override
    public void unbind() {
        FragmentBatterySaverSuccess target = this.target;
        // A second unbind throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEstimateTimeBattery = null;

        super.unbind();
    }
}
