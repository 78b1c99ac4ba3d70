/*
 * Drives SplashActivity through two kinds of launch. The first waits for the privacy box and the
 * Start button; later ones forward to MainActivity on a 2000 ms timer. Each forward raises
 * KEY_OPEN_APP_COUNT by one, and the new count decides whether the pro-dialog extra is set. The
 * class also checks CoolerUtils.shouldShowAds against the count and the refusal flag, and that the
 * privacy and terms links open pages loading bundled HTML.
 */
package com.prinolix.cpucooler.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.prinolix.cpucooler.MainActivity;
import com.prinolix.cpucooler.PrivacyActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.SplashActivity;
import com.prinolix.cpucooler.TermsOfServiceActivity;
import com.prinolix.cpucooler.util2.CoolerUtils;

import io.paperdb.Paper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The consent gate, the forward to the home screen, the privacy and terms pages. */
public class SplashActivityTest extends HomeTestBase {
    private static final String PRO_EXTRA = "EXTRA_NEED_TO_SHOW_DIALOG_REQUEST_PRO_VERSION";

    @Test
    public void firstLaunch_startWaitsForConsent_thenWritesItAndOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Button start = splash.findViewById(R.id.btn_splash_start);
        CheckBox agree = splash.findViewById(R.id.cb_agree_privacy);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertFalse(start.isEnabled());
        // Five seconds is well past the 2000 ms a later launch waits. No forward here means the
        // first launch waits on consent, not on the timer.
        idleFor(5000);
        assertNull("no forward without consent", nextStarted());

        // Each click on the box flips Start's enabled state: on, off, then on again for the tap.
        agree.performClick();
        assertTrue(start.isEnabled());
        agree.performClick();
        assertFalse("unticking disables Start again", start.isEnabled());
        agree.performClick();
        tap(start);

        assertTrue(Paper.book().read("KEY_IS_USER_AGREE_PRIVACY", false));
        // The count starts at 0 in the emptied book, and the start makes it 1.
        assertEquals(1, (int) Paper.book().read("KEY_OPEN_APP_COUNT", 0));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // 1 is not a multiple of three, so the extra is absent.
        assertFalse("open count 1 asks for no pro dialog", main.hasExtra(PRO_EXTRA));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunch_forwardsAfter2000ms_withProDialogExtraOnEveryThirdOpening() {
        // With consent stored and the first-run flag set, the splash takes its timed path and
        // hides Start.
        Paper.book().write("KEY_IS_USER_AGREE_PRIVACY", true);
        Paper.book().write("KEY_IS_NOT_FIRST_TIME_RUNNING_APP", true);
        Paper.book().write("KEY_OPEN_APP_COUNT", 2);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.btn_splash_start).getVisibility());

        // 1999 ms is one short of the delay. The next millisecond reaches 2000 and the forward
        // happens.
        idleFor(1999);
        assertNull(nextStarted());
        idleFor(1);
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The count goes from 2 to 3, a multiple of three, so the extra is true.
        assertTrue(main.getBooleanExtra(PRO_EXTRA, false));
        assertEquals(3, (int) Paper.book().read("KEY_OPEN_APP_COUNT", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void shouldShowAds_onlyOnEveryThirdOpening_andNeverOnceRefused() {
        Paper.book().write("KEY_OPEN_APP_COUNT", 3);
        assertTrue(CoolerUtils.shouldShowAds());
        Paper.book().write("KEY_OPEN_APP_COUNT", 4);
        assertFalse(CoolerUtils.shouldShowAds());
        Paper.book().write("KEY_OPEN_APP_COUNT", 6);
        // 6 is a multiple of three, so the false here comes from the refusal alone.
        Paper.book().write("KEY_USER_REFUSED_TO_REMOVED_ADS", true);
        assertFalse(CoolerUtils.shouldShowAds());
    }

    @Test
    public void privacyAndTermsLinks_openPagesThatLoadTheBundledAssets() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(splash.findViewById(R.id.tv_privacy));
        Intent privacy = nextStarted();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // The second link is tapped 600 ms later to clear the click throttle.
        idleFor(600);
        tap(splash.findViewById(R.id.tv_terms_of_service));
        Intent terms = nextStarted();
        assertEquals(TermsOfServiceActivity.class.getName(), terms.getComponent().getClassName());

        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        WebView web = page.findViewById(R.id.webview_privacty);
        assertEquals("file:///android_asset/Privacy.html", shadowOf(web).getLastLoadedUrl());
        View loading = page.findViewById(R.id.fl_loading_view);
        // The page's client is told the load finished, and 2000 ms of idle lets the loading view
        // fade to alpha 0.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        idleFor(2000);
        assertEquals(0f, loading.getAlpha(), 0f);

        // TermsOfServiceActivity is assigned to a PrivacyActivity variable, uses the same WebView
        // id and loads its own asset.
        PrivacyActivity termsPage = Robolectric.buildActivity(TermsOfServiceActivity.class, terms).setup().get();
        assertEquals("file:///android_asset/TermsOfService.html",
                shadowOf((WebView) termsPage.findViewById(R.id.webview_privacty)).getLastLoadedUrl());
        assertTrue("the pages are bundled", assetExists("Privacy.html") && assetExists("TermsOfService.html"));
    }

    /**
     * An asset counts as present if it opens; the stream is closed at once, and an IOException
     * means it is missing.
     */
    private boolean assetExists(String name) {
        try {
            app.getAssets().open(name).close();
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
