/*
 * Visits the app's screens breadth-first. A queue of intents and a set of visited class names
 * drive a loop: each intent is resolved, built and shot, then every activity it started is
 * appended. An exception from one screen is printed and the crawl goes on. The replacement server
 * is stopped in the finally block however the loop ends.
 */
package com.prinolix.cpucooler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.prinolix.cpucooler.api.client.RetrofitProvider;
import com.prinolix.cpucooler.stubserver.ReplacementServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part only. Starts the replacement server, lets Android (Robolectric) create the
 * Application, starts the launcher activity as the package manager resolves it, runs the main looper, then
 * starts in turn each activity the app started meanwhile, and writes a PNG of every screen to target/screens/.
 * Run with: mvn -B test -Dtest=AppLaunch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch {

    @Test
    public void start() throws Exception {
        ReplacementServer server = new ReplacementServer();
        String base = server.start();
        // Both URLs are set as system properties before any activity is built, so network code
        // that reads these keys talks to the local server.
        System.setProperty(RetrofitProvider.BASE_URL_PROPERTY, base);
        System.setProperty(SettingActivity.COUNTRY_URL_PROPERTY, base + "pep/gcc");
        try {
            Application app = RuntimeEnvironment.getApplication();
            File dir = new File("target/screens");
            dir.mkdirs();
            Deque<Intent> queue = new ArrayDeque<>();
            queue.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            Set<String> seen = new HashSet<>();
            while (!queue.isEmpty()) {
                Intent intent = queue.poll();
                ComponentName component = intent.getComponent();
                // An implicit intent is resolved through the package manager; an intent that
                // resolves to nothing is skipped.
                if (component == null) {
                    ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                    if (info == null) continue;
                    component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                }
                String name = component.getClassName();
                // Set.add returns false for a repeat, so each activity class is shot once, even if
                // it is started again with other extras.
                if (!seen.add(name)) continue;
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
                    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                    // Three seconds of main-looper time let posted and delayed work run before the
                    // screenshot.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                    write(activity.getWindow().getDecorView(), new File(dir, name.substring(name.lastIndexOf('.') + 1) + ".png"));
                } catch (Throwable e) {
                    System.out.println("start: " + name + " failed: " + e);
                    e.printStackTrace(System.out);
                }
                Intent next;
                while ((next = shadowOf(app).getNextStartedActivity()) != null) queue.add(next);
            }
        } finally {
            server.stop();
        }
    }

    private static void write(View view, File file) throws Exception {
        // createBitmap rejects a width or height of 0, which a decor view that was never laid out
        // would report, so each is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: wrote " + file);
    }
}
