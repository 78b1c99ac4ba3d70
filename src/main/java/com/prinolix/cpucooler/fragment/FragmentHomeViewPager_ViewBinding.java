/*
 * Looks up five required views in the source view and assigns them to fields of a
 * FragmentHomeViewPager, then gives two arc views debounced click listeners that call the target's
 * onClickBoost() and onClickClean(). The constructor does all of the binding at once. unbind() may
 * run only once after it: it clears the fields, detaches both listeners and marks the binding as
 * cleared.
 */
package com.prinolix.cpucooler.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;
import com.prinolix.cpucooler.widget.circleprogress.ArcProgress;

/**
 * Binds the given source view's children and click handlers into a FragmentHomeViewPager. unbind()
 * undoes all of it.
 */
public class FragmentHomeViewPager_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null is what makes a second unbind() throw.
   */
  private FragmentHomeViewPager target;

  /**
   * The click-bound views are kept here because the target has no field for them, and unbind()
   * needs them to detach the listeners.
   */
  private View viewArcRight;

  private View viewArcLeft;

  public FragmentHomeViewPager_ViewBinding(final FragmentHomeViewPager target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is absent or the view has another type,
    // and the quoted field name goes into that error message.
    target.arcRAM = Utils.findRequiredViewAsType(source, R.id.arc_ram, "field 'arcRAM'", ArcProgress.class);
    target.arcStorage = Utils.findRequiredViewAsType(source, R.id.arc_storage, "field 'arcStorage'", ArcProgress.class);
    target.txtRamMemory = Utils.findRequiredViewAsType(source, R.id.txt_ram_memory, "field 'txtRamMemory'", TextView.class);
    target.txtStorageMemory = Utils.findRequiredViewAsType(source, R.id.txt_storage_memory, "field 'txtStorageMemory'", TextView.class);
    target.imageViewPlaceHolder = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageViewPlaceHolder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.arc_left, "method 'onClickBoost'");
    viewArcLeft = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // calls onClickBoost() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBoost();
      }
    });
    view = Utils.findRequiredView(source, R.id.arc_right, "method 'onClickClean'");
    viewArcRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClean();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentHomeViewPager target = this.target;
    // Reading the field into a local and nulling it first means a repeated call fails here, before
    // touching any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arcRAM = null;
    target.arcStorage = null;
    target.txtRamMemory = null;
    target.txtStorageMemory = null;
    target.imageViewPlaceHolder = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the fragment, after unbinding.
    viewArcLeft.setOnClickListener(null);
    viewArcLeft = null;
    viewArcRight.setOnClickListener(null);
    viewArcRight = null;
  }
}
