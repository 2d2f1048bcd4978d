/*
 * Application base that sets AppSession.application as early as attachBaseContext. It provides an
 * application-wide ViewModelStore, listens for connectivity broadcasts with a NetworkStateReceive,
 * and registers an ActivityTracker for activity lifecycle callbacks.
 */
package com.ai.lib.base

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.ai.lib.network.NetworkStateReceive
import com.ai.lib.utils.AppSession
import app.lifecycle.ActivityTracker

open class BaseApplication : Application(), ViewModelStoreOwner {

    /**
     * Created in onCreate; reading viewModelStore before that throws, because the field is
     * lateinit.
     */
    lateinit var mAppViewModelStore: ViewModelStore

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override val viewModelStore: ViewModelStore
        get() = mAppViewModelStore

    override fun onCreate() {
        super.onCreate()
        AppSession.application = this
        mAppViewModelStore = ViewModelStore()

        registerReceiver(NetworkStateReceive(), IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        })

        registerActivityLifecycleCallbacks(ActivityTracker())
    }

    override fun attachBaseContext(base: Context) {
        // Set before super.attachBaseContext so AppSession.application is already available to
        // anything that runs before onCreate.
        AppSession.application = this
        super.attachBaseContext(base)
    }

}
