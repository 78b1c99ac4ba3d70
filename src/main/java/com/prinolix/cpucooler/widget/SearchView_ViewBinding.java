/*
 * Wires SearchView's annotated fields and click handler to views found under source, and undoes
 * the wiring on unbind. findRequiredView throws when an id is missing, naming the field or method
 * in the message. Clicks on the clear icon go through a DebouncingOnClickListener to
 * SearchView.onClick, and dimmisView is kept so unbind can detach that listener.
 */
package com.prinolix.cpucooler.widget;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class SearchView_ViewBinding implements Unbinder {
  private SearchView target;

  private View dimmisView;

  public SearchView_ViewBinding(SearchView target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_dimmis, "method 'onClick'");
    dimmisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchView target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.edtSearch = null;

    dimmisView.setOnClickListener(null);
    dimmisView = null;
  }
}
