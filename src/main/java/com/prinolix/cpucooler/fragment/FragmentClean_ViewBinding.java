/*
 * ButterKnife view binder for FragmentClean, built on BaseBoostFragment_ViewBinding. The parent
 * constructor binds the inherited fields first. This constructor then binds the clean screen's own
 * views and sets two click handlers: layout_back calls onViewClicked and clear_button calls
 * onClickClear. Every lookup except tvSuffix is required, so the layout must contain all of those
 * ids or binding throws. unbind() clears this class's fields and listeners and calls the parent's
 * unbind() last.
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

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.custom.CustomRecyclerView;

public class FragmentClean_ViewBinding extends BaseBoostFragment_ViewBinding {
  /**
   * This is separate from the parent binder's own target reference, and each level clears its own
   * in unbind().
   */
  private FragmentClean target;

  private View layoutBackView;

  /**
   * Held only so unbind() can detach the clear button's listener.
   */
  private View clearButtonView;

  public FragmentClean_ViewBinding(final FragmentClean target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // layout_back is both a field and a click target. One required lookup serves both, and
    // Utils.castView then casts it to LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onViewClicked'");
    // castView throws if the view it finds is not a LinearLayout.
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.rcvClean = Utils.findRequiredViewAsType(source, R.id.rcv_phone_boost, "field 'rcvClean'", CustomRecyclerView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'layoutHeader'", RelativeLayout.class);
    target.textCounter = Utils.findRequiredViewAsType(source, R.id.textCounter, "field 'textCounter'", TextView.class);
    // Optional: tvSuffix stays null when the layout has no R.id.sufix view.
    target.tvSuffix = Utils.findOptionalViewAsType(source, R.id.sufix, "field 'tvSuffix'", TextView.class);
    target.bottom_lin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottom_lin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.clear_button, "field 'clearButton' and method 'onClickClear'");
    // Same pattern as layout_back: the one view serves as both the clearButton field and the
    // onClickClear target.
    target.clearButton = Utils.castView(view, R.id.clear_button, "field 'clearButton'", Button.class);
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
    target.tvMemory = Utils.findRequiredViewAsType(source, R.id.txt_memory, "field 'tvMemory'", TextView.class);
    // No type is given, so viewContainer receives the view as a plain View.
    target.viewContainer = Utils.findRequiredView(source, R.id.layout_container, "field 'viewContainer'");
    target.tvNameActivity = Utils.findRequiredViewAsType(source, R.id.tv_name_activity, "field 'tvNameActivity'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDes'", TextView.class);
    target.tvAppClean = Utils.findRequiredViewAsType(source, R.id.tv_app_clean, "field 'tvAppClean'", TextView.class);
    target.tvXxAppFound = Utils.findRequiredViewAsType(source, R.id.tv_xx_app_found, "field 'tvXxAppFound'", TextView.class);
    target.rbPhoneBoostSelectAll = Utils.findRequiredViewAsType(source, R.id.rb_phone_boost_select_all, "field 'rbPhoneBoostSelectAll'", RadioButton.class);
    target.llSelectAllContainer = Utils.findRequiredViewAsType(source, R.id.ll_select_all_container, "field 'llSelectAllContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentClean target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first makes a second unbind() throw before any field is touched.
    this.target = null;

    target.layoutBack = null;
    target.rcvClean = null;
    target.layoutHeader = null;
    target.textCounter = null;
    target.tvSuffix = null;
    target.bottom_lin = null;
    target.clearButton = null;
    target.tvMemory = null;
    target.viewContainer = null;
    target.tvNameActivity = null;
    target.tvDes = null;
    target.tvAppClean = null;
    target.tvXxAppFound = null;
    target.rbPhoneBoostSelectAll = null;
    target.llSelectAllContainer = null;

    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;

    // The parent runs last, after this level's fields and listeners are gone, which reverses the
    // constructor's order.
    super.unbind();
  }
}
