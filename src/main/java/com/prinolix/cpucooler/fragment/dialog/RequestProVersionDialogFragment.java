/*
 * Asks the user about the pro version. "No thanks" stores true under the Paper key
 * "KEY_USER_REFUSED_TO_REMOVED_ADS", OK opens the pro listing through CoolerUtils.openProInMarket,
 * and later does neither. Every button closes the dialog.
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
import com.prinolix.cpucooler.util2.CoolerUtils;

import io.paperdb.Paper;

public class RequestProVersionDialogFragment extends DelayedDismissDialog {

	Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cpu_cooler_dialog_request_pro_version, container, false);

		unbinder = ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick({R.id.btn_no_thanks, R.id.btn_later, R.id.btn_ok})
	public void onViewClicked(View view) {
		// btn_later has no case, so it reaches dismiss with no other effect; no ClickThrottle
		// check guards these clicks.
		switch (view.getId()) {
			case R.id.btn_no_thanks:
				Paper.book().write("KEY_USER_REFUSED_TO_REMOVED_ADS", true);
				break;

			case R.id.btn_ok:
				upgradeToPro();
				break;
		}

		dismiss();
	}

	private void upgradeToPro() {
		CoolerUtils.openProInMarket(getContext());
	}
}
