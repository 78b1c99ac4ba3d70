/*
 * Attaches debouncing click listeners to the cancel, later and rate buttons of a
 * ConfirmRatingDialogFragment view, each forwarding the clicked view to onViewClicked, and
 * detaches them in unbind. The view fields are kept only so unbind can reach the buttons.
 */
package com.prinolix.cpucooler.fragment.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class ConfirmRatingDialogFragment_ViewBinding implements Unbinder {
	private ConfirmRatingDialogFragment target;

	private View cancelView;

	private View laterView;

	private View rateView;

	public ConfirmRatingDialogFragment_ViewBinding(final ConfirmRatingDialogFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the layout has no view with this id; the text names what
		// the view is bound for.
		view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
		cancelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The listeners call the constructor's target parameter, not the field, so
				// clearing the field alone would not stop them; unbind must detach each listener.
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
		view = Utils.findRequiredView(source, R.id.btn_rate, "method 'onViewClicked'");
		rateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	@Override
	public void unbind() {
		// A second unbind throws, so onDestroyView() must unbind each binding exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		cancelView.setOnClickListener(null);
		cancelView = null;
		laterView.setOnClickListener(null);
		laterView = null;
		rateView.setOnClickListener(null);
		rateView = null;
	}
}
