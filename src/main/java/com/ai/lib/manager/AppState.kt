/*
 * Holds process-wide app state in one lazily created instance: whether the app is in the
 * foreground, the application context, and a cold-start flag kept as a string.
 */
package com.ai.lib.manager

import android.annotation.SuppressLint
import com.ai.lib.base.AIApplication

class AppState {
    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        @JvmField
        var instance: AppState? = null

        fun getInstance(): AppState? {
            if (instance == null) {
                synchronized(AppState::class.java) {
                    if (instance == null) {
                        instance = AppState()
                    }
                }
            }
            return instance
        }
    }

    /**
     * 判断app是不是前台
     */
    var foreground = false
    /**
     * Must be assigned before getContext is called, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: AIApplication

    fun getContext(): AIApplication {
        return mContext
    }

    //冷启动 (cold start) 和 热启动 (warm start)
    var coldStart = "TRUE"
}
