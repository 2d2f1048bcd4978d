/*
 * Forwards each resumed activity to the float window's attach method, so the overlay follows the
 * foreground activity. The other callbacks do nothing beyond calling toString on the activity.
 * FloatWindowImpl registers this object when it attaches and unregisters it when it hides.
 */
package com.ai.social.view.floatwindow

import android.app.Activity
import android.app.Application
import android.os.Bundle

class FloatWindowLifecycle(val floatWindow: FloatWindowActivityListener) :
    Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        activity.toString()
        floatWindow.onAttachActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        activity.toString()
    }

    override fun onActivityStopped(activity: Activity) {
        activity.toString()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activity.toString()
    }
}
