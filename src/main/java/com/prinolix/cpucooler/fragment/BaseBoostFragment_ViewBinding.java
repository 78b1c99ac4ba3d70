/*
 * Butter Knife view binding for BaseBoostFragment. The constructor looks up each annotated view by
 * id in source, assigns it to the fragment's field and wires the rescan button to onClickReScan;
 * unbind reverses all of this. A missing view or one of the wrong type throws at bind time, with
 * the field named in the message.
 */
package com.prinolix.cpucooler.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.prinolix.cpucooler.R;

public class BaseBoostFragment_ViewBinding implements Unbinder
{
    private BaseBoostFragment target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View viewReScanButton;

    public BaseBoostFragment_ViewBinding(final BaseBoostFragment target, View source)
    {
        this.target = target;

        View view;
        target.lottieScanningAnim = Utils.findRequiredViewAsType(source, R.id.lottie_scanning_anim, "field 'lottieScanningAnim'", LottieAnimationView.class);
        target.flScanAnimContainer = Utils.findRequiredView(source, R.id.fl_scan_anim_container, "field 'flScanAnimContainer'");
        target.tvScanning = Utils.findRequiredViewAsType(source, R.id.tv_scanning, "field 'tvScanning'", TextView.class);
        target.imgGiftAds = Utils.findRequiredViewAsType(source, R.id.toolbar_ads, "field 'imgGiftAds'", ImageView.class);
        target.imgIgnoreList = Utils.findRequiredViewAsType(source, R.id.img_toolbar_ignore, "field 'imgIgnoreList'", ImageView.class);
        target.viewAnimation = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'viewAnimation'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.fbtn_re_scan, "field 'fbtnReScan' and method 'onClickReScan'");
        target.fbtnReScan = Utils.castView(view, R.id.fbtn_re_scan, "field 'fbtnReScan'", FloatingActionButton.class);
        viewReScanButton = view;
        // The debouncing listener drops repeated clicks that arrive before the first has been
        // handled, so one tap gives one onClickReScan.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onClickReScan();
            }
        });
    }

    @Override
    public void unbind()
    {
        BaseBoostFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw instead of running twice.
        this.target = null;

        // Nulling these fields is what lets the fragment's null checks detect a destroyed view in
        // callbacks that fire late.
        target.lottieScanningAnim = null;
        target.flScanAnimContainer = null;
        target.tvScanning = null;
        target.imgGiftAds = null;
        target.imgIgnoreList = null;
        target.viewAnimation = null;
        target.fbtnReScan = null;

        viewReScanButton.setOnClickListener(null);
        viewReScanButton = null;
    }
}
