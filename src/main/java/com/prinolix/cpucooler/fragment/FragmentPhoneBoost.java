/*
 * Runs the phone boost screen. It binds to CoreService, receives scanned processes through the
 * ScanListener callbacks, removes ignored apps, and shows the rest with a select-all control and a
 * running total of selected memory. Scan results and the scan time live in static fields, so a
 * later instance can reuse a recent scan instead of binding the service again. The clear button
 * records the boost time, kills the checked processes through CoreService and plays the boost
 * animation, and onBoostFinished posts FragmentCleanSusscess on the EventBus. onViewCreated
 * registers with the EventBus, and onDestroyView unregisters, drops the service listener and
 * releases this class's own bindings.
 */
package com.prinolix.cpucooler.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.adapter.PhoneBoostAdapter;
import com.prinolix.cpucooler.model.AppProcessInfo;
import com.prinolix.cpucooler.model.StorageSize;
import com.prinolix.cpucooler.model.mvpmodel.BaseBoostFragmentMvpModel;
import com.prinolix.cpucooler.model.mvpmodel.PhoneBoostMvpModel;
import com.prinolix.cpucooler.service.CoreService;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.util2.CustomToast;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.util2.StorageUtils;
import com.prinolix.cpucooler.util2.SystemMemory;
import com.prinolix.cpucooler.widget.custom.CustomRecyclerView;
import com.prinolix.cpucooler.widget.custom.NotificationHelper;
import com.prinolix.cpucooler.widget.custom.callback.ItemCallback;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives scan results from CoreService as its ScanListener once the service connection hands
 * this instance to setListener().
 */
