/*
 * Stores the views of one generated picture so calling code can change loading, selection and blur
 * on them. It performs no lookup and no null check, so each reference is whatever the constructor
 * received.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.AngleImageView;
import com.airbnb.lottie.LottieAnimationView;

import net.center.blurview.ShapeBlurView;

/**
 * Views of one generated picture of the create flow (item_created_vp_img): the picture with its
 * loading overlay, the selection stroke and the blur cover for sensitive pictures.
 */
public final class GeneratedImgBinding {
    public final FrameLayout root;
    /**
     * The animation and constantLoading are separate references, so the animation can be
     * controlled apart from its layout.
     */
    public final LottieAnimationView animationView;
    public final View bgStroke;
    /**
     * blurredBg and layoutBlurView are kept as two references, so the blur surface and the layout
     * around it can each be shown, hidden or changed on its own.
     */
    public final ShapeBlurView blurredBg;
    public final ConstraintLayout constantLoading;
    public final AngleImageView ivVpImg;
    public final ConstraintLayout layoutBlurView;
    public final TextView tvSensitiveTile;

    public GeneratedImgBinding(FrameLayout root, LottieAnimationView animationView, View bgStroke, ShapeBlurView blurredBg,
                               ConstraintLayout constantLoading, AngleImageView ivVpImg, ConstraintLayout layoutBlurView,
                               TextView tvSensitiveTile) {
        this.root = root;
        this.animationView = animationView;
        this.bgStroke = bgStroke;
        this.blurredBg = blurredBg;
        this.constantLoading = constantLoading;
        this.ivVpImg = ivVpImg;
        this.layoutBlurView = layoutBlurView;
        this.tvSensitiveTile = tvSensitiveTile;
    }
}
