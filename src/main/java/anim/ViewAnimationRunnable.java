package anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Plays an animation on a view when run; posted delayed to replay the float button's shake.
 */
public final class ViewAnimationRunnable implements Runnable {
    public final View view;

    public final Animation animation;

    public final int mode;

    public ViewAnimationRunnable(View view, Animation animation, int mode) {
        this.view = view;
        this.animation = animation;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Restarts the shake from its beginning.
        view.startAnimation(animation);
    }
}
