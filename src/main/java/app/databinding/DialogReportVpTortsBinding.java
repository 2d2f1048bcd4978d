/*
 * Groups the views of the report dialog into one holder: a close icon, a loading image, an
 * empty/error view, a list of report content and a report button. The constructor only stores what
 * it is given and does no lookup, so the caller must supply every view from that layout.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.lib.view.EmptyErrorView;

/**
 * Holds the views of the report dialog layout (dialog_report_vp_torts); every field is final and
 * assigned once in the constructor.
 */
public final class DialogReportVpTortsBinding {

    public final FrameLayout root;

    public final TextView btnReportVp;

    public final EmptyErrorView emptyErrorView;

    public final ImageView ivClose;

    public final ImageView loading;

    public final RecyclerView rvReportContent;

    public final TextView tvRechargeSubtitle;

    public final TextView tvTitle;

    public final FrameLayout viewContainer;

    public final View viewPlaceHolder;

    /**
     * No argument is checked; a null passed here stays null in the matching field.
     */
    public DialogReportVpTortsBinding(FrameLayout root, TextView btnReportVp, EmptyErrorView emptyErrorView,
            ImageView ivClose, ImageView loading, RecyclerView rvReportContent, TextView tvRechargeSubtitle,
            TextView tvTitle, FrameLayout viewContainer, View viewPlaceHolder) {
        this.root = root;
        this.btnReportVp = btnReportVp;
        this.emptyErrorView = emptyErrorView;
        this.ivClose = ivClose;
        this.loading = loading;
        this.rvReportContent = rvReportContent;
        this.tvRechargeSubtitle = tvRechargeSubtitle;
        this.tvTitle = tvTitle;
        this.viewContainer = viewContainer;
        this.viewPlaceHolder = viewPlaceHolder;
    }
}
