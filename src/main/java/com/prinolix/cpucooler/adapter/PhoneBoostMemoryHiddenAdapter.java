/*
 * Subclass of PhoneBoostAdapter whose rows hide the memory text.
 */
package com.prinolix.cpucooler.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prinolix.cpucooler.model.AppProcessInfo;

import java.util.List;

/**
 * The phone-boost rows without the memory text, for the CPU cooler list.
 */
public class PhoneBoostMemoryHiddenAdapter extends PhoneBoostAdapter {

    public PhoneBoostMemoryHiddenAdapter(Context context, List<AppProcessInfo> processes) {
        super(context, processes);
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = super.createItemViewHolder(parent, viewType);
        // Done once per holder; bind sets only the text, never the visibility, so recycled rows
        // stay hidden.
        holder.tvMemory.setVisibility(View.GONE);
        return holder;
    }
}
