/*
 * Holds the create screen's views as final fields set once by the constructor. Nothing is looked
 * up here, so the caller supplies every view.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.g_2;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of activity_create_vp: the create button, the step container, the title bar and the
 * first-visit guide.
 */
public final class CreateVPBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout btnCreate;
    @NonNull
    public final FrameLayout flCreateContainer;
    @NonNull
    public final g_2 flTitleBar;
    @NonNull
    public final LinearLayout llCreateGuide;
    @NonNull
    public final LottieAnimationView lottieGuide;

    public CreateVPBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout btnCreate,
                           @NonNull FrameLayout flCreateContainer, @NonNull g_2 flTitleBar,
                           @NonNull LinearLayout llCreateGuide, @NonNull LottieAnimationView lottieGuide) {
        this.root = root;
        this.btnCreate = btnCreate;
        this.flCreateContainer = flCreateContainer;
        this.flTitleBar = flTitleBar;
        this.llCreateGuide = llCreateGuide;
        this.lottieGuide = lottieGuide;
    }
}
