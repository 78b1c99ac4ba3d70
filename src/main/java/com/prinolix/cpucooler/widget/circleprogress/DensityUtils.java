/*
 * Converts density-independent and scale-independent sizes to pixels using the display metrics of
 * the given Resources.
 */
package com.prinolix.cpucooler.widget.circleprogress;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtils {
    public static float dpToPx(Resources resources, float dp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The added 0.5 makes a later int cast round to the nearest pixel: 3 dp at density 1.5
        // gives 5.0, which casts to 5 instead of 4.
        return (dp * metrics.density + 0.5f);
    }

    public static float spToPx(Resources resources, float sp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // scaledDensity includes the user's font-size setting.
        return sp * metrics.scaledDensity;
    }
}
