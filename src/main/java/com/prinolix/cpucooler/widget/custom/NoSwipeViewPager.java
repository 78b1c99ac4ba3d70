package com.prinolix.cpucooler.widget.custom;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

// Ignores all touch input, so pages can only be changed from code.
public class NoSwipeViewPager extends ViewPager {
    /**
     * Returning false leaves touches to the child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    protected NoSwipeViewPager() {
        super(null);
    }
}