public class FragmentPhoneBoost
        extends BaseBoostFragment
        implements CoreService.ScanListener  {

    @BindView(R.id.rcv_phone_boost)
    CustomRecyclerView rcvPhoneBoost;

    @BindView(R.id.header)
    RelativeLayout layoutHeader;

    @BindView(R.id.textCounter)
    TextView textCounter;

    @BindView(R.id.sufix)
    TextView tvSuffix;

    @BindView(R.id.bottom_lin)
    LinearLayout bottom_lin;


    @BindView(R.id.clear_button)
    Button clearButton;

    @BindView(R.id.txt_memory)
    TextView tvMemory;


    @BindView(R.id.animation_view)
    LottieAnimationView viewAnimation;


    @BindView(R.id.layout_container)
    View viewContainer;


    @BindView(R.id.tv_name_activity)
    TextView tvNameActivity;

    @BindView(R.id.tv_xx_app_found)
    TextView tvXxAppFound;

    @BindView(R.id.rb_phone_boost_select_all)
    RadioButton rbPhoneBoostSelectAll;

    @BindView(R.id.ll_select_all_container)
    LinearLayout llSelectAllContainer;

    PhoneBoostAdapter adapter;
    /**
     * Static, so it outlives this instance. onScanned sets it through setLastScanTime() and
     * getLastScanTime() reports it.
     */
    private static long lastScanTime;
    public float scanProgress2;

    public LinearLayoutManager layoutManager;

    /**
     * The list the screen shows and edits. The adapter gets this instance at creation and the
     * current one through setProcesses() in showScanResult(), while refreshList() and the
     * select-all handler can assign a new list here.
     */
    List<AppProcessInfo> appList = new ArrayList<>();

    // Scan results kept across fragment instances
    private static List<AppProcessInfo> cachedApps = new ArrayList<>();

    public CoreService coreService;

    public long reScanDelay = 3000;

    Unbinder unbinder2;


    @Override
    public int getLayoutId() {
        return R.layout.cpu_cooler_fragment_phone_boost;
    }

    @Override
    public void onDestroyView() {
        // Null when the service never connected, as on the cached-results path in onViewCreated.
        if (coreService != null) {
            coreService.clearListener();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        // The bindings made in onCreateView are released last, after the superclass has finished
        // its own teardown.
        unbinder2.unbind();
    }

    @Override
    public void onClickReScan() {
        // The rescan starts the same way as a first scan: binding the service leads to
        // onServiceConnected, then notifyProcessList(), and the results arrive in onScanned().
        fbtnReScan.setVisibility(View.INVISIBLE);
        startScanAnim();
        getActivity().bindService(new Intent(getContext(), CoreService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // This class keeps its own unbinder2, separate from the superclass, and releases it in
        // onDestroyView().
        unbinder2 = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void onViewCreated(View view) {
        // Registered before the list is set up, so events such as onClickItemApp can arrive from
        // the first draw on.
        EventBus.getDefault().register(this);

        DebugLogger.logObjects("FragmentPhoneBoost onViewCreated");
        setupViews();

        setupListeners();

        // Chooses one of two paths: without usable cached results it binds the service to scan,
        // and with them it shows the rescan button and restores the list without scanning.
        if (!hasScanResults()) {
            getActivity().bindService(new Intent(getContext(), CoreService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE);

        } else {

            fbtnReScan.setVisibility(View.VISIBLE);

            restoreCachedList();
        }
    }

    @Override
    public String getScanAnimationAsset() {
        return "boost_scanning.json";
    }

    @Override
    public String getBoostAnimationAsset() {
    return "data.json";
    }

    @Override
    public long getLastBoostTime() {
        // Reads the key that setLastBoostingTime() writes, and gives 0 when no boost has been
        // recorded yet.
        long lastBoostTime = Paper.book().read("KEY_LAST_TIME_BOOSTING_FROM_PHONE_BOOST", 0L);
        DebugLogger.logObjects("FragmentPhoneBoost getLastBoostingTime", lastBoostTime);
        return lastBoostTime;
    }

    @Override
    public boolean hasScanResults() {
        // Cached results are reused only while isScannedRecently() holds and the
        // CollectionUtils.isEmpty check on cachedApps fails.
        return isScannedRecently() && !CollectionUtils.isEmpty(cachedApps);
    }

    @Override
    public long getLastScanTime() {
        return lastScanTime;
    }

    public void setLastScanTime(long lastScanTime) {
        FragmentPhoneBoost.lastScanTime = lastScanTime;
    }

    @Override
    protected void onBoostFinished() {
        onBoostAnimationEnd();
    }

    @Override
    protected void onBoostAnimationStart() {
    }

    @Override
    protected void onReturnFromIgnoreList() {
        // Copies the cache into a new list, so clearing or adding to appList leaves cachedApps'
        // list unchanged. The AppProcessInfo items are still shared, so their checked flags are
        // shared too.
        appList = new ArrayList<>(cachedApps);
        refreshList();
    }

    private void restoreCachedList() {
        appList = new ArrayList<>(cachedApps);
        refreshList();
    }

    @Override
    protected void showStatusText(String value) {
        // The status text appears as the recycler's empty-list text.
        rcvPhoneBoost.setEmptyText(value);
    }

    @Override
    protected String getBoostStatusText() {
        return getString(R.string.your_device_has_just_been_boosted);
    }

    public void setupViews() {
        tvNameActivity.setText(R.string.title_activity_phone_boost);
        clearButton.setText(getString(R.string.boost));

        adapter = createAdapter();
        layoutManager = new LinearLayoutManager(getContext());
        rcvPhoneBoost.setLayoutManager(layoutManager);
        rcvPhoneBoost.setAdapter(adapter);

        // Used memory is total minus available. For example, 4 GB total with 1.5 GB available
        // shows 2.5 GB used out of 4 GB, in StorageUtils' size format.
        long availableMemory = SystemMemory.getAvailableMemory(getContext());
        long totalMemory = SystemMemory.getTotalMemory(getContext());
        // tvMemory is bound as optional, so the layout may not have it and it can be null.
        if (tvMemory != null) {
            tvMemory.setText(String.format("%s/%s",
                    StorageUtils.formatSize(totalMemory - availableMemory),
                    StorageUtils.formatSize(totalMemory)));
        }
    }

    private void setupListeners() {
        // Each time the list state changes, the select-all radio is synced with the items, and the
        // select-all row shows only in the NORMAL state.
        rcvPhoneBoost.setOnStateChangeListener(state -> {
            rbPhoneBoostSelectAll.setChecked(BaseBoostFragmentMvpModel.isAllItemSelected(appList));
            llSelectAllContainer.setVisibility(state == CustomRecyclerView.ListState.NORMAL ? View.VISIBLE : View.GONE);
        });

        // Toggles the selection: when every item is already selected all are cleared, otherwise
        // all are selected. The total and the rows are then redrawn.
        llSelectAllContainer.setOnClickListener(v -> {
            boolean allItemSelected = BaseBoostFragmentMvpModel.isAllItemSelected(appList);
            rbPhoneBoostSelectAll.setChecked(!allItemSelected);
            appList = BaseBoostFragmentMvpModel.setSelectedForAllItems(appList, !allItemSelected);
            rbPhoneBoostSelectAll.invalidate();

            updateSelectionSummary();
            adapter.notifyDataSetChanged();
        });

        adapter.setListener(new ItemCallback<AppProcessInfo>() {
            @Override
            public void onItemClick(AppProcessInfo item, int position) {
                // Every row click goes to onClickItemApp, which reads the selection state from
                // appList rather than from the clicked item.
                onClickItemApp(item);
            }
        });
    }

    public PhoneBoostAdapter createAdapter() {
        // The adapter starts with the appList instance that exists at this moment.
        return new PhoneBoostAdapter(getContext(), appList);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onProgress(Context ctx, int current, int max) {

    }

    @Override
    public void onScanStart(Context ctx) {
        DebugLogger.logObjects("FragmentPhoneBoost onScanStarted");
    }

    @Override
    public void onScanFinish(Context ctx) {

    }

    @Override
    public void onScanned(Context ctx, List<AppProcessInfo> apps) {
        // When the superclass's skipBoostIfRecent() says so, the result is dropped and the list,
        // cache and scan time stay as they were.
        if (super.skipBoostIfRecent()) return;
        List<AppProcessInfo> filterResults = standardizeDataForBoost(apps);

        // The callback can come after the fragment is detached. In that case nothing is shown, and
        // neither the scan time nor the cache changes.
        if (!isAdded()) return;
        long currentScanTime = System.currentTimeMillis();
        setLastScanTime(currentScanTime);

        DebugLogger.logObjects("FragmentPhoneBoost onScanCompleted",
                CollectionUtils.size(filterResults));
        // appList is cleared and refilled in place, keeping the same list object, while cachedApps
        // gets its own copy of the filtered results.
        appList.clear();
        scanProgress2 = 0;
        cachedApps = new ArrayList<>(filterResults);
        appList.addAll(filterResults);

        refreshList();
    }

    @Subscribe
    void onReloadList(String s) {
        DebugLogger.logObjects("FragmentPhoneBoost onReloadList", s);
    }


    @Override
    public void onCleaned(Context ctx, long savedMemory) {

    }


    private void refreshList() {
        // Ignored apps are removed from appList on every refresh, but not from cachedApps.
        // Restoring from the cache therefore filters again against the current ignore list.
        appList = BaseBoostFragmentMvpModel.removeIgnoreApps(appList);
        showScanResult(appList);
    }

    public void showScanResult(List<AppProcessInfo> appInfoList) {

        DebugLogger.logObjects("FragmentPhoneBoost updateUIOnScanComplete");

        updateSelectionSummary();

        String apps_finded = getString(R.string.apps_found);
        // Only a count of exactly one uses the singular string, so zero and all larger counts use
        // the plural.
        if (appInfoList.size() == 1) apps_finded = getString(R.string.app_found);
        tvXxAppFound.setText(String.format("%s %s", String.valueOf(appInfoList.size()), apps_finded));

        adapter.setProcesses(appInfoList);
        adapter.notifyDataSetChanged();
        hideScanAnim();
        layoutHeader.setVisibility(View.VISIBLE);
        // An empty list leaves the bottom bar INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (CollectionUtils.isNotEmpty(appInfoList)) {
            bottom_lin.setVisibility(View.VISIBLE);
        } else {
            bottom_lin.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe
    public void onClickItemApp(AppProcessInfo item){
        boolean isSelectAll = BaseBoostFragmentMvpModel.isAllItemSelected(appList);
        DebugLogger.logObjects("FragmentPhoneBoost onClickItemApp", isSelectAll);
        rbPhoneBoostSelectAll.setChecked(isSelectAll);

        updateSelectionSummary();
    }

    @OnClick
    public void onClickClear() {
        DebugLogger.logObjects("FragmentPhoneBoost onClickClear");
        // The boost time is recorded and the static cache is emptied before the empty-selection
        // check, so a press with nothing selected still does both and the next visit rescans.
        setLastBoostingTime(System.currentTimeMillis());

        cachedApps.clear();
        List<AppProcessInfo> selectedApps = getSelectedApps();
        if (selectedApps.isEmpty()) {
            CustomToast.showResourceToast(R.string.plz_select_atleast_1_app);
            return;
        }
        // The button is disabled and hidden before the processes are killed, so one boost cannot
        // start twice.
        clearButton.setClickable(false);
        clearButton.setVisibility(View.GONE);
        playBoostAnimation();

        CoreService.killProcesses(selectedApps);

        NotificationHelper.cancelNotification(getContext(), 101);
    }

    public void setLastBoostingTime(long currentTimeMillis) {
        // Stored under the same key that getLastBoostTime() reads.
        Paper.book().write("KEY_LAST_TIME_BOOSTING_FROM_PHONE_BOOST", currentTimeMillis);
    }

    public void onBoostAnimationEnd() {
        DebugLogger.logObjects("FragmentPhoneBoost handleOnAnimationEnd");
        Paper.book().write("key_fragment", "fragment_boost");
        EventBus.getDefault().post(new FragmentCleanSusscess());

    }

    public void updateSelectionSummary() {
        // Sums the memory of the checked apps in appList and stores it under "ram_cleaner". It
        // then splits the sum into a number and a unit suffix for the two optional text views,
        // which are null-checked because they may be missing from the layout.
        long totalSelectedMemory = PhoneBoostMvpModel.getTotalMemorySelected(appList);
        Paper.book().write("ram_cleaner", totalSelectedMemory);

        StorageSize storageSize = StorageUtils.toStorageSize(totalSelectedMemory);
        if (textCounter != null) {
            textCounter.setText(String.format("%s", CoolerUtils.decimalFormat.format(storageSize.value)));
        }

        if (tvSuffix != null) {

            tvSuffix.setText(storageSize.suffix);
        }
    }

    @OnClick
    void onBackClick(){
        DebugLogger.logObjects("FragmentPhoneBoost onBackClick");
        getActivity().onBackPressed();
    }

    /**
     * Returns the checked items in list order, or an empty list when none are checked.
     * onClickClear() shows a toast in that case.
     */
    public List<AppProcessInfo> getSelectedApps() {
        List<AppProcessInfo> list = new ArrayList<>();
        for (int i = 0; i < appList.size(); i++) {
            if(appList.get(i).checked){
                list.add(appList.get(i));
            }
        }

        return list;
    }

    @Override
    protected void cancelBoostTasks() {
        try {
            // unbindService throws when this connection is not bound, for example when cached
            // results skipped the bind, so the error is caught and printed.
            getActivity().unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setReScanDelay(long delay) {
        reScanDelay = delay;
    }

    /**
     * Connects the service to this fragment. The listener is set before notifyProcessList(), so
     * the scan results reach onScanned() on this instance.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            DebugLogger.logObjects("FragmentPhoneBoost onServiceConnected");
            CoreService.LocalBinder localBinder = (CoreService.LocalBinder) iBinder;
            coreService = localBinder.getService();
            coreService.setListener(FragmentPhoneBoost.this);
            coreService.notifyProcessList();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // The service is released here only when the connection is lost. A normal unbind goes
            // through cancelBoostTasks() and onDestroyView().
            coreService.setListener(null);
            coreService = null;
        }
    };
}
