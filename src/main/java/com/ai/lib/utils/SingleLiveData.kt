/*
 * LiveData that hands each value to observers at most once: every set or post raises a pending
 * flag, and a wrapped observer forwards a value only when it is the one that clears that flag.
 */
package com.ai.lib.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Deliver each new value only once
        super.observe(owner, Observer<T> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    override fun postValue(value: T) {
        // The flag is set on the calling thread before the main-thread dispatch, so two posts
        // before dispatch deliver only the latest value, once.
        pending.set(true)
        super.postValue(value)
    }

    override fun setValue(value: T) {
        pending.set(true)
        super.setValue(value)
    }

    companion object {
        const val initialValue: Int = 0
    }
}
