/*
 * Shows text through one shared toast. It is built on the first call, and later calls only change
 * its text, keeping the first context and duration.
 */
package com.prinolix.cpucooler.util2;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, CharSequence text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
