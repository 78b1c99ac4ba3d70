/*
 * Fills the six view fields of LargeFileAdapter.ViewHolder by id from the row view, failing on any
 * missing id; cbLargeFile is cast to RadioButton and llContainer is taken as a plain View. unbind
 * clears target first, so a repeated call throws, and then nulls each field.
 */
package com.prinolix.cpucooler.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinolix.cpucooler.R;

public class LargeFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LargeFileAdapter.ViewHolder target;

  public LargeFileAdapter$ViewHolder_ViewBinding(LargeFileAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    target.tvDateModified = Utils.findRequiredViewAsType(source, R.id.tv_date_modified, "field 'tvDateModified'", TextView.class);
    target.tvFileSize = Utils.findRequiredViewAsType(source, R.id.tv_file_size, "field 'tvFileSize'", TextView.class);
    // The cast fails if the view at cb_large_file is not a RadioButton, so the layout and the
    // field type must change together.
    target.cbLargeFile = Utils.findRequiredViewAsType(source, R.id.cb_large_file, "field 'cbLargeFile'", RadioButton.class);
    target.imgFileIcon = Utils.findRequiredViewAsType(source, R.id.img_file_icon, "field 'imgFileIcon'", ImageView.class);
    target.llContainer = Utils.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
  }

  @Override
  public void unbind() {
    LargeFileAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileName = null;
    target.tvDateModified = null;
    target.tvFileSize = null;
    target.cbLargeFile = null;
    target.imgFileIcon = null;
    target.llContainer = null;
  }
}
