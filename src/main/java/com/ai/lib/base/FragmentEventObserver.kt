/*
 * Wraps a (T) -> Unit lambda, held in target, as a LiveData Observer. caseId selects a branch, but
 * every branch, else included, passes each emitted value straight to the lambda, so ids inside or
 * outside 0 to 6 behave alike.
 */
package com.ai.lib.base

import androidx.lifecycle.Observer

class FragmentEventObserver<T>(@JvmField val target: (T) -> Unit, @JvmField val caseId: Int) :
    Observer<T> {
    override fun onChanged(t: T) {
        when (caseId) {
            0 -> {
                target.invoke(t)
            }
            1 -> {
                target.invoke(t)
            }
            2 -> {
                target.invoke(t)
            }
            3 -> {
                target.invoke(t)
            }
            4 -> {
                target.invoke(t)
            }
            5 -> {
                target.invoke(t)
            }
            6 -> {
                target.invoke(t)
            }
            else -> {
                target.invoke(t)
            }
        }
    }
}
