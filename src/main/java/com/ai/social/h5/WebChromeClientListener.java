package com.ai.social.h5;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Callbacks a web view host receives for load progress, title, page start and page finish. Each
 * does nothing unless the host overrides it (WebPageActivity only wants the title).
 */
public interface WebChromeClientListener {
    default void onProgressChanged(WebView view, int newProgress) {}
    default void onReceivedTitle(WebView view, String title) {}
    default void onPageFinished(WebView view, String url) {}
    default void onPageStarted(WebView view, String url, Bitmap favicon) {}
}
