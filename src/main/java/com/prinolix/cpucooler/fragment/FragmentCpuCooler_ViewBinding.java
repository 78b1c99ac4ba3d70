/*
 * ButterKnife view binder for FragmentCpuCooler, built on FragmentPhoneBoost_ViewBinding. The
 * parent constructor binds the phone-boost fields, then this constructor binds the cooler views.
 * Every lookup except tvTempCF is required, so the cooler layout must contain those ids. unbind()
 * nulls this level's fields and then calls the parent's unbind().
 */
package com.prinolix.cpucooler.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class FragmentCpuCooler_ViewBinding extends FragmentPhoneBoost_ViewBinding {
  private FragmentCpuCooler target;

  public FragmentCpuCooler_ViewBinding(FragmentCpuCooler target, View source) {
    super(target, source);

    this.target = target;

    target.tvHeaderHeatingApp = Utils.findRequiredViewAsType(source, R.id.tv_header_heating_app, "field 'tvHeaderHeatingApp'", TextView.class);
    target.imgKillingAppIcon = Utils.findRequiredViewAsType(source, R.id.img_killing_app_icon, "field 'imgKillingAppIcon'", ImageView.class);
    target.rlLayoutAnimationContainer = Utils.findRequiredViewAsType(source, R.id.rl_layout_animation_container, "field 'rlLayoutAnimationContainer'", RelativeLayout.class);
    // tvTempCF is looked up with Utils.findOptionalViewAsType, and refreshList null-checks it
    // before use.
    target.tvTempCF = Utils.findOptionalViewAsType(source, R.id.tv_temp_c_f, "field 'tvTempCF'", TextView.class);
    target.tvKillingApp = Utils.findRequiredViewAsType(source, R.id.tv_killing_app, "field 'tvKillingApp'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentCpuCooler target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a repeated unbind() throw here, before the parent is reached.
    this.target = null;

    target.tvHeaderHeatingApp = null;
    target.imgKillingAppIcon = null;
    target.rlLayoutAnimationContainer = null;
    target.tvTempCF = null;
    target.tvKillingApp = null;

    super.unbind();
  }
}
