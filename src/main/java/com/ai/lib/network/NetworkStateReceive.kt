/*
 * Listens for connectivity-change broadcasts and pushes network availability, as a BooleanWrapper,
 * into the NetworkStateObservable held by the MultiTypeContainer singleton. The first broadcast
 * after construction is ignored. Each later one reads the active network and publishes true or
 * false. When the stored flag differs from the new state, the value is set twice; otherwise it is
 * set once.
 */
package com.ai.lib.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import network.NetworkStateObservable

/**
 * 网络变化的接收
 */
open class NetworkStateReceive : BroadcastReceiver() {

    @JvmField
    var skipInitial = true

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            // 注册后的首次广播不处理
            if (skipInitial) {
                skipInitial = false
                return
            }

            var isAvailable = false
            try {
                // Any exception here leaves isAvailable false, so the receiver then reports the
                // network as down.
                val connectivityManager = context.applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                isAvailable = activeNetworkInfo != null && activeNetworkInfo.isAvailable
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (!isAvailable) {
                // Nothing is published unless the container currently holds a
                // NetworkStateObservable.
                if (MultiTypeContainer.getInstance().value is NetworkStateObservable) {
                    if ((MultiTypeContainer.getInstance().value as NetworkStateObservable).value is BooleanWrapper &&
                        ((MultiTypeContainer.getInstance().value as NetworkStateObservable).value as BooleanWrapper).flag
                    ) {
                        (MultiTypeContainer.getInstance().value as NetworkStateObservable).value = BooleanWrapper(false)
                    }

                    (MultiTypeContainer.getInstance().value as NetworkStateObservable).value = BooleanWrapper(false)
                }
            } else {
                if (MultiTypeContainer.getInstance().value is NetworkStateObservable) {
                    if ((MultiTypeContainer.getInstance().value as NetworkStateObservable).value is BooleanWrapper &&
                        !((MultiTypeContainer.getInstance().value as NetworkStateObservable).value as BooleanWrapper).flag
                    ) {
                        (MultiTypeContainer.getInstance().value as NetworkStateObservable).value = BooleanWrapper(true)
                    }

                    (MultiTypeContainer.getInstance().value as NetworkStateObservable).value = BooleanWrapper(true)
                }
            }
        }
    }
}
