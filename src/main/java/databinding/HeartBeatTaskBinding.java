package databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View holder of dialog_permission_denied_request (PermissionDialogFragment): the title, the
 * content text and the go-to-settings button. kind 0 is that dialog.
 */
public final class HeartBeatTaskBinding {
    public final ConstraintLayout root;
    public final TextView titleView;
    public final View contentView;
    public final TextView actionView;
    public final int kind;

    public HeartBeatTaskBinding(ConstraintLayout root, ConstraintLayout ivBg, Space spacer, TextView tvContent,
                                TextView tvGoToSttings, TextView tvTitle, int kind) {
        this.root = root;
        this.titleView = tvTitle;
        this.contentView = tvContent;
        this.actionView = tvGoToSttings;
        this.kind = kind;
    }
}
