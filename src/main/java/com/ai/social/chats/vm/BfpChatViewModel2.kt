/*
 * Keeps the scene in sceneLiveData and serves its scene code. The current score is read from
 * another view model's scene, so setting this one's scene never changes it.
 */
package com.ai.social.chats.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.ai.lib.network.server.response_model.BFPSceneBean
import com.ai.social.manager.SocialViewModelManager
import app.viewmodel.LoadingViewModel

class BfpChatViewModel2(application: Application) : LoadingViewModel(application) {
    val logTag = "logBfpChat.BfpConversationStreamVM"

    /*
    场景信息
     */
    val sceneLiveData = MutableLiveData<BFPSceneBean>()

    /**
     * Returns 25 when that other view model has no scene yet or its scene has no score.
     */
    val scoreCurrentNum: Int get() = SocialViewModelManager.bfpConversationStreamViewModel.sceneLiveData.value?.scoreCurrenNum ?: 25
    val sceneCode: String get() = sceneLiveData.value?.sceneCode.orEmpty()

    fun sceneId(): String = sceneCode

    fun currentScore(): Int = scoreCurrentNum
}
