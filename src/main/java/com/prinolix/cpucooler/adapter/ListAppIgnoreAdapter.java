package com.prinolix.cpucooler.adapter;

import android.content.Context;

import com.prinolix.cpucooler.model.AppInfo;

import java.util.List;

/**
 * The app rows of the ignore list. A tap marks the AppInfo as ignored before posting it, so
 * IgnoredAppListFragment removes it and AllAppListFragment leaves it alone.
 */
public class ListAppIgnoreAdapter extends ListAllAppAdapter {

    public ListAppIgnoreAdapter(Context context, List<AppInfo> apps) {
        super(context, apps);
    }

    @Override
    void onClickItem(AppInfo appInfo) {
        appInfo.setIgnore(true);
        super.onClickItem(appInfo);
    }
}
