// Stand-in for Lottie's TrimPathContent (a shape's trim path) under the name the app's build gave it.
package rank;

import animation.AnimatedValue;

import com.airbnb.lottie.animation.content.TrimPathContent;

public final class RankListNavigatorAdapter {
    public final boolean hidden;
    /** Start and end in percent, offset in degrees, each an AnimatedValue. */
    public final Object startValue;
    public final Object endValue;
    public final Object offsetValue;

    public RankListNavigatorAdapter(TrimPathContent trimPath) {
        this.hidden = trimPath.isHidden();
        this.startValue = new AnimatedValue(trimPath.getStart());
        this.endValue = new AnimatedValue(trimPath.getEnd());
        this.offsetValue = new AnimatedValue(trimPath.getOffset());
    }
}
