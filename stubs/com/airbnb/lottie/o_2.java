// Stands in for the animation library's composition factory (LottieCompositionFactory): task cache, synchronous asset load, and the view's cache flag.
package com.airbnb.lottie;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class o_2 {
    /** Tasks by cache key. */
    public static final Map<String, g0_2<g_2>> a = new HashMap<>();

    /** Loads the asset synchronously; a null cacheKey skips the composition cache. */
    public static f0_2 b(Context context, String fileName, String cacheKey) {
        return new f0_2(LottieCompositionFactory.fromAssetSync(context, fileName, cacheKey));
    }

    /** The view's private cacheComposition flag. */
    public static boolean v(LottieAnimationView view) {
        try {
            Field field = LottieAnimationView.class.getDeclaredField("cacheComposition");
            field.setAccessible(true);
            return field.getBoolean(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
