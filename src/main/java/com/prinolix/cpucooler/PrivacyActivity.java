/*
 * Shows a page bundled in the app's assets in a WebView, with a loading overlay over it until the
 * page has finished loading.
 */
package com.prinolix.cpucooler;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PrivacyActivity extends BaseActivity {
  @BindView(R.id.webview_privacty)
  WebView webviewPrivacty;
  @BindView(R.id.fl_loading_view)
  FrameLayout flLoadingView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cpu_cooler_activity_privacy);
    ButterKnife.bind(this);
    loadPage();
  }

  private void loadPage() {
    webviewPrivacty.loadUrl(getUrl());
    webviewPrivacty.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        new Handler().postDelayed(() -> view.scrollTo(0, 0), 300);
        new Handler().postDelayed(() -> flLoadingView.animate().alpha(0), 500);
      }
    });
  }

  /**
   * Protected, so a subclass can show a different page through the same loading flow.
   */
  protected String getUrl() {
    return "file:///android_asset/Privacy.html";
  }
}
