/*
 * Home screen: shows the CPU temperature live, starts the feature screens from a set of clickable
 * images, and hosts a drawer, a toolbar menu, ads, and exit and rate dialogs. onCreate binds the
 * views, inflates the exit-dialog view once for reuse, schedules ad loading, adds the RAM/storage
 * fragment and starts a thread that refreshes the temperature every 300 ms until onDestroy
 * interrupts it. The unit label depends on the Paper key "temp": its presence means Fahrenheit,
 * and both the monitor and the toolbar menu read and change it. The Paper key "lib_rate", set from
 * the exit dialog's checkbox, decides whether back shows the dialog or exits at once.
 */
package com.prinolix.cpucooler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinolix.cpucooler.util2.ClickThrottle;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.util2.DeviceUtils;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.util2.NetworkUtils;
import com.prinolix.cpucooler.util2.RateDialog;
import com.prinolix.cpucooler.util2.ToastUtils;
import com.prinolix.cpucooler.ads.AdManager;
import com.prinolix.cpucooler.ads.AdManager2;
import com.prinolix.cpucooler.ads.GiftAds;
import com.prinolix.cpucooler.ads.OpenAppAds;
import com.prinolix.cpucooler.fragment.FragmentRamStorageInfo;
import com.prinolix.cpucooler.fragment.dialog.RequestProVersionDialogFragment;
import com.prinolix.cpucooler.model.mvpmodel.MoreAppHelper;

