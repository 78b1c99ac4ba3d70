/*
 * Shows the apps stored under the Paper key "list_ignore", narrows them by search text, and drops
 * an app from both the shown list and storage when an event for an ignored app arrives.
 * onViewCreated registers with EventBus and builds the adapter over the list read from storage.
 * filterApps and onEventAddApp both change the ignoredApps list in place and then notify that
 * adapter. AllAppListFragment writes the same key in its saveIgnoredList, and this fragment writes
 * it in onEventAddApp.
 */
package com.prinolix.cpucooler.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.adapter.ListAppIgnoreAdapter;
import com.prinolix.cpucooler.model.AppInfo;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.util2.DebugLogger;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IgnoredAppListFragment extends BaseIgnoredListFragment {

	private List<AppInfo> ignoredApps = new ArrayList<>();
	private List<AppInfo> filteredApps = new ArrayList<>();
	private ListAppIgnoreAdapter adapter;
	public LinearLayoutManager layoutManager;
	private String lastQuery;

	@Override
	protected String getEmptyText() {
		return getString(R.string.no_app_in_ignore_list);
	}

	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);

		EventBus.getDefault().register(this);

		loadIgnoredApps();
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	private void loadIgnoredApps() {
		DebugLogger.logObjects("FragmentIgnoreList initView");
		ignoredApps = new ArrayList<>();
		filteredApps = new ArrayList<>();
		// The adapter below is given this same list object, which filterApps later empties and
		// refills.
		ignoredApps = Paper.book().read("list_ignore");
		filteredApps.clear();
		filteredApps.addAll(ignoredApps);
		adapter = new ListAppIgnoreAdapter(getContext(), ignoredApps);
		layoutManager = new LinearLayoutManager(getContext());
		recyclerListApps.setLayoutManager(layoutManager);
		recyclerListApps.setAdapter(adapter);
	}

	@Subscribe
	public void onEventAddApp(AppInfo appInfo) {
		// Only events for apps already flagged as ignored remove an entry. The stored list, which
		// also holds the apps a search hides, is shortened and persisted at once.
		if (appInfo.isIgnore()) {
			ignoredApps.remove(appInfo);
			filteredApps.clear();
			filteredApps.addAll(ignoredApps);
			List<AppInfo> storedApps = Paper.book().read("list_ignore");
			storedApps.remove(appInfo);
			Paper.book().write("list_ignore", storedApps);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.cpu_cooler_fragment_ignore_list;
	}


	public void filterApps(String query) {
		super.updateEmptyText(query);

		List<AppInfo> matchingApps = new ArrayList<>();

		if (CoolerUtils.isEqual(query, lastQuery)) {
			return;
		}
		// The stored list is reread on each call, so narrowing never loses entries: after "ma"
		// hides some apps, a later empty query matches every stored app again because every name
		// contains the empty string.
		List<AppInfo> ignoredApps = Paper.book().read("list_ignore");
		matchingApps.clear();
		query = CoolerUtils.removeAccents(query).replace(" ", "");
		for (int i = 0; i < ignoredApps.size(); i++) {
			String name = CoolerUtils.removeAccents(ignoredApps.get(i).getAppName().toLowerCase().replace(" ", ""));
			boolean matches = name.contains(query);
			if (matches) {
				matchingApps.add(ignoredApps.get(i));
			}
		}
		// The field is what the adapter shows; the local of the same name holds the full stored
		// list.
		this.ignoredApps.clear();
		this.ignoredApps.addAll(matchingApps);
		adapter.notifyDataSetChanged();
		lastQuery = query;
	}

}
