/*
 * A Runnable switched by mode. Mode 0 hides the FloatWindow window, but only while it is attached,
 * and any other mode calls BackgroundTask.execute. CLOSE_FLOAT_WINDOW and RUN_BACKGROUND_TASK are
 * the two shared instances.
 */
package com.ai.social.common;

import com.ai.social.view.floatwindow.FloatWindow;
import com.ai.social.view.floatwindow.FloatWindowImpl;

import task.BackgroundTask;

public final class FloatWindowRunnable implements Runnable {
    /**
     * Any value other than 0 runs the background task.
     */
    public final int mode;

    public FloatWindowRunnable(int mode) {
        this.mode = mode;
    }

    public static final FloatWindowRunnable CLOSE_FLOAT_WINDOW = new FloatWindowRunnable(0);

    public static final FloatWindowRunnable RUN_BACKGROUND_TASK = new FloatWindowRunnable(1);

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int defaultIndex = MainActivity.defaultIndex;
                FloatWindow floatWindow = FloatWindow.INSTANCE;
                // With no window attached, the close mode does nothing, so it can run repeatedly.
                if (((FloatWindowImpl) floatWindow.getFloatWindow()).getAttached()) {
                    ((FloatWindowImpl) floatWindow.getFloatWindow()).hide();
                    return;
                }
                return;
            default:
                BackgroundTask backgroundTask = BackgroundTask.instance;
                BackgroundTask.execute();
                return;
        }
    }
}
