/*
 * A single Runnable class switched by mode. Mode 0 hides the FloatWindowNew window, 1 replays the
 * shake animation on the heart-guide float button, and any other mode starts TrackerInitializer
 * under CrashGuard. The three shared instances fix those modes. BACKGROUND_TASK is a separate
 * Runnable that calls a private static lambda of the Facebook ModelManager through reflection.
 */
package com.ai.social.chats.vm;

import android.view.View;
import android.view.animation.Animation;

import com.ai.social.common.dialog.HeartGuideFloatView;
import com.ai.social.view.floatwindow.FloatWindow;
import com.ai.social.view.floatwindow.FloatWindowImpl;
import com.ai.social.view.floatwindow.FloatWindowNew;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import anim.ViewAnimationRunnable;
import app.crashguard.CrashGuard;
import tracking.TrackerInitializer;

public final class FloatGuideRunnable implements Runnable {
    /**
     * Picks the branch in run(); every value other than 0 and 1 falls to the tracker branch.
     */
    public final int mode;

    public FloatGuideRunnable(int mode) {
        this.mode = mode;
    }

    public static final FloatGuideRunnable HIDE_FLOAT_WINDOW = new FloatGuideRunnable(0);

    public static final FloatGuideRunnable SHOW_HEART_GUIDE = new FloatGuideRunnable(1);

    public static final FloatGuideRunnable INIT_TRACKER = new FloatGuideRunnable(2);

    @Override
    public final void run() {
        View view;
        switch (this.mode) {
            case 0:
                // 隐藏浮窗
                FloatWindowNew floatWindowNew = FloatWindowNew.INSTANCE;
                // requireNonNull throws NullPointerException when there is no window, before the
                // cast and hide run.
                Objects.requireNonNull(floatWindowNew.getFloatWindow());
                ((FloatWindowImpl) floatWindowNew.getFloatWindow()).hide();
                return;
            case 1:
                // 为心动浮窗按钮播放引导动画
                view = HeartGuideFloatView.floatBtnView;
                Animation animation = HeartGuideFloatView.shakeAnimation;
                // Both statics must be set; if either is null, the guide does nothing.
                if (view == null || animation == null) {
                    return;
                }
                FloatWindow floatWindow = FloatWindow.INSTANCE;
                // Animates only while the FloatWindow window is attached, and checks FloatWindow,
                // not the FloatWindowNew that mode 0 uses.
                if (((FloatWindowImpl) floatWindow.getFloatWindow()).getAttached()) {
                    Objects.toString(view.getAnimation());
                    // Clearing first makes the shake restart from its beginning instead of
                    // stacking on the earlier one.
                    if (view.getAnimation() != null) {
                        view.clearAnimation();
                    }
                    view.startAnimation(animation);
                    // After 2000 ms, a ViewAnimationRunnable in mode 1 holding the same view and
                    // animation is posted to the view's queue.
                    view.postDelayed(new ViewAnimationRunnable(view, animation, 1), 2000L);
                    return;
                } else {
                    return;
                }
            default:
                // Skipped entirely once CrashGuard flags TrackerInitializer; any throwable from
                // start goes to CrashGuard instead of propagating.
                if (!CrashGuard.isCrashing(TrackerInitializer.class)) {
                    try {
                        // The first run sets started to true before calling start, so later runs
                        // skip it, and a start that throws is not retried.
                        if (!TrackerInitializer.started.get()) {
                            AtomicBoolean atomicBoolean = TrackerInitializer.started;
                            atomicBoolean.set(true);
                            TrackerInitializer.instance.start();
                        }
                    } catch (Throwable throwable) {
                        CrashGuard.handleThrowable(throwable, TrackerInitializer.class);
                    }
                }
                return;
        }
    }

    /** ModelManager.enable's background step: the library's own lambda, reached by reflection. */
    public static final Runnable BACKGROUND_TASK = () -> {
        try {
            // Throws NoSuchMethodException if ModelManager declares no method with this exact
            // name; that and any failure inside the call are rethrown as an unchecked
            // RuntimeException.
            java.lang.reflect.Method method = com.facebook.appevents.ml.ModelManager.class.getDeclaredMethod("enable$lambda-0");
            method.setAccessible(true);
            // A null receiver means the target must be static; an instance method would throw
            // NullPointerException here.
            method.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    };
}
