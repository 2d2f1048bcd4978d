package com.ai.lib.base

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * The top activity is held weakly, but activityStack holds strong references to whatever is added
 * to it.
 */
class ActivityStack {

    private var topActivity: WeakReference<Activity?>? = null
    val activityStack = LinkedList<Activity>()

    /**
     * Prefers the weakly held top activity. Once that is cleared it falls back to the last entry
     * in activityStack, or null if the list is empty.
     */
    val getTopActivity: Activity?
        get() {
            if (topActivity?.get() != null) {
                return topActivity?.get()
            }
            return if (activityStack.size > 0) activityStack.last else null
        }

    /**
     * Calls finish on each entry but leaves them in the list.
     */
    fun finishAll() {
        for (activity in activityStack) {
            activity.finish()
        }
    }

    private object ActivityStackHolder {
        val instance: ActivityStack
            get() = ActivityStack.instance ?: run {
                synchronized(ActivityStack::class.java) {
                    ActivityStack.instance ?: run {
                        ActivityStack.instance = ActivityStack()
                        ActivityStack.instance!!
                    }
                }
            }
    }

    fun setTopActivity(activity: Activity?) {
        // Replaces the reference only when a different activity is passed.
        if (topActivity == null || activity !== topActivity!!.get()) {
            topActivity = WeakReference(activity)
        }
    }

    companion object {

        var instance: ActivityStack? = null

        val getInstance: ActivityStack
            get() = ActivityStack.ActivityStackHolder.instance
    }
}
