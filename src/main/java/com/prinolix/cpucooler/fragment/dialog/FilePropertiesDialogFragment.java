/*
 * Shows the name, location, type, size and last-modified date of a FileInfo passed in the
 * arguments under "BUNDLE_KEY_LARGE_FILE_INFO", and closes shortly after OK is tapped.
 * onCreateView binds the views, reads the argument and fills in the text, in that order. onStart
 * then widens the dialog window.
 */
package com.prinolix.cpucooler.fragment.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.fragment.dialog.delayed.DelayedDismissDialog;
import com.prinolix.cpucooler.model.FileInfo;
import com.prinolix.cpucooler.util2.ClickThrottle;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.util2.FileSizeUtils;
import com.prinolix.cpucooler.util2.StorageUtils;

public class FilePropertiesDialogFragment extends DelayedDismissDialog {
	@BindView(R.id.tv_name_properties)
	TextView tvNameProperties;
	@BindView(R.id.tv_location_properties)
	TextView tvLocationProperties;
	@BindView(R.id.tv_type_properties)
	TextView tvTypeProperties;
	@BindView(R.id.tv_filesize_properties)
	TextView tvFilesizeProperties;
	@BindView(R.id.tv_date_properties)
	TextView tvDateProperties;
	@BindView(R.id.tv_ok_properties)
	TextView tvOkProperties;
	Unbinder unbinder;
	private FileInfo fileInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cpu_cooler_dialog_large_file_properties, container, false);
		// Binding must come before showProperties, which writes into the bound TextViews.
		unbinder = ButterKnife.bind(this, view);

		Bundle b = getArguments();
		// Callers must put a FileInfo under this key, as LargeFilesActionDialogFragment does;
		// showProperties reads its name and file without checks.
		fileInfo = (FileInfo) b.getSerializable("BUNDLE_KEY_LARGE_FILE_INFO");

		showProperties(view);

		return view;
	}

	private void showProperties(View view) {
		tvNameProperties.setText(fileInfo.getFileName());
		tvLocationProperties.setText(FileSizeUtils.getFileLocation(fileInfo.file));
		tvTypeProperties.setText(FileSizeUtils.getFileType(getContext(), fileInfo.getFileName()));
		tvFilesizeProperties.setText(StorageUtils.formatSize(fileInfo.getFileLength()));
		tvDateProperties.setText(CoolerUtils.formatDate(fileInfo.file.lastModified()));
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick(R.id.tv_ok_properties)
	public void onViewClicked() {
		if(ClickThrottle.isDoubleClick()){
			return;
		}

		// A new Handler posts to the current thread's looper, so dismiss runs 150 ms after the tap
		// rather than at once.
		new Handler().postDelayed(this::dismiss, 150);
	}


	@Override
	public void onStart() {
		super.onStart();
		if (getDialog().getWindow() != null) {
			// The width is 95% of the activity's decor view, truncated: e.g. 1080 px gives 1080 *
			// 9.5 / 10.0 = 1026. The height wraps the content.
			int width = (int) (getActivity().getWindow().getDecorView().getWidth() * 9.5 / 10.0);
			getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}
}
