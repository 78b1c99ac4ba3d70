/*
 * Tests for IgnoreListActivity and its all-apps picker. install fakes installed apps through the
 * shadow package manager, and ignore writes entries straight into the Paper list "list_ignore".
 * Each test then drives the screen by clicking rows, the toolbar button and the search field. Rows
 * are read after a forced measure and layout, and the stored list is compared as sorted package
 * names. expectShown polls the looper because search results appear only after a delay.
 */
package com.prinolix.cpucooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.prinolix.cpucooler.model.AppInfo;
import com.prinolix.cpucooler.util2.CoolerUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The ignore list: adding from the all-apps picker, searching, removing, and what the list keeps. */
public class IgnoreListTest extends AppTestBase {
    /**
     * JUnit creates a new instance for each test, so this stays null when a test never opens the
     * screen, and closeScreen then does nothing.
     */
    private ActivityController<IgnoreListActivity> controller;
    private IgnoreListActivity activity;

    @Before
    public void freshProcess() {
        // Each test is a fresh process: no cached app list, an empty stored ignore list.
        ReflectionHelpers.setStaticField(CoolerUtils.class, "installedApps", null);
        // ignore() reads this list and appends to it, so it must exist before any ignore call.
        Paper.book().write("list_ignore", new ArrayList<AppInfo>());
    }

