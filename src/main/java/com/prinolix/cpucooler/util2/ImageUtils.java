package com.prinolix.cpucooler.util2;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinolix.cpucooler.App;

public class ImageUtils {
    /**
     * Passes the application instance rather than the view's context.
     */
    public static void loadImageResource(ImageView imageView, int resId) {
        Glide.with(App.getInstance())
                .load(resId)
                .into(imageView);
    }
}
