/*
 * Looks up the five required views of FragmentRamStorageInfo in the source view and assigns them
 * to its fields. No click listeners are attached, so unbind() has only fields to clear.
 */
package com.prinolix.cpucooler.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.circleprogress.ArcProgress;

/**
 * Binds the five views into FragmentRamStorageInfo. unbind() nulls them again and throws if called
 * twice.
 */
public class FragmentRamStorageInfo_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated call is detected.
   */
  private FragmentRamStorageInfo target;

  public FragmentRamStorageInfo_ViewBinding(FragmentRamStorageInfo target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails the bind with the quoted
    // field name in the message.
    target.arcRAM = Utils.findRequiredViewAsType(source, R.id.arc_ram, "field 'arcRAM'", ArcProgress.class);
    target.arcStorage = Utils.findRequiredViewAsType(source, R.id.arc_storage, "field 'arcStorage'", ArcProgress.class);
    target.txtRamMemory = Utils.findRequiredViewAsType(source, R.id.txt_ram_memory, "field 'txtRamMemory'", TextView.class);
    target.txtStorageMemory = Utils.findRequiredViewAsType(source, R.id.txt_storage_memory, "field 'txtStorageMemory'", TextView.class);
    target.txtCPUCores = Utils.findRequiredViewAsType(source, R.id.txt_cpu_cores, "field 'txtCPUCores'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentRamStorageInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arcRAM = null;
    target.arcStorage = null;
    target.txtRamMemory = null;
    target.txtStorageMemory = null;
    target.txtCPUCores = null;
  }
}
