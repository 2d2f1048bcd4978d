/*
 * Holds a layout's ConstraintLayout root and the BaseWebView inside it, both fixed once by the
 * constructor.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.social.h5.BaseWebView;

public final class WebViewBinding {
  public final ConstraintLayout rootView;

  public final BaseWebView webView;

  public WebViewBinding(ConstraintLayout rootView, BaseWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }
}
