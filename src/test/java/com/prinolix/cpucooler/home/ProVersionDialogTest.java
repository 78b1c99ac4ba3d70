/*
 * Starts MainActivity with and without the extra SplashActivity sets, and answers the pro-version
 * dialog with each of its three buttons. answer starts a fresh MainActivity each time, while the
 * Paper book is shared across the three runs. So the refusal written by the last run is what turns
 * shouldShowAds off.
 */
package com.prinolix.cpucooler.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.prinolix.cpucooler.MainActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.ads.AdManager;
import com.prinolix.cpucooler.fragment.dialog.RequestProVersionDialogFragment;
import com.prinolix.cpucooler.util2.CoolerUtils;

import io.paperdb.Paper;

import org.junit.Test;

/** The pro-version dialog on the launch the splash screen flags; nothing unlocks pro. */
public class ProVersionDialogTest extends HomeTestBase {

    @Test
    public void flaggedLaunch_okOpensStore_noThanksIsRecorded_laterOnlyCloses_proStaysLocked() {
        Paper.book().write("KEY_OPEN_APP_COUNT", 3);
        // An open count of 3 alone shows no dialog; the dialog depends on the intent extra.
        assertNull("no dialog without the flag", startMain().getSupportFragmentManager().findFragmentByTag(""));

        answer(R.id.btn_ok);
        NavigationDrawerTest.assertStore("market://details?id=com.prinolix.cpucooler.pro", nextStarted());
        // Accepting opens the store but records no refusal.
        assertFalse(Paper.book().exist("KEY_USER_REFUSED_TO_REMOVED_ADS"));

        answer(R.id.btn_later);
        assertNull(nextStarted());
        // Later leaves the ads schedule for count 3 as it was.
        assertTrue(CoolerUtils.shouldShowAds());

        MainActivity main = answer(R.id.btn_no_thanks);
        assertNull(nextStarted());
        assertTrue(Paper.book().read("KEY_USER_REFUSED_TO_REMOVED_ADS", false));
        assertFalse("the refusal stops the next offers", CoolerUtils.shouldShowAds());

        assertFalse(AdManager.isProVersion());
        assertEquals(View.VISIBLE, main.findViewById(R.id.request_pro_version).getVisibility());
    }

    private MainActivity answer(int button) {
        Intent flagged = new Intent(app, MainActivity.class).putExtra("EXTRA_NEED_TO_SHOW_DIALOG_REQUEST_PRO_VERSION", true);
        MainActivity main = startMain(flagged);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(dialog instanceof RequestProVersionDialogFragment);
        assertTrue(dialog.getDialog().isShowing());
        // The 600 ms idle puts the tap outside the click throttle, and 150 ms after it the dialog
        // must have been removed.
        idleFor(600);
        tap(dialog.getView().findViewById(button));
        idleFor(150);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(""));
        return main;
    }
}
