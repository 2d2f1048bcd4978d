/*
 * A single-method callback that hands the floating window an Activity to attach to.
 */
package com.ai.social.view.floatwindow;

import android.app.Activity;

public interface FloatWindowActivityListener {
    /**
     * 当前Activity
     * */
    void onAttachActivity(Activity activity);
}
