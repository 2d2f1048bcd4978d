/*
 * Bundles a ConstraintLayout root with an ImageView, a title TextView and a LottieAnimationView so
 * callers reach each child through one object; every field is final and set only by the
 * constructor.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class MediaBinding {
    public final ConstraintLayout layout;
    public final ImageView imageView;
    public final TextView titleView;
    public final LottieAnimationView lottieAnimationView;

    public MediaBinding(final ConstraintLayout layout, final ImageView imageView, final TextView titleView, final LottieAnimationView lottieAnimationView) {
        this.layout = layout;
        this.imageView = imageView;
        this.titleView = titleView;
        this.lottieAnimationView = lottieAnimationView;
    }
}
