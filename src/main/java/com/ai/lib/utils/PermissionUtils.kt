/*
 * Wraps a runtime permission request in two plain callbacks and returns the subscription's
 * Disposable so the caller can dispose it.
 */
package com.ai.lib.utils

import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.Disposable
import permission.PermissionRequester

object PermissionUtils {
    fun requestPermission(
        activity: FragmentActivity, permission: String, grantedFunc: () -> Unit, deniedFunc: () -> Unit
    ): Disposable? {
        // A destroyed or finishing activity, or a destroyed fragment manager, skips the request
        // and returns null; neither callback runs.
        if (activity.isDestroyed || activity.isFinishing || activity.supportFragmentManager.isDestroyed) {
            return null
        } else {
            PermissionRequester(activity).request(permission)
                .subscribe(CallbackAdapter({ result: Boolean ->
                    if (result) {
                        grantedFunc.invoke()
                    } else {
                        deniedFunc.invoke()
                    }
                }))?.apply {
                return this
            }
            return null
        }
    }
}
