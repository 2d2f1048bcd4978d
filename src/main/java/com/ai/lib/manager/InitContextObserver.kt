/*
 * Tracks foreground and background moves of a lifecycle owner: it updates the shared AppState,
 * logs the top activity and sends analytics events. onCreate sets the cold-start flag to TRUE and
 * reports OpenApp right away. The first onStart then switches the flag to FALSE without reporting
 * again, so only later starts report a warm OpenApp. Each onStart and onStop also reports
 * appViewChange and notifies the first AppInFrontOrBackEvent implementation that ServiceLoader
 * finds, if there is one.
 */
package com.ai.lib.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ai.lib.base.ActivityStack
import com.ai.lib.eventbus.AppInFrontOrBackEvent
import com.example.loglib.AILog
import java.util.ServiceLoader
import analytics.EventTracker

class InitContextObserver(private val appState: AppState) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        appState.coldStart = "TRUE"
        AILog.tag("CommonInit").i("onCreate--${ActivityStack.getInstance()?.topActivity}")
        EventTracker.shared.track("OpenApp", Pair("isColdStart", appState.coldStart))
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        appState.foreground = true
        // On the first start after onCreate the flag is still TRUE and OpenApp was already sent,
        // so only later starts, which see FALSE, send it here.
        if (appState.coldStart != "TRUE") {
            EventTracker.shared.track("OpenApp", Pair("isColdStart", appState.coldStart))
        }
        appState.coldStart = "FALSE"
        EventTracker.shared.track("appViewChange", Pair("type", "foreground"))
        AILog.tag("CommonInit").i("onStart--${ActivityStack.getInstance()?.topActivity}")
        // 取第一个注册的实现，没有则不通知
        val loader: ServiceLoader<AppInFrontOrBackEvent>? = ServiceLoader.load(AppInFrontOrBackEvent::class.java)
        var event: AppInFrontOrBackEvent? = null
        if (loader != null) {
            val iterator = loader.iterator()
            if (iterator.hasNext()) {
                event = iterator.next()
            }
        }
        event?.onForeground()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        appState.foreground = false
        EventTracker.shared.track("appViewChange", Pair("type", "background"))
        AILog.tag("CommonInit").i("onStop--${ActivityStack.getInstance()?.topActivity}")
        // 取第一个注册的实现，没有则不通知
        val loader: ServiceLoader<AppInFrontOrBackEvent>? = ServiceLoader.load(AppInFrontOrBackEvent::class.java)
        var event: AppInFrontOrBackEvent? = null
        if (loader != null) {
            val iterator = loader.iterator()
            if (iterator.hasNext()) {
                event = iterator.next()
            }
        }
        event?.onBackground()
    }
}
