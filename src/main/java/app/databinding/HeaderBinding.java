/*
 * Immutable holder that keeps a ConstraintLayout root together with its HeaderPageView and
 * BaseWebView, each set once by the constructor and read through public final fields.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.social.h5.BaseWebView;
import com.ai.social.view.HeaderPageView;

public final class HeaderBinding {
    public final ConstraintLayout layout;
    public final HeaderPageView headerView;
    public final BaseWebView webView;

    public HeaderBinding(final ConstraintLayout layout, final HeaderPageView headerView, final BaseWebView webView) {
        this.layout = layout;
        this.headerView = headerView;
        this.webView = webView;
    }
}
