/*
 * Finds the five property TextViews and the OK view in a FilePropertiesDialogFragment layout and
 * stores them in its fields. OK clicks reach onViewClicked through a debouncing listener. unbind
 * clears those fields and the listener.
 */
package com.prinolix.cpucooler.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class FilePropertiesDialogFragment_ViewBinding implements Unbinder {
	private FilePropertiesDialogFragment target;

	private View okView;

	public FilePropertiesDialogFragment_ViewBinding(final FilePropertiesDialogFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType throws when the id is missing or the view is not a TextView.
		target.tvNameProperties = Utils.findRequiredViewAsType(source, R.id.tv_name_properties, "field 'tvNameProperties'", TextView.class);
		target.tvLocationProperties = Utils.findRequiredViewAsType(source, R.id.tv_location_properties, "field 'tvLocationProperties'", TextView.class);
		target.tvTypeProperties = Utils.findRequiredViewAsType(source, R.id.tv_type_properties, "field 'tvTypeProperties'", TextView.class);
		target.tvFilesizeProperties = Utils.findRequiredViewAsType(source, R.id.tv_filesize_properties, "field 'tvFilesizeProperties'", TextView.class);
		target.tvDateProperties = Utils.findRequiredViewAsType(source, R.id.tv_date_properties, "field 'tvDateProperties'", TextView.class);
		// The OK view is looked up once and serves both as the field, after castView checks its
		// type, and as the click target kept in okView.
		view = Utils.findRequiredView(source, R.id.tv_ok_properties, "field 'tvOkProperties' and method 'onViewClicked'");
		target.tvOkProperties = Utils.castView(view, R.id.tv_ok_properties, "field 'tvOkProperties'", TextView.class);
		okView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
	}

	@Override
	public void unbind() {
		// The local copy keeps the fragment reachable after this.target is cleared, so its fields
		// can still be nulled; a second call throws.
		FilePropertiesDialogFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvNameProperties = null;
		target.tvLocationProperties = null;
		target.tvTypeProperties = null;
		target.tvFilesizeProperties = null;
		target.tvDateProperties = null;
		target.tvOkProperties = null;

		okView.setOnClickListener(null);
		okView = null;
	}
}
