/*
 * Integer scene identifiers: 100 for the home-display case and 101 for the load-more case.
 */
package com.ai.social.common.bean;

public final class H5GamePopGuideStatusKt {
    public static final int SCENE_DISPLAY_HOME = 100;

    public static final int SCENE_LOAD_MORE = 101;
}
