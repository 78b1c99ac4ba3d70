/*
 * Covers Back on the home screen, the exit dialog and its never-show-again box, and the star
 * dialog, which opens on its own or from the exit dialog. The drawer's rating dialog is covered
 * too. Choices are stored in the Paper book, so a later MainActivity in the same test sees them.
 * Dialogs are found through ShadowDialog's latest dialog or through the fragment under the empty
 * tag.
 */
package com.prinolix.cpucooler.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.RatingBar;

import com.prinolix.cpucooler.MainActivity;
import com.prinolix.cpucooler.R;

import io.paperdb.Paper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The exit dialog on Back, and the three ways to rate the app. */
public class RateAndExitDialogTest extends HomeTestBase {

    @Test
    public void back_closesTheDrawerFirst_thenAsks_andNeverShowAgainIsKept() {
        MainActivity main = startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer opens without animation and the looper idles, so it is fully open before the
        // listener is attached. The listener then sees only what Back causes.
        drawer.openDrawer(Gravity.START, false);
        idleFor(0);
        // A one-element array lets the anonymous listener write a value the test reads.
        int[] state = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        main.onBackPressed();
        // Back on an open drawer starts closing it and shows no exit dialog.
        assertEquals("the drawer starts closing", DrawerLayout.STATE_SETTLING, state[0]);
        assertNull(ShadowDialog.getLatestDialog());
        drawer.closeDrawer(Gravity.START, false); // the closing animation ends

        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Ticking the box writes "lib_rate" true at once, before any button is pressed.
        exit.findViewById(R.id.cb_never_show_again).performClick();
        assertTrue(Paper.book().read("lib_rate", false));
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertTrue(main.isFinishing());

        // The new MainActivity shares the Paper book, so its Back finds the stored flag and
        // finishes with no new dialog. The latest dialog is therefore still the earlier one.
        MainActivity again = startMain();
        again.onBackPressed();
        assertSame("no second dialog once never-show-again is ticked", exit, ShadowDialog.getLatestDialog());
        assertTrue(again.isFinishing());
    }

    @Test
    public void exitDialog_rateButtonOpensTheStarDialog() {
        MainActivity main = startMain();
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The exit dialog's negative button leads to the star dialog, and the activity stays open.
        idleFor(0);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar));
        assertFalse(main.isFinishing());
    }

    @Test
    public void rateDialogOpensByItselfOnEveryFifthOpening() {
        // Count 6 shows no star dialog; 10, a multiple of five, makes the next start show it.
        Paper.book().write("KEY_OPEN_APP_COUNT", 6);
        startMain();
        assertNull(ShadowDialog.getLatestDialog());
        Paper.book().write("KEY_OPEN_APP_COUNT", 10);
        startMain();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertNotNull(rate.findViewById(R.id.ratingBar));
    }

    @Test
    public void stars_fiveOpensTheStoreAfterASecond_fewerOpenFeedbackMail() throws Exception {
        MainActivity main = startMain();
        // showRateDialog is called directly here, not through Back.
        main.showRateDialog(main);
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        // Five stars start nothing at once. The store link follows about a second later, and then
        // the dialog closes.
        assertNull("not before a second", nextStarted());
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        NavigationDrawerTest.assertStore("market://details?id=com.prinolix.cpucooler", nextStarted());
        waitUntil(() -> !rate.isShowing());

        main.showRateDialog(main);
        Dialog second = ShadowDialog.getLatestDialog();
        ((RatingBar) second.findViewById(R.id.ratingBar)).setRating(3);
        // Three stars act without delay: the feedback mail chooser and a toast follow at once and
        // the dialog closes.
        idleFor(0);
        Intent mail = offered(nextStarted());
        assertEquals("feedback@developer.example", mail.getData().getSchemeSpecificPart());
        assertEquals("Thanks you, send us feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isShowing());

        main.showRateDialog(main);
        Dialog third = ShadowDialog.getLatestDialog();
        // The no-thanks text closes the third dialog and starts nothing.
        third.findViewById(R.id.tv_rate_text_no_thanks).performClick();
        idleFor(0);
        assertFalse(third.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void drawerRateDialog_rateOpensStore_cancelOpensMail_laterOnlyCloses() {
        MainActivity main = startMain();
        // Each call opens the drawer's rating dialog anew and answers it with one button.
        confirmRating(main, R.id.btn_rate);
        NavigationDrawerTest.assertStore("market://details?id=com.prinolix.cpucooler", nextStarted());
        confirmRating(main, R.id.btn_cancel);
        // Cancel here opens mail to the support address, not the feedback address the star dialog
        // uses.
        assertEquals("support@mail.example", offered(nextStarted()).getData().getSchemeSpecificPart());
        confirmRating(main, R.id.btn_later);
        assertNull(nextStarted());
    }

    private static void confirmRating(MainActivity main, int button) {
        NavigationDrawerTest.pick(main, R.id.rate_us);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        // 600 ms clears the click throttle before the button is tapped.
        idleFor(600);
        tap(dialog.getView().findViewById(button));
        idleFor(150);
        assertNull("dismissed 150 ms after the tap", main.getSupportFragmentManager().findFragmentByTag(""));
    }
}
