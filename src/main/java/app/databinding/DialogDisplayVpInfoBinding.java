/*
 * Plain holder for the character card dialog's views, set once by the constructor. The dialog code
 * shows or hides the loading frame with its Lottie view, sets the picture and description, and
 * wires the close, cancel and confirm buttons through these fields.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.lib.view.AngleImageView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of dialog_vp_info_card: the character picture with its loading overlay, the description
 * and the cancel / confirm buttons.
 */
public final class DialogDisplayVpInfoBinding {
    public final FrameLayout root;
    /**
     * The Lottie view stored separately from flLoading, so the animation can be started or stopped
     * on its own.
     */
    public final LottieAnimationView animationView;
    public final RelativeLayout constantResult;
    public final FrameLayout flLoading;
    public final ImageView ivClose;
    public final AngleImageView ivPicture;
    /**
     * Both buttons are plain TextViews, so give them click listeners and text, not any
     * button-specific API.
     */
    public final TextView rankDlgCancel;
    public final TextView rankDlgConfirm;
    public final TextView vpDescContent;

    /**
     * Two FrameLayouts (root, flLoading) and three TextViews are passed here; keep this order,
     * since same-type arguments can be swapped without a compile error.
     */
    public DialogDisplayVpInfoBinding(FrameLayout root, LottieAnimationView animationView,
                                      RelativeLayout constantResult, FrameLayout flLoading, ImageView ivClose,
                                      AngleImageView ivPicture, TextView rankDlgCancel, TextView rankDlgConfirm,
                                      TextView vpDescContent) {
        this.root = root;
        this.animationView = animationView;
        this.constantResult = constantResult;
        this.flLoading = flLoading;
        this.ivClose = ivClose;
        this.ivPicture = ivPicture;
        this.rankDlgCancel = rankDlgCancel;
        this.rankDlgConfirm = rankDlgConfirm;
        this.vpDescContent = vpDescContent;
    }
}
