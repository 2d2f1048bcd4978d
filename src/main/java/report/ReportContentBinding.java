/*
 * Holds the views of one report-reason row, each set once by the constructor. The root is kept
 * private and returned by getRoot.
 */
package report;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Views of layout_report_content_item, one report reason row; the row container is also the root.
 */
public final class ReportContentBinding {
    @NonNull
    private final LinearLayoutCompat rootView;
    @NonNull
    public final CheckBox btnChooseItem;
    @NonNull
    public final LinearLayoutCompat itemReportContent;
    @NonNull
    public final TextView tvReportItemDesc;

    /**
     * The root and itemReportContent are both of type LinearLayoutCompat. The caller decides
     * whether it passes the same view for both.
     */
    public ReportContentBinding(@NonNull LinearLayoutCompat rootView, @NonNull CheckBox btnChooseItem,
                                @NonNull LinearLayoutCompat itemReportContent, @NonNull TextView tvReportItemDesc) {
        this.rootView = rootView;
        this.btnChooseItem = btnChooseItem;
        this.itemReportContent = itemReportContent;
        this.tvReportItemDesc = tvReportItemDesc;
    }

    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
