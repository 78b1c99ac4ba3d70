/*
 * Walks the app from the splash screen into the home screen and checks each ad slot along the way:
 * the bottom banner, the loading overlay that the open-app ad replaces, the exit dialog's banner
 * and the toolbar gift button. Paper flags set before the splash screen starts make it go straight
 * to the home screen.
 */
package com.prinolix.cpucooler.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.prinolix.cpucooler.MainActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.SplashActivity;

import io.paperdb.Paper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's ad placements through the ads stand-in. */
public class AdPlacementTest extends HomeTestBase {

    @Test
    public void homeBanner_exitDialogBanner_openAppAdOverTheOverlay_giftAd() {
        // With privacy accepted and the first run already done, the splash screen skips its
        // first-run steps.
        Paper.book().write("KEY_IS_USER_AGREE_PRIVACY", true);
        Paper.book().write("KEY_IS_NOT_FIRST_TIME_RUNNING_APP", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Two seconds of main-looper clock let the splash screen start its next activity.
        idleFor(2000);
        Intent fromSplash = nextStarted();

        MainActivity main = startMain(fromSplash);
        ViewGroup bottom = main.findViewById(R.id.fl_bottom_ads_main);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertTrue(bottom.getChildAt(0) instanceof AdView);
        View overlay = main.findViewById(R.id.progress_loading);
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // 2100 ms moves the clock past the first check of the open-app ad.
        idleFor(2100);
        assertEquals("the preloaded open-app ad replaces the overlay at the first check", View.GONE, overlay.getVisibility());

        // Back on the home screen opens an exit dialog that carries its own banner.
        main.onBackPressed();
        ViewGroup exitAds = ShadowDialog.getLatestDialog().findViewById(R.id.ll_ads_container_exit);
        assertEquals(View.VISIBLE, exitAds.getVisibility());
        assertTrue(exitAds.getChildAt(0) instanceof AdView);
        ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();

        // Two taps 600 ms apart on the gift button; the test asserts nothing after them, so it
        // passes as long as both taps run without throwing.
        tap(main.findViewById(R.id.toolbar_ads));
        idleFor(600);
        tap(main.findViewById(R.id.toolbar_ads));
    }
}
