/*
 * Holds one shared ActivityStack, created lazily through getInstance, that reports which activity
 * is on top. That is the activity last passed to setTopActivity while it is still reachable,
 * otherwise the last element of activityStack, or null when that list is empty. finishAll calls
 * finish on every listed activity but leaves the list unchanged.
 */
package com.ai.lib.base

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.LinkedList

class ActivityStack {

    /**
     * Weak, so the stored activity can still be garbage collected; once it is, topActivity falls
     * back to the list.
     */
    private var topActivityRef: WeakReference<Activity?>? = null
    @JvmField
    val activityStack = LinkedList<Activity>()

    val topActivity: Activity?
        get() {
            if (topActivityRef?.get() != null) {
                return topActivityRef?.get()
            }
            return if (activityStack.size > 0) activityStack.last else null
        }

    fun finishAll() {
        for (activity in activityStack) {
            activity.finish()
        }
    }

    private object ActivityStackHolder {
        val instance: ActivityStack
            get() = ActivityStack.instance ?: run {
                // The field is checked again under the class lock so that two threads racing
                // through here end up sharing one instance.
                synchronized(ActivityStack::class.java) {
                    ActivityStack.instance ?: run {
                        ActivityStack.instance = ActivityStack()
                        ActivityStack.instance!!
                    }
                }
            }
    }

    fun setTopActivity(activity: Activity?) {
        if (topActivityRef == null || activity !== topActivityRef!!.get()) {
            topActivityRef = WeakReference(activity)
        }
    }

    companion object {

        @JvmField
        var instance: ActivityStack? = null

        @JvmStatic
        fun getInstance(): ActivityStack = ActivityStack.ActivityStackHolder.instance
    }
}
