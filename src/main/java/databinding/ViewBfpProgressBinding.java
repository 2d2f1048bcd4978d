package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View holder of view_bfp_progress (BfpProgressView): the four level icons, the track, the thumb
 * that moves along it and the percent text that follows the thumb.
 */
public final class ViewBfpProgressBinding {
    public final ConstraintLayout root;
    public final ImageView iconLow;
    public final ImageView iconMid;
    public final ImageView iconHigh;
    public final ImageView iconPerfect;
    public final ImageView progressThumb;
    public final ImageView progressTrack;
    public final TextView percentText;

    public ViewBfpProgressBinding(ConstraintLayout root, ImageView ivProgressFail, ImageView ivProgressGood,
                                  ImageView ivProgressGreat, ImageView ivProgressPerfect,
                                  ImageView ivProgressTriangle, ImageView lottieProgress, TextView tvProgress) {
        this.root = root;
        this.iconLow = ivProgressFail;
        this.iconMid = ivProgressGood;
        this.iconHigh = ivProgressGreat;
        this.iconPerfect = ivProgressPerfect;
        this.progressThumb = ivProgressTriangle;
        this.progressTrack = lottieProgress;
        this.percentText = tvProgress;
    }
}
