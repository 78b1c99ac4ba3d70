/*
 * Shows a full-screen view over other apps as a lock screen. onCreate inflates the layout, then
 * hasOverlayPermission checks the draw-over-apps permission and, when it is granted, adds a
 * zero-size view and the lock view to the WindowManager. Without the permission it opens the
 * system settings page and the service stops itself. When the pager in the layout reports its
 * first page selected, the lock view fades out and the service stops 300 ms later, and onDestroy
 * removes both views. windowManager, lockView and touchBlocker are created in onCreate and shared
 * by these steps.
 */
package com.prinolix.cpucooler.service.lockscreen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.custom.lockscreen.LockScreenViewpager;

public class LockScreenService extends Service {

    private WindowManager windowManager;
    private View lockView;
    private View touchBlocker;
    private Context context;

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Created up front because onDestroy removes it whether or not it was ever added.
        touchBlocker = new View(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the view becomes the root of its own window through
        // the WindowManager.
        lockView = layoutInflater.inflate(R.layout.cpu_cooler_lock_screen_service_container, null);
        // hasOverlayPermission also adds the overlay views when it returns true, so the views are
        // attached before the listener and UI flags are set.
        if (hasOverlayPermission()) {
            bindPagerListener();
            // API 11–13 only has STATUS_BAR_HIDDEN; from API 14 the combined flags lay content
            // under hidden status and navigation bars, and immersive sticky lets a swipe show the
            // bars briefly before they hide again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                lockView.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                lockView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } else {
            // Nothing was attached on this path; the removeView calls in onDestroy then fail for
            // views never added, and its catch absorbs that.
            stopSelf();
        }
    }

    private void bindPagerListener() {
        // The cast requires the view_pager id in the layout to be a LockScreenViewpager.
        LockScreenViewpager pagerView = (LockScreenViewpager) lockView.findViewById(R.id.view_pager);
        pagerView.setListener(new LockScreenViewpager.OnFirstPageListener() {
            @Override
            public void onFirstPageSelected() {
                dismissLockScreen();
            }
        });
    }

    private void dismissLockScreen() {
        // Dropping the touch listener stops the fading view from reacting to further touches.
        lockView.setOnTouchListener(null);
        lockView.animate().alpha(0).start();
        Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                stopSelf();
                onDestroy();
            }
        };
        // The delay gives the fade time to run before the service stops and the views are removed;
        // the Handler posts to the current thread's looper.
        new Handler().postDelayed(dismiss, 300);
    }

    public boolean hasOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                // The package URI opens this app's own overlay permission page, and NEW_TASK is
                // required when starting it from a service.
                Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                // False tells onCreate to stop the service, since no views were added.
                return false;
            } else {
                addOverlayViews();
                return true;
            }
        } else {
            addOverlayViews();
            return true;
        }
    }

    public void addOverlayViews() {
        // A zero-size, non-focusable overlay window; NOT_TOUCH_MODAL lets touches outside it reach
        // the windows behind.
        WindowManager.LayoutParams blockerParams = new WindowManager.LayoutParams(0, 0,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        wm.addView(touchBlocker, blockerParams);

        // A full-screen alert window above apps; WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE for
        // touches outside it, and without NOT_FOCUSABLE it can take key focus.
        WindowManager.LayoutParams lockParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        windowManager.addView(lockView, lockParams);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Views are removed only if they were set up; an exception from removing a view that
            // was never attached is caught and logged.
            if (lockView != null && windowManager != null) {
                windowManager.removeView(touchBlocker);
                windowManager.removeView(lockView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
