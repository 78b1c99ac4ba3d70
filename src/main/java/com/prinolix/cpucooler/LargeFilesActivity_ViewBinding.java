/*
 * Binds the large-files screen's views to the activity's fields and sends clicks on the delete
 * button to onViewClicked. The constructor does every lookup at once, and unbind clears the fields
 * and the listener.
 */
package com.prinolix.cpucooler;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.widget.custom.CustomRecyclerView;

public class LargeFilesActivity_ViewBinding implements Unbinder {
  private LargeFilesActivity target;

  private View btnDeleteView;

  public LargeFilesActivity_ViewBinding(final LargeFilesActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if the id is missing or the view has another type, naming the
    // quoted field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_large_files, "field 'mRecyclerView'", CustomRecyclerView.class);
    target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.tv_item_count, "field 'tvItemCount'", TextView.class);
    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
    // The delete button is both a field and a click source, so it is looked up once, cast for the
    // field and kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", RadioButton.class);
    target.cbSelectAllContainer = Utils.findRequiredView(source, R.id.fl_cb_container, "field 'cbSelectAllContainer'");
  }

  @Override
  public void unbind() {
    LargeFilesActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding allows exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvItemCount = null;
    target.tvTotalSize = null;
    target.btnDelete = null;
    target.cbSelectAll = null;
    target.cbSelectAllContainer = null;

    // Clearing the listener drops the anonymous class that holds the activity.
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
