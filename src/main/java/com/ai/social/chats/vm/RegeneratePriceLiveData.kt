/*
 * Lazily creates one nullable Int LiveData, shared by every CreateVPViewModel receiver.
 */
package com.ai.social.chats.vm

import androidx.lifecycle.MutableLiveData

/**
 * 重新生成费用
 */
val CreateVPViewModel.regeneratePrice by lazy {
    MutableLiveData<Int?>()
}
