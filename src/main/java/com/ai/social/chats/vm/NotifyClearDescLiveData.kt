/*
 * Lazily creates one nullable Boolean LiveData, shared by every CreateVPViewModel receiver.
 */
package com.ai.social.chats.vm

import androidx.lifecycle.MutableLiveData

/**
 * 通知清空描述
 */
val CreateVPViewModel.notifyClearDesc by lazy {
    MutableLiveData<Boolean?>()
}
