/*
 * Supplies the holder for the message-tag flag.
 */
package com.ai.social.common.vm

import androidx.lifecycle.MutableLiveData

/**
 * 是否显示消息标记
 */
private val HomeViewModelNeedShowMsgTag2: () -> MutableLiveData<Boolean> = create@{
    // It starts with no value until one is set.
    MutableLiveData()
}
