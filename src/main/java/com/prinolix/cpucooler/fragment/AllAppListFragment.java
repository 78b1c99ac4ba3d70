/*
 * Lists the installed apps that are not in the ignore list stored under the Paper key
 * "list_ignore", narrows them by search text, and moves an app into the ignore list when an
 * AppInfo event arrives. onViewCreated registers with EventBus and calls loadApps, which reads the
 * ignore list and starts AppLoadTask. The task fetches apps in the background, then strips ignored
 * ones and attaches the adapter on the main thread. The adapter is built over the allApps list
 * object, so filterApps and onEventAddApp change that list in place and then notify the adapter.
 */
package com.prinolix.cpucooler.fragment;

import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.adapter.ListAllAppAdapter;
import com.prinolix.cpucooler.model.AppInfo;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.widget.custom.CustomRecyclerView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllAppListFragment extends BaseIgnoredListFragment {

	/**
	 * Read in loadApps and grown by onEventAddApp; changes reach storage only when saveIgnoredList
	 * is called.
	 */
	List<AppInfo> ignoredList;
	private ListAllAppAdapter adapter;
	private List<AppInfo> allApps = new ArrayList<>();
	private List<AppInfo> filteredApps = new ArrayList<>();
	public LinearLayoutManager layoutManager;
	private AppLoadTask loadTask;
	private String lastQuery;

	@Override
	protected String getEmptyText() {
		return getString(R.string.no_apps);
	}


	@Override
	public void onViewCreated(View view) {
		super.onViewCreated(view);

		EventBus.getDefault().register(this);

		loadApps();
	}


	private void loadApps() {
		allApps = new ArrayList<>();
		filteredApps = new ArrayList<>();
		layoutManager = new LinearLayoutManager(getContext());
		recyclerListApps.setLayoutManager(layoutManager);
		// Read before the task starts because showApps uses ignoredList to strip ignored apps once
		// loading finishes.
		ignoredList = Paper.book().read("list_ignore");
		recyclerListApps.setState(CustomRecyclerView.ListState.LOADING);
		loadTask = new AppLoadTask();
		loadTask.execute();
	}

	public void saveIgnoredList() {
		Paper.book().write("list_ignore", ignoredList);
	}

	public void filterApps(String query) {
		// The empty text is updated before the repeat check, so it follows every call even when
		// the list is left alone.
		super.updateEmptyText(query);

		List<AppInfo> matchingApps = new ArrayList<>();

		// Nothing changes when CoolerUtils.isEqual reports the query equal to lastQuery, which
		// keeps the normalized form from the previous call.
		if (CoolerUtils.isEqual(query, lastQuery)) {
			return;
		}
		// Installed apps are fetched again on each call, so a broader query after a narrower one
		// starts from the full set rather than the last result.
		ArrayList<AppInfo> appInfoList = CoolerUtils.getInstalledApps(getContext());
		List<AppInfo> newListIgnore = removeIgnored(ignoredList, appInfoList);
		filteredApps.clear();
		filteredApps.addAll(newListIgnore);
		matchingApps.clear();
		// Matching tests whether each app name, lowercased with spaces removed and passed through
		// CoolerUtils.removeAccents, contains the query with spaces removed; if removeAccents
		// leaves plain letters alone, "ma ps" becomes "maps" and matches "Google Maps" as
		// "googlemaps". An empty query matches every app.
		query = CoolerUtils.removeAccents(query).replace(" ", "");
		for (int i = 0; i < newListIgnore.size(); i++) {
			String name = CoolerUtils.removeAccents(newListIgnore.get(i).getAppName().toLowerCase().replace(" ", ""));
			boolean matches = name.contains(query);
			if (matches) {
				matchingApps.add(newListIgnore.get(i));
			}
		}
		this.allApps.clear();
		this.allApps.addAll(matchingApps);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		lastQuery = query;
	}


	/**
	 * Fetches installed apps on a background thread in doInBackground, then strips ignored apps
	 * and attaches the adapter on the main thread in onPostExecute.
	 */
	private class AppLoadTask extends AsyncTask<Void, Void, List<AppInfo>> {

		@Override
		protected List<AppInfo> doInBackground(Void... params) {
			return loadAllApps(params);
		}

		@Override
		protected void onPostExecute(List<AppInfo> appInfos) {
			showApps(appInfos);
		}

		protected List<AppInfo> loadAllApps(Void... params) {
			allApps = CoolerUtils.getInstalledApps(getContext());
			return allApps;
		}


		protected void showApps(List<AppInfo> appInfos) {
			try {
				// The appInfos argument is the same list loadAllApps stored in allApps;
				// removeIgnored edits it in place. Any exception is only printed.
				allApps = removeIgnored(ignoredList, allApps);
				adapter = new ListAllAppAdapter(getContext(), allApps);
				recyclerListApps.setAdapter(adapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Removes from installedApps (in place) every app whose package name is contained in an ignored app's package name
	private List<AppInfo> removeIgnored(List<AppInfo> ignoredApps, List<AppInfo> installedApps) {
		for (int i = 0; i < ignoredApps.size(); i++) {
			for (int j = 0; j < installedApps.size(); j++) {
				if (ignoredApps.get(i).getPackageName().contains(installedApps.get(j).getPackageName())) {
					installedApps.remove(j);
					// Removing shifts later entries left, so j steps back to test the entry now at
					// j; e.g. removing index 2 of 5 moves the old index 3 to 2.
					j--;
				}
			}
		}
		return installedApps;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
		if (loadTask != null) {
			// A task cancelled before it finishes does not call onPostExecute, so showApps does
			// not touch the destroyed view.
			loadTask.cancel(true);
		}
	}

	@Subscribe
	public void onEventAddApp(AppInfo appInfo) {
		// Only apps not flagged as ignored are handled here; an app joins ignoredList once, as
		// judged by AppInfo equality, and leaves allApps.
		if (!appInfo.isIgnore()) {
			if (!ignoredList.contains(appInfo)) {
				ignoredList.add(appInfo);
			}
			allApps.remove(appInfo);

			filteredApps.clear();
			filteredApps.addAll(allApps);
			adapter.notifyDataSetChanged();
		}
	}


	@Override
	public int getLayoutId() {
		return R.layout.cpu_cooler_fragment_ignore_list;
	}
}
