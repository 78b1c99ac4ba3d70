/*
 * Lists large files once storage write permission is held, lets the user select some or all of
 * them, and deletes the selected ones after a confirm dialog. onCreate asks for the permission.
 * setupViews runs only when the permission is held, either directly or when the permission-granted
 * annotation calls requestPermission again. loadFiles fetches the list asynchronously, sorts it
 * and passes it to updateUi, which refreshes the counts, total size, adapter and control
 * visibility. Selection is not stored apart from the files: it is the selected flag on each
 * FileInfo in fileList, and the adapter, the select-all control and delete all read that flag.
 */
package com.prinolix.cpucooler;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinolix.cpucooler.adapter.LargeFileAdapter;
import com.prinolix.cpucooler.fragment.dialog.LargeFilesActionDialogFragment;
import com.prinolix.cpucooler.model.FileInfo;
import com.prinolix.cpucooler.util2.CustomToast;
import com.prinolix.cpucooler.util2.DeviceUtils;
import com.prinolix.cpucooler.util2.DialogUtils;
import com.prinolix.cpucooler.util2.FileSizeUtils;
import com.prinolix.cpucooler.util2.StorageUtils;
import com.prinolix.cpucooler.ads.AdManager;
import com.prinolix.cpucooler.widget.custom.CustomRecyclerView;
import com.prinolix.cpucooler.widget.custom.callback.ItemCallback;
import com.prinolix.cpucooler.widget.custom.callback.ValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class LargeFilesActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks{

    @BindView(R.id.rcv_large_files)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.tv_item_count)
    TextView tvItemCount;
    @BindView(R.id.tv_total_size)
    TextView tvTotalSize;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.cb_select_all)
    RadioButton cbSelectAll;
    @BindView(R.id.fl_cb_container)
    View cbSelectAllContainer;

    private LargeFileAdapter adapter;
    /**
     * loadFiles replaces this list, not its contents, so the adapter is handed the new list again
     * in updateUi.
     */
    private List<FileInfo> fileList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_cooler_activity_large_files);
        ButterKnife.bind(this);

        setupToolbar();
        requestPermission();
    }

    private void setupViews() {
        setupRecyclerView();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reload builds fresh FileInfo objects with no selection, so it is skipped while
        // anything is selected. This keeps a selection in progress when the screen comes back to
        // the foreground.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && org.apache.commons.collections4.CollectionUtils.isEmpty(getSelectedFiles())) {
            loadFiles();
        }
    }

    private void setupToolbar() {
        ActionBar appCompat = getSupportActionBar();
        if (appCompat != null) {
            appCompat.setDisplayHomeAsUpEnabled(true);
            appCompat.setTitle(getString(R.string.activity_large_file_title).toUpperCase());
        }
    }

    private void setupRecyclerView() {
        adapter = new LargeFileAdapter(fileList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        //load ads
        AdManager.showInterstitial(this, (ViewGroup) findViewById(R.id.fl_banner_ads_container));
    }

    private void setupListeners() {
        adapter.setItemListener(new ItemCallback<FileInfo>() {
            @Override
            public void onItemClick(FileInfo item, int position) {
                // The select-all mark follows item taps. For example, with 3 files, checking the
                // third while two are already selected makes 3 == 3, so the mark turns on.
                cbSelectAll.setChecked(getSelectedFiles().size() == fileList.size());
            }

            @Override
            public void onViewClick(View view, int pos) {
                showActionDialog(view, pos);
            }
        });

        cbSelectAllContainer.setOnClickListener(view -> {
            // Clicking toggles between all and none. It is never a partial state: with 2 of 3
            // selected, the result is false, so every file gets selected.
            boolean currentAllSelected = getSelectedFiles().size() == fileList.size();

            cbSelectAll.setChecked(!currentAllSelected);
            setAllSelected(!currentAllSelected);
            cbSelectAll.invalidate();
            // The flags changed on the FileInfo objects directly, so the adapter must be told to
            // redraw every row.
            adapter.notifyDataSetChanged();
        });
    }

    private void showActionDialog(View view, int position) {
        LargeFilesActionDialogFragment largeFilesActionDialogFragment = new LargeFilesActionDialogFragment();
        Bundle bundle = new Bundle();
        // The dialog receives the FileInfo itself under this key. The position comes from the
        // adapter, so it must still index fileList.
        bundle.putSerializable("BUNDLE_KEY_LARGE_FILE_INFO", fileList.get(position));
        largeFilesActionDialogFragment.setArguments(bundle);
        largeFilesActionDialogFragment.show(getSupportFragmentManager(), "");
    }

    private void setAllSelected(boolean allSelected) {
        for (FileInfo fileInfo : fileList) {
            fileInfo.setSelected(allSelected);
        }
    }

    private void loadFiles() {
        mRecyclerView.setState(CustomRecyclerView.ListState.LOADING);
        DeviceUtils.queryLargeFilesAsync(new ValueCallback<List<FileInfo>>() {
            @Override
            public void accept(List<FileInfo> fileInfos) {
                try {
                    // Sorting uses FileInfo's own ordering. If sorting fails, the list is still
                    // shown, only unsorted.
                    Collections.sort(fileInfos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The received list becomes the backing list for selection, deletion and counts
                // from here on.
                fileList = fileInfos;
                updateUi();
            }
        });
    }

    private void updateUi() {
        // The item count and total size are recomputed from the whole list on every call, so they
        // stay right after loads and deletions.
        long totalSize = FileSizeUtils.getTotalSize(fileList);
        tvItemCount.setText(fileList.size() + " " + getString(R.string.items));
        tvTotalSize.setText(StorageUtils.formatSize(totalSize));

        adapter.setFiles(fileList);
        adapter.notifyDataSetChanged();

        // With no files, the delete button and select-all are hidden. This also keeps select-all
        // from seeing 0 == 0 as all selected.
        btnDelete.setVisibility(fileList.isEmpty() ? View.GONE : View.VISIBLE);
        cbSelectAllContainer.setVisibility(fileList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.btn_delete)
    public void onViewClicked() {
        // A tap with nothing selected only shows a toast and opens no dialog.
        if (getSelectedFiles().isEmpty()) {
            CustomToast.showResourceToast(R.string.please_select_atleast_1_file_to_delete);
            return;
        }
        DialogUtils.showConfirmDialog(this, R.string.confirm_delete_selected_files, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Files are deleted only when the positive button is confirmed.
                deleteSelected();
            }
        });
    }

    private void deleteSelected() {
        // The selection is taken once. The same objects are removed from the list and passed for
        // deletion, so the screen and storage agree.
        List<FileInfo> selectedFiles = getSelectedFiles();
        fileList.removeAll(selectedFiles);
        FileSizeUtils.deleteFiles(selectedFiles);
        // Counts and the list are refreshed from the shortened list, with no new query.
        updateUi();
        CustomToast.showTextToast(getString(R.string.delete_successfully));
    }

    /**
     * Builds a new list on each call by scanning every file. Callers compare its size with
     * fileList's size, so it must reflect the flags at call time.
     */
    private List<FileInfo> getSelectedFiles() {
        List<FileInfo> selectedFiles = new ArrayList<>();
        for (FileInfo fileInfo : fileList) {
            if (fileInfo.isSelected()) {
                selectedFiles.add(fileInfo);
            }
        }
        return selectedFiles;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls back this activity's granted/denied
        // methods and any @AfterPermissionGranted method for code 128.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Request code 128 ties this method to the request below, so a grant makes it run again and
     * reach setupViews.
     */
    @AfterPermissionGranted(128)
    private void requestPermission() {
        String perm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (EasyPermissions.hasPermissions(this,  perm)) {
            setupViews();
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.request_permission_reason) + "\n",
                    128, perm);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Handle negative button on click listener
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .build()
                    .show();
        }
        // The screen cannot work without storage access, so any denial closes it.
        finish();
    }
}
