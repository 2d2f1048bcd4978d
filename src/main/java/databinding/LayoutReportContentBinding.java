/*
 * Holds one report section's views through the public constructor: the section root, its title and
 * its reason list. Nothing is looked up here.
 */
package databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of layout_report_content, one report section: its title and the list of its reasons.
 */
public final class LayoutReportContentBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * List of the section's reasons, filled by an adapter set outside this class.
     */
    @NonNull
    public final RecyclerView rvReportItems;
    @NonNull
    public final TextView tvReportClassTitle;

    public LayoutReportContentBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvReportItems,
                                      @NonNull TextView tvReportClassTitle) {
        this.rootView = rootView;
        this.rvReportItems = rvReportItems;
        this.tvReportClassTitle = tvReportClassTitle;
    }
}
