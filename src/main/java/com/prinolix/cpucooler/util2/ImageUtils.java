package com.prinolix.cpucooler.util2;

import android.widget.ImageView;

import com.a.a.c_2;
import com.prinolix.cpucooler.App;

public class ImageUtils {
    /**
     * Passes the application instance rather than the view's context, and boxes id_res to Integer.
     */
    public static void loadImageResource(ImageView id, int id_res) {
        c_2.b(App.getInstance())
                .a(Integer.valueOf(id_res))
                .a(id);
    }
}
