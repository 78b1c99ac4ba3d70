/*
 * Hosts the lock screen in a ViewPager backed by LockScreenPagerAdapter. The pager opens on page
 * 1, the content page. Swiping to the blank page 0 notifies the OnFirstPageListener set through
 * setListener. initViews must run before afterInit can attach the page-change listener, because
 * both use the bound viewPager.
 */
package com.prinolix.cpucooler.widget.custom.lockscreen;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import butterknife.BindView;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.widget.custom.BaseLayoutView;

public class LockScreenViewpager extends BaseLayoutView {

    @BindView(R.id.vp_lock_screen)
    ViewPager viewPager;

    LockScreenPagerAdapter adapter = new LockScreenPagerAdapter();

    /**
     * Optional; when it is null, a swipe to page 0 is only logged.
     */
    private OnFirstPageListener listener;

    public LockScreenViewpager(Context context) {
        super(context);
    }

    public LockScreenViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cpu_cooler_lock_screen_viewpager;
    }

    @Override
    protected void initViews() {
        adapter = new LockScreenPagerAdapter();
        viewPager.setAdapter(adapter);
        // Starting on page 1 leaves the blank page 0 to its left, so the user reaches it by
        // swiping right.
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void afterInit() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                DebugLogger.logObjects("LockScreenViewpager onPageSelected", position);
                // Fires each time page 0 is selected, not only the first time, as long as a
                // listener is set.
                if (position == 0 && listener != null) {
                    listener.onFirstPageSelected();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setListener(OnFirstPageListener listener) {
        this.listener = listener;
    }

    public interface OnFirstPageListener {
        void onFirstPageSelected();
    }
}
