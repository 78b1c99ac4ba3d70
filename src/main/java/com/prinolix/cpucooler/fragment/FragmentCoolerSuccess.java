/*
 * Shows the CPU cooler result screen by reusing FragmentCleanSusscess with its own layout, title
 * and counter. initViews runs the parent setup first, then replaces the title, the status text and
 * the counter's formatter. It picks F or C units from whether the Paper key "temp" exists. When
 * the parent calls showCleanedSize, this override animates the current CPU temperature instead of
 * a stored size.
 */
package com.prinolix.cpucooler.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.DeviceUtils;
import com.prinolix.cpucooler.widget.textcounter.CounterView;
import com.prinolix.cpucooler.widget.textcounter.formatters.TemperatureFormatter;

import io.paperdb.Paper;

public class FragmentCoolerSuccess extends FragmentCleanSusscess {
    @BindView(R.id.textCounter)
    CounterView textCounter;
    @BindView(R.id.tv_dropped)
    TextView tvDropped;
    @BindView(R.id.tv_temp_c_f)
    TextView tvTempCF;
    @BindView(R.id.tv_dropped_c_f)
    TextView tvDroppedCF;
    Unbinder unbinder;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // Runs after super.initViews, so it overwrites the title set there.
        tvNameActivity.setText(R.string.title_activity_cpu_cooler);
        if (tvDeviceHasJustClean != null) {
            tvDeviceHasJustClean.setText(getString(R.string.your_cpu_has_just_been_cooled));
        }
        textCounter.setFormatter(new TemperatureFormatter());

        // Only the key's presence matters, not its stored value.
        if (Paper.book().exist("temp")) {
            tvTempCF.setText("F");
            tvDroppedCF.setText("F");
        } else {
            tvTempCF.setText("C");
            tvDroppedCF.setText("C");
        }
    }

    @Override
    public void showCleanedSize() {
        float tempDelta = DeviceUtils.getCpuTempDelta(getContext());
        // Rounds to one decimal: 41.26 becomes 412.6, rounds to 413 and divides back to 41.3.
        float cpuTemp = Math.round(DeviceUtils.getCpuTemp(getActivity())*10)/10.0f;
        textCounter.setStartValue(0f);
        textCounter.setEndValue(cpuTemp);
        textCounter.start();
        // String.valueOf on a float keeps the decimal, so a delta of 20 shows as "8.0".
        tvDropped.setText(String.valueOf(tempDelta - 12));
    }

    @Override
    public int getLayoutId() {
        return R.layout.cpu_cooler_fragment_cpu_cooler_success;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so the override of onDestroyView() below can release these bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
