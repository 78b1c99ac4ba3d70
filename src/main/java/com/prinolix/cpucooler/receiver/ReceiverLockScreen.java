/*
 * On each broadcast, records the current call state in two flags. Then, for screen-on or
 * boot-completed, it restarts LockScreenService when no call is ringing or active and the
 * "lock_screen" flag is stored. Other actions only update the flags.
 */
package com.prinolix.cpucooler.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.prinolix.cpucooler.service.lockscreen.LockScreenService;
import com.prinolix.cpucooler.util2.DebugLogger;

import io.paperdb.Paper;

public class ReceiverLockScreen extends BroadcastReceiver {

    /**
     * Both flags are refreshed from TelephonyManager at the start of every onReceive, before the
     * check below reads them.
     */
    public volatile boolean isRinging = false;
    public volatile boolean isOffHook = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLogger.logObjects("ReceiverLockScreen onReceive");
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        final String action = intent.getAction();

        switch (tm.getCallState()) {
            case TelephonyManager.CALL_STATE_IDLE:
                DebugLogger.logObjects("CALL_STATE_IDLE");
                isRinging = false;
                isOffHook = false;
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                DebugLogger.logObjects("CALL_STATE_RINGING");
                // Only IDLE clears both flags; RINGING leaves isOffHook as it was.
                isRinging = true;
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                DebugLogger.logObjects("CALL_STATE_OFFHOOK");
                isOffHook = true;
                isRinging = false;
                break;
            default:
                break;
        }
        // Any other action falls through after the call-state update.
        if (action.equals(Intent.ACTION_SCREEN_ON) || action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            if (!isOffHook && !isRinging && Paper.book().exist("lock_screen")) {
                try {

                    Intent in = new Intent(context, LockScreenService.class);
                    // Stopping first makes the following start create the service anew rather than
                    // reach a running instance.
                    context.stopService(in);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startService(in);
                } catch (Exception e) {
                    // Failures are logged and swallowed, so the receiver does not crash.
                    DebugLogger.logObjects(e);
                }
            }
        }
    }
}
