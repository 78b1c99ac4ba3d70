/*
 * Custom view whose only setup is colouring its CircleProgress child: the finished part of the arc
 * is white and the rest is red.
 */
package com.prinolix.cpucooler.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import butterknife.BindView;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.circleprogress.CircleProgress;

public class CpuCoolerAnimationView extends BaseLayoutView {

    @BindView(R.id.circle_progress)
    CircleProgress circleProgress;

    @Override
    protected void initViews() {
        // initViews reads circleProgress without a null check, so the field must be bound before
        // this runs.
        circleProgress.setFinishedStrokeColor(Color.WHITE);
        circleProgress.setUnfinishedStrokeColor(Color.RED);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.cpu_cooler_layout_cpu_cooler_animation_view_unused;
    }

    public CpuCoolerAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
