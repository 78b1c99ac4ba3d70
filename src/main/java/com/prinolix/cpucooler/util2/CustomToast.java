/*
 * Shows short toasts through the application context and keeps one static reference, so each new
 * toast cancels the one still showing.
 */
package com.prinolix.cpucooler.util2;

import android.widget.Toast;

import com.prinolix.cpucooler.App;

public class CustomToast {
    private static Toast toast;
    public static void showTextToast(CharSequence text) {
        // This must run before the field is replaced, or the earlier toast can no longer be
        // cancelled and toasts queue up.
        cancelToast();
        toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showResourceToast(int resId) {
        cancelToast();
        toast = Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT);
        toast.show();
    }

    private static void cancelToast() {
        if (toast != null) {
           toast.cancel();
        }
    }
}
