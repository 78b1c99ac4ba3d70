package com.prinolix.cpucooler.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.model.AppInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Lists apps with icon and name, shown from the given list in place. Tapping a row passes the
 * AppInfo to the default EventBus, where AllAppListFragment adds it to the ignore list.
 */
public class ListAllAppAdapter extends RecyclerView.Adapter {
    private List<AppInfo> apps;
    public Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cpu_cooler_item_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindItem(apps.get(position));
    }

    public ListAllAppAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * AppInfo posted here has its ignore flag unset, which AllAppListFragment waits for.
     */
    void onClickItem(AppInfo appInfo) {
        EventBus.getDefault().post(appInfo);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIconApp;
        TextView tvNameApp;
        View viewContainer;

        ViewHolder(View view) {
            super(view);
            imgIconApp = view.findViewById(R.id.img_icon);
            tvNameApp = view.findViewById(R.id.tv_name_app);
            viewContainer = view.findViewById(R.id.item_container);
        }

        void bindItem(final AppInfo appInfo) {
            // AppInfo keeps no icon, so it is loaded from the package name.
            PackageManager packageManager = context.getPackageManager();
            try {
                imgIconApp.setImageDrawable(packageManager.getApplicationIcon(appInfo.getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                imgIconApp.setImageDrawable(packageManager.getDefaultActivityIcon());
            }
            tvNameApp.setText(appInfo.getAppName());
            viewContainer.setOnClickListener(v -> onClickItem(appInfo));
        }
    }
}
