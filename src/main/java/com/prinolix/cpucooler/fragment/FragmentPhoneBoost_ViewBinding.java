/*
 * Binds FragmentPhoneBoost's own views after the superclass has bound its fields. Thirteen fields
 * come from the source view. textCounter, tvSuffix and tvMemory are looked up as optional, so they
 * may stay null when the layout lacks them, and the other ten are required. clear_button is stored
 * in a field and also gets a debounced listener that calls onClickClear(), while layout_back only
 * gets a listener that calls onBackClick(). Both click views are kept in private fields so
 * unbind() can detach their listeners.
 */
package com.prinolix.cpucooler.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.custom.CustomRecyclerView;

/**
 * The superclass binds its fields first. unbind() clears this class's bindings and then calls
 * super.unbind(), reversing that order.
 */
public class FragmentPhoneBoost_ViewBinding extends BaseBoostFragment_ViewBinding {
  /**
   * This class's own reference to the target, kept apart from the superclass's. unbind() nulls it
   * to mark this level as cleared.
   */
  private FragmentPhoneBoost target;

  private View viewLayoutBack;

  private View viewClearButton;

  public FragmentPhoneBoost_ViewBinding(final FragmentPhoneBoost target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.rcvPhoneBoost = Utils.findRequiredViewAsType(source, R.id.rcv_phone_boost, "field 'rcvPhoneBoost'", CustomRecyclerView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'layoutHeader'", RelativeLayout.class);
    // An optional lookup leaves the field null when the id is missing, instead of failing the
    // bind.
    target.textCounter = Utils.findOptionalViewAsType(source, R.id.textCounter, "field 'textCounter'", TextView.class);
    target.tvSuffix = Utils.findOptionalViewAsType(source, R.id.sufix, "field 'tvSuffix'", TextView.class);
    target.bottom_lin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottom_lin'", LinearLayout.class);
    // The view is found once as a plain View because it serves both the field and the listener.
    // castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.clear_button, "field 'clearButton' and method 'onClickClear'");
    target.clearButton = Utils.castView(view, R.id.clear_button, "field 'clearButton'", Button.class);
    viewClearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
    target.tvMemory = Utils.findOptionalViewAsType(source, R.id.txt_memory, "field 'tvMemory'", TextView.class);
    target.viewAnimation = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'viewAnimation'", LottieAnimationView.class);
    target.viewContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'viewContainer'");
    target.tvNameActivity = Utils.findRequiredViewAsType(source, R.id.tv_name_activity, "field 'tvNameActivity'", TextView.class);
    target.tvXxAppFound = Utils.findRequiredViewAsType(source, R.id.tv_xx_app_found, "field 'tvXxAppFound'", TextView.class);
    target.rbPhoneBoostSelectAll = Utils.findRequiredViewAsType(source, R.id.rb_phone_boost_select_all, "field 'rbPhoneBoostSelectAll'", RadioButton.class);
    target.llSelectAllContainer = Utils.findRequiredViewAsType(source, R.id.ll_select_all_container, "field 'llSelectAllContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onBackClick'");
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentPhoneBoost target = this.target;
    // A second unbind() throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvPhoneBoost = null;
    target.layoutHeader = null;
    target.textCounter = null;
    target.tvSuffix = null;
    target.bottom_lin = null;
    target.clearButton = null;
    target.tvMemory = null;
    target.viewAnimation = null;
    target.viewContainer = null;
    target.tvNameActivity = null;
    target.tvXxAppFound = null;
    target.rbPhoneBoostSelectAll = null;
    target.llSelectAllContainer = null;

    viewClearButton.setOnClickListener(null);
    viewClearButton = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;

    // The superclass is unbound last, after this class has cleared the fields it set.
    super.unbind();
  }
}
