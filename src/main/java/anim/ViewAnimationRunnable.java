package anim;

import android.view.View;
import android.view.animation.Animation;

/**
 * Plays the animation on the view again; the float heart button posts it to repeat its shake.
 */
public final class ViewAnimationRunnable implements Runnable {
    public final View view;
    public final Animation animation;
    public final int kind;

    public ViewAnimationRunnable(View view, Animation animation, int kind) {
        this.view = view;
        this.animation = animation;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.view.startAnimation(this.animation);
    }
}
