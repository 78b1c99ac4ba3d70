/*
 * Tests BatterySaverActivity and BatterySaverAdapter with the HostProcesses shadow faking battery
 * level, temperature and running services. The first test opens the screen with two apps running
 * and checks their usage bars and the remaining-time estimate. It then deselects one app, raises
 * the battery level and presses clear, and checks that only the other app is killed and that the
 * success fragment counts the saved minutes. The second test binds the adapter directly to show
 * that the bars are scaled against the list given to the constructor.
 */
package com.prinolix.cpucooler.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinolix.cpucooler.BatterySaverActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.adapter.BatterySaverAdapter;
import com.prinolix.cpucooler.fragment.FragmentBatterySaverSuccess;
import com.prinolix.cpucooler.model.AppProcessInfo;
import com.prinolix.cpucooler.service.CoreService;
import com.prinolix.cpucooler.util2.DeviceUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class BatterySaverTest extends FeatureTestBase {

    private static int usage(Activity activity, String label) {
        // Returns the progress of the usage bar in the row labelled label.
        return ((ProgressBar) row(activity, label).findViewById(R.id.pg_battery_used)).getProgress();
    }

    @Test
    public void saveKillsTheSelectedAppsAndShowsTheTimeSaved() throws Exception {
        // Level 50 % at a reading of 300; BoostRulesTest shows that the second figure is in tenths
        // of a degree.
        HostProcesses.battery(50, 300);
        HostProcesses.install("com.example.maps", "Maps");
        HostProcesses.install("com.example.chat", "Chat");
        HostProcesses.runService("com.example.maps", 5000021, 40 * 1024);
        HostProcesses.runService("com.example.chat", 5000022, 20 * 1024);
        bindable(CoreService.class);
        Activity activity = open(BatterySaverActivity.class);
        await(() -> row(activity, "Maps") != null && row(activity, "Chat") != null);
        assertTrue(activity.findViewById(R.id.header).isShown());
        assertFalse("no temperature counter in the header", activity.findViewById(R.id.textCounter).isShown());

        // Bars run from 10 to 80 against the largest user.
        assertEquals(80, usage(activity, "Maps"));
        // Maps uses 40 and is the largest, so it gets 80; Chat uses half of that, giving 10 + 70 ×
        // 0.5 = 45.
        assertEquals(45, usage(activity, "Chat"));
        // The remaining minutes are stored in Paper, and the estimate view splits them into hours
        // (remaining / 60) and minutes (remaining % 60).
        int remaining = Paper.book().read(DeviceUtils.KEY_BATTERY_REMAINING_TIME);
        assertTrue(remaining > 0);
        View estimate = activity.findViewById(R.id.tv_estimate_time_battery);
        assertEquals(String.valueOf(remaining / 60), text(estimate, R.id.counter_view_hours));
        assertEquals(String.valueOf(remaining % 60), text(estimate, R.id.counter_view_minutes));

        // Clicking Chat's row deselects it, which is why only Maps is killed afterwards.
        row(activity, "Chat").findViewById(R.id.item_container).performClick();
        // The level is raised before clear is pressed, so the saved-time computation sees a gain
        // from 50 % to 60 %.
        HostProcesses.battery(60, 300);
        activity.findViewById(R.id.clear_button).performClick();
        awaitScreen(activity, FragmentBatterySaverSuccess.class);
        assertEquals(List.of("com.example.maps"), HostProcesses.killed);
        // The estimate grew from 50 % to 60 %: a third of the gain is credited (times 0.3).
        int saved = (int) ((remaining * 60 / 50 - remaining) * 0.3);
        int savedTotal = Paper.book().read(DeviceUtils.KEY_BATTERY_SAVED_TIME);
        // A difference of up to 1 is allowed for the int truncations in the app's computation and
        // in the line above.
        assertTrue(Math.abs(remaining + saved - savedTotal) <= 1);
        View counter = shown(activity).getView().findViewById(R.id.tv_estimate_time_battery);
        // The success screen's counter ends on the saved minutes, savedTotal − remaining, modulo
        // 60.
        await(() -> text(counter, R.id.counter_view_minutes).equals(String.valueOf((savedTotal - remaining) % 60)));
    }

    @Test
    public void barsAreScaledOnTheListTheAdapterStartsWith() {
        List<AppProcessInfo> processes = new ArrayList<>();
        // The list is built as Chat then Maps, so the largest user is not first; the scaling still
        // finds Maps as the maximum.
        for (String[] app : new String[][]{{"Chat", "20"}, {"Maps", "40"}}) {
            AppProcessInfo info = new AppProcessInfo("com.example." + app[0], 1, 1);
            info.appName = app[0];
            info.memory = Long.parseLong(app[1]) << 20;
            processes.add(info);
        }
        BatterySaverAdapter adapter = new BatterySaverAdapter(app, processes);
        Map<String, Integer> bars = new HashMap<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder per position, so each bind is read before another bind could change
            // it.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
            adapter.onBindViewHolder(holder, i);
            bars.put(((TextView) holder.itemView.findViewById(R.id.tv_name_app)).getText().toString(),
                    ((ProgressBar) holder.itemView.findViewById(R.id.pg_battery_used)).getProgress());
        }
        assertEquals(Map.of("Maps", 80, "Chat", 45), bars);
    }
}
