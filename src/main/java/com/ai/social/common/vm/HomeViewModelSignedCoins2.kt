/*
 * Supplies the holder for the sign-in coin count.
 */
package com.ai.social.common.vm

import androidx.lifecycle.MutableLiveData

/**
 * 签到赠送金币数量
 */
private val HomeViewModelSignedCoins2: () -> MutableLiveData<Int> = create@{
    // It starts with no value until one is set.
    MutableLiveData()
}
