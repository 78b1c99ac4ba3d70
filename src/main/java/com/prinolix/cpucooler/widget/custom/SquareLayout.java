/*
 * Relative layout whose height is set equal to its measured width.
 */
package com.prinolix.cpucooler.widget.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the width spec on both axes, and the view reports width by
        // width; a 300 px wide slot gives 300 × 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        // Set a square layout.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, width);
    }


}
