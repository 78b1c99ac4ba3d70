/*
 * Looks up the web view and the loading overlay for PrivacyActivity and stores them in its fields.
 * unbind clears them and may be called only once, because a second call throws.
 */
package com.prinolix.cpucooler;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PrivacyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which is how a repeated unbind is detected.
   */
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    target.webviewPrivacty = Utils.findRequiredViewAsType(source, R.id.webview_privacty, "field 'webviewPrivacty'", WebView.class);
    target.flLoadingView = Utils.findRequiredViewAsType(source, R.id.fl_loading_view, "field 'flLoadingView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewPrivacty = null;
    target.flLoadingView = null;
  }
}
