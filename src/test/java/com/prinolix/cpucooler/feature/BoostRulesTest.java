/*
 * Unit checks for DeviceUtils' temperature and battery-time rules, ignore-list filtering of boost
 * and junk lists, the sum of checked memory, and CounterView counting down. The CPU temperature is
 * the battery reading in tenths, with out-of-range readings taken as 30, plus a load term from the
 * free RAM set by the base, minus 12. A reading cannot rise within 60 s of the previous one but
 * can fall; that time sits in DeviceUtils' static lastTempTime, which lastReadingAgo backdates.
 * The remaining battery time includes a saved boost until KEY_LAST_TIME_SAVING_BATTERY is more
 * than 60 s old. The ignore list is kept in Paper under list_ignore, and ignore appends entries to
 * it.
 */
package com.prinolix.cpucooler.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.prinolix.cpucooler.model.AppInfo;
import com.prinolix.cpucooler.model.AppProcessInfo;
import com.prinolix.cpucooler.model.CacheListItem;
import com.prinolix.cpucooler.model.mvpmodel.BaseBoostFragmentMvpModel;
import com.prinolix.cpucooler.model.mvpmodel.PhoneBoostMvpModel;
import com.prinolix.cpucooler.service.junk.JunkHelper;
import com.prinolix.cpucooler.util2.DeviceUtils;
import com.prinolix.cpucooler.widget.textcounter.CounterView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class BoostRulesTest extends FeatureTestBase {

    /**
     * Reads the stored ignore list, appends one entry and writes the whole list back, so several
     * calls accumulate.
     */
    private static void ignore(String pkg, String name) {
        List<AppInfo> list = Paper.book().read("list_ignore");
        AppInfo info = new AppInfo();
        info.setPackageName(pkg);
        info.setAppName(name);
        list.add(info);
        Paper.book().write("list_ignore", list);
    }

    private static AppProcessInfo process(String name, String label, long memory, boolean checked) {
        AppProcessInfo info = new AppProcessInfo(name, 1, 1);
        info.appName = label;
        info.memory = memory;
        info.checked = checked;
        return info;
    }

    private static List<String> packages(List<CacheListItem> items) {
        List<String> names = new ArrayList<>();
        for (CacheListItem item : items) names.add(item.getPackageName());
        return names;
    }

    /** The process-wide time of the last temperature reading, as if it were millis ago. */
    private static void lastReadingAgo(long millis) {
        // Backdates the static field directly, so the next getCpuTemp call treats the previous
        // reading as that old.
        ReflectionHelpers.setStaticField(DeviceUtils.class, "lastTempTime", System.currentTimeMillis() - millis);
    }

    // A quarter of the RAM free (set by the base) adds 0.75 * 25 = 18.75 to the battery reading.

    @Test
    public void cpuTempIsTheBatteryReadingPlusLoadLessTwelveWithOutOfRangeReadingsTakenAsThirty() {
        // A reading of 347 tenths contributes 34, not 34.7, so the fraction is dropped: 34 + 18.75
        // − 12 = 40.75.
        HostProcesses.battery(50, 347);
        assertEquals(34 + 18.75f - 12, DeviceUtils.getCpuTemp(app), 0.001f);
        // Backdated past 60 s so the next, lower value is not compared against the hold; 0 and
        // 1000 both fall outside the accepted range and become 30.
        lastReadingAgo(61000);
        HostProcesses.battery(50, 0);
        assertEquals(30 + 18.75f - 12, DeviceUtils.getCpuTemp(app), 0.001f);
        lastReadingAgo(61000);
        HostProcesses.battery(50, 1000);
        assertEquals(30 + 18.75f - 12, DeviceUtils.getCpuTemp(app), 0.001f);
    }

    @Test
    public void cpuTempCannotRiseWithinSixtySecondsButCanFall() {
        HostProcesses.battery(50, 400);
        // 6.75 is the 18.75 load term less 12, so 400 gives 46.75.
        assertEquals(40 + 6.75f, DeviceUtils.getCpuTemp(app), 0.001f);
        HostProcesses.battery(50, 450);
        // 450 arrives within 60 s of the last reading and would be a rise, so the previous 46.75
        // is kept.
        assertEquals(40 + 6.75f, DeviceUtils.getCpuTemp(app), 0.001f);
        HostProcesses.battery(50, 350);
        // A fall is taken at once: 350 gives 41.75.
        assertEquals(35 + 6.75f, DeviceUtils.getCpuTemp(app), 0.001f);
        lastReadingAgo(61000);
        HostProcesses.battery(50, 450);
        // Once the last reading is more than 60 s old, the rise to 45 + 6.75 is accepted.
        assertEquals(45 + 6.75f, DeviceUtils.getCpuTemp(app), 0.001f);
    }

    @Test
    public void cpuTempInFahrenheitWhenTempKeyExists() {
        Paper.book().write("temp", "F");
        HostProcesses.battery(50, 350);
        // 53.75 °C is 128.75 °F; then 12 off twice.
        assertEquals(128.8f - 24, DeviceUtils.getCpuTemp(app), 0.001f);
    }

    @Test
    public void remainingBatteryTimeHoldsTheSavedTimeForSixtySeconds() {
        HostProcesses.battery(50, 300);
        // The estimate at 50 % and a reading of 300.
        int before = DeviceUtils.getBatteryRemainingTime(app);
        HostProcesses.battery(80, 300);
        int extended = DeviceUtils.getBatterySavedTime(app);
        // The plain estimate at 80 %, worked out the same way the app does, with 0.8 as the level.
        int after = (int) (0.8 * DeviceUtils.getBatteryCapacity() * 0.25 * 3.83);
        // Only 30 % of the gain from 50 % to 80 % is credited as saved time.
        assertEquals((int) ((after - before) * 0.3), extended);
        // Within 60 s of saving, the remaining time is the old estimate plus the credit, not the
        // new estimate.
        assertEquals(before + extended, DeviceUtils.getBatteryRemainingTime(app));
        Paper.book().write(DeviceUtils.KEY_LAST_TIME_SAVING_BATTERY, System.currentTimeMillis() - 61000);
        // Once the saving is more than 60 s old, the plain estimate at 80 % is returned.
        assertEquals(after, DeviceUtils.getBatteryRemainingTime(app));
    }

    @Test
    public void ignoredAppsAreRemovedByPackageOrNameInPlace() {
        ignore("com.example.music", "Music");
        ignore("com.other.pkg", "Radio");
        List<AppProcessInfo> list = new ArrayList<>();
        list.add(process("com.example.maps", "Maps", 10, true));
        // This is removed although its process name carries a :remote suffix after the ignored
        // package.
        list.add(process("com.example.music:remote", "Music service", 10, true));
        // This is removed by its app name Radio, although its package differs from the ignored
        // com.other.pkg.
        list.add(process("com.example.fm", "Radio", 10, true));
        list.add(process("com.example.chat", "Chat", 10, true));
        List<AppProcessInfo> result = BaseBoostFragmentMvpModel.removeIgnoreApps(list);
        // The same list object comes back, so callers see the removals in their own list.
        assertSame(list, result);
        assertEquals(2, list.size());
        assertEquals("com.example.maps", list.get(0).processName);
        assertEquals("com.example.chat", list.get(1).processName);
    }

    @Test
    public void totalMemorySelectedCountsCheckedOnly() {
        List<AppProcessInfo> list = new ArrayList<>();
        list.add(process("a", "A", 3000, true));
        list.add(process("b", "B", 500, false));
        list.add(process("c", "C", 200, true));
        // A and C are checked, giving 3000 + 200 = 3200, and the unchecked B is skipped; an empty
        // list sums to 0.
        assertEquals(3200, PhoneBoostMvpModel.getTotalMemorySelected(list));
        assertEquals(0, PhoneBoostMvpModel.getTotalMemorySelected(new ArrayList<>()));
    }

    @Test
    public void junkFilterDropsIgnoredAppsAndThisAppButLeavesTheCallersList() {
        ignore("com.example.music", "Music");
        List<CacheListItem> list = new ArrayList<>();
        list.add(new CacheListItem("com.example.maps", "Maps", null, 10));
        // An entry for this app's own package is dropped, as the test name says.
        list.add(new CacheListItem(app.getPackageName(), "Cooler", null, 10));
        list.add(new CacheListItem("com.example.music", "Music", null, 10));
        // This entry is dropped too, although neither its package nor its full name equals the
        // ignored entry.
        list.add(new CacheListItem("com.example.player", "Music Player", null, 10));
        List<CacheListItem> shown = JunkHelper.filterIgnored(list);
        assertEquals(List.of("com.example.maps"), packages(shown));
        // The caller's list keeps all 4 items, so filterIgnored returns a separate list.
        assertEquals(4, list.size());
    }

    @Test
    public void aCounterStopsAtItsEndValueCountingDown() {
        CounterView counter = new CounterView(app, null);
        counter.setStartValue(10);
        counter.setEndValue(0);
        // Counting from 10 in steps of −3 gives 7, 4, 1 and would overshoot to −2; the counter
        // shows 0, its end value.
        counter.setIncrement(-3);
        // shown on a screen, it starts counting
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(counter);
        idleFor(1000);
        assertEquals("0", counter.getText().toString());
    }
}
