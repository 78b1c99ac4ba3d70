/*
 * Runs the junk-cleaner screen on the shared boost-fragment flow. It binds CleanerService,
 * registers itself as the listener, and starts a scan unless one is running or results are already
 * shown. Completed scans are copied into static caches along with a scan time, so a recreated
 * screen within the recent window shows them again instead of scanning. Results become one list:
 * an App Junk summary row at index 0, the visible app entries, then a System Junk row last.
 * Selection is driven by EventBus row clicks and a select-all toggle. Cleaning starts the service
 * clean, ticks through app names during the animation, and posts a success event when the base
 * flow finishes.
 */
package com.prinolix.cpucooler.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.adapter.CleanAdapter;
import com.prinolix.cpucooler.model.CacheListItem;
import com.prinolix.cpucooler.model.StorageSize;
import com.prinolix.cpucooler.model.mvpmodel.BaseBoostFragmentMvpModel;
import com.prinolix.cpucooler.service.CleanerService;
import com.prinolix.cpucooler.service.junk.JunkHelper;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.util2.CustomToast;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.util2.StorageUtils;
import com.prinolix.cpucooler.widget.custom.CustomRecyclerView;
import com.prinolix.cpucooler.widget.custom.NotificationHelper;

import io.paperdb.Paper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


public class FragmentClean extends BaseBoostFragment implements CleanerService.CleanListener{
    /**
     * Copies of the last scan's app and system lists. They are static so they outlive this
     * instance, and setupViews reuses them only when hasScanResults holds.
     */
    private static List<CacheListItem> cachedAppJunk;
    private static List<CacheListItem> cachedSystemJunk;
    /**
     * Set by showScanResult. The total is system junk plus visible app junk; selectedSize starts
     * at the total and then follows getSelectedSize after each selection change.
     */
    private long systemJunkSize;
    private long totalJunkSize;
    public long selectedSize;
    @BindView(R.id.ll_select_all_container)
    LinearLayout llSelectAllContainer;
    @BindView(R.id.rb_phone_boost_select_all)
    RadioButton rbPhoneBoostSelectAll;
    @BindView(R.id.textCounter)
    TextView textCounter;
    @BindView(R.id.sufix)
    TextView tvSuffix;
    @BindView(R.id.clear_button)
    Button clearButton;
    @BindView(R.id.header)
    RelativeLayout layoutHeader;
    @BindView(R.id.bottom_lin)
    LinearLayout bottom_lin;
    @BindView(R.id.tv_app_clean)
    TextView tvAppClean;
    @BindView(R.id.rcv_phone_boost)
    CustomRecyclerView rcvClean;
    @BindView(R.id.tv_name_activity)
    TextView tvNameActivity;
    @BindView(R.id.txt_memory)
    TextView tvMemory;
    @BindView(R.id.layout_back)
    LinearLayout layoutBack;
    @BindView(R.id.layout_container)
    View viewContainer;
    @BindView(R.id.tv_xx_app_found)
    TextView tvXxAppFound;
    @BindView(R.id.tv_description)
    TextView tvDes;
    /**
     * Static like the caches, so the recency check in hasScanResults also sees scans made by an
     * earlier instance.
     */
    private static long lastScanTime;
    CleanAdapter cleanAdapter;
    public LinearLayoutManager layoutManager;
    private CleanerService cleanerService;
    /**
     * Set once results are shown; while it is true, a newly connected service does not start
     * another scan.
     */
    private boolean scanStarted = false;
    private boolean cleanPending = false;
    /**
     * Rows handed to CleanAdapter. When any app junk is visible, index 0 is the App Junk summary
     * and the last row is System Junk.
     */
    List<CacheListItem> displayItems = new ArrayList<>();
    private boolean allChecked = false;
    /**
     * Holds the cleaning ticker; it is cleared when the ticker runs past the last item and again
     * in onDestroyView.
     */
    private CompositeDisposable disposables2 = new CompositeDisposable();
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            CleanerService.CleanerBinder binder = (CleanerService.CleanerBinder) service;
            cleanerService = binder.getService();
            cleanerService.setListener(FragmentClean.this);

            // Avoids a second scan when the service is already scanning or cached results were
            // just displayed.
            if (!cleanerService.isScanning() && !scanStarted) {
                cleanerService.startScan();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            cleanerService.setListener(null);
            cleanerService = null;
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.cpu_cooler_fragment_clean_layout;
    }

    @Override
    protected void onViewCreated(View view) {
        // Registered before the views are built so onItemClick can receive row clicks;
        // onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        initEmptyText();
        setupViews();
        setupListeners();
    }

    private void initEmptyText() {
        rcvClean
                .setEmptyText(
                        getContext().getString(R.string.your_device_is_cleaned));
        rcvClean
                .setEmptyText(getString(R.string.no_junk_files_found));
    }

