/*
 * Connects SplashActivity to its inflated layout: the constructor finds each required view by id,
 * stores it in the activity's field, and routes clicks on the start button and the two text views
 * to the matching handlers. The clicked views are kept in fields so unbind can detach their
 * listeners; unbind also nulls the activity's fields and may run once.
 */
package com.prinolix.cpucooler;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewSplashStart;

  private View viewPrivacy;

  private View viewTermsOfService;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and handler in the error raised when the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.btn_splash_start, "field 'btnSplashStart' and method 'onClickStart'");
    target.btnSplashStart = Utils.castView(view, R.id.btn_splash_start, "field 'btnSplashStart'", Button.class);
    viewSplashStart = view;
    // The debouncing listener drops a repeat click that arrives before the earlier one is reset,
    // so a double tap runs onClickStart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClickTvShowPrivacy'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvShowPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_of_service, "field 'tvTermsOfService' and method 'onClickTvTermsOfService'");
    target.tvTermsOfService = Utils.castView(view, R.id.tv_terms_of_service, "field 'tvTermsOfService'", TextView.class);
    viewTermsOfService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTvTermsOfService();
      }
    });
    target.llPrivacyTextContainer = Utils.findRequiredViewAsType(source, R.id.ll_privacy_text_container, "field 'llPrivacyTextContainer'", LinearLayout.class);
    target.cbAgreePrivacy = Utils.findRequiredViewAsType(source, R.id.cb_agree_privacy, "field 'cbAgreePrivacy'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // target is nulled next, so a second unbind throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSplashStart = null;
    target.tvPrivacy = null;
    target.tvTermsOfService = null;
    target.llPrivacyTextContainer = null;
    target.cbAgreePrivacy = null;

    // Listeners are removed through the stored views, not the activity's fields, which are already
    // null here.
    viewSplashStart.setOnClickListener(null);
    viewSplashStart = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewTermsOfService.setOnClickListener(null);
    viewTermsOfService = null;
  }
}
