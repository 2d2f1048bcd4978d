/*
 * Lazily creates one string-list LiveData, shared by every CreateVPViewModel receiver.
 */
package com.ai.social.chats.vm

import androidx.lifecycle.MutableLiveData

/**
 * 提示字段列表
 */
val CreateVPViewModel.tipsList by lazy {
    MutableLiveData<MutableList<String>>()
}
