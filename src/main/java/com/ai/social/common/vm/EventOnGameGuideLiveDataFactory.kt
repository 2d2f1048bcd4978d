/*
 * Creates a fresh MutableLiveData of Int on each call, holding no value yet.
 */
package com.ai.social.common.vm

import androidx.lifecycle.MutableLiveData

internal object EventOnGameGuideLiveDataFactory : () -> MutableLiveData<Int> {
    override operator fun invoke(): MutableLiveData<Int> = MutableLiveData<Int>()
}
