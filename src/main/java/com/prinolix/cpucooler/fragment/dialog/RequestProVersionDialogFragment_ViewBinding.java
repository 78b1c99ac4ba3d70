/*
 * Binds the no-thanks, later and OK buttons of a RequestProVersionDialogFragment view. Each
 * forwards its view to onViewClicked through a debouncing listener that blocks rapid repeat taps.
 * unbind detaches all three listeners and drops the views.
 */
package com.prinolix.cpucooler.fragment.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class RequestProVersionDialogFragment_ViewBinding implements Unbinder {
	private RequestProVersionDialogFragment target;

	private View laterView;

	private View noThanksView;

	private View okView;

	public RequestProVersionDialogFragment_ViewBinding(final RequestProVersionDialogFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the id is absent, so the layout must contain all three
		// buttons.
		view = Utils.findRequiredView(source, R.id.btn_no_thanks, "method 'onViewClicked'");
		noThanksView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_later, "method 'onViewClicked'");
		laterView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
		okView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		// A second call throws. The listeners call the constructor's target parameter, so
		// detaching them below is what stops clicks from reaching the fragment.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		noThanksView.setOnClickListener(null);
		noThanksView = null;
		laterView.setOnClickListener(null);
		laterView = null;
		okView.setOnClickListener(null);
		okView = null;
	}
}
