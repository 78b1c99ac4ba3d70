package com.prinolix.cpucooler.feature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prinolix.cpucooler.App;
import com.prinolix.cpucooler.AppTestBase;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.fragment.FragmentBatterySaver;
import com.prinolix.cpucooler.fragment.FragmentClean;
import com.prinolix.cpucooler.fragment.FragmentCpuCooler;
import com.prinolix.cpucooler.fragment.FragmentPhoneBoost;
import com.prinolix.cpucooler.service.junk.JunkHelper;
import com.prinolix.cpucooler.util2.DeviceUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the feature-screen tests share: a fresh app state each test (Paper, and the statics the boost
 * screens keep for a process's lifetime), services bound the way Android binds them, and a wait that
 * also moves the main looper's clock for the screens' animations and timers.
 */
@Config(shadows = HostProcesses.class, qualifiers = "w360dp-h1400dp")
public abstract class FeatureTestBase extends AppTestBase {
    protected Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void freshProcess() {
        app = RuntimeEnvironment.getApplication();
        HostProcesses.freshDevice();
        Paper.book().destroy();
        Paper.book().write("list_ignore", new ArrayList<>());
        App.setRunningProcesses(new ArrayList<>());
        JunkHelper.setLastCleanTime(0);
        ReflectionHelpers.setStaticField(FragmentPhoneBoost.class, "lastScanTime", 0L);
        ReflectionHelpers.setStaticField(FragmentPhoneBoost.class, "cachedApps", new ArrayList<>());
        ReflectionHelpers.setStaticField(FragmentCpuCooler.class, "lastScanTime", 0L);
        ReflectionHelpers.setStaticField(FragmentBatterySaver.class, "lastScanTime", 0L);
        ReflectionHelpers.setStaticField(FragmentClean.class, "lastScanTime", 0L);
        ReflectionHelpers.setStaticField(DeviceUtils.class, "lastTempTime", 0L);
        // A new process has a new default bus: no screen of an earlier test hears this test's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Starts a screen as the launcher would and closes it after the test, as the user would. */
    protected <T extends Activity> T open(Class<T> type) {
        return start(type).get();
    }

    /** open, for a test that also moves the screen through its lifecycle. */
    protected <T extends Activity> ActivityController<T> start(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        opened.add(controller);
        return controller;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen the app already finished
            }
        }
    }

    /** Creates the service as Android would on the first bind and answers later binds with its binder. */
    protected <T extends Service> T bindable(Class<T> type) {
        T service = Robolectric.buildService(type).create().get();
        Intent intent = new Intent(app, type);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, type), service.onBind(intent));
        return service;
    }

    /** Runs the main looper with its clock moving while background threads work (at most 20 s). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idleFor(50);
            Thread.sleep(10);
        }
    }

    protected static Fragment shown(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.body_container);
    }

    /** Waits until a fragment of the given type fills the screen with its views. */
    protected static void awaitScreen(Activity activity, Class<? extends Fragment> type) throws InterruptedException {
        await(() -> type.isInstance(shown(activity)) && shown(activity).getView() != null
                && shown(activity).getView().getParent() != null);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list row whose name reads label, or null while it is not laid out. */
    protected static View row(Activity activity, String label) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (label.contentEquals(((TextView) child.findViewById(R.id.tv_name_app)).getText())) return child;
        }
        return null;
    }

    protected static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
