/*
 * Plain holder that keeps the views of one waiting page, so callers reach them through fields
 * instead of repeated lookups. It does no lookup itself, so whoever builds it passes views that
 * have already been found.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ai.lib.view.EmptyErrorView;

/**
 * Holds the views of the waiting-for-creation page (fragment_waiting_create_vp); every field is
 * final and assigned once in the constructor.
 */
public final class FragmentWaitingCreateVpBinding {

    public final FrameLayout root;

    public final TextView btnCreateInBg;

    public final EmptyErrorView emptyErrorView;

    public final LinearLayout llCreatingView;

    public final TextView tips;

    /**
     * The scanning part is held as its own nested binding, so its views are reached through
     * viewScanningVp rather than directly here.
     */
    public final ScanViewBinding viewScanningVp;

    public FragmentWaitingCreateVpBinding(FrameLayout root, TextView btnCreateInBg, EmptyErrorView emptyErrorView,
            LinearLayout llCreatingView, TextView tips, ScanViewBinding viewScanningVp) {
        this.root = root;
        this.btnCreateInBg = btnCreateInBg;
        this.emptyErrorView = emptyErrorView;
        this.llCreatingView = llCreatingView;
        this.tips = tips;
        this.viewScanningVp = viewScanningVp;
    }
}
