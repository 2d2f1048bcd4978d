/*
 * Holds the views of the feedback screen: a text box, an image list, a date picker with a confirm
 * label, a title bar, a submit button and several labels and rows. It only stores references: the
 * constructor takes all seventeen views and keeps them in final fields, with no lookup or checks.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.navigation.g_2;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.social.view.AiBirthdayPickerView;

/**
 * Holds the views of the feedback screen; every field is final and assigned once in the
 * constructor.
 */
public final class FeedBackBinding {

    public final LinearLayout root;

    public final AiBirthdayPickerView aiTimePickerView;

    public final TextView btnFeedbackSubmit;

    public final EditText edtFeedback;

    public final g_2 flTitleBar;

    public final ImageView ivIfReportlog;

    /**
     * llContent is a LinearLayoutCompat while llDatePicker and llReportLog are plain
     * LinearLayouts; each field type must match the class used in the layout.
     */
    public final LinearLayoutCompat llContent;

    public final LinearLayout llDatePicker;

    public final LinearLayout llReportLog;

    public final RecyclerView rvFeedbackImage;

    public final TextView tvDateConfirm;

    public final TextView tvFeedbackActivity;

    public final TextView tvFeedbackProposal;

    public final TextView tvFeedbackRecharge;

    public final TextView tvFeedbackTime;

    public final TextView tvIfReportlog;

    public final TextView tvTipsEdt;

    /**
     * Arguments map to fields by position; the last seven parameters are all TextViews, so
     * swapping two of them compiles silently. Keep the order in step with any caller.
     */
    public FeedBackBinding(LinearLayout root, AiBirthdayPickerView aiTimePickerView, TextView btnFeedbackSubmit, EditText edtFeedback, g_2 flTitleBar, ImageView ivIfReportlog, LinearLayoutCompat llContent, LinearLayout llDatePicker, LinearLayout llReportLog, RecyclerView rvFeedbackImage, TextView tvDateConfirm, TextView tvFeedbackActivity, TextView tvFeedbackProposal, TextView tvFeedbackRecharge, TextView tvFeedbackTime, TextView tvIfReportlog, TextView tvTipsEdt) {
        this.root = root;
        this.aiTimePickerView = aiTimePickerView;
        this.btnFeedbackSubmit = btnFeedbackSubmit;
        this.edtFeedback = edtFeedback;
        this.flTitleBar = flTitleBar;
        this.ivIfReportlog = ivIfReportlog;
        this.llContent = llContent;
        this.llDatePicker = llDatePicker;
        this.llReportLog = llReportLog;
        this.rvFeedbackImage = rvFeedbackImage;
        this.tvDateConfirm = tvDateConfirm;
        this.tvFeedbackActivity = tvFeedbackActivity;
        this.tvFeedbackProposal = tvFeedbackProposal;
        this.tvFeedbackRecharge = tvFeedbackRecharge;
        this.tvFeedbackTime = tvFeedbackTime;
        this.tvIfReportlog = tvIfReportlog;
        this.tvTipsEdt = tvTipsEdt;
    }
}
