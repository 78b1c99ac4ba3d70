/*
 * Settings screen whose toggles are stored as key presence in Paper's default book: a key written
 * as "active" means on, and a deleted key means off. onCreate reads each key to set the switches
 * before it attaches listeners. Clicks on setting rows go through onClick, which saves the new
 * state and starts or stops the matching feature, while the temperature switch is saved through
 * onCheckedChanged. The language row gets a country code from the SIM, then from a cached or
 * remote lookup, builds a language dialog, saves the choice and restarts the app from the splash
 * screen.
 */
package com.prinolix.cpucooler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.prinolix.cpucooler.util.HttpFetcher;
import com.prinolix.cpucooler.util.LocaleHelper;
import com.prinolix.cpucooler.util2.ClickThrottle;
import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.util2.DialogUtils;
import com.prinolix.cpucooler.util2.DebugLogger;
import com.prinolix.cpucooler.ads.AdManager;
import com.prinolix.cpucooler.widget.custom.ItemSetting;
import com.prinolix.cpucooler.widget.custom.NotificationHelper;

import io.reactivex.Observable;
import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
  @BindView(R.id.sw_temp)
  SwitchCompat scTemp;

  @BindView(R.id.switch_button_device_info)
  ItemSetting swDeviceInfo;
  @BindView(R.id.switch_button_boost)
  ItemSetting swBoost;
  @BindView(R.id.switch_button_clean)
  ItemSetting swClean;
  @BindView(R.id.switch_button_notice_toolbar)
  ItemSetting swNotificationToolbar;
  @BindView(R.id.switch_button_boost_notice)
  ItemSetting swBoostNotice;
  @BindView(R.id.switch_button_junk_notice)
  ItemSetting swJunkNotice;
  @BindView(R.id.switch_button_lock_screen)
  ItemSetting swLockScreen;
  @BindView(R.id.item_change_language)
  ItemSetting itemChangeLanguage;
  @BindView(R.id.tv_name_activity)
  TextView tvNameActivity;
  @BindView(R.id.rl_sw_temp_container)
  View rlTempContainer;
  @BindView(R.id.toolbar)
  View toolBar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cpu_cooler_activity_settings);
    ButterKnife.bind(this);

    //showAds
    AdManager.showInterstitial(this, (ViewGroup) findViewById(R.id.fl_banner_ads_container));

    //setTitle
    tvNameActivity.setText(R.string.action_settings);

    if (toolBar != null) {
      toolBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    // Only whether the key exists is checked; its stored value is never read.
    if (Paper.book().exist("boost_shortcut")) {
      swBoost.setChecked(true);
    }
    if (Paper.book().exist("clean_shortcut")) {
      swClean.setChecked(true);
    }

    if (Paper.book().exist("notice_toolbar")) {
      swNotificationToolbar.setChecked(true);
    }
    if (Paper.book().exist("notice_boost")) {
      swBoostNotice.setChecked(true);
    }
    if (Paper.book().exist("notice_junk")) {
      swJunkNotice.setChecked(true);
    }
    if (Paper.book().exist("lock_screen")) {
      swLockScreen.setChecked(true);
    }

    if (Paper.book().exist("temp")) {
      scTemp.setChecked(true);
    }

    itemChangeLanguage.hideSwitch();
    // Listeners are attached after the saved states are applied, so the setChecked call above does
    // not fire onCheckedChanged and rewrite the temp key.
    scTemp.setOnCheckedChangeListener(this);
    swBoost.setOnClickListener(this);
    swClean.setOnClickListener(this);
    swNotificationToolbar.setOnClickListener(this);
    swBoostNotice.setOnClickListener(this);
    swJunkNotice.setOnClickListener(this);
    swLockScreen.setOnClickListener(this);
    itemChangeLanguage.setOnClickListener(this);
    swDeviceInfo.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Rapid repeat clicks are dropped before any toggle, so one tap cannot flip a setting twice.
    if (ClickThrottle.isDoubleClick()) return;

    // The cast holds because every view given this listener in onCreate is an ItemSetting.
    ItemSetting item = (ItemSetting) v;
    // Toggling first means isCheck holds the new state: for example, a row that was on reads
    // false, and its key is deleted.
    item.toggle();
    boolean isCheck = item.isChecked();
    switch (v.getId()) {
      case R.id.switch_button_device_info:
        startActivity(new Intent(this, DeviceInfoActivity.class));
        break;
      // Turning a shortcut on writes its key and adds the shortcut; turning it off deletes the key.
      case R.id.switch_button_boost:
        if (isCheck) {
          Paper.book().write("boost_shortcut", "active");
          CoolerUtils.addBoostShortcut(getApplicationContext());
        } else {
          Paper.book().delete("boost_shortcut");
        }
        break;
      case R.id.switch_button_clean:
        if (isCheck) {
          Paper.book().write("clean_shortcut", "active");
          CoolerUtils.addCleanShortcut(getApplicationContext());
        } else {
          Paper.book().delete("clean_shortcut");
        }
        break;
      case R.id.switch_button_notice_toolbar:
        if (isCheck) {
          Paper.book().write("notice_toolbar", "active");
          NotificationHelper.showHomeNotification(this);
        } else {
          Paper.book().delete("notice_toolbar");
          NotificationHelper.cancelNotification(this, 100);
        }
        break;
      case R.id.switch_button_boost_notice:
        if (isCheck) {
          Paper.book().write("notice_boost", "active");
        } else {
          Paper.book().delete("notice_boost");
        }
        break;
      case R.id.switch_button_junk_notice:
        if (isCheck) {
          Paper.book().write("notice_junk", "active");
        } else {
          Paper.book().delete("notice_junk");
        }
        break;
      case R.id.switch_button_lock_screen:
        if (isCheck) {
          Paper.book().write("lock_screen", "active");
          CoolerUtils.startScreenListener(this);
        } else {
          Paper.book().delete("lock_screen");
          CoolerUtils.stopScreenListener(this);
        }
        break;
      case R.id.item_change_language:
        chooseLanguage();
        break;
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    DebugLogger.logObjects("SettingActivity onCheckedChanged");
    switch (buttonView.getId()) {
      case R.id.sw_temp:
        if (isChecked) {
          Paper.book().write("temp", "active");
        } else {
          Paper.book().delete("temp");
        }
        break;
    }
  }

  @OnClick
  void onClickTempUnit() {
    scTemp.setChecked(!scTemp.isChecked());
  }

  @OnClick
  void onEventBack() {
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @SuppressLint("CheckResult")
  void chooseLanguage() {
    Observable
        .concat(getSimCountry(), fetchRemoteCountry())
        .filter(countryCode -> !TextUtils.isEmpty(countryCode))
        .first("US")
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(countryCode -> {
          this.showLanguageDialog(countryCode);
        }, e -> {
          this.showLanguageDialog("US");
        });
  }

  private void showLanguageDialog(String defaultCountry) {
    // A key is either a bare language or a language and a region joined by a hyphen, such as
    // "pt-BR", and is split into a Locale below.
    String[] languageKeys = getResources().getStringArray(R.array.key_language_support);
    List<String> languageName = new ArrayList<>();
    // Stays as the Auto label when the saved language matches no key, so the first row ends up
    // checked.
    String currentName = getString(R.string.lbl_auto);
    boolean isCurrentLanguage = false;
    Locale autoLocale = null;
    String autoLanguageCode = CoolerUtils.findCountryCode(this, defaultCountry);
    for (String key : languageKeys) {
      String[] parts = key.split("-");
      Locale locale;
      if (parts.length > 1) {
        locale = new Locale(parts[0], parts[1]);
      } else {
        locale = new Locale(key);
      }
      // Each locale is named in its own language, for example French as "français", which is both
      // how it appears in the list and how a selection is matched back later.
      if (key.equalsIgnoreCase(LocaleHelper.getSavedLanguage(this))) {
        currentName = locale.getDisplayName(locale);
      }
      // English is left out here because it is inserted at a fixed position below.
      if (!key.equalsIgnoreCase("en")) {
        if (key.equalsIgnoreCase(autoLanguageCode)) {
          isCurrentLanguage = true;
          autoLocale = locale;
        }
        languageName.add(CoolerUtils.capitalizeWords(locale.getDisplayName(locale)));
      }
    }

    // Sắp xếp lại ngôn ngữ theo abc
    Collections.sort(languageName);

    // Nếu tự động sử dụng ngôn là tiếng anh thì không add vào nữa
    if (!"en".equalsIgnoreCase(autoLanguageCode) && isCurrentLanguage) {
      languageName.add(0, CoolerUtils.capitalizeWords(autoLocale.getDisplayName(autoLocale)));
    }

    // After these inserts the list reads: Auto, English, the detected language if one was found,
    // then the sorted rest.
    languageName.add(0, CoolerUtils.capitalizeWords(new Locale("en").getDisplayName(new Locale("en"))));
    languageName.add(0, CoolerUtils.capitalizeWords(getString(R.string.lbl_auto)));
    int checked = 0;
    // Finds the row for the saved language by name, ignoring case because capitalizeWords may have
    // changed the casing; the first match wins.
    for (int i = 0; i < languageName.size(); i++) {
      if (languageName.get(i).equalsIgnoreCase(currentName)) {
        checked = i;
        break;
      }
    }
    String localeLanguage = LocaleHelper.getSavedLanguage(this);

    int finalChecked = checked;

    DialogUtils.showSingleChoiceDialog(this, languageName, checked, (dialog, which) -> {
      // Choosing the row that was already checked does nothing. Row 0 stores "auto", and any other
      // row is mapped back to a key by comparing display names.
      if (dialog.getSelectedIndex() != finalChecked) {
        if (dialog.getSelectedIndex() == 0) {
          LocaleHelper.setLanguage(this, "auto");
          restartApp();
        } else {
          String selectLanguage = languageName.get(dialog.getSelectedIndex());
          // Keys are tried in array order, and the first whose locale name matches is saved; if
          // none matches, nothing is saved and the app is not restarted.
          for (String key : languageKeys) {
            String[] parts = key.split("-");
            Locale locale;
            if (parts.length > 1) {
              locale = new Locale(parts[0], parts[1]);
            } else {
              locale = new Locale(key);
            }
            if (selectLanguage.equalsIgnoreCase(locale.getDisplayName(locale))) {
              LocaleHelper.setLanguage(this, key);
              restartApp();
              return;
            }
          }
        }
      }
    });
  }

  private void restartApp() {
    // The dialog cannot be dismissed by the user, so the 3-second wait before the restart cannot
    // be interrupted.
    MaterialDialog restartingDialog = new MaterialDialog.Builder(this)
        .content(R.string.msg_restart_to_change_config)
        .cancelable(false)
        .canceledOnTouchOutside(false)
        .show();

    new Handler().postDelayed(() -> {
      restartingDialog.dismiss();
      Intent restartIntent = new Intent(this, SplashActivity.class);
      // CLEAR_TASK together with NEW_TASK drops the current task, so every screen is recreated
      // from the splash screen under the new language.
      restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
      restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(restartIntent);
    }, 3000);
  }

  /** The country lookup's address; the system property points it elsewhere (the replacement server on this machine). */
  public static final String COUNTRY_URL_PROPERTY = "cpucooler.country.url";

  private Observable<String> fetchRemoteCountry() {
    // Uses the cached code when there is one; otherwise it fetches a code, caches any non-empty
    // answer and emits it in lower case. A failed fetch emits nothing, and an exception outside
    // the fetch emits "", which the filter drops. Either way the source completes, so concat can
    // finish and first can fall back to "US".
    return Observable.create(emitter -> {
      try {
        String country = CoolerUtils.getCountryCode();
        if (country.isEmpty()) {
          try {
            String countryValue = new HttpFetcher().fetch(System.getProperty(COUNTRY_URL_PROPERTY, "http://gsp1.apple.com/pep/gcc"));
            if (countryValue != null && !countryValue.isEmpty()) {
              CoolerUtils.saveCountryCode(countryValue);
            }
            if (countryValue != null) {
              emitter.onNext(countryValue.toLowerCase());
            }
          } catch (Exception e) {
            DebugLogger.logObjects(e);
          }
        } else {
          emitter.onNext(country);
        }
      } catch (Exception e) {
        emitter.onNext("");
      }
      emitter.onComplete();
    });
  }


  private Observable<String> getSimCountry() {
    // Emits the SIM's two-letter country code in lower case, or, failing that on a non-CDMA phone,
    // the network's code. A missing or malformed code emits nothing and an exception emits "", so
    // in those cases the chain moves on to the remote lookup.
    return Observable.create(emitter -> {
      try {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
          String simCountry = tm.getSimCountryIso();
          if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
            emitter.onNext(simCountry.toLowerCase(Locale.US));
          } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
            String networkCountry = tm.getNetworkCountryIso();
            if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
              emitter.onNext(networkCountry.toLowerCase(Locale.US));
            }
          }
        }
      } catch (Exception e) {
        emitter.onNext("");
      }
      emitter.onComplete();
    });
  }
}
