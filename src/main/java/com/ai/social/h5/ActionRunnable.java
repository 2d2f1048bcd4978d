/*
 * Shared runnables that pick one action by mode when run. Mode 0 shows the subscribe-VIP dialog
 * through JsActionEvent. Mode 1 saves the AnalyticsSdk pending event collection through
 * BillingProvider. Mode 2 starts TaskScheduler.instance. Any other mode submits
 * FloatGuideRunnable.BACKGROUND_TASK to the FacebookSdk executor. Except in mode 0, each step runs
 * only when CrashGuard does not report its class as crashing, and any Throwable is passed to
 * CrashGuard.handleThrowable with that class instead of escaping run.
 */
package com.ai.social.h5;

import com.facebook.appevents.AppEventCollection;

import helper.AdjustHelper;

import com.ai.social.chats.vm.FloatGuideRunnable;
import com.facebook.appevents.ml.ModelManager;

import app.crashguard.CrashGuard;

import com.facebook.FacebookSdk;

import analytics.AnalyticsSdk;
import analytics.BillingProvider;

import tasks.TaskScheduler;

/**
 * Description: 动作任务执行器
 */
public final class ActionRunnable implements Runnable {

    public static final ActionRunnable LOAD_EVENTS = new ActionRunnable(0);
    public static final ActionRunnable INIT_TRACKER = new ActionRunnable(1);
    public static final ActionRunnable INIT_WEB = new ActionRunnable(2);
    public static final ActionRunnable INIT_MODEL = new ActionRunnable(3);

    public final int mode;

    public ActionRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                JsActionEvent.showSubscribeVipDialog();
                return;
            case 1:
                {
                    final AnalyticsSdk analytics = AnalyticsSdk.INSTANCE;
                    // If CrashGuard already flags AnalyticsSdk, nothing is saved and the pending
                    // collection is left as it is.
                    if (!CrashGuard.isCrashing(AnalyticsSdk.class)) {
                        try {
                            // 保存待处理的数据后换成新的空集合
                            BillingProvider.save(AnalyticsSdk.getPending());
                            // Events recorded after this point go into the new collection rather
                            // than the one just passed to save.
                            AnalyticsSdk.setPending(new AppEventCollection());
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(e, AnalyticsSdk.class);
                        }
                    }
                    return;
                }
            case 2:
                if (!CrashGuard.isCrashing(TaskScheduler.class)) {
                    try {
                        TaskScheduler.instance.start();
                    } catch (Throwable e) {
                        CrashGuard.handleThrowable(e, TaskScheduler.class);
                    }
                }
                return;
            default:
                {
                    final ModelManager modelManager = ModelManager.INSTANCE;
                    if (!CrashGuard.isCrashing(ModelManager.class)) {
                        try {
                            final AdjustHelper helper = AdjustHelper.INSTANCE;
                            final Class<AdjustHelper> lock = AdjustHelper.class;
                            // Holding the AdjustHelper class lock keeps this check-and-submit from
                            // overlapping any other block synchronized on AdjustHelper.class. A
                            // failure inside is reported under AdjustHelper, and one outside it is
                            // reported under ModelManager.
                            synchronized (lock) {
                                if (!CrashGuard.isCrashing(lock)) {
                                    try {
                                        final FacebookSdk initializer = FacebookSdk.INSTANCE;
                                        FacebookSdk.getExecutor().execute(FloatGuideRunnable.BACKGROUND_TASK);
                                    } catch (Throwable e) {
                                        CrashGuard.handleThrowable(e, lock);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            CrashGuard.handleThrowable(e, ModelManager.class);
                        }
                    }
                }
        }
    }

}