import io.paperdb.Paper;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

	@BindView(R.id.flMainProgressLoading)
	FrameLayout mProgressLoading;

	@BindView(R.id.toolbar_logo)
	ImageView toolbarLogo;
	private com.prinolix.cpucooler.widget.custom.NoSwipeViewPager viewPager;
	/**
	 * Held so onDestroy can interrupt it. Otherwise the loop would keep posting updates after the
	 * activity is gone.
	 */
	private Thread tempMonitor;
	/**
	 * The request code for the usage-access settings screen. onActivityResult matches results
	 * against it.
	 */
	private int requestCode = 100;

	@BindView(R.id.img_settings)
	ImageView imvToolbarMenu;

	@BindView(R.id.txt_temp_show)
	TextView tvTempShow;

	@BindView(R.id.txt_temp_degree_show)
	TextView tvTempDegreeShow;

	@BindView(R.id.fl_ad_container)
	FrameLayout flBottomAdsMain;

	/**
	 * Inflated once and reused for every exit dialog, which is why onBackPressed detaches it from
	 * its old parent first.
	 */
	private View exitDialogView;
	private Handler handler = new Handler();
	private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();


	private LinearLayout adContainer;

	@Override
	protected void onCreate(Bundle save) {
		super.onCreate(save);

		DebugLogger.logObjects("MainActivity onCreate");

		setContentView(R.layout.cpu_cooler_activity_main);

		ButterKnife.bind(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		RateDialog.showRateDialogIfNeeded(this);
		// The exit dialog's ad container is taken from this view, so ads loaded into it show up
		// inside the exit dialog.
		exitDialogView = getLayoutInflater().inflate(R.layout.cpu_cooler_dialog_exit_app, null);
		adContainer = (LinearLayout) exitDialogView.findViewById(R.id.ll_ads_container_exit);
		// Ads load 2 seconds after creation. showAds loads nothing when offline.
		new Handler().postDelayed(this::showAds, 2000);
		loadBottomAds();
		// Offline, no open ad will replace the loading overlay, so it is hidden at once.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			mProgressLoading.setVisibility(View.GONE);
		}

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

		drawer.setDrawerListener(toggle);
		toggle.syncState();

		CoolerUtils.logScreenSize();

		addFragment(R.id.fl_ram_storage_info_fragment_container, new FragmentRamStorageInfo());
		if (getIntent().getBooleanExtra("EXTRA_NEED_TO_SHOW_DIALOG_REQUEST_PRO_VERSION", false)) {
			new RequestProVersionDialogFragment().show(getSupportFragmentManager(), "");
		}

		startTempMonitor();
	}

	public void showAds() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			loadAdsInto(adContainer);
			// The open ad receives the loading overlay.
			OpenAppAds.showOpenAd(mProgressLoading);
		}
	}

	private void loadBottomAds() {
		// Posting defers the call until after the current message, so it runs once onCreate has
		// returned.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				AdManager.showInterstitial(MainActivity.this, flBottomAdsMain);
			}
		});
	}

	private void loadAdsInto(ViewGroup container) {
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				AdManager2.showAdsIfNotPurchased(MainActivity.this, container);
			}
		});
	}

	private void startTempMonitor() {
		// Each pass posts the update to the UI thread and then sleeps 300 ms. Reading the
		// temperature and writing the text both happen on the UI thread.
		tempMonitor = new Thread() {
			@Override
			public void run() {
				while (true) {
					try {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								float temp = DeviceUtils.getCpuTemp(getApplicationContext());

								// Rounds to one decimal: 41.26 * 10 = 412.6, which rounds to 413,
								// and 413 / 10 gives 41.3.
								float showRes = Math.round(temp * 10) / 10f;
								tvTempShow.setText(String.valueOf(showRes));

								// Only the label changes here, chosen by whether the "temp" key
								// exists; the number shown is what getCpuTemp returned.
								if (Paper.book().read("temp") != null) {
									tvTempDegreeShow.setText("oF");
								} else {
									tvTempDegreeShow.setText("oC");
								}
							}
						});

						// An interrupt that arrives while a post is running leaves the interrupt
						// flag set, so the next sleep throws at once and the loop still ends.
						Thread.sleep(300);
					} catch (InterruptedException e) {
						// onDestroy interrupts the loop; it ends with the activity.
						return;
					}
				}
			}
		};
		tempMonitor.start();
	}

	private void selectSecondPage() {
		// Any exception here is caught and printed, so onResume goes on.
		try {
			viewPager.setCurrentItem(1, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void disposeSubscriptions() {
		disposables.clear();
	}

	@Override
	protected void onStop() {
		super.onStop();
		disposeSubscriptions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		disposeSubscriptions();
		// Interrupting only ends the loop at its next sleep, so at most one more update may
		// already be queued.
		tempMonitor.interrupt();
	}

	@OnClick(R.id.layout_gift)
	void onClickAds() {
		Context context = getApplicationContext();
		if (GiftAds.isGiftAdReady(context)) {
			GiftAds.showGiftAd(context);
		}
	}

	@OnClick({R.id.img_cpu,
			R.id.img_phone_boost,
			R.id.img_clean,
			R.id.img_battery_saver,
			R.id.img_app_manager,
			R.id.img_app_locker,
			R.id.toolbar_menu, R.id.txt_cooler_now})
	void onClickSwitchActivity(View view) {

		// Rapid repeat taps are dropped, so one screen is not opened twice.
		if (ClickThrottle.isDoubleClick()) {
			return;
		}

		// The fade is played only before Lollipop.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			view.startAnimation(com.prinolix.cpucooler.util2.AppConstants.fadeIn);
		}
		switch (view.getId()) {
			case R.id.img_cpu:
				Intent intentcpu = new Intent(MainActivity.this, CpuCoolerActivity.class);
				// Each feature screen is told it was opened from here through this extra.
				intentcpu.putExtra("EXTRA_START_FROM_MAIN_ACTIVITY", true);
				startActivity(intentcpu);
				break;
			case R.id.txt_cooler_now:
				Intent cooler = new Intent(MainActivity.this, CpuCoolerActivity.class);
				cooler.putExtra("EXTRA_START_FROM_MAIN_ACTIVITY", true);
				startActivity(cooler);
				break;
			case R.id.img_phone_boost:
				Intent intent = new Intent(MainActivity.this, PhoneBoostActivity.class);
				intent.putExtra("EXTRA_START_FROM_MAIN_ACTIVITY", true);
				startActivity(intent);
				break;
			case R.id.img_clean:
				Intent clean = new Intent(MainActivity.this, CleanerActivity.class);
				clean.putExtra("EXTRA_START_FROM_MAIN_ACTIVITY", true);
				startActivity(clean);
				break;
			case R.id.img_battery_saver:
				Intent saver = new Intent(MainActivity.this, BatterySaverActivity.class);
				saver.putExtra("EXTRA_START_FROM_MAIN_ACTIVITY", true);
				startActivity(saver);
				break;
			case R.id.img_app_manager:
				openAppManager();
				break;
			case R.id.img_app_locker:
				// This id opens the settings screen, not a screen of its own.
				openSettings();
				break;
			case R.id.toolbar_menu:
				showToolbarMenu();
				break;
		}
	}

	private void openAppManager() {
		MoreAppHelper.openAppManager(this);
	}

	private void openSettings() {
		startActivity(new Intent(this, SettingActivity.class));
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Without usage-stats access, opens the system settings screen for a result, and
	 * onActivityResult comes back here. With access, it opens the phone boost screen.
	 */
	private void checkUsageAccess() {
		if (!CoolerUtils.hasUsageStatsPermission(getApplicationContext())) {
			ToastUtils.showToast(getApplicationContext(), "Please enable ....", Toast.LENGTH_SHORT);
			startActivityForResult(new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS), requestCode);
		} else {
			startActivity(new Intent(MainActivity.this, PhoneBoostActivity.class));
		}
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// An open drawer takes the first back press; only a closed drawer leads to the exit
		// choice.
		if (drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);
		} else {

			boolean neverShowExitDialog = Paper.book().read("lib_rate", false);

			if (!neverShowExitDialog) {

				// A view can have only one parent, so the reused dialog view is removed from the
				// previous dialog before being set again.
				if (exitDialogView.getParent() != null) {
					((ViewGroup) exitDialogView.getParent()).removeView(exitDialogView);
				}

				showExitDialog();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Re-checks access only for this request when the settings screen returns RESULT_OK.
		if(requestCode == this.requestCode) {
			if(resultCode == RESULT_OK) {
				checkUsageAccess();
			}
		}
	}

	/**
	 * main exit dialog
	 */
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.msg_exit_app);
		CheckBox cbNeverShowAgain = (CheckBox) exitDialogView.findViewById(R.id.cb_never_show_again);
		// Every toggle is written at once, so even a cancelled dialog keeps the choice for the
		// next back press.
		cbNeverShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Paper.book().write("lib_rate", isChecked);
			}
		});

		builder.setView(exitDialogView);

		builder.setPositiveButton(R.string.msg_quit, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				MainActivity.this.finish();
			}
		});
		builder.setNegativeButton(R.string.rate_us, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showRateDialog(MainActivity.this);
				dialog.cancel();
			}
		});
		builder.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pro users or offline users stay on the current page.
		if (!AdManager.isProVersion() && NetworkUtils.isNetworkAvailable(this)) {
			selectSecondPage();
		}
	}


	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every start from this activity, including those through the menu and chooser, gets a
		// fade transition.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	public void openAds() {
		Context context = getApplicationContext();
		if (GiftAds.isGiftAdReady(context)) {
			GiftAds.showGiftAd(context);
		}
	}

	public void closeDrawer() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(Gravity.START);
	}

	void showToolbarMenu() {
		// The popup is anchored to the settings image.
		PopupMenu popup = new PopupMenu(getApplicationContext(), imvToolbarMenu);
		popup.inflate(R.menu.cpu_cooler_menu_main);

		if (Paper.book().read("temp") != null) {
			// The item offers the unit to switch to: Fahrenheit active shows "Celsius Unit", and
			// the reverse.
			popup.getMenu().findItem(R.id.action_temprature_unit_settings).setTitle("Celsius Unit");
		} else {
			popup.getMenu().findItem(R.id.action_temprature_unit_settings).setTitle("Fahrenheit Unit");
		}

		//registering popup with OnMenuItemClickListener
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {

				if (item.getItemId() == R.id.action_temprature_unit_settings) {
					// Only the key's presence matters. Deleting it means Celsius and writing any
					// value means Fahrenheit, and the label updates without waiting for the
					// monitor.
					if (Paper.book().read("temp") != null) {
						Paper.book().delete("temp");
						tvTempDegreeShow.setText("oC");
					} else {
						Paper.book().write("temp", "active");
						tvTempDegreeShow.setText("oF");
					}
				}

				if (item.getItemId() == R.id.action_share_app) {
					shareApp();
				}

				if (item.getItemId() == R.id.action_rate_app) {
					showRateDialog(MainActivity.this);
				}

				if (item.getItemId() == R.id.action_report_bug) {
					sendFeedbackEmail();
				}

				if (item.getItemId() == R.id.action_help) {
					Intent help = new Intent(MainActivity.this, HelpActivity.class);
					startActivity(help);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}

				// Returning false reports the click as not consumed.
				return false;
			}
		});

		popup.show();
	}

	public void sendFeedbackEmail() {
		// SENDTO with a mailto URI limits the chooser to apps that handle email.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@developer.example", null));
		try {
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for app CPU Cooler");
			startActivity(Intent.createChooser(emailIntent, "Send email..."));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	public void shareApp() {
		try {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			String shareMessage = "\n" + getString(R.string.msg_share_app) + "\n\n";
			// The share text is the app's message followed by its store link, with blank lines
			// between them.
			shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.prinolix.cpucooler" + "\n\n";
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
			startActivity(Intent.createChooser(sharingIntent, getString(R.string.title_choose_one)));
		} catch (Exception e) {
			// Error occurred while trying to do it.
		}
	}

	public void showRateDialog(Context context) {
		final View view = LayoutInflater.from(context).inflate(
				R.layout.cpu_cooler_dialog_rate_app, null, false);
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
		final TextView tvRateText = (TextView) view.findViewById(R.id.tv_rate_text_show);
		final TextView tvNoThanks = (TextView) view.findViewById(R.id.tv_rate_text_no_thanks);

		builder.setTitle(R.string.app_name)
				.setIcon(R.mipmap.cpu_cooler_ic_launcher)
				.setView(view);

		final AlertDialog dialog = builder.create();
		dialog.show();

		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The rating is truncated to a whole number: 4.5 counts as 4, and 0 clears the
				// label.
				switch ((int) ratingBar.getRating()) {
					case 1:
						tvRateText.setText("Very bad");
						// Ratings 1 to 4 each show a thank-you toast, open the feedback email and
						// close the dialog.
						Toast.makeText(context, "Thanks you, send us feedback", Toast.LENGTH_LONG).show();
						sendFeedbackEmail();
						dialog.dismiss();
						break;
					case 2:
						tvRateText.setText("Need some improvement");
						Toast.makeText(context, "Thanks you, send us feedback", Toast.LENGTH_LONG).show();
						sendFeedbackEmail();
						dialog.dismiss();
						break;
					case 3:
						tvRateText.setText("Good");
						Toast.makeText(context, "Thanks you, send us feedback", Toast.LENGTH_LONG).show();
						sendFeedbackEmail();
						dialog.dismiss();
						break;
					case 4:
						tvRateText.setText("Great. Let's do it!");
						Toast.makeText(context, "Thanks you, send us feedback", Toast.LENGTH_LONG).show();
						sendFeedbackEmail();
						dialog.dismiss();
						break;
					case 5:
						tvRateText.setText("Awesome. Let's do it!");
						// For 5 stars, the store page opens after 1 second on the timer's own
						// thread, then the dialog is dismissed.
						Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							@Override
							public void run() {
								context.startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id=com.prinolix.cpucooler")));

								dialog.dismiss();
								// The timer's thread ends after its one task.
								timer.cancel();
							}
						}, 1000);
						break;
					default:
						tvRateText.setText("");
				}
			}
		});

		tvNoThanks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

}
