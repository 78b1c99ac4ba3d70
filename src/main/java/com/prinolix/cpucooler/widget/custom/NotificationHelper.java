/*
 * Builds and posts status bar notifications, each with a custom RemoteViews layout. The boost and
 * clean notifications share buildNotification, which makes an auto-cancelling notification whose
 * tap opens a given activity. They then fill two text views with memory use or junk size and post
 * under ids 101 and 102. The home notification, id 100, is a row of shortcut buttons, each wired
 * to its own pending intent, plus a back stack for the main screen. Posting again with an id
 * replaces the shown notification, and cancelNotification removes one by id.
 */
package com.prinolix.cpucooler.widget.custom;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.prinolix.cpucooler.BatterySaverActivity;
import com.prinolix.cpucooler.CleanerActivity;
import com.prinolix.cpucooler.CpuCoolerActivity;
import com.prinolix.cpucooler.MainActivity;
import com.prinolix.cpucooler.PhoneBoostActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.service.NotificationService;
import com.prinolix.cpucooler.util2.DeviceUtils;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.util2.StorageUtils;

public class NotificationHelper {

    public static void cancelNotification(Context context, int notificationId) {
        // A null context or a missing manager makes this a no-op.
        if (context == null) return;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    public static void showBoostNotification(Context context) {
        Notification notification = buildNotification(context, PhoneBoostActivity.class, R.layout.cpu_cooler_notification_boost_request, 101);
        // The ratio times 100 is truncated to an int. For example, 0.734 becomes 73, and the text
        // reads "73% " followed by the memory-used string.
        notification.contentView.setTextViewText(R.id.tv_noti_data_used, String.valueOf((int) (DeviceUtils.getMemoryUsedRatio(context) * 100.0)) + "% " + context.getString(R.string.memory_used));
        notification.contentView.setTextViewText(R.id.tv_your_device_should_be, context.getString(R.string.your_device_should_be_boosted_now));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id passed to buildNotification is only logged; this notify call is what sets 101.
        notificationManager.notify(101, notification);
    }

    public static void showCleanNotification(Context context, long junkSize) {
        // The byte count is formatted first, and the result is prefixed to the junks-found text.
        String junkSizeString = StorageUtils.formatSize(junkSize);
        Notification notification = buildNotification(context, CleanerActivity.class, R.layout.cpu_cooler_notification_clean_cache_request, 102);
        notification.contentView.setTextViewText(R.id.tv_noti_data_used, junkSizeString + " " + context.getString(R.string.junks_found));
        notification.contentView.setTextViewText(R.id.tv_your_device_should_be, context.getString(R.string.your_device_should_be_cleaned_now));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(102, notification);
    }

    /**
     * Returns the notification without posting it. Callers fill the RemoteViews text and post it
     * themselves, and id is used only for the log line.
     */
    public static Notification buildNotification(Context context, Class goToClass, int layout, int id) {
        DebugLogger.logObjects("AlarmReceiver getNotification", goToClass, id);

        Notification notification;
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context);
        Intent notificationIntent = new Intent(context, goToClass);

        // SINGLE_TOP reuses the target activity when it is already on top instead of stacking
        // another copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 is shared, but intents for different activity classes do not match, so
        // each target keeps its own PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of a
        // matching one.
        PendingIntent intent =
                PendingIntent.getActivity(context, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(intent);
        builder.setSmallIcon(R.drawable.cpu_cooler_ic_boost_shortcut);
        builder.setAutoCancel(true);

        notification = builder.build();
        RemoteViews content = new RemoteViews(context.getPackageName(), layout);
        // The custom layout replaces the builder's default content view after build, so the caller
        // must set the layout's text.
        notification.contentView = content;
        return notification;
    }

    public static void showHomeNotification(Activity context) {
        NotificationManager mNotificationManager;
        int NID = 100;

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The back stack holds the parent activities declared for the calling activity, then the
        // main screen.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(context);
        stackBuilder.addNextIntent(notificationIntent);

        PendingIntent contentIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.cpu_cooler_notification_items_view);

        Intent home = new Intent(context, MainActivity.class);
        // Each shortcut intent gets its own action. Together with the differing targets, this
        // keeps the PendingIntents distinct despite the shared request code 0.
        home.setAction("com.prinolix.boost.home");
        PendingIntent goHome = PendingIntent.getActivity(context, 0, home, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent boost = new Intent(context, PhoneBoostActivity.class);
        boost.setAction("com.prinolix.boost.action");
        PendingIntent goBoost = PendingIntent.getActivity(context, 0, boost, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent clean = new Intent(context, CleanerActivity.class);
        clean.setAction("com.prinolix.clean.action");
        PendingIntent goClean = PendingIntent.getActivity(context, 0, clean, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent cool = new Intent(context, CpuCoolerActivity.class);
        cool.setAction("com.prinolix.cooler.action");
        PendingIntent goCool = PendingIntent.getActivity(context, 0, cool, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent battery = new Intent(context, BatterySaverActivity.class);
        battery.setAction("com.prinolix.battery.action");
        PendingIntent goBattery = PendingIntent.getActivity(context, 0, battery, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent flashlight = new Intent(context, NotificationService.class);
        flashlight.setAction("com.prinolix.flash.action");
        // The flashlight button starts the notification service with an action, not an activity.
        // Flags 0 leave any matching PendingIntent unchanged.
        PendingIntent goFlashlight = PendingIntent.getService(context, 0, flashlight, 0);

        contentView.setOnClickPendingIntent(R.id.item_home, goHome);
        contentView.setOnClickPendingIntent(R.id.item_boost, goBoost);
        contentView.setOnClickPendingIntent(R.id.item_clean, goClean);
        contentView.setOnClickPendingIntent(R.id.item_cooler, goCool);
        contentView.setOnClickPendingIntent(R.id.item_battery, goBattery);
        contentView.setOnClickPendingIntent(R.id.item_flashlight, goFlashlight);

        mBuilder.setContentIntent(contentIntent);
        mBuilder.setSmallIcon(R.drawable.cpu_cooler_rocket_2);
        mBuilder.setAutoCancel(true);

        Notification notification = mBuilder.build();
        // FLAG_NO_CLEAR keeps the notification through a clear-all; FLAG_AUTO_CANCEL still removes
        // it when it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
        notification.contentView = contentView;

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            mNotificationManager.notify(NID, notification);
        }
    }

}
