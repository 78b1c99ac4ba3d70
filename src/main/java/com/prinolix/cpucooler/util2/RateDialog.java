package com.prinolix.cpucooler.util2;

import android.app.Activity;

import com.prinolix.cpucooler.MainActivity;

import io.paperdb.Paper;

/**
 * Asks for a rating on every fifth opening of the app, counted by SplashActivity in
 * "KEY_OPEN_APP_COUNT".
 */
public class RateDialog {

    public static void showRateDialogIfNeeded(Activity activity) {
        int openCount = Paper.book().read("KEY_OPEN_APP_COUNT", 0);
        if (openCount > 0 && openCount % 5 == 0) {
            ((MainActivity) activity).showRateDialog(activity);
        }
    }
}
