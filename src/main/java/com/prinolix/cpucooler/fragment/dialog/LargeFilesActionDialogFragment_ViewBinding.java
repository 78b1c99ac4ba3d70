/*
 * Wires the open and properties text views of a LargeFilesActionDialogFragment to its
 * onViewClicked through debouncing listeners, and also stores the open view in tvOpenFile. unbind
 * clears that field and both listeners, and throws if called twice.
 */
package com.prinolix.cpucooler.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class LargeFilesActionDialogFragment_ViewBinding implements Unbinder {
	private LargeFilesActionDialogFragment target;

	private View openFileView;

	private View propertyFileView;

	public LargeFilesActionDialogFragment_ViewBinding(final LargeFilesActionDialogFragment target, View source) {
		this.target = target;

		View view;
		// The open view is looked up once, cast to TextView for the field, and kept in
		// openFileView so unbind can detach its listener.
		view = Utils.findRequiredView(source, R.id.tv_open_file, "field 'tvOpenFile' and method 'onViewClicked'");
		target.tvOpenFile = Utils.castView(view, R.id.tv_open_file, "field 'tvOpenFile'", TextView.class);
		openFileView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// tv_property_file has no field on the fragment, so it is kept only here, to remove its
		// listener later.
		view = Utils.findRequiredView(source, R.id.tv_property_file, "method 'onViewClicked'");
		propertyFileView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		LargeFilesActionDialogFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvOpenFile = null;

		openFileView.setOnClickListener(null);
		openFileView = null;
		propertyFileView.setOnClickListener(null);
		propertyFileView = null;
	}
}
