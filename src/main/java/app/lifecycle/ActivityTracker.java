/*
 * Logs every activity lifecycle event under the tag LifeCycleCallBack and keeps ActivityStack in
 * step. Creation moves or appends the activity to the end and marks it top, start and resume mark
 * it top, and destruction removes it. Pause and resume also report to Adjust. Stack updates are
 * skipped when ActivityStack.getInstance returns null.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.media.c_2;

import com.adjust.sdk.Adjust;
import com.ai.lib.base.ActivityStack;
import com.ai.lib.utils.AppSession;
import com.example.loglib.AILog;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        AILog.tag("LifeCycleCallBack").i(c_2.h("onActivityCreated : ").append(activity.getLocalClassName()).toString());
        ActivityStack activityStack = ActivityStack.getInstance();
        if (activityStack != null) {
            // An activity already present but not last is moved to the end, so the list holds it
            // once and ends with the latest created; getLast runs only when contains is true, so
            // the list is non-empty there.
            if (activityStack.activityStack.contains(activity)) {
                if (activityStack.activityStack.getLast() != activity) {
                    activityStack.activityStack.remove(activity);
                    activityStack.activityStack.add(activity);
                }
            } else {
                activityStack.activityStack.add(activity);
            }
            activityStack.setTopActivity(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        AILog.tag("LifeCycleCallBack").i(c_2.h("onActivityDestroyed : ").append(activity.getLocalClassName()).toString());
        ActivityStack activityStack = ActivityStack.getInstance();
        if (activityStack != null) {
            // Only the list entry goes; the top activity is not reset here and stays whatever the
            // last create, start or resume set.
            activityStack.activityStack.remove(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        AILog.tag("LifeCycleCallBack").i(c_2.h("onActivityPaused : ").append(activity.getLocalClassName()).toString());
        Application application = AppSession.application;
        // Called on each activity pause, matched by Adjust.onResume on each resume.
        Adjust.onPause();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        AILog.tag("LifeCycleCallBack").i(c_2.h("onActivityResumed : ").append(activity.getLocalClassName()).toString());
        ActivityStack activityStack = ActivityStack.getInstance();
        if (activityStack != null) {
            // Resume sets the top again after start, because a paused activity can resume without
            // being started again.
            activityStack.setTopActivity(activity);
        }
        Application application = AppSession.application;
        Adjust.onResume();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        AILog.tag("LifeCycleCallBack").i(c_2.h("onActivitySaveInstanceState : ").append(activity.getLocalClassName()).toString());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        AILog.tag("LifeCycleCallBack").i(c_2.h("onActivityStarted : ").append(activity.getLocalClassName()).toString());
        ActivityStack activityStack = ActivityStack.getInstance();
        if (activityStack != null) {
            activityStack.setTopActivity(activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        AILog.tag("LifeCycleCallBack").i(c_2.h("onActivityStopped : ").append(activity.getLocalClassName()).toString());
    }
}
