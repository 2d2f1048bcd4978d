/*
 * Inflates the top-message layout and wraps its root and six child views in one holder. inflate is
 * the only way in, because the constructor is private.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.lib.view.FloatTouchContainerView;

import app.resource2.LayoutIds;
import app.resource2.ViewIds;

/**
 * View holder of dialog_top_message (DialogTopMessage): the swipeable notice card with its head,
 * title and content, its blurred background, and the failure notice.
 */
public final class DialogTopMessageBinding {
    public final FrameLayout root;
    public final FloatTouchContainerView commonTopDlg;
    public final View constantFail;
    public final View blurredBg;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final ImageView ivHead;

    private DialogTopMessageBinding(FrameLayout root, FloatTouchContainerView commonTopDlg, View constantFail,
                                    View blurredBg, TextView tvTitle, TextView tvContent, ImageView ivHead) {
        this.root = root;
        this.commonTopDlg = commonTopDlg;
        this.constantFail = constantFail;
        this.blurredBg = blurredBg;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.ivHead = ivHead;
    }

    public static DialogTopMessageBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout params are not resolved
        // against any parent. The caller must still add root to a window or container. The root
        // must be a FrameLayout, or the cast below throws.
        View view = inflater.inflate(LayoutIds.dialog_top_message, null, false);
        // Unlike the bind methods, findViewById results are passed through as returned. A missing
        // id therefore yields a null field here, not an exception.
        return new DialogTopMessageBinding((FrameLayout) view,
                view.findViewById(ViewIds.common_top_dlg),
                view.findViewById(ViewIds.constant_fail),
                view.findViewById(ViewIds.blurred_bg),
                view.findViewById(ViewIds.tv_title),
                view.findViewById(ViewIds.tv_content),
                view.findViewById(ViewIds.iv_head));
    }
}
