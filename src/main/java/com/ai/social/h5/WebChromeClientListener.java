package com.ai.social.h5;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Callbacks a web view host receives for load progress, title, page start and page finish.
 */
public interface WebChromeClientListener {
    void onProgressChanged(WebView view, int newProgress);
    void onReceivedTitle(WebView view, String title);
    void onPageFinished(WebView view, String url);
    void onPageStarted(WebView view, String url, Bitmap favicon);
}
