/*
 * A LiveData Observer that hands each emitted value to its callback. Ids 0 to 7 and any other
 * caseId all take the same direct invocation.
 */
package com.ai.lib.base

import androidx.lifecycle.Observer

class ScreenEventObserver<T>(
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
            else -> callback.invoke(t)
        }
    }
}
