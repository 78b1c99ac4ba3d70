/*
 * Backs a RecyclerView of running processes. onCreateViewHolder goes through createItemViewHolder,
 * which subclasses override to adjust each new row; bind reads the AppProcessInfo at the row's
 * position and wires the click. The checked flag lives on the model, so the selection survives
 * recycling and the screen reads it back from the list. setProcesses and setListener swap state
 * the next bind or click will use.
 */
package com.prinolix.cpucooler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.model.AppProcessInfo;
import com.prinolix.cpucooler.util2.StorageUtils;
import com.prinolix.cpucooler.widget.custom.callback.ItemCallback;

import java.util.List;

/**
 * Lists running processes with icon, name, memory and a selection toggle. Tapping a row flips the
 * item's checked flag and passes the item to the ItemCallback.
 */
public class PhoneBoostAdapter extends RecyclerView.Adapter {
    /**
     * Package-private and read on every bind and count; it is the same list object the caller
     * passed, so changes made outside show after a notify.
     */
    List<AppProcessInfo> processes;
    public Context context;
    private ItemCallback<AppProcessInfo> listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Goes through an overridable method so a subclass can change each row once, at creation.
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(position);
    }

    public PhoneBoostAdapter(Context context, List<AppProcessInfo> processes) {
        this.context = context;
        this.processes = processes;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so layout params come from the RecyclerView,
        // which adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.cpu_cooler_item_phone_boost, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return processes.size();
    }

    /**
     * Only replaces the list; the RecyclerView shows the new items only after a notify method is
     * called.
     */
    public void setProcesses(List<AppProcessInfo> processes) {
        this.processes = processes;
    }

    public void setListener(ItemCallback<AppProcessInfo> listener) {
        this.listener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView imgIconApp;
        @BindView(R.id.tv_name_app)
        TextView tvNameApp;
        @BindView(R.id.tv_memory)
        TextView tvMemory;
        @BindView(R.id.choice_radio)
        RadioButton radioButton;
        @BindView(R.id.item_container)
        View viewContainer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(int position) {
            // The lambda below captures this item and this position; onItemClick gets the position
            // as it was at bind time.
            final AppProcessInfo item = processes.get(position);
            imgIconApp.setImageDrawable(item.icon);
            tvNameApp.setText(item.appName);
            // memory is in bytes, as measured for AppProcessInfo.
            tvMemory.setText(StorageUtils.formatSize(item.memory));
            // Needed on every bind, because a recycled holder still shows the previous item's
            // state.
            radioButton.setChecked(item.checked);
            // Flips the model and the radio button before the callback, so onItemClick sees the
            // new checked value.
            viewContainer.setOnClickListener(v -> {
                item.checked = !item.checked;
                radioButton.setChecked(item.checked);
                // Without a listener the flag still flips; only the notification is skipped.
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            });
        }
    }
}
