/*
 * Lazily creates one Boolean LiveData, shared by every CreateVPViewModel receiver.
 */
package com.ai.social.chats.vm

import androidx.lifecycle.MutableLiveData

/**
 * 是否展示后台创建图标
 */
val CreateVPViewModel.showCreateInBackgroundIcon by lazy {
    MutableLiveData<Boolean>()
}
