// Stand-in for Lottie's path utilities (com.airbnb.lottie.utils.Utils) under the name the app's build gave them.
package paths;

import android.graphics.Path;
import android.graphics.PathMeasure;

import com.airbnb.lottie.utils.Utils;

public final class PathMeasureHelper {
    private PathMeasureHelper() {
    }

    /** One PathMeasure per thread, as Lottie keeps for its trim-path work. */
    public static final ThreadLocal<PathMeasure> pathMeasure = ThreadLocal.withInitial(PathMeasure::new);

    /** Utils.applyTrimPathIfNeeded: start and end as fractions of the length, offset in turns. */
    public static void applyTrimPath(Path path, float start, float end, float offset) {
        Utils.applyTrimPathIfNeeded(path, start, end, offset);
    }
}
