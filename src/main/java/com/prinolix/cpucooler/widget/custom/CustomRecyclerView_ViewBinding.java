/*
 * Looks up the five child views a CustomRecyclerView needs in a source view and assigns them to
 * its fields, then clears those fields on unbind. The constructor does every lookup at once. A
 * layout that lacks one of these ids, or holds a view of the wrong type under it, therefore fails
 * when the binding is created, not later when the field is used. The target reference is dropped
 * before the fields are cleared, so unbind works only once.
 */
package com.prinolix.cpucooler.widget.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class CustomRecyclerView_ViewBinding implements Unbinder {
  private CustomRecyclerView target;

  public CustomRecyclerView_ViewBinding(CustomRecyclerView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.flLoadingView = Utils.findRequiredViewAsType(source, R.id.fl_loading_view, "field 'flLoadingView'", FrameLayout.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    // The empty-view container is assigned as a plain View with no type cast, so any view type
    // under that id is accepted.
    target.llEmptyViewContainer = Utils.findRequiredView(source, R.id.ll_empty_view_container, "field 'llEmptyViewContainer'");
    target.flAdsContainer = Utils.findRequiredViewAsType(source, R.id.fl_ads_container, "field 'flAdsContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CustomRecyclerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.flLoadingView = null;
    target.tvEmptyText = null;
    target.llEmptyViewContainer = null;
    target.flAdsContainer = null;
  }
}
