package com.ai.social.chats.vm

import androidx.lifecycle.MutableLiveData

/**
 * 提供图片列表的 MutableLiveData 实例
 */
object VpImageListProvider : () -> MutableLiveData<List<String>> {
    /**
     * @return MutableLiveData<List<String>> 新建的空 MutableLiveData
     */
    override fun invoke(): MutableLiveData<List<String>> {
        // Each call builds a new, empty instance, so no two callers share one list holder.
        return MutableLiveData<List<String>>()
    }
}
