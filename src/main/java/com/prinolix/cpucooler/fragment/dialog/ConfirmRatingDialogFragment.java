/*
 * Shows a rating prompt whose buttons, routed through the generated binding to onViewClicked, call
 * the RatingListener and then close the dialog. The listener is optional and set with
 * setRatingListener; without one, every button only dismisses.
 */
package com.prinolix.cpucooler.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.fragment.dialog.delayed.DelayedDismissDialog;
import com.prinolix.cpucooler.util2.ClickThrottle;

public class ConfirmRatingDialogFragment extends DelayedDismissDialog {

	Unbinder unbinder;
	RatingListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cpu_cooler_dialog_confirm_rate_app, container, false);

		unbinder = ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick
	public void onViewClicked(View view) {
		// When ClickThrottle.isDoubleClick returns true the click is dropped entirely, and the
		// dialog stays open.
		if(ClickThrottle.isDoubleClick()){
			return;
		}

		// btn_later and any other id skip the listener and go straight to dismiss.
		switch (view.getId()) {
			case R.id.btn_rate:
				if (listener != null) {
					listener.onRate();
				}
				break;

			case R.id.btn_cancel:
				if (listener != null) {
					listener.onCancel();
				}
				break;
		}

		dismiss();
	}

	public void setRatingListener(RatingListener listener) {
		this.listener = listener;
	}


	public interface RatingListener {
		void onRate();

		void onCancel();
	}
}
