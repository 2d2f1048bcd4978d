/*
 * Creates a new, empty MutableLiveData of string-boolean pairs on each call, with no initial
 * value.
 */
package com.ai.social.common.vm

import androidx.lifecycle.MutableLiveData
import kotlin.Pair

internal object DataIsReadyLiveDataFactory : () -> MutableLiveData<Pair<String, Boolean>> {
    override operator fun invoke(): MutableLiveData<Pair<String, Boolean>> = MutableLiveData<Pair<String, Boolean>>()
}
