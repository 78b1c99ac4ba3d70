/*
 * Finds the ViewPager by id for LockScreenViewpager's bound field and sets it back to null on
 * unbind. A second unbind call throws an IllegalStateException.
 */
package com.prinolix.cpucooler.widget.custom.lockscreen;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class LockScreenViewpager_ViewBinding implements Unbinder {
    private LockScreenViewpager target;

    public LockScreenViewpager_ViewBinding(LockScreenViewpager target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_lock_screen, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        LockScreenViewpager target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
    }
}
