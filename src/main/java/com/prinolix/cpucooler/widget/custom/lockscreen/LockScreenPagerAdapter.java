/*
 * Supplies a two-page pager in which page 1 is the inflated lock screen container and page 0 is an
 * empty RelativeLayout. Each page view is added to the container on creation and removed on
 * destroy.
 */
package com.prinolix.cpucooler.widget.custom.lockscreen;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prinolix.cpucooler.R;

public class LockScreenPagerAdapter extends PagerAdapter {

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ViewGroup view;
        // Only position 1 gets real content; swiping to the blank page 0 is what
        // LockScreenViewpager reports to its listener.
        if (position == 1) {
            view = (ViewGroup) LayoutInflater.from(container.getContext())
                    .inflate(R.layout.cpu_cooler_lock_screen_container,
                            container, false);
        } else {
            view = new RelativeLayout(container.getContext());
        }

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough to match a
        // view to its key.
        return view == object;
    }
}
