/*
 * Supplies a new, unset Boolean LiveData for whether the figure image can be regenerated.
 */
package com.ai.social.chats.vm

import androidx.lifecycle.MutableLiveData

/**
 * 是否能够重新生成VP形象图
 */
object CanRegenVPImgFactory: () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = MutableLiveData()
}
