/*
 * Turns a (T) -> Unit callback into a LiveData Observer that forwards each changed value as is.
 * Branches 0 to 6 and the else branch all make the same direct call, whatever the caseId.
 */
package com.ai.lib.base

import androidx.lifecycle.Observer

class NavigationEventObserver<T>(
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
                    else -> callback.invoke(t)
                }
    }
}
