/*
 * Creates a fresh MutableLiveData of Boolean on each call, initially holding no value.
 */
package com.ai.social.common.vm

import androidx.lifecycle.MutableLiveData

internal object FirstItemReadyLiveDataFactory : () -> MutableLiveData<Boolean> {
    override operator fun invoke(): MutableLiveData<Boolean> = MutableLiveData<Boolean>()
}
