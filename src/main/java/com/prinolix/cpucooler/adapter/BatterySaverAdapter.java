package com.prinolix.cpucooler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.model.AppProcessInfo;

import java.util.List;

/**
 * Battery list that reuses the phone-boost rows and adds a usage bar scaled against the largest
 * memory value.
 */
public class BatterySaverAdapter extends PhoneBoostAdapter {
    /**
     * Set from the list given to the constructor and again on each notifyDataSetChanged with a
     * non-empty list. An empty list keeps the previous value.
     */
    long maxMemory = 0L;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BatterySaverAdapter(Context context, List<AppProcessInfo> processes) {
        super(context, processes);
        // Only notifyDataSetChanged reaches onChanged. Range notifications leave the order and
        // maxMemory unchanged.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Sorted so that the first entry holds the largest memory use.
                if (BatterySaverAdapter.this.processes != null && !BatterySaverAdapter.this.processes.isEmpty()) {
                    CoolerUtils.sortByMemory(BatterySaverAdapter.this.processes);
                    maxMemory = BatterySaverAdapter.this.processes.get(0).memory;
                }
                super.onChanged();
            }
        });
        // The list given here is sorted and measured at once, so rows bound before the first
        // change notification are scaled too.
        notifyDataSetChanged();
    }


    @Override
    public PhoneBoostAdapter.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cpu_cooler_item_battery_saver, parent, false));
    }

    class ViewHolder extends PhoneBoostAdapter.ViewHolder {
        @BindView(R.id.pg_battery_used)
        ProgressBar pgBatteryUsed;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int position) {
            super.bind(position);
            AppProcessInfo processInfo = processes.get(position);
            // Maps memory onto 10..80: for example, 50 out of a maximum of 200 gives 0.25 * 70 +
            // 10 = 27.5, which is shown as 27.
            pgBatteryUsed.setProgress((int) (processInfo.memory * 1.0 / maxMemory * 70 + 10));
            DebugLogger.logObjects("ViewHolder showItem", processInfo.memory);
        }
    }

}
