/*
 * Supplies the holder for the page-changed flag.
 */
package com.ai.social.common.vm

import androidx.lifecycle.MutableLiveData

/**
 * 页面是否改变
 */
private val HomeViewModelPageHasChanged2: () -> MutableLiveData<Boolean> = create@{
    // It starts with no value until one is set.
    MutableLiveData()
}
