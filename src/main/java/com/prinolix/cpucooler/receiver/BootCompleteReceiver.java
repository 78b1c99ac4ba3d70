/*
 * Starts CoreService on broadcast, but only below Android 8.0 (API 26); on newer versions it does
 * nothing. Any exception while starting is caught and printed.
 */
package com.prinolix.cpucooler.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.prinolix.cpucooler.service.CoreService;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // From Android O, starting a service from the background can throw, so the start is
            // skipped there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startService(new Intent(context, CoreService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
