/*
 * ButterKnife binding for BaseShortcutActivity: it assigns each required view field and wires the
 * close icon to onViewClicked and the outer container to onClickOutside. The two clickable views
 * are also kept in this object so unbind can detach their listeners after the activity's fields
 * are nulled. A second unbind throws.
 */
package com.prinolix.cpucooler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

public class BaseShortcutActivity_ViewBinding implements Unbinder {
    private BaseShortcutActivity target;
    private View imgCloseView;
    private View rlContainerView;

    public BaseShortcutActivity_ViewBinding(final BaseShortcutActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the inflated layout lacks that id, so every layout a
        // subclass returns from getLayoutRes must contain all six views.
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.llCleanResultContainer = Utils.findRequiredView(source, R.id.ll_clean_result_container, "field 'llCleanResultContainer'");
        target.tvProcessesCount = Utils.findRequiredViewAsType(source, R.id.tv_processes_count, "field 'tvProcessesCount'", TextView.class);
        target.tvMemoryCleared = Utils.findRequiredViewAsType(source, R.id.tv_memory_cleared, "field 'tvMemoryCleared'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = view;
        this.imgCloseView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.rl_boost_shortcut_container, "field 'rlContainer' and method 'onClickOutside'");
        target.rlContainer = view2;
        this.rlContainerView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOutside();
            }
        });
    }

    @Override
    public void unbind() {
        BaseShortcutActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.animationView = null;
        target.llCleanResultContainer = null;
        target.tvProcessesCount = null;
        target.tvMemoryCleared = null;
        target.imgClose = null;
        target.rlContainer = null;
        // Listeners are removed through the saved references, because the activity's own view
        // fields were already set to null above.
        this.imgCloseView.setOnClickListener(null);
        this.imgCloseView = null;
        this.rlContainerView.setOnClickListener(null);
        this.rlContainerView = null;
    }
}
