package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ai.lib.view.DraggableContainer;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the scan layout, including nested bindings for the header and bottom sheet; all fields
 * are set once.
 */
public final class ScanLayoutBinding {

    public final LottieAnimationView animationView;

    public final ImageView backgroundImage;

    public final ImageView closeButton;

    public final FrameLayout frame;

    public final ImageView iconImage;

    public final ConstraintLayout rootView;

    public final TextView titleText;

    public final ConstraintLayout contentLayout;

    public final ChatPageBinding bottomSheet;

    public final MediaItemBinding header;

    /**
     * Arguments bind by position. With three ConstraintLayouts and three ImageViews, swapping two
     * compiles but binds the wrong view.
     */
    public ScanLayoutBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, ConstraintLayout layout, MediaItemBinding header, FrameLayout frame, DraggableContainer container, ImageView closeButton, ImageView backgroundImage, ImageView iconImage, LottieAnimationView animationView, ChatPageBinding bottomSheet, TextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.header = header;
        this.frame = frame;
        this.closeButton = closeButton;
        this.backgroundImage = backgroundImage;
        this.iconImage = iconImage;
        this.animationView = animationView;
        this.bottomSheet = bottomSheet;
        this.titleText = titleText;
    }
}