    @Override
    public String getScanAnimationAsset() {
        return "junk_scanning.json";
    }

    @Override
    public String getBoostAnimationAsset() {
        return "cleaner.json";
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void cancelBoostTasks() {
        try {
            // unbindService throws when this connection is not bound, for instance on a repeated
            // call; the error is only printed.
            getActivity().unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupViews() {
        tvNameActivity.setText(R.string.title_activity_junk_cleaner);
        clearButton.setText(getString(R.string.text_clean));
        tvDes.setText(R.string.text_suggested);
        clearButton.setText(R.string.text_clean);
        cleanAdapter = new CleanAdapter(
                getContext(),displayItems);
        layoutManager = new LinearLayoutManager(getContext());
        rcvClean.setLayoutManager(layoutManager);
        rcvClean.setAdapter(cleanAdapter);
        // BIND_AUTO_CREATE starts the service if needed. onServiceConnected arrives later, so the
        // scan begins asynchronously.
        getActivity().bindService(new Intent(getContext(), CleanerService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
        // Recent cached results are shown at once. showScanResult sets scanStarted, so the pending
        // connection skips its scan.
        if (hasScanResults()) {
            fbtnReScan.setVisibility(View.VISIBLE);
            showScanResult(cachedAppJunk, cachedSystemJunk);
            hideScanAnim();
        }
    }
    private void setupListeners() {
        // On each list state change the select-all button is synced, and the select-all row stays
        // visible only in the NORMAL state.
        rcvClean.setOnStateChangeListener(state -> {
            rbPhoneBoostSelectAll.setChecked(BaseBoostFragmentMvpModel.isAllItemSelected(displayItems));
            llSelectAllContainer.setVisibility(state == CustomRecyclerView.ListState.NORMAL? View.VISIBLE: View.GONE);
        });
        llSelectAllContainer.setOnClickListener(v -> {
            // Acts as a toggle: if every item is selected, all are cleared; otherwise all are
            // selected.
            boolean isAllItemSelected = BaseBoostFragmentMvpModel.isAllItemSelected(displayItems);
            displayItems = BaseBoostFragmentMvpModel.setSelectedForAllItems(displayItems, !isAllItemSelected);
            updateSelection();
        });
    }
    @Override
    public void onCleanStarted(Context context) {

    }

    @Override
    public void onCleanAborted(Context context) {

    }

    @Override
    public void onScanCompleted(Context context, List<CacheListItem> junks) {
        // Stops when the fragment is detached, since getString and the views need an attached
        // fragment.
        if (!isAdded()) {
            return;
        }
        if (super.skipBoostIfRecent()) {
            return;
        }
        // Recent cached results or a recent clean take priority over this scan, so a scan that
        // finishes after results are shown does not rebuild the list.
        if (hasScanResults() || wasBoostedRecently()) {
            return;
        }

        hideScanAnim();

        lastScanTime = System.currentTimeMillis();

        // cache results
        cachedAppJunk = new ArrayList<>(junks);
        cachedSystemJunk = new ArrayList<>(cleanerService.systemCaches);

        showScanResult(junks, cleanerService.systemCaches);
    }

    private void showScanResult(List<CacheListItem> appJunks,
                                List<CacheListItem> systemCaches) {
        // Ignored items are dropped before anything is summed or shown, so sizes and counts cover
        // visible entries only.
        List<CacheListItem> appJunksVisible = JunkHelper.filterIgnored(appJunks);
        List<CacheListItem> systemCachesVisible = JunkHelper.filterIgnored(systemCaches);
        displayItems.clear();
        layoutHeader.setVisibility(View.GONE);
        layoutHeader.setVisibility(View.VISIBLE);
        // The bottom bar is made visible only when some app junk is visible; nothing here hides it
        // again.
        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(appJunksVisible))
            bottom_lin.setVisibility(View.VISIBLE);
        // Sum up size
        systemJunkSize = JunkHelper.sumSystemCacheSize(systemCachesVisible);
        // Example: system caches summing to 40 and app entries summing to 60 give a total of 100,
        // all of it counted as selected.
        totalJunkSize = systemJunkSize + JunkHelper.sumUserCacheSize(appJunksVisible);
        selectedSize = totalJunkSize;
        updateCounters();
        // Update apps found
        String appFound = getString(R.string.junks_found);
        // Only exactly one entry takes the singular label; zero entries, and two or more, use the
        // plural.
        if (appJunksVisible.size() == 1) {
            appFound = getString(R.string.junk_found);
        }
        tvXxAppFound.setText(String.format("%s %s", String.valueOf(appJunksVisible.size()), appFound));
        addJunkItems(appJunksVisible);
        if (!scanStarted) {
            scanStarted = true;
        }
    }

    private void addJunkItems(List<CacheListItem> junks) {
        // With no visible app junk, no rows are added at all, the System Junk row included, but
        // the adapter is still told that the cleared list changed.
        if (org.apache.commons.collections4.CollectionUtils.isNotEmpty(junks)) {
            // The summary row's size is total minus system, which equals the app-junk sum: 100 -
            // 40 = 60 in the example above.
            CacheListItem appJunk =
                    new CacheListItem("com.example.aloha", "App Junk",
                            getActivity().getResources().getDrawable(R.drawable.cpu_cooler_ic_app_junk), totalJunkSize - systemJunkSize);
            CacheListItem system = new CacheListItem("junk/system/apps",
                    "System Junk",
                    getActivity().getResources().getDrawable(R.drawable.cpu_cooler_ic_system), systemJunkSize);
            // onItemClick treats index 0 and the last index as the two summary rows, and the size
            // sums skip index 0, so this order must hold.
            displayItems.add(appJunk);
            displayItems.addAll(junks);
            displayItems.add(system);
        }
        cleanAdapter.notifyDataSetChanged();
    }
    @Subscribe
    public void onItemClick(CacheListItem item) {
        allChecked = true;
        List<CacheListItem> cacheListItem = new ArrayList<>(displayItems);
        // A click on the App Junk row gives every row except the last (System Junk) the clicked
        // row's new state.
        if (item.getPosition() == 0 && item.checked) {
            for (int i = 0; i < cacheListItem.size() - 1; i++) {
                cacheListItem.get(i).checked = true;
            }
        } else if (item.getPosition() == 0 && !item.checked) {
            for (int i = 0; i < cacheListItem.size() - 1; i++) {
                cacheListItem.get(i).checked = false;
            }
        }

        // Only the app rows, from index 1 to size - 2, decide the summary state. With five rows,
        // unchecking row 2 leaves the App Junk row unchecked.
        for (int i = 1; i <= cacheListItem.size()-2; i++) {
            if (cacheListItem.get(i).checked) {
                DebugLogger.logObjects("FragmentClean onItemClick", "checked", i);
            } else {
                DebugLogger.logObjects("FragmentClean onItemClick", "unchecked", i);

                allChecked = false;
            }
        }
        displayItems.clear();
        if (allChecked) {
            Log.i("TAG", "onItemClick: ");
            cacheListItem.get(0).checked = true;
        } else {
            Log.i("TAG", "onItemClick1: ");
            cacheListItem.get(0).checked = false;
        }
        displayItems.addAll(cacheListItem);
        updateSelection();
    }

    public void updateSelection() {
        // Recomputed from the rows on each call, so the counters match the current checks.
        selectedSize = getSelectedSize();
        boolean isAllSelected = BaseBoostFragmentMvpModel.isAllItemSelected(displayItems);
        DebugLogger.logObjects("FragmentPhoneBoost onClickItemApp", isAllSelected);
        rbPhoneBoostSelectAll.setChecked(isAllSelected);
        updateCounters();
        cleanAdapter.notifyDataSetChanged();
    }
    private List<CacheListItem> getCheckedItems() {
        List<CacheListItem> checkedItems = new ArrayList<>();
        // Starts at 1 to skip the App Junk summary row; a checked System Junk row is included.
        for (int i = 1; i < displayItems.size(); i++) {
            if (displayItems.get(i).checked) {
                checkedItems.add(displayItems.get(i));
            }
        }
        return checkedItems;
    }

    private long getSelectedSize() {
        long selectedSize = 0;
        // Skipping index 0 avoids counting app junk twice. With apps of 20 and 40, a summary of 60
        // and system junk of 40 all checked, the result is 20 + 40 + 40 = 100, the total.
        for (int i = 1; i < displayItems.size(); i++) {
            if (displayItems.get(i).checked) {
                selectedSize += displayItems.get(i).getCacheSize();
            }
        }
        return selectedSize;
    }

    private void updateCounters() {
        // StorageUtils splits each size into a number and a unit suffix. The total fills two
        // views, while the selection is shown as one formatted string.
        StorageSize totalSize = StorageUtils.toStorageSize(totalJunkSize);
        textCounter.setText(CoolerUtils.decimalFormat.format(totalSize.value));
        tvSuffix.setText(totalSize.suffix);
        StorageSize selectedSize = StorageUtils.toStorageSize(this.selectedSize);
        tvMemory.setText(String.format("%s %s%s", getString(R.string.text_selected), CoolerUtils.decimalFormat.format(selectedSize.value), selectedSize.suffix));
    }

    private void postCleanSuccess() {
        Paper.book().write("key_fragment","");
        // The success screen is handed on as an EventBus event rather than shown here;
        // onBoostFinished calls this.
        EventBus.getDefault().post(new FragmentCleanSusscess());
    }

    @Override
    public long getBoostDelay() {
        return 1600;
    }

    private void animateCleaning() {
        tvAppClean.setVisibility(View.VISIBLE);
        List<CacheListItem> checkedItems = getCheckedItems();
        // 2700 ms is split evenly over the checked items, so 3 items give 900 ms each. With no
        // checked row (only system junk found) the whole 2700 ms is one tick.
        Disposable subscription = Observable.interval(0, 2700 / Math.max(1, checkedItems.size()), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    DebugLogger.logObjects("FragmentClean accept", l);
                    int position = l.intValue();
                    // Tick n shows the n-th checked name, and the first tick at or past the item
                    // count clears disposables2, which ends the ticker. With 3 items, ticks 0, 1
                    // and 2 show names and tick 3 stops it.
                    if (position < checkedItems.size()) {
                        tvAppClean.setText(String.format("%s %s", getString(R.string.cleaning), checkedItems.get(position).getApplicationName()));
                    } else {
                        disposables2.clear();
                    }
                });
        disposables2.add(subscription);
    }

    @OnClick(R.id.clear_button)
    public void onClickClear() {
        // A zero selection only shows a toast and starts nothing.
        if (selectedSize <= 0) {
            CustomToast.showResourceToast(
                    R.string.plz_select_atleast_1_app);
            return;
        }
        // Clearing the caches makes hasScanResults false, so a recreated screen scans again
        // instead of redisplaying these results.
        cachedAppJunk.clear();
        cachedSystemJunk.clear();
        playBoostAnimation();
        // Disabled at once so a second tap cannot start another animation or clean.
        clearButton.setClickable(false);
        Paper.book().write("ram_cleaner",selectedSize);
        // The service clean runs only when the service is connected, idle and has found junk;
        // otherwise only the animation plays.
        if (cleanerService != null && !cleanerService.isScanning() && !cleanerService.isCleaning() && totalJunkSize > 0) {
            cleanPending = false;
            cleanerService.cleanCache();
        }
        NotificationHelper.cancelNotification(getContext(), 102);
    }

    @Override
    public void onCleanCompleted(Context context, long cleanedSize) {

    }

    @Override
    public void onCleanProgress(Context context, int current, int max) {

    }
    @Override
    public void onDestroyView() {
        // Paired with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // Stops the cleaning ticker, which would otherwise keep updating tvAppClean after the view
        // is gone.
        disposables2.clear();
    }

    @Override
    public void onClickReScan() {
        // Resetting the flag and the caches lets the next onScanCompleted pass its hasScanResults
        // check and rebuild the list.
        scanStarted = false;
        cachedAppJunk.clear();
        cachedSystemJunk.clear();
        fbtnReScan.setVisibility(View.INVISIBLE);
        startScanAnim();
        cleanerService.startScan();
    }

    @Override
    public long getLastBoostTime() {
        return JunkHelper.getLastCleanTime();
    }

    @Override
    public boolean hasScanResults() {
        // Reuse needs a recent scan and both caches non-empty, so a scan that found no system
        // caches is never reused. CollectionUtils.isNotEmpty returns false for null, so this also
        // holds before any scan.
        boolean hasJustBeenScannedWithoutBooting = isScannedRecently()
                && org.apache.commons.collections4.CollectionUtils.isNotEmpty(cachedAppJunk)
                && org.apache.commons.collections4.CollectionUtils.isNotEmpty(cachedSystemJunk);

        DebugLogger.logObjects("FragmentClean isDeviceHasJustBeenScannedWithoutBooting",
                hasJustBeenScannedWithoutBooting);
        return hasJustBeenScannedWithoutBooting;
    }

    @Override
    public long getLastScanTime() {
        return lastScanTime;
    }

    @Override
    protected void onBoostAnimationStart() {
        animateCleaning();
    }

    @Override
    protected void onBoostFinished() {
        postCleanSuccess();
    }

    @Override
    protected void onReturnFromIgnoreList() {
        // Filters the cached lists again, so entries just added to the ignore list drop out
        // without a new scan.
        showScanResult(cachedAppJunk, cachedSystemJunk);
    }

    @Override
    protected void showStatusText(String statusText) {
        // Status text is shown through the list's empty-state text.
        rcvClean.setEmptyText(statusText);
    }

    @Override
    protected String getBoostStatusText() {
        return getString(R.string.your_device_has_just_been_cleaned);
    }
    @Override
    public void stopRunningTasks() {
        // Service work is stopped before the base tasks are cancelled.
        if (cleanerService != null) {
            cleanerService.stop();
        }
        super.stopRunningTasks();
    }

    @OnClick(R.id.layout_back)
    public void onViewClicked() {
        getActivity().onBackPressed();
    }
}
