// Stand-in for Lottie's float keyframe animation (FloatKeyframeAnimation) under the name the app's build gave it.
package animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public final class AnimatedValue {
    public final BaseKeyframeAnimation<?, Float> animation;

    public AnimatedValue(BaseKeyframeAnimation<?, Float> animation) {
        this.animation = animation;
    }

    /** The animation's value at its current progress. */
    public float getFloatValue() {
        return animation.getValue();
    }
}
