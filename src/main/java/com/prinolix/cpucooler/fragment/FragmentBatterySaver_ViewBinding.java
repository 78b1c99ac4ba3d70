/*
 * Wires FragmentBatterySaver's estimate counter and title TextView on top of the FragmentCpuCooler
 * binding. The superclass constructor binds the inherited views first, and unbind nulls these two
 * fields before delegating up the chain.
 */
package com.prinolix.cpucooler.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.custom.TimeCounter;

public class FragmentBatterySaver_ViewBinding extends FragmentCpuCooler_ViewBinding {
    private FragmentBatterySaver target;

    public FragmentBatterySaver_ViewBinding(FragmentBatterySaver target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, so
        // the layout must hold both ids.
        target.tvEstimateTimeBattery = Utils.findRequiredViewAsType(source, R.id.tv_estimate_time_battery, "field 'tvEstimateTimeBattery'", TimeCounter.class);
        target.tvTitleEstimatedTime = Utils.findRequiredViewAsType(source, R.id.tv_title_estimated_time, "field 'tvTitleEstimatedTime'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentBatterySaver target = this.target;
        // Clearing target first makes a repeated unbind throw here instead of touching the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEstimateTimeBattery = null;
        target.tvTitleEstimatedTime = null;

        super.unbind();
    }
}
