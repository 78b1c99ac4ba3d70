/*
 * Checks the store links behind the app-manager tile and the drawer's more-apps item. The first
 * run has the recommend API answering from the test server, the second has it answering 404.
 * serverAnswersFail swaps the static service in BaseApiClient. After each test restoreApi sets one
 * built from the default Retrofit, so the swap does not carry into the next test.
 */
package com.prinolix.cpucooler.home;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.prinolix.cpucooler.MainActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.api.AppRecommendApi;
import com.prinolix.cpucooler.api.AppService;
import com.prinolix.cpucooler.api.client.BaseApiClient;
import com.prinolix.cpucooler.api.client.RetrofitProvider;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The store links the recommend API gives, and the fixed links when its answer fails. */
public class MoreAppsTest extends HomeTestBase {

    @Test
    public void appManagerTile_opensTheLinkTheServerGave_andAgainWithoutAsking() throws Exception {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.img_app_manager));
        // The link comes from a network answer, so the test polls until an activity start is
        // queued.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        NavigationDrawerTest.assertStore("market://details?id=com.example.appmanager", nextStarted());

        // With the server failing from here on, the second tap can only give the same link if the
        // first answer was kept.
        serverAnswersFail();
        // 600 ms keeps the second tap outside the click throttle.
        idleFor(600);
        tap(main.findViewById(R.id.img_app_manager));
        NavigationDrawerTest.assertStore("market://details?id=com.example.appmanager", nextStarted());
    }

    @Test
    public void failedAnswer_opensTheFallbackLinks_andClosesTheProgressDialog() throws Exception {
        serverAnswersFail();
        MainActivity main = startMain();
        tap(main.findViewById(R.id.img_app_manager));
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        NavigationDrawerTest.assertStore("market://details?id=com.example.easyuninstaller2", nextStarted());

        NavigationDrawerTest.pick(main, R.id.more_app);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        NavigationDrawerTest.assertStore("market://details?id=com.example.call.autocallrecorder.red", nextStarted());
        // The first ProgressDialog among the shown dialogs must have been closed after the failed
        // answer, not left on screen.
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertFalse(progress.isShowing());
    }

    /** The recommend API's paths answer 404 from here on. */
    private void serverAnswersFail() {
        AppRecommendApi.getInstance();
        // The new base URL keeps the same server but moves every path under "gone/", where it
        // answers 404.
        BaseApiClient.apiService = RetrofitProvider.getRetrofit().newBuilder().baseUrl(server + "gone/").build()
                .create(AppService.class);
    }

    @After
    public void restoreApi() {
        BaseApiClient.apiService = RetrofitProvider.getRetrofit().create(AppService.class);
    }
}
