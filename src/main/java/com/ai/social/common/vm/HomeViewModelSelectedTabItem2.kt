/*
 * Supplies the holder for the selected tab position.
 */
package com.ai.social.common.vm

import androidx.lifecycle.MutableLiveData

/**
 * 选中的tab位置
 */
private val HomeViewModelSelectedTabItem2: () -> MutableLiveData<Int> = create@{
    // It starts with no value until one is set.
    MutableLiveData()
}
