package com.prinolix.cpucooler.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.airbnb.lottie.LottieAnimationView;
import com.prinolix.cpucooler.R;

/**
 * Assigns BaseBoostFragment's views by id and routes the re-scan button to onClickReScan. unbind
 * nulls the same fields.
 */
public class BaseBoostFragment_ViewBinding implements Unbinder
{
    private BaseBoostFragment target;

    private View viewReScanButton;

    public BaseBoostFragment_ViewBinding(final BaseBoostFragment target, View source)
    {
        this.target = target;

        View view;
        target.lottieScanningAnim = b_2.b(source, R.id.lottie_scanning_anim, "field 'lottieScanningAnim'", LottieAnimationView.class);
        target.flScanAnimContainer = b_2.a(source, R.id.fl_scan_anim_container, "field 'flScanAnimContainer'");
        target.tvScanning = b_2.b(source, R.id.tv_scanning, "field 'tvScanning'", TextView.class);
        target.imgGiftAds = b_2.b(source, R.id.toolbar_ads, "field 'imgGiftAds'", ImageView.class);
        target.imgIgnoreList = b_2.b(source, R.id.img_toolbar_ignore, "field 'imgIgnoreList'", ImageView.class);
        target.viewAnimation = b_2.b(source, R.id.animation_view, "field 'viewAnimation'", LottieAnimationView.class);
        // One view serves both the field and the click handler. It is kept so unbind can remove
        // the listener.
        view = b_2.a(source, R.id.fbtn_re_scan, "field 'fbtnReScan' and method 'onClickReScan'");
        target.fbtnReScan = b_2.c(view, R.id.fbtn_re_scan, "field 'fbtnReScan'", FloatingActionButton.class);
        viewReScanButton = view;
        view.setOnClickListener(new a_2()
        {
            @Override
            public void a(View clickedView)
            {
                target.onClickReScan();
            }
        });
    }

    @Override
    public void unbind()
    {
        BaseBoostFragment target = this.target;
        // A second unbind throws IllegalStateException.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lottieScanningAnim = null;
        target.flScanAnimContainer = null;
        target.tvScanning = null;
        target.imgGiftAds = null;
        target.imgIgnoreList = null;
        target.viewAnimation = null;
        target.fbtnReScan = null;

        // Removing the listener stops the button from keeping a reference to the fragment.
        viewReScanButton.setOnClickListener(null);
        viewReScanButton = null;
    }
}
