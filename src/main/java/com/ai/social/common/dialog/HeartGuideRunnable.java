/*
 * A Runnable switched by mode. Mode 0 plays the shake guide animation on the heart-guide float
 * button, 1 shows the subscribe-VIP dialog through GoChatCommand, and any other mode logs in-app
 * purchases and then subscriptions through AdjustHelper. Mode 0 repeats FloatGuideRunnable's mode
 * 1 step for step. The three shared instances fix these modes.
 */
package com.ai.social.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import com.ai.social.h5.event.jstoapp.command.GoChatCommand;
import com.ai.social.view.floatwindow.FloatWindow;
import com.ai.social.view.floatwindow.FloatWindowImpl;

import java.util.ArrayList;
import java.util.Objects;

import com.facebook.FacebookSdk;

import billing.AdjustHelper;
import billing.VpTagAdapter;

import anim.ViewAnimationRunnable;
import app.crashguard.CrashGuard;

public final class HeartGuideRunnable implements Runnable {
    public final int mode;

    public HeartGuideRunnable(int mode) {
        this.mode = mode;
    }

    public static final HeartGuideRunnable SHOW_GUIDE_ANIMATION = new HeartGuideRunnable(0);

    public static final HeartGuideRunnable GO_CHAT = new HeartGuideRunnable(1);

    public static final HeartGuideRunnable LOAD_SUBSCRIPTIONS = new HeartGuideRunnable(2);

    @Override
    public final void run() {
        View view;
        switch (this.mode) {
            case 0:
                // 为心动浮窗按钮播放引导动画
                view = HeartGuideFloatView.floatBtnView;
                Animation animation = HeartGuideFloatView.shakeAnimation;
                // If either the button view or the animation is null, the guide does nothing.
                if (view == null || animation == null) {
                    return;
                }
                FloatWindow floatWindow = FloatWindow.INSTANCE;
                // Runs only while the FloatWindow window is attached; otherwise the run ends
                // quietly.
                if (((FloatWindowImpl) floatWindow.getFloatWindow()).getAttached()) {
                    Objects.toString(view.getAnimation());
                    // Clearing first restarts the shake from its beginning.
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
            case 1:
                GoChatCommand.showSubscribeVipDialog();
                return;
            default:
                FacebookSdk facebookSdkInitializer = FacebookSdk.INSTANCE;
                Context context = FacebookSdk.getApplicationContext();
                VpTagAdapter vpTagAdapter = VpTagAdapter.instance;
                // The in-app lookup runs outside CrashGuard, so an exception here propagates out
                // of run and the subscription step never happens.
                ArrayList<String> inappPurchases = VpTagAdapter.getInappPurchases(context, AdjustHelper.getBillingService());
                // The final boolean differs between the two calls: false for in-app purchases
                // here, true for subscriptions below.
                AdjustHelper.logPurchases(AdjustHelper.instance, context, inappPurchases, false);
                Object billingService = AdjustHelper.getBillingService();
                // The subscription lookup runs only if CrashGuard has not flagged VpTagAdapter;
                // the "subs" results are filtered before they are logged.
                boolean crashing = CrashGuard.isCrashing(VpTagAdapter.class);
                // Stays null when CrashGuard blocks the lookup or the lookup throws, and the null
                // is still passed to logPurchases.
                ArrayList<String> subscriptions = null;
                if (!crashing) {
                    try {
                        subscriptions = vpTagAdapter.filterPurchases(vpTagAdapter.getPurchases(context, billingService, "subs"));
                    } catch (Throwable throwable) {
                        CrashGuard.handleThrowable(throwable, VpTagAdapter.class);
                    }
                }
                AdjustHelper.logPurchases(AdjustHelper.instance, context, subscriptions, true);
                return;
        }
    }
}
