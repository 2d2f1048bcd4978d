/*
 * Turns a (T) -> Unit lambda into a LiveData Observer, and uses caseId to choose how each emitted
 * value reaches that lambda.
 */
package com.ai.lib.base

import androidx.lifecycle.Observer
import com.ai.social.h5.event.jstoapp.command.OpenSubscribeCommand

class ActionEventObserver<T>(
    @JvmField val callback: (T) -> Unit,
    @JvmField val caseId: Int,
) : Observer<T> {

    override fun onChanged(t: T) {

        when (caseId) {
            0 -> callback.invoke(t)
            1 -> callback.invoke(t)
            2 -> callback.invoke(t)
            3 -> callback.invoke(t)
            4 -> callback.invoke(t)
            5 -> callback.invoke(t)
            6 -> callback.invoke(t)
            7 -> callback.invoke(t)
            8 -> callback.invoke(t)
            // Only caseId 9 passes the callback and value to OpenSubscribeCommand.invokeCallback.
            // Every other id, including unlisted ones, calls the callback directly.
            9 -> OpenSubscribeCommand.invokeCallback(callback, t)
            10 -> callback.invoke(t)
            11 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }
}
