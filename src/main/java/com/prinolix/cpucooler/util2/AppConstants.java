package com.prinolix.cpucooler.util2;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.google.android.gms.ads.AdRequest;

public class AppConstants {
    public static Animation fadeIn = new AlphaAnimation(0f, 1f);

    static {
        fadeIn.setDuration(300);
    }

    public static AdRequest adRequest = new AdRequest.Builder().build();

    /**
     * Publisher prefix; processes of this publisher's apps are left out of the boost lists.
     */
    public static String developerName = "com.prinolix";
}
