/*
 * Handles a logged-out event by sending the user to LoginActivity. Unless that screen is already
 * on top, it logs out through LoginManager and starts LoginActivity from the top activity. It then
 * finishes every other tracked activity, so only login screens stay open.
 */
package com.ai.social.common

import android.content.Intent
import com.ai.lib.base.ActivityStack
import com.ai.lib.eventbus.LoginOutEvent
import com.ai.social.manager.LoginManager

class LoginRedirector : LoginOutEvent {
    override fun goLoginView() {
        // Creates the shared ActivityStack on first use with double-checked locking, so the top
        // activity can be read even if nothing has set up the stack yet.
        if (ActivityStack.instance == null) {
            synchronized(ActivityStack::class.java) {
                if (ActivityStack.instance == null) {
                    ActivityStack.instance = ActivityStack()
                }
            }
        }
        ActivityStack.instance?.topActivity?.let {topActivity ->
            if (topActivity.javaClass != LoginActivity::class.java) {
                LoginManager.logout()
                topActivity.startActivity(
                    Intent(
                        topActivity,
                        LoginActivity::class.java
                    )
                )

                //销毁所有activity，保留登陆
                if (ActivityStack.instance == null) {
                    synchronized(ActivityStack::class.java) {
                        if (ActivityStack.instance == null) {
                            ActivityStack.instance = ActivityStack()
                        }
                    }
                }
                // Runs after startActivity, so the login screen is launched before the others are
                // finished. Any LoginActivity instance in the stack is skipped.
                ActivityStack.instance?.activityStack?.forEach {activity ->
                    if (activity.javaClass != LoginActivity::class.java) {
                        activity.finish()
                    }
                }
            }
        }

    }
}
