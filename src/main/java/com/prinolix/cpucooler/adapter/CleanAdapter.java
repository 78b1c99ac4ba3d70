/*
 * Shows one row per cache item with icon, name, formatted cache size and a radio button. Tapping a
 * row flips the item's checked flag in place and posts that item on the default EventBus, so
 * receivers and the caller's list share the same mutated objects. Each bind also writes the row
 * index into the item.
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
import com.prinolix.cpucooler.util2.StorageUtils;
import com.prinolix.cpucooler.model.CacheListItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CleanAdapter extends RecyclerView.Adapter {
    /**
     * Held as given, not copied; it must be non-null because getItemCount reads its size.
     */
    private List<CacheListItem> cacheItems;
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public CleanAdapter(Context context, List<CacheListItem> cacheItems) {
        this.context = context;
        this.cacheItems = cacheItems;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cpu_cooler_item_memory_clear, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(final ViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        return cacheItems.size();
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

        public void bindItem(int position) {
            // First and last rows get the default selector, the rest the other one: with 5 items,
            // rows 0 and 4 use the default and rows 1 to 3 the other; a single item is both first
            // and last.
            if (position == 0 || position == cacheItems.size() - 1) {
                viewContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cpu_cooler_selector_clean_default));
            } else {
                viewContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.cpu_cooler_selector_clean));
            }
            final CacheListItem item = cacheItems.get(position);
            // Stores the bound row index on the item itself, overwritten on each rebind.
            item.setPosition(position);
            imgIconApp.setImageDrawable(item.getApplicationIcon());
            tvNameApp.setText(item.getApplicationName());
            tvMemory.setText(StorageUtils.formatSize(item.getCacheSize()));
            // Set in both cases because a recycled holder keeps the previous row's radio state.
            if (item.checked) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            // A new listener is installed on each bind so it captures this position's item rather
            // than a recycled row's.
            viewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.checked) {
                        item.checked = false;
                        // Both branches pass the item to post only after flipping checked, so
                        // receivers see the new value.
                        EventBus.getDefault().post(item);
                    } else {
                        item.checked = true;
                        EventBus.getDefault().post(item);
                    }
                    // The radio button is synced from the flag after the post, so it shows
                    // whatever checked holds at that point.
                    radioButton.setChecked(item.checked);
                }
            });

        }
    }
}
