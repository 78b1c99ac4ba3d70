/*
 * Walks every drawer item on one MainActivity and checks what each starts: a screen, a store link,
 * a mail or share chooser, the rating dialog, or nothing. pick and assertStore are shared with the
 * other home tests. pick taps an item and idles 300 ms so its delayed action has run. assertStore
 * checks that an intent is ACTION_VIEW with exactly the given link.
 */
package com.prinolix.cpucooler.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.prinolix.cpucooler.DeviceInfoActivity;
import com.prinolix.cpucooler.IgnoreListActivity;
import com.prinolix.cpucooler.LargeFilesActivity;
import com.prinolix.cpucooler.MainActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.SettingActivity;
import com.prinolix.cpucooler.fragment.dialog.ConfirmRatingDialogFragment;

import org.junit.Test;

/** Every drawer item does its action 300 ms after the tap. */
public class NavigationDrawerTest extends HomeTestBase {

    @Test
    public void eachDrawerItemRunsItsAction() throws Exception {
        MainActivity main = startMain();
        // The pro-version item is visible on a fresh start.
        assertEquals(View.VISIBLE, main.findViewById(R.id.request_pro_version).getVisibility());

        // The gift item and imageView start no activity: a null from nextStarted shows nothing was
        // queued.
        pick(main, R.id.promotion);
        assertNull("the gift ad opens no screen", nextStarted());
        pick(main, R.id.imageView);
        assertNull(nextStarted());
        pick(main, R.id.device_info);
        assertEquals(DeviceInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        pick(main, R.id.large_files);
        assertEquals(LargeFilesActivity.class.getName(), nextStarted().getComponent().getClassName());
        pick(main, R.id.ignore_list);
        Intent ignore = nextStarted();
        assertEquals(IgnoreListActivity.class.getName(), ignore.getComponent().getClassName());
        // The ignore list learns it was opened from the menu through its KEY_ACTIVITY extra.
        assertEquals("MENU", ignore.getStringExtra("KEY_ACTIVITY"));
        pick(main, R.id.request_pro_version);
        assertStore("market://details?id=com.prinolix.cpucooler.pro", nextStarted());
        pick(main, R.id.setting);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        pick(main, R.id.feedback);
        Intent mail = offered(nextStarted());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@mail.example", mail.getData().getSchemeSpecificPart());

        pick(main, R.id.more_app);
        // The more-apps link comes from the server, so it is awaited rather than read straight
        // after the 300 ms.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertStore("market://details?id=com.example.moreapps", nextStarted());

        pick(main, R.id.share);
        Intent share = offered(nextStarted());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.prinolix.cpucooler"));

        pick(main, R.id.rate_us);
        // The rating dialog fragment is added under the empty tag, and the other tests find it by
        // that tag too.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("") instanceof ConfirmRatingDialogFragment);
    }

    static void pick(MainActivity main, int item) {
        tap(main.findViewById(item));
        // Idling 300 ms runs the action the drawer posts after the tap; with a shorter wait
        // nextStarted would still be empty.
        idleFor(300);
    }

    static void assertStore(String link, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The whole data string must match, so a different package id or scheme fails.
        assertEquals(link, intent.getDataString());
    }
}
