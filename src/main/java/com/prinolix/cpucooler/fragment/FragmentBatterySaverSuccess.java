/*
 * Shows the battery-saver success screen on top of the generic clean-success layout. It retitles
 * the screen and, where the parent would show a cleaned size, animates a TimeCounter to the
 * battery time that DeviceUtils reports as saved. The extra counter is bound by this class's own
 * ButterKnife binding, made in onCreateView and released in onDestroyView.
 */
package com.prinolix.cpucooler.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.DeviceUtils;
import com.prinolix.cpucooler.widget.custom.TimeCounter;

public class FragmentBatterySaverSuccess extends FragmentCleanSusscess {

    @BindView(R.id.tv_estimate_time_battery)
    TimeCounter tvEstimateTimeBattery;
    Unbinder unbinder;
    @Override
    public void initViews(View view) {
        super.initViews(view);
        tvNameActivity.setText(R.string.battery_saver);
        // Skipped when the inherited view is null, so a layout without that view still works.
        if (tvDeviceHasJustClean != null) {
            tvDeviceHasJustClean.setText(getString(R.string.your_battery_has_just_been_saved));
        }
    }

    @Override
    public void showCleanedSize() {
        // Replaces the size readout: the counter is set to the saved time first and only then
        // animated.
        int time = DeviceUtils.getBatterySavedTime(getActivity());
        tvEstimateTimeBattery.setTime(time);
        tvEstimateTimeBattery.startAnimation();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cpu_cooler_layout_battery_saver_success;
    }
}
