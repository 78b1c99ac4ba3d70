/*
 * Binds LockScreenItemsView's five tile fields and sends each tile's clicks to
 * target.onViewClicked. For each id the constructor finds the view, casts it into its LinearLayout
 * field, keeps its own reference to it and installs a DebouncingOnClickListener. unbind reverses
 * each of those steps. The separate view fields matter because unbind nulls the target's fields
 * first and still needs the views in order to remove the listeners.
 */
package com.prinolix.cpucooler.widget.custom;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class LockScreenItemsView_ViewBinding implements Unbinder {
  private LockScreenItemsView target;

  /**
   * Held so unbind can clear this tile's click listener after the target's own field is nulled;
   * the four fields below do the same for their tiles.
   */
  private View boostView;

  private View cleanView;

  private View coolerView;

  private View batteryView;

  private View flashlightView;

  public LockScreenItemsView_ViewBinding(LockScreenItemsView target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps so that one View instance feeds both the typed field and
    // the listener. The message names both the field and the method, so a missing id reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.item_boost, "field 'itemBoost' and method 'onViewClicked'");
    target.itemBoost = Utils.castView(view, R.id.item_boost, "field 'itemBoost'", LinearLayout.class);
    boostView = view;
    // The debouncing listener drops a tap that arrives while an earlier tap is still being
    // handled, so rapid repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This is the constructor parameter captured by the anonymous class, not this.target.
        // Clicks therefore keep reaching the view after this.target is cleared, until unbind
        // removes the listener.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_clean, "field 'itemClean' and method 'onViewClicked'");
    target.itemClean = Utils.castView(view, R.id.item_clean, "field 'itemClean'", LinearLayout.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_cooler, "field 'itemCooler' and method 'onViewClicked'");
    target.itemCooler = Utils.castView(view, R.id.item_cooler, "field 'itemCooler'", LinearLayout.class);
    coolerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_battery, "field 'itemBattery' and method 'onViewClicked'");
    target.itemBattery = Utils.castView(view, R.id.item_battery, "field 'itemBattery'", LinearLayout.class);
    batteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_flashlight, "field 'itemFlashlight' and method 'onViewClicked'");
    target.itemFlashlight = Utils.castView(view, R.id.item_flashlight, "field 'itemFlashlight'", LinearLayout.class);
    flashlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LockScreenItemsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBoost = null;
    target.itemClean = null;
    target.itemCooler = null;
    target.itemBattery = null;
    target.itemFlashlight = null;

    // Removing the listeners stops later clicks from calling into the target, whose fields are
    // already null at this point.
    boostView.setOnClickListener(null);
    boostView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    coolerView.setOnClickListener(null);
    coolerView = null;
    batteryView.setOnClickListener(null);
    batteryView = null;
    flashlightView.setOnClickListener(null);
    flashlightView = null;
  }
}
