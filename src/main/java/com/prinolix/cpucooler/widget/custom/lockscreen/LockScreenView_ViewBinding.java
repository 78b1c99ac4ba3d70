/*
 * Binds the LockScreenView fields annotated with @BindView to views looked up by id in the source
 * view, and clears them again on unbind. The constructor assigns every field, and unbind sets each
 * of them back to null.
 */
package com.prinolix.cpucooler.widget.custom.lockscreen;

import android.view.View;
import android.widget.DigitalClock;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.custom.LockScreenItemsView;

public class LockScreenView_ViewBinding implements Unbinder {
    private LockScreenView target;

    public LockScreenView_ViewBinding(LockScreenView target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws when the id is missing or the view has the wrong
        // type; the quoted field name appears in that error.
        target.tvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'tvChargeTime'", TextView.class);
        target.flAdsContainer = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'flAdsContainer'", FrameLayout.class);
        target.tvBatteryPercent = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent, "field 'tvBatteryPercent'", TextView.class);
        target.tvTitleChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_title_charge_time, "field 'tvTitleChargeTime'", TextView.class);
        target.lockScreenItemsView = Utils.findRequiredViewAsType(source, R.id.lock_screen_items_view, "field 'lockScreenItemsView'", LockScreenItemsView.class);
        target.digitalClock = Utils.findRequiredViewAsType(source, R.id.digital_clock, "field 'digitalClock'", DigitalClock.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        LockScreenView target = this.target;
        // Clearing target first makes a second unbind call fail fast with this exception instead
        // of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChargeTime = null;
        target.flAdsContainer = null;
        target.tvBatteryPercent = null;
        target.tvTitleChargeTime = null;
        target.lockScreenItemsView = null;
        target.digitalClock = null;
        target.tvDate = null;
    }
}