    @After
    public void closeScreen() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void tappingAnAppInThePickerAddsItToTheIgnoreList() throws Exception {
        install("com.test.alpha", "Alpha Notes");
        install("com.test.beta", "Beta");
        open();
        openPicker();
        // Both installed apps are offered because neither is on the ignore list yet.
        assertEquals(Arrays.asList("Alpha Notes", "Beta"), shownApps());

        // The tapped app leaves the picker straight away.
        tap("Beta");
        assertEquals(Arrays.asList("Alpha Notes"), shownApps());
        // Back closes the picker and returns to the ignore list; the 100 ms lets the list and
        // storage update.
        activity.onBackPressed();
        idleFor(100);

        assertEquals(Arrays.asList("com.test.beta"), stored());
        assertEquals(Arrays.asList("Beta"), shownApps());
        ViewGroup banner = activity.findViewById(R.id.fl_banner_ads_container);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void searchIgnoresAccentsSpacesAndCase() throws Exception {
        // "Cámara" carries an accent: "CAMARA" must match it across case and accent, and "pha no"
        // must match inside "Alpha Notes" across the space. The empty search brings all three
        // back.
        ignore("com.test.alpha", "Alpha Notes");
        ignore("com.test.beta", "Beta");
        ignore("com.test.camera", "Cámara Pro");
        open();
        assertEquals(3, shownApps().size());

        search("CAMARA");
        expectShown(Arrays.asList("Cámara Pro"));
        search("pha no");
        expectShown(Arrays.asList("Alpha Notes"));
        search("");
        expectShown(Arrays.asList("Alpha Notes", "Beta", "Cámara Pro"));
    }

    @Test
    public void tappingAnIgnoredAppRemovesIt() throws Exception {
        ignore("com.test.alpha", "Alpha Notes");
        ignore("com.test.beta", "Beta");
        open();

        tap("Alpha Notes");

        assertEquals(Arrays.asList("Beta"), shownApps());
        assertEquals(Arrays.asList("com.test.beta"), stored());
    }

    @Test
    public void removingDuringASearchKeepsTheAppsTheSearchHid() throws Exception {
        // The search below hides Alpha and Cámara, and removing Beta must still leave those two in
        // storage, so the stored list must come from the full list and not from the filtered rows.
        ignore("com.test.alpha", "Alpha Notes");
        ignore("com.test.beta", "Beta");
        ignore("com.test.camera", "Cámara Pro");
        open();
        search("beta");
        expectShown(Arrays.asList("Beta"));

        tap("Beta");

        assertEquals(Arrays.asList("com.test.alpha", "com.test.camera"), stored());
    }

    @Test
    public void pickerHidesEveryInstalledAppAnIgnoredPackageContains() throws Exception {
        // Both installed names are contained in the ignored one and sit next to each other in the list.
        install("com.test.gamma", "Gamma");
        // "com.test.gamma.pro" contains "com.test.gamma" as a substring, so the test expects that
        // package to be hidden as well and the picker to be empty.
        install("com.test.gamma.pro", "Gamma Pro");
        ignore("com.test.gamma.pro", "Gamma Pro");
        open();

        openPicker();

        assertEquals(new ArrayList<String>(), shownApps());
    }

    @Test
    public void anAppTakenOffTheListIsOfferedAgainAfterAPickerSearch() throws Exception {
        // Beta starts out ignored. A picker search is then left behind, Beta is removed on the
        // main list, and the reopened picker must offer Beta again with every app unfiltered.
        install("com.test.alpha", "Alpha Notes");
        install("com.test.beta", "Beta");
        install("com.test.delta", "Delta");
        ignore("com.test.beta", "Beta");
        open();
        openPicker();
        assertEquals(Arrays.asList("Alpha Notes", "Delta"), shownApps());
        search("alp");
        expectShown(Arrays.asList("Alpha Notes"));
        activity.onBackPressed();
        idleFor(100);

        tap("Beta");
        assertEquals(new ArrayList<String>(), stored());
        openPicker();

        assertEquals(Arrays.asList("Alpha Notes", "Beta", "Delta"), shownApps());
    }

    /**
     * setup() runs the activity through create, start and resume; the 100 ms lets posted work
     * finish.
     */
    private void open() {
        controller = Robolectric.buildActivity(IgnoreListActivity.class).setup();
        activity = controller.get();
        idleFor(100);
    }

    private void openPicker() throws Exception {
        // The picker is opened from the toolbar_ads view. waitUntil idles the looper and sleeps
        // until a recycler has an adapter, and fails after 10 s.
        activity.findViewById(R.id.toolbar_ads).performClick();
        idleFor(100);
        waitUntil(() -> recycler().getAdapter() != null);
    }

    /** Types into the search field; the app filters 500 ms later. */
    private void search(String text) {
        ((EditText) activity.findViewById(R.id.edt_search)).setText(text);
    }

    /**
     * On timeout, assertEquals replaces the bare "timed out" with a message that shows both the
     * expected and the actual names.
     */
    private void expectShown(List<String> names) throws Exception {
        try {
            waitUntil(() -> names.equals(shownApps()));
        } catch (AssertionError timedOut) {
            assertEquals(names, shownApps());
        }
    }

    private RecyclerView recycler() {
        // The list and the picker are both found as recycler_view under body_container, so this
        // returns whichever one is showing.
        return activity.findViewById(R.id.body_container).findViewById(R.id.recycler_view);
    }

    /** Names of the rows on screen, sorted (the installed-app order follows a HashMap). */
    private List<String> shownApps() {
        RecyclerView list = recycler();
        // Measures and lays out at 720x2000 px so rows are bound without a drawn frame. Only rows
        // that fit become children, which is enough for the few apps these tests install.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name_app)).getText().toString());
        }
        names.sort(null);
        return names;
    }

    private void tap(String name) {
        RecyclerView list = recycler();
        // Called only for its layout side effect, so the rows exist before the search below.
        shownApps();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_name_app)).getText().toString())) {
                row.performClick();
                idleFor(100);
                return;
            }
        }
        // Fails the test when no row on screen has that name.
        throw new AssertionError(name + " not shown");
    }

    private static List<String> stored() {
        List<String> packages = new ArrayList<>();
        for (AppInfo app : Paper.book().<List<AppInfo>>read("list_ignore")) packages.add(app.getPackageName());
        packages.sort(null);
        return packages;
    }

    private static void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // nonLocalizedLabel supplies the label without a string resource; the version name is
        // included so the entry is filled in like a real package.
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void ignore(String packageName, String label) {
        AppInfo app = new AppInfo();
        app.setPackageName(packageName);
        app.setAppName(label);
        // This read-modify-write depends on freshProcess having stored an empty list first.
        List<AppInfo> list = Paper.book().read("list_ignore");
        list.add(app);
        Paper.book().write("list_ignore", list);
    }
}
