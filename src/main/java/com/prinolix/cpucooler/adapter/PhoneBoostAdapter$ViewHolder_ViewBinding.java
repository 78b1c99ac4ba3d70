/*
 * ButterKnife binding for PhoneBoostAdapter.ViewHolder. The constructor runs when the holder calls
 * ButterKnife.bind, looks up each row view by id and stores it in the holder's fields; unbind
 * drops those references and may run only once.
 */
package com.prinolix.cpucooler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

/**
 * Binds the PhoneBoostAdapter row views. The row click listener is set by the adapter, so unbind
 * has no listener to remove.
 */
public class PhoneBoostAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PhoneBoostAdapter.ViewHolder target;

  public PhoneBoostAdapter$ViewHolder_ViewBinding(PhoneBoostAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent from the row layout or the view has another type; the quoted
    // field name only appears in that error message.
    target.imgIconApp = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIconApp'", ImageView.class);
    target.tvNameApp = Utils.findRequiredViewAsType(source, R.id.tv_name_app, "field 'tvNameApp'", TextView.class);
    target.tvMemory = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'tvMemory'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.choice_radio, "field 'radioButton'", RadioButton.class);
    target.viewContainer = Utils.findRequiredView(source, R.id.item_container, "field 'viewContainer'");
  }

  @Override
  public void unbind() {
    PhoneBoostAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding keeps no link to the holder.
    this.target = null;

    target.imgIconApp = null;
    target.tvNameApp = null;
    target.tvMemory = null;
    target.radioButton = null;
    target.viewContainer = null;
  }
}
