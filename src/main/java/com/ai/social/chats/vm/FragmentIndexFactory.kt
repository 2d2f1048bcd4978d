/*
 * Supplies a new, unset Int LiveData, a fresh instance on each call.
 */
package com.ai.social.chats.vm

import androidx.lifecycle.MutableLiveData

object FragmentIndexFactory: () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> = MutableLiveData()
}
