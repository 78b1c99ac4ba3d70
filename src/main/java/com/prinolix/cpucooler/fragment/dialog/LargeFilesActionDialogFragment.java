/*
 * Offers two actions for a FileInfo passed under "BUNDLE_KEY_LARGE_FILE_INFO": open the file, or
 * show its properties in a FilePropertiesDialogFragment. The dialog dismisses after either action.
 * Clicks arrive through the generated binding, which routes both text views to onViewClicked.
 */
package com.prinolix.cpucooler.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.fragment.dialog.delayed.DelayedDismissDialog;
import com.prinolix.cpucooler.model.FileInfo;
import com.prinolix.cpucooler.util2.FileSizeUtils;

import java.io.IOException;

public class LargeFilesActionDialogFragment extends DelayedDismissDialog {
	@BindView(R.id.tv_open_file)
	TextView tvOpenFile;
	Unbinder unbinder;
	private FileInfo fileInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cpu_cooler_dialog_large_file_action, container, false);
		unbinder = ButterKnife.bind(this, view);

		Bundle b = getArguments();
		fileInfo = (FileInfo) b.getSerializable("BUNDLE_KEY_LARGE_FILE_INFO");

		setupViews(view);

		return view;
	}

	private void setupViews(View view) {

	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// A dim amount of 0 with FLAG_DIM_BEHIND set leaves the content behind the dialog
		// undarkened.
		params.dimAmount = 0f;
		params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(params);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick({R.id.tv_open_file, R.id.tv_property_file})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_open_file:
				openFile();
				dismiss();
				break;
			case R.id.tv_property_file:
				// The properties dialog is shown before this one is dismissed, so
				// getFragmentManager is read from a still-attached fragment.
				showPropertiesDialog();
				dismiss();
				break;
		}
	}

	private void openFile() {
		try {
			FileSizeUtils.openFile(getContext(), fileInfo.file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void showPropertiesDialog() {
		FilePropertiesDialogFragment dialog = new FilePropertiesDialogFragment();
		Bundle b = new Bundle();
		// The same key lets FilePropertiesDialogFragment read the FileInfo in its onCreateView;
		// the empty string is the fragment tag.
		b.putSerializable("BUNDLE_KEY_LARGE_FILE_INFO", fileInfo);
		dialog.setArguments(b);
		dialog.show(getFragmentManager(), "");
	}
}
