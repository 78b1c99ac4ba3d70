/*
 * Checks the CPU cooler screen end to end against the simulated host: a battery reading, two
 * installed apps with running services, and the bound core service. The test waits for both app
 * rows, checks the temperature shown, deselects one app, runs the cool-down and then checks which
 * packages were killed and what the success screen reports.
 */
package com.prinolix.cpucooler.feature;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.prinolix.cpucooler.CpuCoolerActivity;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.fragment.FragmentCoolerSuccess;
import com.prinolix.cpucooler.service.CoreService;

import java.util.List;

import org.junit.Test;

public class CpuCoolerTest extends FeatureTestBase {

    @Test
    public void coolDownKillsTheSelectedAppsAndShowsTheTemperature() throws Exception {
        // 35.0 °C at the battery; a quarter of the RAM free adds 0.75 * 25; the screen takes 12 off: 41.75.
        HostProcesses.battery(80, 350);
        HostProcesses.install("com.example.maps", "Maps");
        HostProcesses.install("com.example.chat", "Chat");
        HostProcesses.runService("com.example.maps", 5000011, 40 * 1024);
        HostProcesses.runService("com.example.chat", 5000012, 20 * 1024);
        bindable(CoreService.class);
        Activity activity = open(CpuCoolerActivity.class);
        await(() -> row(activity, "Maps") != null && row(activity, "Chat") != null);

        // Cooler rows hide the per-app memory figure that other boost screens show.
        assertEquals(View.GONE, row(activity, "Maps").findViewById(R.id.tv_memory).getVisibility());
        // The 41.75 worked out above is shown rounded to a whole degree.
        assertEquals("42", text(activity, R.id.textCounter));
        assertEquals("C", text(activity, R.id.tv_temp_c_f));

        // Clicking Chat's row deselects it, so the clean that follows leaves Chat out.
        row(activity, "Chat").findViewById(R.id.item_container).performClick();
        activity.findViewById(R.id.clear_button).performClick();
        awaitScreen(activity, FragmentCoolerSuccess.class);
        // Only Maps is killed, because Chat was deselected above.
        assertEquals(List.of("com.example.maps"), HostProcesses.killed);
        View success = shown(activity).getView();
        await(() -> text(success, R.id.textCounter).equals("42"));
        assertEquals("C", text(success, R.id.tv_temp_c_f));
        // killFreesMemory stays false after freshDevice, so free RAM and the estimated temperature
        // are unchanged and the reported drop is zero.
        assertEquals("0.0", text(success, R.id.tv_dropped));
    }
}
