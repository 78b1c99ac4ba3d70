/*
 * Turns each start request into an action by matching the intent's action string against fixed
 * values: five of them open an activity, one toggles the torch through CoolerUtils, and an unknown
 * or missing action does nothing. The service keeps no state between requests and offers no
 * binder, so it is driven only by start requests.
 */
package com.prinolix.cpucooler.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.prinolix.cpucooler.BatterySaverActivity;
import com.prinolix.cpucooler.CleanerActivity;
import com.prinolix.cpucooler.CpuCoolerActivity;
import com.prinolix.cpucooler.MainActivity;
import com.prinolix.cpucooler.PhoneBoostActivity;
import com.prinolix.cpucooler.util2.CoolerUtils;

public class NotificationService extends Service {
    public NotificationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service and deliver a null intent, so both
        // the intent and its action are checked before matching.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals("com.prinolix.boost.home")) {
                Intent intent1 = new Intent(this, MainActivity.class);
                // A service is not an activity context, so starting an activity from here needs
                // FLAG_ACTIVITY_NEW_TASK or the call throws.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if (intent.getAction().equals("com.prinolix.boost.action")) {
                Intent intent1 = new Intent(this, PhoneBoostActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if (intent.getAction().equals("com.prinolix.clean.action")) {
                Intent intent1 = new Intent(this, CleanerActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if (intent.getAction().equals("com.prinolix.cooler.action")) {
                Intent intent1 = new Intent(this, CpuCoolerActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if (intent.getAction().equals("com.prinolix.battery.action")) {
                Intent intent1 = new Intent(this, BatterySaverActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            } else if (intent.getAction().equals("com.prinolix.flash.action")) {
                CoolerUtils.toggleTorch();
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed; the restart
        // arrives with a null intent, which the check above ignores.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means clients cannot bind to this service.
        return null;
    }
}
